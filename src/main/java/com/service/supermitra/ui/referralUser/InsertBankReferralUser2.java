/*
 * Shows a bank account passed in through Intent extras and, on submit, sends it with the session's
 * user id and login code and the stored profile's mobile and email to the settlement bank request.
 * ServiceCall is built with this activity, which implements ICommonResult, and showResult handles
 * the reply by dismissing the progress dialog and showing the message. Only a success status
 * closes the screen. The extras are read once in onCreate and kept in fields for the submit
 * handler.
 */
package com.service.supermitra.ui.referralUser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

/**
 * Second step of adding a bank: shows the account that the OTP check verified (extras from
 * InsertBankReferralUser) and saves it as the user's settlement bank.
 */
public class InsertBankReferralUser2 extends AppCompatActivity implements ICommonResult {
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    Button submit_btn;
    TextView tv_ac_number, tv_ifsc_code, tv_bank_name, tv_ac_name, tv_branch_name, tv_resp;
    LinearLayout ly_back;
    CustomProgressBar CustomProgressBar1;
    String accountNo, ifscCode, BankName, BankACName, BranchName, resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_bank_referral_user2);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        CustomProgressBar1 = new CustomProgressBar(this);
        // Cancelable, so back can close the progress dialog while the request is pending.
        CustomProgressBar1.setCancelable(true);
        // getExtras() returns null when the activity is started without extras, and the reads
        // below then throw. A missing key only gives null, and the labels then print the text
        // "null".
        Bundle b = getIntent().getExtras();
        accountNo = b.getString("accountNo");
        ifscCode = b.getString("ifscCode");
        BankName = b.getString("BankName");
        BankACName = b.getString("BankACName");
        BranchName = b.getString("BranchName");
        resp = b.getString("resp");
        submit_btn = findViewById(R.id.submit_btn);
        tv_ac_number = findViewById(R.id.tv_ac_number);
        tv_ifsc_code = findViewById(R.id.tv_ifsc_code);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_ac_name = findViewById(R.id.tv_ac_name);
        tv_branch_name = findViewById(R.id.tv_branch_name);
        tv_resp = findViewById(R.id.tv_resp);
        ly_back = findViewById(R.id.ly_back);
        tv_ac_number.setText("Account No: " + accountNo);
        tv_ifsc_code.setText("IFSC: " + ifscCode);
        tv_bank_name.setText("Bank Name: " + BankName);
        tv_ac_name.setText("Account Holder: " + BankACName);
        tv_branch_name.setText("Branch Name: " + BranchName);
        // The empty-string prefix turns a null resp into the text "null" rather than passing null
        // to setText.
        tv_resp.setText("" + resp);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomProgressBar1.show();
                // Mobile and email are sent as concatenated strings, so a null value goes out as
                // "null". The last argument is always sent empty.
                ProfileDetailsResponse profile = mSessionManager.getUserProfileDetials();
                mServiceCall.addSettlementBank2(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                        accountNo, BankACName, ifscCode, BranchName, BankName, "" + profile.getMobileNumber(), "" + profile.getEmail(), "");
            }
        });
    }

    @Override
    public void showResult(CommonResponse commonResponse) {
        CustomProgressBar1.dismiss();
        // Putting the constant first keeps a null status from throwing; a null response, or any
        // status other than exactly "success", takes the error branch.
        if (commonResponse != null && "success".equals(commonResponse.getStatus())) {
            // The alert helper is used for success too, and the activity finishes inside its
            // listener, so the screen stays open until that listener runs.
            CustomAlert.showErrorAlert(this, "Bank", "" + commonResponse.getMessage(), new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    finish();
                }
            });
        } else {
            // On failure the listener does nothing, which leaves the screen open so submit can be
            // pressed again. A null response shows the Something string resource instead of a
            // server message.
            CustomAlert.showErrorAlert(this, "Bank", commonResponse == null ? getString(R.string.Something) : "" + commonResponse.getMessage(), new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                }
            });
        }
    }
}
