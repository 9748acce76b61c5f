/*
 * Activity for a GIBL transaction report filtered by date range and status. Two date pickers fill
 * the from and to fields, and the spinner sets selectedUserType. The search button sends the dates
 * to getComissionHistory, which posts them with the session's user id and login code. A success
 * response is parsed into giblDataModels, which then gets a new GIBLDataAdapter on the
 * RecyclerView. Pressing back opens ReportListActivity.
 */
package com.service.supermitra.ui.report.giblreport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.report.ReportListActivity;
import com.service.supermitra.ui.report.cmsreport.CMSReportAdapter;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GIBLReport extends AppCompatActivity {
    private EditText from_date, to_date;
    private Button search_btn, current_btn;
    SessionManager mSessionManager;
    private RecyclerView rv_gibl;
    /**
     * Created once in onCreate and reused for the whole screen: each successful search clears this
     * same list and refills it before wrapping it in a new adapter.
     */
    ArrayList<GiblDataModel> giblDataModels;
    Calendar calendar;
    /**
     * Today's year, month and day, read once in onCreate. Both pickers always open on this date,
     * not on the last date picked. The month is zero-based, as Calendar and DatePickerDialog
     * expect.
     */
    int year;
    int month, dayOfMonth;
    private Spinner spnFilter;
    DatePickerDialog datePickerDialog;
    GIBLDataAdapter giblDataAdapter;
    LinearLayout total_lay;
    SharedPreferences prefs_register;
    String amt;
    double tot;
    String pref,log_code,u_id;
    double total = 0.0;

    CMSReportAdapter cmsReportAdapter;
    String cuurentdate, frmDate, toDate;
    String txnType;

    /**
     * Sent as adminStatus: "" for no filter, "1" for Success, "0" for Failed. It starts as "", so
     * a search before any selection sends no filter.
     */
    String selectedUserType = "";
    /**
     * The listener compares these exact strings, so changing a label here means changing the
     * matching comparison too. Entry 0 is the placeholder.
     */
    String[] filter = {
            "Select Option",
            "Success",
            "Failed",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giblreport);
        mSessionManager = new SessionManager(this);
        giblDataModels = new ArrayList<>();

        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        search_btn = findViewById(R.id.search_btn);
        rv_gibl = findViewById(R.id.rv_gibl);
        spnFilter = findViewById(R.id.spnFilter);
        total_lay = findViewById(R.id.total_lay);
        current_btn = findViewById(R.id.current_btn);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(year, 1, 0);

        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in the shared datePickerDialog
                // field, which the to-date listener also overwrites.
                datePickerDialog = new DatePickerDialog(GIBLReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The text is not zero-padded, and the +1 turns the zero-based month into
                        // a calendar month. Month index 2 and day 5 give "year-3-5", unlike the
                        // yyyy-MM-dd pattern used for cuurentdate.
                        from_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog = new DatePickerDialog(GIBLReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        to_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(GIBLReport.this, android.R.layout.simple_spinner_item, filter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFilter.setAdapter(adapter);

        // Maps the chosen filter to the adminStatus value sent with the request
        spnFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Android normally calls onItemSelected once when the adapter is set, with
                // position 0, so the placeholder branch and its toast also run when the screen
                // opens.
                txnType = spnFilter.getSelectedItem().toString();

                if (txnType.equals("Select Option")) {
                    selectedUserType = "";

                    if (selectedUserType.equals(""))
                    {
                        Toast.makeText(GIBLReport.this, "Selected Your Option", Toast.LENGTH_SHORT).show();
                    }
                }
                if (txnType.equals("Success")) {
                    selectedUserType = "1";
                }

                if (txnType.equals("Failed")) {
                    selectedUserType = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing checks the fields, so empty dates are sent as empty strings.
                frmDate = from_date.getText().toString();
                toDate = to_date.getText().toString();
                // getComissionHistory reads the user id and login code from mSessionManager rather
                // than from its first two arguments, so u_id and log_code do not affect the
                // request.
                getComissionHistory(u_id, log_code, frmDate, toDate);
            }
        });

    }

    /**
     * Posts the range and status filter and, only on a "success" status, rebuilds the list. Any
     * other status or a JSON error leaves the screen as it was, with no message; a network error
     * clears the list and shows a message.
     */
    private void getComissionHistory(String user_id, String login_code, String frmdat, String t_date) {
        AndroidNetworking.post(Constrain.VIEW_GIBL_HISTORY)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .addBodyParameter("adminStatus", selectedUserType)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status check is case-sensitive, so "Success" or "SUCCESS" is
                            // treated like any other non-success value.
                            String status = response.getString("status");
                            Log.e("RESPONSE", "" + response.toString());

                            if (status.equals("success")) {
                                // The list is cleared before parsing so rows from an earlier
                                // search are not repeated.
                                giblDataModels.clear();

                                // Both date fields are emptied after each successful load, so the
                                // next search sends empty dates unless new ones are picked.
                                from_date.getText().clear();
                                to_date.getText().clear();
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                // Every element must contain all six keys, because getString
                                // throws on a missing key and that ends the loop. Numbers in the
                                // JSON are turned into text by getString.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    GiblDataModel giblDataModel = new GiblDataModel();
                                    giblDataModel.setUrc(jsonObject1.getString("urc"));
                                    giblDataModel.setRefno(jsonObject1.getString("refno"));
                                    giblDataModel.setPtype(jsonObject1.getString("ptype"));
                                    giblDataModel.setPamt(jsonObject1.getString("pamt"));
                                    giblDataModel.setDate_time(jsonObject1.getString("date_time"));
                                    giblDataModel.setStatus(jsonObject1.getString("status"));

                                    giblDataModels.add(giblDataModel);
                                }

                                giblDataAdapter = new GIBLDataAdapter(giblDataModels, GIBLReport.this);
                                rv_gibl.setAdapter(giblDataAdapter);
                                giblDataAdapter.notifyDataSetChanged();

                                // A RecyclerView lays out nothing until it has a layout manager,
                                // and one is only set here. So the list first becomes visible
                                // after the first successful response.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(GIBLReport.this, RecyclerView.VERTICAL, false);
                                rv_gibl.setLayoutManager(mLayoutManager);
                                rv_gibl.setItemAnimator(new DefaultItemAnimator());
                                rv_gibl.setNestedScrollingEnabled(true);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Removing the adapter clears the rows on screen, but giblDataModels keeps
                        // its old contents until the next successful search clears it.
                        rv_gibl.setAdapter(null);
                        Toast.makeText(GIBLReport.this, "Unable to load report. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. A fresh ReportListActivity is then
        // started, so the report list appears even if it was not underneath this screen in the
        // back stack.
        super.onBackPressed();
        Intent intent = new Intent(GIBLReport.this, ReportListActivity.class);
        startActivity(intent);
        finish();
    }
}
