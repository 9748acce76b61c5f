/*
 * The login screen, with a credentials form plus two overlay panels: forgot password and
 * new-device OTP. If a session already exists, onCreate goes straight to MainActivity. Otherwise
 * one onClick dispatches by view identity to ServiceCall requests, whose answers come back through
 * the IAuthCallback and ICommonResult methods. A "success" login saves the session and opens the
 * dashboard in a cleared task. A "NewDevice" answer opens the OTP panel and starts a two-minute
 * resend countdown. The panel flags and the timer flag are shared between the callbacks, back
 * handling and the timer.
 */
package com.service.supermitra.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.dashboard.MainActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LoginActivity extends AppCompatActivity implements IAuthCallback, View.OnClickListener, ICommonResult {

    private EditText mUserId, mUserPassword, mUserMobileNo;
    private Button mLoginBtn, mForgotPassSubmit;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private TextView mForgotPassword, mSignUp, mResendOTP;
    private CheckBox mCheckBox;
    private RelativeLayout mForgotPasswordDialog, mDeviceVerifyOTPLayout;
    /**
     * These flags mirror the visibility of the forgot-password and OTP panels. onBackPressed uses
     * them to close the open panel instead of leaving the screen.
     */
    private boolean isForgotLayoutVisible = false, isOTPLayoutVisible = false;
    private OtpTextView mDeviceVerifyOTP;
    private TextView mOTPTimer;
    private LinearLayout mResendOTPQuote;
    private Button mVerifyOTP;
    private CountDownTimer mCountDownTimer;
    /**
     * Set on every tick and cleared in onFinish. Callers check it to cancel the current countdown
     * before starting a new one, so only one timer updates the label at a time.
     */
    private boolean isRunning = false;
    /**
     * Holds the code once the OTP view reports completion. The verify click refuses to send while
     * it is null.
     */
    private String mOTP = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // This activity is passed for both arguments, since it implements the callback interfaces
        // that ServiceCall's responses are delivered to.
        mServiceCall = new ServiceCall(this, this);
        mSessionManager = new SessionManager(this);
        if (mSessionManager.isLogin()) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    private void initView() {
        ly_back = findViewById(R.id.ly_back);
        mUserId = findViewById(R.id.user_id);
        mUserPassword = findViewById(R.id.password);
        mForgotPassword = findViewById(R.id.forget_password);
        mCheckBox = findViewById(R.id.check_btn_active);
        mLoginBtn = findViewById(R.id.login_btn);
        mSignUp = findViewById(R.id.sign);
        mForgotPasswordDialog = findViewById(R.id.rl_forgot_password);
        mUserMobileNo = findViewById(R.id.user_mobile_no);
        mForgotPassSubmit = findViewById(R.id.forgot_password_submit);
        mDeviceVerifyOTPLayout = findViewById(R.id.rl_otp_parent);
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        mVerifyOTP = findViewById(R.id.device_verify_otp_btn);
        mResendOTP = findViewById(R.id.resend_otp);
        mOTPTimer = findViewById(R.id.resent_otp_timer);
        mResendOTPQuote = findViewById(R.id.ll_resend_otp_quotes);
        mLoginBtn.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mVerifyOTP.setOnClickListener(this);
        mResendOTP.setOnClickListener(this);
        mForgotPassSubmit.setOnClickListener(this);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        mSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(LoginActivity.this, RegisterPage.class);
                startActivity(i1);
            }
        });

        // On a complete OTP, the code is stored, the verify button is enabled at full opacity and
        // the keyboard is hidden.
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String s) {
                mOTP = s;
                mVerifyOTP.setEnabled(true);
                mVerifyOTP.setAlpha(1);
                CommonMethods.hideKeyboard(LoginActivity.this);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which gets focus. Whitespace-only input
     * counts as empty because of trim. The checkbox must also be ticked before login is sent.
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
        if (!mCheckBox.isChecked()) {
            Toast.makeText(this, "Please Check on Box", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void loginResult(LoginUserResponse mLoginResponse) {

        // A null response is ignored. Any status other than "success" or "NewDevice", including
        // null, shows the wrong-credentials toast.
        if (mLoginResponse != null) {
            if (mLoginResponse.getStatus() != null && mLoginResponse.getStatus().equalsIgnoreCase("success"))
                startNextActivity(mLoginResponse);
            else if (mLoginResponse.getStatus() != null && mLoginResponse.getStatus().equalsIgnoreCase("NewDevice")) {
                // This branch handles the resend path. The first "NewDevice" answer opens the
                // panel through the else branch. Tapping Resend calls doLogin again, and the
                // second "NewDevice" answer lands here, restarting the countdown and showing the
                // toast.
                if (isOTPLayoutVisible) {
                    if (isRunning)
                        mCountDownTimer.cancel();
                    OTPTimer();
                    Toasty.info(LoginActivity.this, "OTP has been send ").show();
                } else {
                    mDeviceVerifyOTPLayout.setVisibility(View.VISIBLE);
                    isOTPLayoutVisible = true;
                    if (isRunning)
                        mCountDownTimer.cancel();
                    OTPTimer();
                }
            } else
                Toasty.error(this, "Wrong user credential").show();
        }
    }

    /**
     * Only "success" proceeds to the dashboard. A null response is ignored.
     */
    @Override
    public void otpVerifyResult(LoginUserResponse mLoginUserResponse) {
        if (mLoginUserResponse != null) {
            if (mLoginUserResponse.getStatus() != null && mLoginUserResponse.getStatus().equalsIgnoreCase("success"))
                startNextActivity(mLoginUserResponse);
            else
                Toasty.error(this, "Wrong user credential ").show();
        }
    }

    /**
     * The countdown restarts only on "success". The server's status message is toasted in either
     * case.
     */
    @Override
    public void resendOtpResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            if (mCommonResponse.getStatus().equals("success")) {
                if (isRunning)
                    mCountDownTimer.cancel();
                OTPTimer();
            }
            Toasty.info(LoginActivity.this, mCommonResponse.getStatusmsg()).show();
        }
    }

    /**
     * The forgot panel is checked before the OTP panel. Closing either one clears the user ID and
     * password. With no panel open, finishAffinity closes this activity and the ones below it with
     * the same affinity.
     */
    @Override
    public void onBackPressed() {
        if (isForgotLayoutVisible) {
            mForgotPasswordDialog.setVisibility(View.GONE);
            isForgotLayoutVisible = false;
            mUserId.getText().clear();
            mUserPassword.getText().clear();
        } else if (isOTPLayoutVisible) {
            mDeviceVerifyOTPLayout.setVisibility(View.GONE);
            isOTPLayoutVisible = false;
            mUserId.getText().clear();
            mUserPassword.getText().clear();
            mDeviceVerifyOTP.setOTP(null);
        } else
            finishAffinity();
    }

    /**
     * Dispatches by comparing the clicked view with the stored references. The back link and
     * sign-up link have their own listeners and never reach this method.
     */
    @Override
    public void onClick(View v) {
        if (v == mLoginBtn) {
            if (isValid()) {
                mServiceCall.doLogin(mUserId.getText().toString().trim(), mUserPassword.getText().toString().trim(), CommonMethods.getDeviceID(this));
            }
        } else if (v == mForgotPassword) {
            mForgotPasswordDialog.setVisibility(View.VISIBLE);
            isForgotLayoutVisible = true;
        } else if (v == mVerifyOTP) {
            // Verification resends the trimmed credentials and device ID together with the stored
            // OTP.
            if (mOTP != null)
                mServiceCall.verifyLoginOTP(mUserId.getText().toString().trim(), mUserPassword.getText().toString().trim(), CommonMethods.getDeviceID(this), mOTP, "0");
            else
                Toasty.warning(LoginActivity.this, "Please enter OTP").show();
        } else if (v == mForgotPassSubmit) {
            if (!mUserMobileNo.getText().toString().trim().isEmpty())
                mServiceCall.forgotPassword(mUserMobileNo.getText().toString().trim(), "");
            else {
                mUserMobileNo.setError("Please enter Register Mobile no");
                mUserMobileNo.requestFocus();
            }
        } else if (v == mResendOTP) {
            // Resend reuses the login request with the current field values. The server's
            // "NewDevice" answer then restarts the timer through loginResult.
            mServiceCall.doLogin(mUserId.getText().toString().trim(), mUserPassword.getText().toString().trim(), CommonMethods.getDeviceID(this));
        }
    }

    /**
     * Counts down 120000 ms in 1000 ms ticks, showing mm:ss. For example, at 95000 ms, min =
     * 95000/60000 % 60 = 1 and sec = 95 % 60 = 35, giving "01:35". The resend link and its text
     * stay hidden until onFinish shows them.
     */
    private void OTPTimer() {
        mCountDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                mOTPTimer.setText(f.format(min) + ":" + f.format(sec));
                mResendOTP.setVisibility(View.GONE);
                mResendOTPQuote.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                isRunning = false;
                mOTPTimer.setText("00:00");
                mResendOTP.setVisibility(View.VISIBLE);
                mResendOTPQuote.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Saves the session, then records login user type "0" using commit, which writes synchronously
     * before the next screen starts. The KYC value is passed as a string, and the task is cleared
     * so back cannot return to login.
     */
    private void startNextActivity(LoginUserResponse mLoginUserResponse) {
        mSessionManager.saveloginData(mLoginUserResponse);
        OwnPayApp.editorLogin_user_id.putString("loginUserType", "0").commit();
        Intent mIntent = new Intent(LoginActivity.this, MainActivity.class);
        mIntent.putExtra("KYC_STATUS", String.valueOf(mLoginUserResponse.getFullKyc()));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    /**
     * Handles the forgot-password response. The panel is closed and the mobile field cleared
     * before the status is checked, so this happens for a null response too. A "Block" status
     * shows an alert whose result finishes the activity.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        mForgotPasswordDialog.setVisibility(View.GONE);
        isForgotLayoutVisible = false;
        mUserMobileNo.getText().clear();
        if (mCommonResponse != null) {
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equalsIgnoreCase("success"))
                Toast.makeText(this, "Password has been send to register mobile no", Toast.LENGTH_SHORT).show();
            else if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equalsIgnoreCase("Block"))
                CustomAlert.showErrorAlert(this, "OwnPay", "Your ID has been BLOCKED,Please contact with ADMIN", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            else {
                Log.e("error", "" + mCommonResponse.getMessage());
                Log.e("s", "" + mCommonResponse.getStatus());
                Log.e("s s", "" + mCommonResponse.getStatusmsg());

                Toast.makeText(this, "Something went wrong... Please try after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back link in the header; its listener simply finishes this activity.
     */
    LinearLayout ly_back;

}
