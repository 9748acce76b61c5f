/*
 * Screen for a report filtered by date range and status. A spinner maps its three labels to status
 * codes kept in the sts field, and the search button sends that code with the user id, login code
 * and trimmed dates to Constrain.NSDL_PAN_REPORT. A progress dialog that the user cannot cancel
 * stays up until a callback closes it. On a "success" status, "main_array" is parsed with Gson
 * into NSDLREPORTMODEL objects and shown through NSDLREPORTADPTER.
 */
package com.service.supermitra.ui.report;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.ui.report.adapters.NSDLREPORTADPTER;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NSDLReport extends AppCompatActivity {

    private EditText from_date;
    private EditText to_date;
    private Button search_btn;
    private RecyclerView rv_nsdl_list;
    private Spinner spnStatus;
    /**
     * Labels must match the strings tested in onItemSelected exactly, or no code is set.
     */
    String[] status = {"Success", "On Process", "Failed"};
    private String statusto;
    /**
     * Status code sent as "adminStatus"; null until the spinner's listener first runs.
     */
    private String sts;

    private SessionManager mSessionManager;

    ArrayList<NSDLREPORTMODEL> nsdlreportmodels;

    NSDLREPORTADPTER nsdlreportadpter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlreport);

        mSessionManager=new SessionManager(this);
        spnStatus = (Spinner) findViewById(R.id.spnStatus);
        rv_nsdl_list = (RecyclerView) findViewById(R.id.rv_nsdl_list);
        from_date = (EditText) findViewById(R.id.from_date);
        to_date = (EditText) findViewById(R.id.to_date);
        search_btn = (Button) findViewById(R.id.search_btn);

        nsdlreportmodels=new ArrayList<>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, status);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spnStatus.setAdapter(adapter);
        spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps by label text, not position: "Success" gives "1", "On Process" gives "2",
                // "Failed" gives "0".
                statusto = spnStatus.getSelectedItem().toString();
                if (statusto.equals("Success")) {
                    sts = "1";
                }
                if (statusto.equals("On Process")) {
                    sts = "2";
                }
                if (statusto.equals("Failed")) {
                    sts = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created per click and captured by the callbacks, each of which
                // dismisses it.
                ProgressDialog mDialog=new ProgressDialog(NSDLReport.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                // The user cannot close the dialog, so it is closed only by the response and error
                // callbacks.
                mDialog.setCancelable(false);
                mDialog.show();

                // User id and login code are read from the session on every click, unlike screens
                // that cache them.
                AndroidNetworking.post(Constrain.NSDL_PAN_REPORT)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("fromDate", from_date.getText().toString().trim())
                        .addBodyParameter("toDate", to_date.getText().toString().trim())
                        .addBodyParameter("adminStatus", sts)
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // This local sts shadows the field holding the filter code;
                                    // only the response status is tested here.
                                    String sts = response.getString("status");
                                    if (sts.equals("success")) {
                                        mDialog.dismiss();
                                        nsdlreportmodels.clear();
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<ArrayList<NSDLREPORTMODEL>>() {
                                        }.getType();
                                        // A missing "main_array" throws JSONException. The catch
                                        // below logs it and closes the dialog.
                                        nsdlreportmodels = gson.fromJson(response.getString("main_array"), listType);
                                        // A new adapter is built for every successful search over
                                        // the freshly parsed list.
                                        nsdlreportadpter = new NSDLREPORTADPTER(nsdlreportmodels, NSDLReport.this);
                                        rv_nsdl_list.setAdapter(nsdlreportadpter);
                                        nsdlreportadpter.notifyDataSetChanged();
                                        LinearLayoutManager manager = new LinearLayoutManager(NSDLReport.this, LinearLayoutManager.VERTICAL, false);
                                        rv_nsdl_list.setLayoutManager(manager);
                                        rv_nsdl_list.setItemAnimator(new DefaultItemAnimator());
                                        // Nested scrolling is turned off, so the list does not
                                        // take part in a parent's nested scroll.
                                        rv_nsdl_list.setNestedScrollingEnabled(false);
                                    } else {
                                        // A non-success status closes the dialog and leaves any
                                        // earlier results on screen.
                                        mDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A network error only closes the dialog; previous results stay
                                // and no message is shown.
                                mDialog.dismiss();
                            }
                        });

            }
        });
    }
}
