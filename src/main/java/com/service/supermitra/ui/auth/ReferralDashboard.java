package com.service.supermitra.ui.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

/**
 * The referral user's home: the wallet, refreshed whenever a screen broadcasts
 * "message_subject_intent" before coming back here, and the session check on every return.
 */
public class ReferralDashboard extends AppCompatActivity implements IWalletResult, ICommonResult, IProfileDetailsResult {

    /**
     * The UPI gateway page of the joining fee, written by ReferralPaymentDialog.
     */
    public static String upiUrl;

    private TextView tv_main_wallet_amount, tv_user_name;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadWallet();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_dashboard);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("message_subject_intent"));
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        tv_main_wallet_amount = findViewById(R.id.tv_main_wallet_amount);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(mSessionManager.getLoginData().getName());
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(this));
        loadWallet();
    }

    private void loadWallet() {
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showWalletResult(WalletResponse walletResponse) {
        if (walletResponse != null) {
            tv_main_wallet_amount.setText("" + walletResponse.getMainWallet());
        }
    }

    @Override
    public void Result(ProfileDetailsResponse result) {
        if (result != null) {
            mSessionManager.saveUserProfileDetails(result);
        }
    }

    /**
     * The session check: a user no longer active on this device is logged out.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse == null) {
            return;
        }
        if ("success".equals(mCommonResponse.getStatus())) {
            OwnPayApp.payment_status = "" + mCommonResponse.getPayment_status();
        } else {
            OwnPayApp.editorLogin_user_id = OwnPayApp.sharedPreferencesLogin_user_id.edit();
            OwnPayApp.editorLogin_user_id.clear();
            OwnPayApp.editorLogin_user_id.commit();
            mSessionManager.setIsLogin(false);
            Intent intent = new Intent(this, ReferralLogin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
