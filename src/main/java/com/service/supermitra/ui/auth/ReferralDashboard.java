/*
 * Runs the referral user's home: onCreate binds the buttons and fetches the profile once, onResume
 * repeats the session check and the wallet load, and ServiceCall's answers come back through the
 * three result callbacks. showResult copies the payment status and fee into OwnPayApp statics,
 * which onClick reads to gate every button except the upline one. A failed session check clears
 * the stored login and restarts at ReferralLogin in an empty task. TILES and SCREENS are parallel
 * arrays matched by index.
 */
package com.service.supermitra.ui.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.Googleplayrecharge;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.NSDL;
import com.service.supermitra.ui.banking.InstantPay.RozerInastanCash;
import com.service.supermitra.ui.banking.settlement.SettlementActivity;
import com.service.supermitra.ui.eWallet.GiftWalletRequest;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.ProfileActivityReferral;
import com.service.supermitra.ui.profile.addBalanceReq.NewFundRequestActivity;
import com.service.supermitra.ui.profile.chat.ChatActivity;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.Broadband;
import com.service.supermitra.ui.rechargebbpsServices.FsatTag;
import com.service.supermitra.ui.rechargebbpsServices.LPGManual;
import com.service.supermitra.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.supermitra.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeReferral;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.referralUser.AddFundActivityReferal;
import com.service.supermitra.ui.referralUser.PayoutPage;
import com.service.supermitra.ui.referralUser.ReferallinkSocial;
import com.service.supermitra.ui.referralUser.ReferralSettlementReportActivity;
import com.service.supermitra.ui.referralUser.SettlementReportActivityRefer;
import com.service.supermitra.ui.referralUser.ViewBankDetails;
import com.service.supermitra.ui.report.EarningReport;
import com.service.supermitra.ui.report.InstanPayReport;
import com.service.supermitra.ui.report.ReferralReportList;
import com.service.supermitra.utils.AddBalanceOptionDialog;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.MyUplineDialog;
import com.service.supermitra.utils.ReferralAddBalanceOptionDialog;
import com.service.supermitra.utils.ReferralPaymentDialog;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.SettlementOptionDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The referral user's home: the wallet, refreshed whenever a screen broadcasts
 * "message_subject_intent" before coming back here, the session check on every return (which
 * holds the joining-fee prompt up while the fee is unpaid), and the tiles of the referral screens.
 */
