/*
 * Splash screen that decides where the user goes at start. Without a stored login it waits three
 * seconds and opens ReferralLogin. With a stored login it asks ServiceCall for the user's active
 * status, using the user id, login code and device id. The reply arrives in showResult, which
 * opens MainActivity for login type "0" and ReferralDashboard for any other type. If the status
 * check fails, it clears the login flag and opens ReferralLogin.
 */
package com.service.supermitra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.auth.ReferralLogin;
import com.service.supermitra.ui.dashboard.MainActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

public class SplashActivity extends AppCompatActivity implements ICommonResult {

    /**
     * Splash delay in milliseconds: 3000 ms means ReferralLogin opens three seconds after start.
     */
    private static final int DELAYTIME = 3000;
    private ServiceCall mServiceCall;
    String userLoginType;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Any exception during setup closes the splash without opening another screen.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSessionManager = new SessionManager(SplashActivity.this);
            mServiceCall = new ServiceCall(SplashActivity.this);

            if (mSessionManager.isLogin()) {
                // the active-status check answers through showResult
                Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
                Log.e("deviceid", "" +  CommonMethods.getDeviceID(SplashActivity.this));
                mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(SplashActivity.this));
            } else {
                nextActivity();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Posts the move to ReferralLogin on the current thread's handler after DELAYTIME. The finish
     * call drops the splash, so Back does not return to it.
     */
    private void nextActivity() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            }, DELAYTIME);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // A null response does nothing, which leaves the splash on screen.
        if (mCommonResponse != null) {
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                if (mSessionManager.isLogin()) {
                    // The login type comes from the preferences opened in OwnPayApp; "0" selects
                    // MainActivity and any other stored value selects the referral dashboard.
                    userLoginType =  OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null);
                    if (userLoginType.equals("0")) {
                        Intent mIntent = new Intent(this, MainActivity.class);
                        // The full-KYC value from the status response is handed to MainActivity
                        // under the KYC_STATUS key.
                        mIntent.putExtra("KYC_STATUS", mCommonResponse.getFullKyc());
                        startActivity(mIntent);
                        finish();
                    } else {
                        OwnPayApp.payment_status = "";
                        // Stored on OwnPayApp so the referral dashboard can read it; joining with
                        // "" turns a null value into the text "null".
                        OwnPayApp.payment_status = "" + mCommonResponse.getPayment_status();
                        Log.e("pay status", "" + OwnPayApp.payment_status);
                        Intent mIntent = new Intent(this, ReferralDashboard.class);
                        startActivity(mIntent);
                        finish();
                    }

                } else {
                    mSessionManager.setIsLogin(false);

                    Intent i = new Intent(SplashActivity.this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            } else {
                // Any status other than "success", including a null status, logs the user out
                // before returning to the login screen.
                mSessionManager.setIsLogin(false);

                Intent i = new Intent(SplashActivity.this, ReferralLogin.class);
                startActivity(i);
                finish();
            }

        }
    }
}
