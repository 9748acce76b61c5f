/*
 * Registers a remitter's mobile number and then verifies it by OTP, opening the beneficiary list
 * once the remitter is confirmed. The "VerificationType" extra picks the starting mode: "0" shows
 * the name fields with a Register button, and any other value shows the OTP field with a Verify
 * button. ServiceCall is built with this activity, which implements the three result interfaces
 * whose callbacks drive the flow. A register result with gCode 3 switches the screen to OTP mode.
 * A successful verify result triggers a remitter check, and a true status from that check hands
 * off to BeneficiaryList.
 */
package com.service.supermitra.ui.banking.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.registerRemitter.RegisterRemitterResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import in.aabhasjindal.otptextview.OtpTextView;

public class RemitterRegOTPVerificationActivity extends AppCompatActivity implements IRegisterRemitterResult, ICommonResult, ICheckRemitterResult {
    private EditText mFirstName;
    private EditText mLastName;
    private OtpTextView mOTPView;
    private Button mProceed;
    /**
     * Read once in onCreate; equals is called on it in initView, so the "VerificationType" extra
     * must be present.
     */
    private String mVerificationType;
    private String mNumber;
    private ServiceCall mCallImp;
    private SessionManager mSessionManager;
    private String mOTP;
    TextView mOTPTitle;
    /**
     * Holds the last non-null register response; its soft response supplies the state value that
     * the verify request must send back.
     */
    private RegisterRemitterResponse mRegisterRemitter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p_verification_imps);
        mVerificationType = getIntent().getStringExtra("VerificationType");
        mNumber = getIntent().getStringExtra("Number");
        mCallImp = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initView();
        setupData();

    }

    private void initView() {
        mFirstName = findViewById(R.id.edit_first_name);
        mLastName = findViewById(R.id.edit_last_name);
        mOTPView = findViewById(R.id.otp_view_remitter_ver);
        mProceed = findViewById(R.id.letsgo_button);
        mOTPTitle = findViewById(R.id.textView_noti);
        // Only "0" means name entry; any other value, such as "1", opens straight into OTP mode
        // with the name fields hidden.
        if (mVerificationType.equals("0")) {
            mOTPTitle.setVisibility(View.INVISIBLE);
            mOTPView.setVisibility(View.INVISIBLE);
            mProceed.setText("Register");
        } else {
            mFirstName.setVisibility(View.INVISIBLE);
            mLastName.setVisibility(View.INVISIBLE);
            mOTPView.setVisibility(View.VISIBLE);
            mOTPTitle.setVisibility(View.VISIBLE);
            mProceed.setText("Verify");
        }

    }

    private void setupData() {
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is the mode flag: initView and showResult set it to "Verify" or
                // "Register", and the click handler branches on it.
                if (mProceed.getText().toString().equals("Verify")) {
                    if (!mOTPView.getOTP().isEmpty()) {
                        // mRegisterRemitter is only set by a successful register response;
                        // entering in OTP mode without one cannot send the verify request.
                        if (mRegisterRemitter == null || mRegisterRemitter.getSoftResponse() == null) {
                            Toasty.error(RemitterRegOTPVerificationActivity.this, "Unable to verify OTP, please register again").show();
                            return;
                        }
                        // The first and last names are still read from the fields and sent here,
                        // so in register-then-verify mode they are the same names that were
                        // registered.
                        mCallImp.verifyRemitter(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mFirstName.getText().toString().trim(), mLastName.getText().toString().trim(), mNumber, mRegisterRemitter.getSoftResponse().getStateresp(), mOTPView.getOTP());

                    } else {
                        Toasty.warning(RemitterRegOTPVerificationActivity.this, "Please Enter OTP").show();
                    }

                } else {
                    if (isValid()) {
                        // Sends trimmed names, but isValid checked the untrimmed text.
                        mCallImp.RegisterRemitter(mSessionManager.getLoginData().getUserId(),mSessionManager.getLoginData().getLoginCode(), mFirstName.getText().toString().trim(), mLastName.getText().toString().trim(), mNumber);
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one field gets an
     * error. Each name must be non-empty and at least 3 characters long; length is measured before
     * trimming, so " ab" counts as 3.
     */
    private boolean isValid() {
        boolean isValid = true;
        String fName = mFirstName.getText().toString();
        String lName = mLastName.getText().toString();
        if (fName.isEmpty()) {
            isValid = false;
            mFirstName.setError("Please Enter First Name");
            mFirstName.requestFocus();
        } else {
            if (fName.length() < 3) {
                isValid = false;
                mFirstName.setError("Enter Valid First name");
                mFirstName.requestFocus();
            } else {
                if (lName.isEmpty()) {
                    isValid = false;
                    mLastName.setError("Please Enter Last Name");
                    mLastName.requestFocus();
                } else {
                    if (lName.length() < 3) {
                        isValid = false;
                        mLastName.setError("Enter Valid Last name");
                        mLastName.requestFocus();
                    }
                }
            }
        }
        return isValid;
    }

    @Override
    public void showResult(RegisterRemitterResponse mRegisterRemitterResponse) {
        // A null response is ignored and leaves the screen in its current mode.
        if (mRegisterRemitterResponse != null) {
            mRegisterRemitter = mRegisterRemitterResponse;
            // Code 3 locks the names against further touch editing and reveals the OTP field, so
            // the next tap takes the Verify branch.
            if (mRegisterRemitterResponse.getGCode() == 3) {
                mFirstName.setFocusableInTouchMode(false);
                mLastName.setFocusableInTouchMode(false);
                mOTPTitle.setVisibility(View.VISIBLE);
                mOTPView.setVisibility(View.VISIBLE);
                mProceed.setText("Verify");
            } else {
                mRegisterRemitterResponse.getGCode();
            }
        }


    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // A null status counts as failure and shows RESP_MSG, like any status other than
            // "success".
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                if (mCommonResponse.getRESP_CODE().equals("1")) {
                    // Re-checks the remitter by mobile number once the OTP is accepted; the answer
                    // arrives in showRemitterResult.
                    mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mNumber);

                } else {
                    Toasty.error(this, mCommonResponse.getRESP_MSG()).show();

                }

            } else {

                Toasty.error(this, mCommonResponse.getRESP_MSG()).show();

            }


        }

    }

    @Override
    public void showRemitterResult(CheckRemitterResponse mCheckRemitterResponse) {
        if (mCheckRemitterResponse != null) {
            // A false status does nothing, so the user stays on this screen without any message.
            if (mCheckRemitterResponse.isStatus()) {

                Intent mIntent = new Intent(RemitterRegOTPVerificationActivity.this, BeneficiaryList.class);
                mIntent.putExtra("Data", mCheckRemitterResponse);
                startActivity(mIntent);
                // Finishing removes this screen from the back stack, so going back from
                // BeneficiaryList does not return to the OTP form.
                finish();
            }
        }
    }

}