public class ReferralDashboard extends AppCompatActivity implements IWalletResult, ICommonResult, IProfileDetailsResult,
        View.OnClickListener {

    /**
     * The screens the tiles open, by tile: each is started with no extras.
     */
    private static final int[] TILES = {R.id.tv_bill_payment, R.id.tv_bank_details, R.id.tv_instant_pay,
            R.id.tv_my_team, R.id.tv_earning, R.id.tv_referral_link, R.id.history, R.id.tv_settlement_report,
            R.id.tv_settlement_report_cs, R.id.tv_payout_report, R.id.profile, R.id.tv_pan, R.id.help,
            R.id.tv_mobile, R.id.tv_dth, R.id.tv_electricity, R.id.tv_lpg, R.id.tv_fastag, R.id.tv_broadband,
            R.id.tv_google_play, R.id.tv_payout, R.id.tv_gift_wallet};
    /**
     * Must keep the same order and length as TILES, since index i of one pairs with index i of the
     * other: TILES[3], tv_my_team, opens SCREENS[3], MyTeam. A tile added to just one array
     * misroutes every tile after it.
     */
    private static final Class<?>[] SCREENS = {BillerListActivity.class, ViewBankDetails.class, RozerInastanCash.class,
            MyTeam.class, EarningReport.class, ReferallinkSocial.class, ReferralReportList.class,
            ReferralSettlementReportActivity.class, SettlementReportActivityRefer.class, InstanPayReport.class,
            ProfileActivityReferral.class, NSDL.class, ChatActivity.class,
            MobileRechargeReferral.class, DTHRechargeReferral.class, ReferralElectricitymManual.class, LPGManual.class,
            FsatTag.class, Broadband.class, Googleplayrecharge.class, PayoutPage.class, GiftWalletRequest.class};

    /**
     * The UPI gateway page of the joining fee, written by ReferralPaymentDialog.
     */
    public static String upiUrl;

    private TextView tv_main_wallet_amount, tv_user_name;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private ReferralPaymentDialog mPaymentDialog;

    /**
     * Registered in onCreate and removed in onDestroy, not tied to resume and pause, so broadcasts
     * sent while another screen is on top still reload the balance here.
     */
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
        // Every tile shares this activity as listener; onClick routes by view id.
        for (int tile : TILES) {
            findViewById(tile).setOnClickListener(this);
        }
        findViewById(R.id.add_fund_id).setOnClickListener(this);
        findViewById(R.id.btn_settlement).setOnClickListener(this);
        findViewById(R.id.tv_upline).setOnClickListener(this);
        // Runs once per creation, not on each return; the answer lands in Result, which stores it
        // in the session.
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
        // Repeated on every return, so paying the fee on another screen and coming back
        // re-evaluates the prompt; the device ID is sent so the check applies to this device.
        mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(this));
        loadWallet();
    }

    private void loadWallet() {
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showWalletResult(WalletResponse walletResponse) {
        // A null answer leaves the balance shown before in place.
        if (walletResponse != null) {
            tv_main_wallet_amount.setText("" + walletResponse.getMainWallet());
        }
    }

    @Override
    public void Result(ProfileDetailsResponse result) {
        // A null answer skips saving, keeping any profile already in the session.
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
        // The match is exact and case-sensitive; any other status, including null, takes the
        // logout branch.
        if ("success".equals(mCommonResponse.getStatus())) {
            // Prefixing "" turns whatever the response holds into text: 0 becomes "0", and a
            // missing value becomes "null", which neither raises the prompt here nor unlocks the
            // tiles in onClick.
            OwnPayApp.payment_status = "" + mCommonResponse.getPayment_status();
            // the joining fee the prompt asks for
            OwnPayApp.payment_charges = "" + mCommonResponse.getCharge();
            // Only "0" raises the prompt; the dialog is built once and reused, so repeated
            // onResume checks show the same instance rather than stacking copies.
            if (OwnPayApp.payment_status.equals("0")) {
                if (mPaymentDialog == null) {
                    mPaymentDialog = new ReferralPaymentDialog(this);
                }
                mPaymentDialog.show();
            } else if (mPaymentDialog != null) {
                mPaymentDialog.dismiss();
            }
        } else {
            // Clearing both the stored login preferences and the session flag keeps
            // ReferralLogin's isLogin check from sending the user straight back here.
            OwnPayApp.editorLogin_user_id = OwnPayApp.sharedPreferencesLogin_user_id.edit();
            OwnPayApp.editorLogin_user_id.clear();
            OwnPayApp.editorLogin_user_id.commit();
            mSessionManager.setIsLogin(false);
            Intent intent = new Intent(this, ReferralLogin.class);
            // These flags empty the task, so Back cannot return to this dashboard.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // the tiles, Add Money and Settlement open nothing until the session check has said that the fee is paid
        if (v.getId() != R.id.tv_upline && !"1".equals(OwnPayApp.payment_status)) {
            return;
        }
        // The loop has no break, but each tile id appears once in TILES, so at most one screen
        // opens per click.
        for (int i = 0; i < TILES.length; i++) {
            if (v.getId() == TILES[i]) {
                startActivity(new Intent(this, SCREENS[i]));
            }
        }
        if (v.getId() == R.id.add_fund_id) {
            final ReferralAddBalanceOptionDialog mAddBalanceOptionDialog = new ReferralAddBalanceOptionDialog(this);
            mAddBalanceOptionDialog.setSetOnClickMobile(new AddBalanceOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String mobile) {
                    mAddBalanceOptionDialog.dismiss();
                    // The dialog reports its choice as a string: "FundRequest" opens
                    // NewFundRequestActivity, and any other value opens AddFundActivityReferal.
                    if (mobile.equals("FundRequest")) {
                        startActivity(new Intent(ReferralDashboard.this, NewFundRequestActivity.class));
                    } else {
                        startActivity(new Intent(ReferralDashboard.this, AddFundActivityReferal.class));
                    }
                }
            });
            mAddBalanceOptionDialog.show();
        } else if (v.getId() == R.id.btn_settlement) {
            final SettlementOptionDialog mSettlementOptionDialog = new SettlementOptionDialog(this);
            mSettlementOptionDialog.setSetOnClickMobile(new SettlementOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String settlement) {
                    mSettlementOptionDialog.dismiss();
                    // The chosen settlement kind is passed on unchanged as the "Settlement" extra.
                    startActivity(new Intent(ReferralDashboard.this, SettlementActivity.class).putExtra("Settlement", settlement));
                }
            });
            mSettlementOptionDialog.show();
        } else if (v.getId() == R.id.tv_upline) {
            showUpline();
        }
    }

    /**
     * Asks for the user's upline and shows it in MyUplineDialog.
     */
    private void showUpline() {
        AndroidNetworking.post(Constrain.MY_UPLINE)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException when a key is missing, so a reply
                            // without status, user_id, mobile, fname or message shows nothing and
                            // is only logged.
                            if (response.getString("status").equals("success")) {
                                new MyUplineDialog(ReferralDashboard.this, response.getString("user_id"),
                                        response.getString("mobile"), response.getString("fname")).show();
                            } else {
                                Toast.makeText(ReferralDashboard.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e("my-upline", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network failure gives only a short toast; no dialog opens.
                        Toast.makeText(ReferralDashboard.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
