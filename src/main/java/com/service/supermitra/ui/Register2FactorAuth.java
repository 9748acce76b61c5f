/*
 * Collects a mobile and an Aadhaar number, checks only their lengths, and posts them with the
 * session's UserId and LoginCode to whatever address url() returns; AuthDaily2Factor reuses the
 * whole flow by overriding that address and prefilling the fields. The server's statusMsg is
 * always shown in an alert, and dismissing it closes the screen only when status was exactly
 * "success".
 */
package com.service.supermitra.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONObject;

/**
 * Registers the retailer's mobile and Aadhaar number for AEPS two-factor authentication, as the
 * profile's registration card asks.
 */
public class Register2FactorAuth extends AppCompatActivity {

    /**
     * Protected so a subclass can prefill or lock them after super.onCreate has bound them to the
     * layout.
     */
    protected EditText et_mobile, et_aadhar;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor);
        mSessionManager = new SessionManager(this);
        et_mobile = findViewById(R.id.et_mobile);
        et_aadhar = findViewById(R.id.et_aadhar);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Where the mobile and Aadhaar number go.
     */
    protected String url() {
        return Constrain.API_2FACTOR_REGISTRATION;
    }

    private void submit() {
        String mobile = et_mobile.getText().toString().trim();
        String aadhar = et_aadhar.getText().toString().trim();
        // Length is the only test, on the trimmed text: "  9876543210 " passes as 10 characters,
        // while "98765 43210" is 11 and stops here with a field error.
        if (mobile.length() != 10) {
            et_mobile.setError("Please enter valid mobile no");
            return;
        }
        if (aadhar.length() != 12) {
            et_aadhar.setError("Please enter valid Aadhaar no");
            return;
        }
        // url() is called at each submit, so the subclass override decides the target every time.
        AndroidNetworking.post(url())
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("aadhar", aadhar)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // done only decides whether dismissing the alert finishes the activity; on
                        // any other status the fields stay filled for another try.
                        boolean done = "success".equals(response.optString("status"));
                        CustomAlert.showErrorAlert(Register2FactorAuth.this, "Two factor authentication",
                                response.optString("statusMsg"), isClick -> {
                                    if (done) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or parse failure shows the generic message and keeps the
                        // screen open.
                        CustomAlert.showErrorAlert(Register2FactorAuth.this, "Two factor authentication",
                                getString(R.string.Something), isClick -> {
                                });
                    }
                });
    }
}
