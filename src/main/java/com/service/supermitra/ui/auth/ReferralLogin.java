/*
 * Signs a referral user in through ServiceCall, whose answers return through the IAuthCallback and
 * ICommonResult methods. A login answer of "success" saves the session and opens ReferralDashboard
 * in a fresh task; "NewDevice" reveals the OTP panel, where the entered code is verified together
 * with the same user ID, password and device ID. onClick also drives the forgot-password panel and
 * the OTP resend, and reads the ID and password fields on every click. A stored session skips the
 * screen entirely.
 */
package com.service.supermitra.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;
import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

/**
 * Login of the referral user, the first screen of a logged-out start: password, then the device
 * OTP for a new device. It also leads to the referral sign-up and to the franchise login.
 */
public class ReferralLogin extends AppCompatActivity implements IAuthCallback, View.OnClickListener, ICommonResult {

    private EditText mUserId, mUserPassword, mUserMobileNo;
    private Button mLoginBtn, mForgotPassSubmit, mVerifyOTP;
    private TextView mForgotPassword, mResendOTP;
    private CheckBox mCheckBox;
    private View mForgotPasswordDialog, mDeviceVerifyOTPLayout;
    private OtpTextView mDeviceVerifyOTP;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Set only when OtpTextView reports a complete code; null until then, which is what the verify
     * button tests. It keeps the last complete code, since later edits to the view do not clear
     * it.
     */
    private String mOTP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_login);
        mServiceCall = new ServiceCall(this, this);
        mSessionManager = new SessionManager(this);
        initView();
        // Checked after initView so the layout is bound first; finish() keeps this screen from
        // staying beneath the dashboard.
        if (mSessionManager.isLogin()) {
            startActivity(new Intent(this, ReferralDashboard.class));
            finish();
        }
    }

    private void initView() {
        mUserId = findViewById(R.id.user_id);
        mUserPassword = findViewById(R.id.password);
        mForgotPassword = findViewById(R.id.forget_password);
        mCheckBox = findViewById(R.id.check_btn_active);
        mLoginBtn = findViewById(R.id.login_btn);
        mForgotPasswordDialog = findViewById(R.id.rl_forgot_password);
        mUserMobileNo = findViewById(R.id.user_mobile_no);
        mForgotPassSubmit = findViewById(R.id.forgot_password_submit);
        mDeviceVerifyOTPLayout = findViewById(R.id.rl_otp_parent);
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        mVerifyOTP = findViewById(R.id.device_verify_otp_btn);
        mResendOTP = findViewById(R.id.resend_otp);
        for (View view : new View[]{mLoginBtn, mForgotPassword, mVerifyOTP, mResendOTP, mForgotPassSubmit}) {
            view.setOnClickListener(this);
        }
        // Sign-up and franchise login open on top without finishing this screen, so Back returns
        // here.
        findViewById(R.id.sign).setOnClickListener(v -> startActivity(new Intent(this, ReferralRegister.class)));
        findViewById(R.id.tv_franchise_login).setOnClickListener(v -> startActivity(new Intent(this, FirstPage.class)));
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                mOTP = otp;
                CommonMethods.hideKeyboard(ReferralLogin.this);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so one error shows at a time; trim makes
     * whitespace-only input count as empty.
     */
    private boolean isValid() {
        if (mUserId.getText().toString().trim().isEmpty()) {
            mUserId.setError("Please enter User ID");
            mUserId.requestFocus();
            return false;
        }
        if (mUserPassword.getText().toString().trim().isEmpty()) {
            mUserPassword.setError("Please enter Password");
            mUserPassword.requestFocus();
            return false;
        }
        // The box must be ticked before any login request is sent.
        if (!mCheckBox.isChecked()) {
            Toast.makeText(this, "Please Check on Box", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the forgot-password submit, which does not use them.
        String userId = mUserId.getText().toString().trim();
        String password = mUserPassword.getText().toString().trim();
        if (v == mLoginBtn) {
            if (isValid()) {
                mServiceCall.doLogin(userId, password, CommonMethods.getDeviceID(this));
            }
        } else if (v == mForgotPassword) {
            mForgotPasswordDialog.setVisibility(View.VISIBLE);
        } else if (v == mVerifyOTP) {
            if (mOTP != null) {
                // The fields are read as they are now, so an ID or password edited after the OTP
                // panel opened is what gets verified.
                mServiceCall.verifyLoginOTP(userId, password, CommonMethods.getDeviceID(this), mOTP, "1");
            } else {
                Toasty.warning(this, "Please enter OTP").show();
            }
        } else if (v == mResendOTP) {
            mServiceCall.resendLogInOTP(userId, password, CommonMethods.getDeviceID(this));
        } else if (v == mForgotPassSubmit) {
            // An empty number keeps the panel open with an error; a sent request leaves the panel
            // visible until showResult hides it.
            if (!mUserMobileNo.getText().toString().trim().isEmpty()) {
                mServiceCall.forgotPassword(mUserMobileNo.getText().toString().trim(), "1");
            } else {
                mUserMobileNo.setError("Please enter Register Mobile no");
                mUserMobileNo.requestFocus();
            }
        }
    }

    @Override
    public void loginResult(LoginUserResponse mLoginResponse) {
        if (mLoginResponse == null) {
            return;
        }
        // Compared ignoring case, so "SUCCESS" or "newdevice" are also accepted.
        if ("success".equalsIgnoreCase(mLoginResponse.getStatus())) {
            startNextActivity(mLoginResponse);
        } else if ("NewDevice".equalsIgnoreCase(mLoginResponse.getStatus())) {
            mDeviceVerifyOTPLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other status, including null, is reported as wrong credentials.
            Toasty.error(this, "Wrong user credential").show();
        }
    }

    @Override
    public void otpVerifyResult(LoginUserResponse mLoginUserResponse) {
        if (mLoginUserResponse != null) {
            if ("success".equalsIgnoreCase(mLoginUserResponse.getStatus())) {
                startNextActivity(mLoginUserResponse);
            } else {
                Toasty.error(this, "Wrong user credential ").show();
            }
        }
    }

    @Override
    public void resendOtpResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            Toasty.info(this, "" + mCommonResponse.getStatusmsg()).show();
        }
    }

    /**
     * The forgot-password answer.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // Hidden first, whatever the answer, including a null one.
        mForgotPasswordDialog.setVisibility(View.GONE);
        if (mCommonResponse != null && "success".equalsIgnoreCase(mCommonResponse.getStatus())) {
            Toast.makeText(this, "Password has been send to register mobile no", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by direct login and OTP verification: saves the session, marks the login user type as
     * "1" in the shared login preferences, then clears the task so Back cannot return to login.
     */
    private void startNextActivity(LoginUserResponse mLoginUserResponse) {
        mSessionManager.saveloginData(mLoginUserResponse);
        OwnPayApp.editorLogin_user_id.putString("loginUserType", "1").commit();
        Intent mIntent = new Intent(this, ReferralDashboard.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }
}
