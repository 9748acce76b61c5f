/*
 * Collects a PAN application type, a mode and a mobile number, and posts them with the session's
 * UserId and LoginCode to the NSDL PAN form endpoint. On success it opens NSDLWEB with the URL the
 * server returns. Otherwise it toasts the server's status message. The two spinner listeners store
 * their selections in the fields ty and modi, and the button's click handler reads those fields
 * when it builds the request.
 */
package com.service.supermitra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NSDL extends AppCompatActivity {
    private SessionManager mSessionManager;
    private Spinner spntype, spntitle;
    private EditText mobi_number;

    /**
     * typ is the selected type label, and ty is the code sent as nsdltype. Both stay null until
     * the type spinner reports a selection.
     */
    private String typ, ty;
    private String modi, mod;
    private Button recharge_btn;
    /**
     * These labels are matched word for word in the type listener to choose the code sent to the
     * server, so renaming one breaks that mapping.
     */
    String type[] = {"PAN New", "PAN Correction"};
    String mode[] = {"EKYC", "ESIGN"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdl);


        mSessionManager = new SessionManager(this);
        spntype = findViewById(R.id.spntype);
        spntitle = findViewById(R.id.spntitle);
        mobi_number = findViewById(R.id.mobi_number);
        recharge_btn = findViewById(R.id.recharge_btn);
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, type);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spntype.setAdapter(ad);


        spntype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                typ = spntype.getSelectedItem().toString();
                // The mapping is "PAN New" to "1" and "PAN Correction" to "2". Any other label
                // would leave ty at its previous value.
                if (typ.equals("PAN New")){
                    ty="1";
                }
                if (typ.equals("PAN Correction")){
                    ty="2";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> ad3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mode);
        ad3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spntitle.setAdapter(ad3);


        spntitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The mode is sent as its label text, "EKYC" or "ESIGN", with no code mapping.
                modi = spntitle.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mobile number is sent exactly as typed. ty and modi are whatever the
                // spinners last reported.
                AndroidNetworking.post(Constrain.NSDL_PAN_FORM_URL)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("nsdltype", ty)
                        .addBodyParameter("NsdlMobile", mobi_number.getText().toString())
                        .addBodyParameter("nsdlmode", modi)

                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A missing "status", "url" or "statusMsg" key throws
                                    // JSONException. The catch only prints it, so the user sees
                                    // nothing.
                                    if (response.getString("status").equals("success")) {
                                        String url=response.getString("url");
                                        // The URL is passed under the extra key "url", which
                                        // NSDLWEB reads back in its onCreate.
                                        Intent goNSDL=new Intent(NSDL.this,NSDLWEB.class);
                                        goNSDL.putExtra("url",url);
                                        startActivity(goNSDL);

                                    } else {

                                        String msg = response.getString("statusMsg");
                                        Toast.makeText(NSDL.this, msg, Toast.LENGTH_SHORT).show();
                                   }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A failed request gives the user no feedback, and the screen stays as
                            // it was.
                            @Override
                            public void onError(ANError anError) {

                            }
                        });

            }
        });


    }



}
