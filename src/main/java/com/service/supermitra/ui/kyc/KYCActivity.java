/*
 * Shows a signed-in user's verification state in three sections (KYC, bank and business) and lets
 * them open the KYC completion screen. On creation it asks ServiceCall for the status, using the
 * session's user id and login code. The answer comes back through showKycStatus, which this screen
 * implements as ICheckKycResult. Each section's label is coloured according to its status string,
 * and a section whose status is null is hidden. CompleteKycActivity is opened with request code
 * 11001, either from the button or automatically, and a matching result sends a fresh status
 * request so the sections redraw.
 */
package com.service.supermitra.ui.kyc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.kyc.model.CheckKycResponse;
import com.service.supermitra.utils.SessionManager;

public class KYCActivity extends AppCompatActivity implements ICheckKycResult {

    private static final String TAG = "KYCActivity";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * The three status labels and the three section containers pair up by name. btn_kyc_ is the
     * only one of the three buttons given a click handler here, and all three status branches
     * change its visibility.
     */
    private TextView btn_bank_, btn_kyc_, btn_business_, kyc_status, business_status, bank_status;
    private LinearLayout ll_kyc_details, ll_bank_details, ll_business_details;
    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kycactivity);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        btn_bank_ = findViewById(R.id.btn_bank_);
        btn_kyc_ = findViewById(R.id.btn_kyc_);
        btn_business_ = findViewById(R.id.btn_business_);
        kyc_status = findViewById(R.id.kyc_status);
        business_status = findViewById(R.id.business_status);
        bank_status = findViewById(R.id.bank_status);
        ll_kyc_details = findViewById(R.id.ll_kyc_details);
        ll_bank_details = findViewById(R.id.ll_bank_details);
        ll_business_details = findViewById(R.id.ll_business_details);
        mBack = findViewById(R.id.img_back);
        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_kyc_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KYCActivity.this, CompleteKycActivity.class);
                // Request code 11001 is what onActivityResult checks, and the automatic launch in
                // showKycStatus uses the same value, so all three must change together.
                startActivityForResult(intent, 11001);
            }
        });

        // The status request is sent only after the views are bound, because showKycStatus writes
        // straight into these fields. Both ids come from the stored login data, so this expects a
        // logged-in session.
        mServiceCall.checkKycStatus(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showKycStatus(CheckKycResponse mCheckKycResponse) {
        if (mCheckKycResponse != null) {
            if (mCheckKycResponse.getmStatus() != null && mCheckKycResponse.getmStatus().equals("success")) {
                if (mCheckKycResponse.getMkycStatus() != null) {
                    switch (mCheckKycResponse.getMkycStatus()) {
                        // While the KYC is under review, a long notice replaces the raw status and
                        // the KYC button is hidden.
                        case "On process":
                            btn_kyc_.setVisibility(View.GONE);
                            kyc_status.setText("Your KYC is successfully submitted. Please allow us 24-48 hrs for activation");
                            kyc_status.setTextColor(Color.MAGENTA);
                            break;
                        case "Success":
                            btn_kyc_.setVisibility(View.GONE);
                            kyc_status.setText("" + mCheckKycResponse.getMkycStatus());
                            kyc_status.setTextColor(Color.GREEN);
                            break;
                        // For "Not Uploaded" or "Failed" the button is shown and the completion
                        // screen is also opened straight away with request code 11001. So every
                        // status check that returns one of these values opens that screen again.
                        case "Not Uploaded":
                        case "Failed":
                            btn_kyc_.setVisibility(View.VISIBLE);
                            kyc_status.setText("" + mCheckKycResponse.getMkycStatus());
                            Intent intent = new Intent(KYCActivity.this, CompleteKycActivity.class);
                            startActivityForResult(intent, 11001);
                            kyc_status.setTextColor(Color.RED);
                            break;
                    }
                } else {
                    ll_kyc_details.setVisibility(View.GONE);
                }
                // The bank and business branches change the KYC button too, since they have no
                // button of their own. Its final visibility is therefore set by the last non-null
                // status that matches a case. Example: KYC "Failed" shows the button, then bank
                // "Success" hides it again.
                if (mCheckKycResponse.getMbankStatus() != null) {
                    switch (mCheckKycResponse.getMbankStatus()) {
                        case "On process":
                            btn_kyc_.setVisibility(View.GONE);
                            bank_status.setText("Your KYC is successfully submitted. Please allow us 24-48 hrs for activation");
                            bank_status.setTextColor(Color.MAGENTA);
                            break;
                        case "Success":
                            btn_kyc_.setVisibility(View.GONE);
                            bank_status.setText("" + mCheckKycResponse.getMbankStatus());
                            bank_status.setTextColor(Color.GREEN);
                            break;
                        case "Not Uploaded":
                        case "Failed":
                            btn_kyc_.setVisibility(View.VISIBLE);
                            bank_status.setText("" + mCheckKycResponse.getMbankStatus());
                            bank_status.setTextColor(Color.RED);
                            break;
                    }
                } else {
                    ll_bank_details.setVisibility(View.GONE);
                }
                if (mCheckKycResponse.getmBusinessStatus() != null) {
                    switch (mCheckKycResponse.getmBusinessStatus()) {
                        case "On process":
                            btn_kyc_.setVisibility(View.GONE);
                            business_status.setText("Your KYC is successfully submitted. Please allow us 24-48 hrs for activation");
                            business_status.setTextColor(Color.MAGENTA);
                            break;
                        case "Success":
                            btn_kyc_.setVisibility(View.GONE);
                            business_status.setText("" + mCheckKycResponse.getmBusinessStatus());
                            business_status.setTextColor(Color.GREEN);
                            break;
                        case "Not Uploaded":
                        case "Failed":
                            btn_kyc_.setVisibility(View.VISIBLE);
                            business_status.setText("" + mCheckKycResponse.getmBusinessStatus());
                            business_status.setTextColor(Color.RED);
                            break;
                    }
                } else {
                    ll_business_details.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 11001. Any other result, including a
        // plain cancel, leaves the sections as they were.
        if (requestCode == 11001 && resultCode == 11001) {
            mServiceCall.checkKycStatus(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        }
    }
}
