/*
 * Builds the home dashboard: a wallet balance, a promo banner carousel, bottom navigation
 * shortcuts and four service grids (banking, recharge and bill payment, other services, travel)
 * that open the matching screens. onCreate reads the session and KYC status, then initView binds
 * views, builds the grids through a chain of setup calls and starts the banner request. onResume
 * re-checks the user's active status and asks for the wallet balance. Results come back through
 * the implemented callbacks, and a wallet result in turn requests profile details. A local
 * broadcast also triggers a wallet refresh, so any screen that sends it updates the balance shown
 * here.
 */
package com.service.supermitra.ui.dashboard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.auth.FirstPage;
import com.service.supermitra.ui.auth.LoginActivity;
import com.service.supermitra.ui.banking.AadharPay;
import com.service.supermitra.ui.banking.CMS;
import com.service.supermitra.ui.banking.cashDeposit.CashDepositeActivity;
import com.service.supermitra.ui.banking.settlement.SettlementActivity;
import com.service.supermitra.ui.banking.accountOpen.AccountOpenningActivity;
import com.service.supermitra.ui.banking.dmt.DMTDashboard;
import com.service.supermitra.ui.banking.microAtm.MicroATMActivity;
import com.service.supermitra.ui.dashboard.adapters.DashboardServiceListAdapter;
import com.service.supermitra.ui.dashboard.model.CMSResponse;
import com.service.supermitra.ui.eWallet.AddWalletActivity;
import com.service.supermitra.ui.eWallet.EWalletActivity;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.ProfileActivity;
import com.service.supermitra.ui.profile.addBalanceReq.FundRequestActivity;
import com.service.supermitra.ui.profile.chat.ChatActivity;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.DTHRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.electricity.ElectricityActivity;
import com.service.supermitra.ui.rechargebbpsServices.fastagRecharge.FasTagRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.lic.LICRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.postpaidMobileRecharge.PostPaidMobileRechargeActivity;
import com.service.supermitra.ui.report.ReportListActivity;
import com.service.supermitra.utils.AddBalanceOptionDialog;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.ILogout;
import com.service.supermitra.utils.KYCDialog;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.SettlementOptionDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity hands itself to ServiceCall and, as the listener, receives wallet, common-status,
 * profile and logout results through the implemented interfaces, while view clicks from the bottom
 * bar and balance buttons arrive in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, IWalletResult, ICommonResult,
        IProfileDetailsResult, ILogout {

    private static final int DELAYTIME = 3000;
    private TextView tv_main_wallet_amount, add_fund_id, tv_aeps_amount,
            btn_settlement, main_wallet_bal;
    /**
     * Retrofit service built from the shared client, used by the CMS and PAN redirect requests.
     */
    private APIServices mApiServices;
    /**
     * Every request and permission check reads the user id, login code, user type and KYC flags
     * from this session rather than caching them, except the cash-collection request below.
     */
    private SessionManager mSessionManager;
    /**
     * Built with this activity as its context; its wallet, status and profile calls are the ones
     * whose results return to this activity's callbacks.
     */
    private ServiceCall mServiceCall;
    String userLoginType;
    private RecyclerView rv_finance_list, rv_bbps_list,
            rv_travel_list, rv_other_service_list;
    private TextView btn_to_microatm;
    private String bankid;
    private SliderLayout banner_slider;
    private Dialog aeps_bank_prefarence;
    /**
     * Captured once in onCreate; the cash-collection request sends these cached copies, while the
     * other requests read the session again each time they run.
     */
    private String mKYCSTATUS, userid, logCode;
    private LinearLayout home, history, profile, help, e_wallet, whatsapp,lyBanner;
    /**
     * Loading dialog shown while the banner request runs; it can be cancelled by the user.
     */
    CustomProgressBar CustomProgressBar1;
    String android_id;

    /**
     * Refreshes the wallet balance whenever a local broadcast with the action registered in
     * onCreate arrives, for example the one sent by add_to_Aeps after a successful move of funds.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //refresh your list
            mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId()
                    , mSessionManager.getLoginData().getLoginCode());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration here is paired with the unregister call in onDestroy, so the receiver lives
        // exactly as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("message_subject_intent"));

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // KYC_STATUS comes from the launching intent; a starter that passes none leaves the login
        // answer's value. Only the recharge grid reads it.
        mKYCSTATUS = getIntent().getStringExtra("KYC_STATUS");
        Log.e("mKYCSTATUS", "" + mKYCSTATUS);
        // The session must exist before the fallback below, which reads from it.
        mSessionManager = new SessionManager(this);
        if (mKYCSTATUS == null) {
            // The login data's full-KYC value is turned into a string so it can be compared with
            // "1" the same way as the intent extra.
            mKYCSTATUS = String.valueOf(mSessionManager.getLoginData().getFullKyc());
        }
        userid = mSessionManager.getLoginData().getUserId();
        logCode = mSessionManager.getLoginData().getLoginCode();
        // ServiceCall and the Retrofit service must exist before initView, because the grid
        // handlers and the banner request started there use them.
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        CustomProgressBar1 = new CustomProgressBar(this);
        CustomProgressBar1.setCancelable(true);

        // Binding views, wiring the grids and starting the banner request all happen inside
        // initView.
        initView();
    }

    /**
     * Binds the balance, bottom bar and grid views, routes their clicks to this activity's
     * onClick, then builds all service grids and fetches the banners.
     */
    private void initView() {
        main_wallet_bal = findViewById(R.id.tv_main_wallet_amount);
        add_fund_id = findViewById(R.id.add_fund_id);
        tv_aeps_amount = findViewById(R.id.tv_aeps_amount);
        btn_settlement = findViewById(R.id.btn_settlement);
        rv_finance_list = findViewById(R.id.rv_finance_list);
        rv_bbps_list = findViewById(R.id.rv_bbps_list);
        lyBanner=findViewById(R.id.lyBanner);
        home = findViewById(R.id.home);
        history = findViewById(R.id.history);
        e_wallet = findViewById(R.id.e_wallet);
        profile = findViewById(R.id.profile);
        help = findViewById(R.id.help);
        whatsapp = findViewById(R.id.whatsapp);
        rv_travel_list = findViewById(R.id.rv_travel_list);
        rv_other_service_list = findViewById(R.id.rv_other_service_list);
        banner_slider = findViewById(R.id.relative_banner);
        // All these views send their clicks to the single onClick below, which tells them apart by
        // reference.
        add_fund_id.setOnClickListener(this);
        btn_settlement.setOnClickListener(this);
        home.setOnClickListener(this);
        history.setOnClickListener(this);
        e_wallet.setOnClickListener(this);
        profile.setOnClickListener(this);
        help.setOnClickListener(this);
        whatsapp.setOnClickListener(this);

        Log.e("userid", "" + mSessionManager.getLoginData().getUserId());
        Log.e("mKYCSTATUS", "" + mKYCSTATUS);
        // This call builds all four grids: it starts a chain that goes through the recharge,
        // other-services and travel setups in turn.
        setupFinancialList();
        FetchBanner();
    }

    /**
     * Dispatches by comparing the clicked view with the stored field references, so a view added
     * to the layout needs both a field and a branch here.
     */
    @Override
    public void onClick(View v) {
        if (v == add_fund_id) {
            // The dialog reports which funding option was picked as a string, and the callback
            // dismisses it before opening the chosen screen.
            final AddBalanceOptionDialog mAddBalanceOptionDialog = new AddBalanceOptionDialog(MainActivity.this);

            mAddBalanceOptionDialog.setSetOnClickMobile(new AddBalanceOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String mobile) {
                    mAddBalanceOptionDialog.dismiss();

                    // "GateWay" opens the online wallet top-up and "FundRequest" opens the fund
                    // request form; any other value falls through to AddFundActivity.
                    if (mobile.equals("GateWay")) {
                        startActivity(new Intent(MainActivity.this, AddWalletActivity.class));
                    } else if (mobile.equals("FundRequest")) {
                        startActivity(new Intent(MainActivity.this, FundRequestActivity.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, AddFundActivity.class));
                    }
                }
            });
            mAddBalanceOptionDialog.show();
        } else if (v == btn_settlement) {
            // The settlement dialog returns the chosen settlement type, which is passed on
            // unchanged to SettlementActivity as the "Settlement" extra.
            final SettlementOptionDialog mSettlementOptionDialog = new SettlementOptionDialog(MainActivity.this);
            mSettlementOptionDialog.setSetOnClickMobile(new SettlementOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String settlement) {
                    mSettlementOptionDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, SettlementActivity.class).putExtra("Settlement", settlement));
                }
            });
            mSettlementOptionDialog.show();
        } else if (v == home) {
            // already on the home screen
        } else if (v == history) {
            startActivity(new Intent(this, ReportListActivity.class));
        } else if (v == e_wallet) {
            startActivity(new Intent(this, EWalletActivity.class));
        } else if (v == profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (v == help) {
            startActivity(new Intent(this, ChatActivity.class));
        } else if (v == whatsapp) {
            // The phone parameter in this link chooses the chat to open.
            String url = "https://api.whatsapp.com/send?phone=910000000000";

            try {
                // getPackageInfo throws NameNotFoundException when the named app package is not
                // installed, which sends control to the catch block.
                PackageManager pm = v.getContext().getPackageManager();
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                // When the app is installed, the VIEW intent for the link is started from the
                // view's own context.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                v.getContext().startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                // Without the app, the same link is opened with a VIEW intent, so the system picks
                // another handler such as a browser.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /**
     * Builds the banking grid after first running the recharge setup chain; each tap is matched by
     * its label text, so a renamed label must also be renamed in the comparisons below.
     */
    private void setupFinancialList() {
        // Called first so the recharge, other-services and travel grids are built before the
        // banking grid.
        setupRechargeBBPS();
        final ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Cash Withdrawal");
        mFServices.add("Balance Inquiry");
        mFServices.add("Mini Statement");
        mFServices.add("Micro ATM");
        mFServices.add("Money Transfer");
        mFServices.add("Bank A/C opening");
        mFServices.add("Cash collection");
        mFServices.add("Aadhaar Pay");
        mFServices.add("Cash Deposit");

        // With nine services and three columns the grid shows three full rows.
        rv_finance_list.setLayoutManager(new GridLayoutManager(this, 3));
        // The drawables are listed in the same order as the labels above (withdrawal icon for
        // "Cash Withdrawal", and so on), so adding or moving a service means changing both lists
        // at the same position.
        rv_finance_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, new int[]{R.drawable.withdrawal,R.drawable.balenquiry,R.drawable.ministatemant,
                R.drawable.ic_mpos, R.drawable.ic_money_transfer, R.drawable.ic_bank_, R.drawable.ic_commisionreport, R.drawable.ic_adharpay, R.drawable.ic_cash_deposit}));
        rv_finance_list.addOnItemTouchListener(new RecyclerTouchListener(this,
                rv_finance_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // Checks run in order: failing the verification check shows the KYC dialog, then
                // only user type "5" may open a service, and anyone else gets the error alert.
                if (isKYC()) {
                    showKYCDialog();
                } else if (mSessionManager.getLoginData().getUType().equals("5")) {
                    if (mFServices.get(position).equals("Money Transfer")) {
                        startActivity(new Intent(MainActivity.this, DMTDashboard.class));
                    } else if (mFServices.get(position).equals("Cash Withdrawal")) {
                        // The three AEPS operations open the same bank-preference screen and
                        // differ only by the Transaction_Type extra, which carries the label text
                        // itself.
                        Intent mIntent = new Intent(MainActivity.this, AEPSPrefBank.class);
                        mIntent.putExtra("Transaction_Type", "Cash Withdrawal");
                        mIntent.putExtra("bank", bankid);
                        startActivity(mIntent);
                    } else if (mFServices.get(position).equals("Balance Inquiry")) {
                        Intent mIntent = new Intent(MainActivity.this, AEPSPrefBank.class);
                        mIntent.putExtra("Transaction_Type", "Balance Inquiry");
                        mIntent.putExtra("bank", bankid);
                        startActivity(mIntent);

                    } else if (mFServices.get(position).equals("Mini Statement")) {
                        Intent mIntent = new Intent(MainActivity.this, AEPSPrefBank.class);
                        mIntent.putExtra("Transaction_Type", "Mini Statement");
                        mIntent.putExtra("bank", bankid);
                        startActivity(mIntent);
                    } else if (mFServices.get(position).equals("Micro ATM")) {
                        startActivity(new Intent(MainActivity.this, MicroATMActivity.class));
                    } else if (mFServices.get(position).equals("Bank A/C opening")) {
                        startActivity(new Intent(MainActivity.this, AccountOpenningActivity.class));
                    } else if (mFServices.get(position).equals("Cash collection")) {

                        Log.e("userid", userid);
                        // Cash collection asks the server for a page address using the user id and
                        // login code cached in onCreate, not the session values read by the other
                        // branches.
                        AndroidNetworking.post(Constrain.CMS_URL)
                                .addBodyParameter("UserId", userid)
                                .addBodyParameter("LoginCode", logCode)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // getString throws JSONException when "status" or
                                            // "respData" is missing, which lands in the catch
                                            // below, so a malformed answer opens nothing.
                                            if (response.getString("status").equals("success")) {
                                                String req = response.getString("respData");
                                                if (req != null) {
                                                    Intent cmsGo = new Intent(MainActivity.this, CMS.class);
                                                    cmsGo.putExtra("url_value", req);
                                                    startActivity(cmsGo);
                                                    // This activity closes after handing the address to
                                                    // the CMS screen, so returning from it does not land
                                                    // back on this dashboard.
                                                    finish();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    // A network or server error is dropped here, so the tap then
                                    // has no visible result.
                                    @Override
                                    public void onError(ANError error) {

                                    }
                                });
                    } else if (mFServices.get(position).equals("Aadhaar Pay")) {
                        startActivity(new Intent(MainActivity.this, AadharPay.class));
                    } else if (mFServices.get(position).equals("Cash Deposit")) {
                        startActivity(new Intent(MainActivity.this, CashDepositeActivity.class));
                    }
                } else {
                    // Shown to users whose type is not "5", after the KYC check has already
                    // passed; the dialog result is not used.
                    CustomAlert.showErrorAlert(MainActivity.this, "Kestrel", "Your not allow to use these Services." +
                            "For more please Contact with us", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Posts a move of the micro-ATM balance into AEPS settlement for the session user; on success
     * it sends the local broadcast that mMessageReceiver listens for, which reloads the wallet
     * balance here.
     */
    private void add_to_Aeps() {
        AndroidNetworking.post(Constrain.MICROATM_TO_AEPS)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("val", "microatm")
                .addBodyParameter("txnType", "AEPS Settlement")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The broadcast action must match the filter registered in onCreate,
                            // or the receiver will not refresh the balance.
                            if (response.getString("status").equals("success")) {
                                Intent intent = new Intent("message_subject_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                            } else {
                                // On any status other than "success" the server's "msg" text is
                                // shown as a long toast.
                                String stsMsg = response.getString("msg");
                                Toast.makeText(getApplicationContext(), stsMsg, android.widget.Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Requests a CMS page address through Retrofit and opens it in an external viewer; the loader
     * call with false before the request is matched by a call with true in both callbacks.
     */
    private void RedirectToCMS() {
        mServiceCall.showLoader(MainActivity.this, false);
        Call<CMSResponse> mCmsResponseCall = mApiServices.getCMSURL(
                mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode()
        );
        mCmsResponseCall.enqueue(new Callback<CMSResponse>() {
            @Override
            public void onResponse(Call<CMSResponse> call, Response<CMSResponse> response) {
                mServiceCall.showLoader(MainActivity.this, true);
                // The address is used only when the HTTP code is 200, the body parsed, and the
                // status equals "success"; every other answer only clears the loader.
                if (response.code() == 200 && response.body() != null
                        && response.body().getStatus() != null && response.body().getStatus().equals("success")) {

                    try {
                        // Parsing the address and starting the VIEW intent sit in one try block,
                        // so a failure such as no app able to handle the address is printed
                        // instead of crashing.
                        Uri web = Uri.parse(response.body().getRespData());
                        Intent i = new Intent(Intent.ACTION_VIEW, web);
                        startActivity(i);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSResponse> call, Throwable t) {
                mServiceCall.showLoader(MainActivity.this, true);
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as the CMS redirect, but it asks the PAN endpoint for the address to open; both
     * share the CMSResponse model.
     */
    private void RedirectToPAN() {
        mServiceCall.showLoader(MainActivity.this, false);
        Call<CMSResponse> mCmsResponseCall = mApiServices.getPANData(
                mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode()
        );
        mCmsResponseCall.enqueue(new Callback<CMSResponse>() {
            @Override
            public void onResponse(Call<CMSResponse> call, Response<CMSResponse> response) {
                mServiceCall.showLoader(MainActivity.this, true);
                if (response.code() == 200 && response.body() != null
                        && response.body().getStatus() != null && response.body().getStatus().equals("success")) {

                    try {
                        Uri web = Uri.parse(response.body().getRespData());
                        Intent i = new Intent(Intent.ACTION_VIEW, web);
                        startActivity(i);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSResponse> call, Throwable t) {
                mServiceCall.showLoader(MainActivity.this, true);
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Builds the recharge and bill-payment grid, then continues the setup chain by calling
     * otherServices at the end.
     */
    private void setupRechargeBBPS() {
        final ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Mobile");
        mFServices.add("DTH");
        mFServices.add("Electricity Offline");
        mFServices.add("LIC Payment");
        mFServices.add("Bill Payment");
        mFServices.add("Postpaid Bill");
        mFServices.add("FASTag");
        // Seven drawables for seven labels, in the same order; "Mobile" and "Postpaid Bill" share
        // one icon.
        int[] imgMember = new int[]{R.drawable.ic_mobilerecharge,
                R.drawable.ic_dth,
                R.drawable.ic_elecritybill,
                R.drawable.ic_lic,
                R.drawable.bbps_bill,
                R.drawable.ic_mobilerecharge,
                R.drawable.ic_rechargeutility};

        // Four columns here, so seven services fill one row of four and a second row of three.
        rv_bbps_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_bbps_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, imgMember));
        rv_bbps_list.addOnItemTouchListener(new RecyclerTouchListener(this,
                rv_bbps_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Unlike the other grids, this gate uses the KYC status string from onCreate:
                // anything other than "1", including a value taken from the login data, shows the
                // KYC dialog.
                if (!mKYCSTATUS.equals("1")) {
                    showKYCDialog();
                } else if (mSessionManager.getLoginData().getUType().equals("5")) {
                    if (mFServices.get(position).equals("Mobile")) {
                        startActivity(new Intent(MainActivity.this, MobileRechargeActivity.class));
                    } else if (mFServices.get(position).equals("DTH")) {
                        startActivity(new Intent(MainActivity.this, DTHRechargeActivity.class));
                    } else if (mFServices.get(position).equals("Electricity Offline")) {
                        startActivity(new Intent(MainActivity.this, ElectricityActivity.class));
                    } else if (mFServices.get(position).equals("Insurance")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("LPG Gas")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("Loan Payment")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("Wallet")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("Credit Card")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("Piped Gas")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equals("Postpaid Bill")) {
                        startActivity(new Intent(MainActivity.this, PostPaidMobileRechargeActivity.class));
                    } else if (mFServices.get(position).equals("Bill Payment")) {
                        startActivity(new Intent(MainActivity.this, BillerListActivity.class));
                    } else if (mFServices.get(position).equals("LIC Payment")) {
                        startActivity(new Intent(MainActivity.this, LICRechargeActivity.class));
                    } else if (mFServices.get(position).equals("FASTag")) {
                        startActivity(new Intent(MainActivity.this, FasTagRechargeActivity.class));
                    } else if (mFServices.get(position).equals("Insurance Booking")) {
                        try {
                            Uri web = Uri.parse("https://portal-one.example/dashboard/api/user-app-v6/buy_ins?UserId="
                                    + mSessionManager.getLoginData().getUserId() + "&LoginCode="
                                    + mSessionManager.getLoginData().getLoginCode());
                            Intent i = new Intent(Intent.ACTION_VIEW, web);
                            startActivity(i);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                } else {
                    CustomAlert.showErrorAlert(MainActivity.this, "Kestrel", "Your not allow to use these Services." +
                            "For more please Contact with us", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Continues the setup chain; the travel grid is built from inside otherServices.
        otherServices();
    }

    /**
     * Builds the two-item other-services grid and then calls TravelServices, the last step of the
     * setup chain.
     */
    private void otherServices() {
        final ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Insurance");
        mFServices.add("Pan Card");
        int[] imgMember = new int[]{R.drawable.ic_insurence, R.drawable.ic_pan_card};
        rv_other_service_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_other_service_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, imgMember));
        rv_other_service_list.addOnItemTouchListener(new RecyclerTouchListener(this,
                rv_other_service_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Same gate order as the banking grid: verification check first, then user type
                // "5", otherwise the error alert.
                if (isKYC()) {
                    showKYCDialog();
                } else if (mSessionManager.getLoginData().getUType().equals("5")) {
                    if (mFServices.get(position).equalsIgnoreCase("Insurance")) {
                        try {
                            // The insurance page is opened in an external viewer with the
                            // session's user id and login code appended as query parameters.
                            Uri web = Uri.parse("https://portal-one.example/dashboard/api/user-app-v6/buy_ins?UserId="
                                    + mSessionManager.getLoginData().getUserId() + "&LoginCode="
                                    + mSessionManager.getLoginData().getLoginCode());
                            Intent i = new Intent(Intent.ACTION_VIEW, web);
                            startActivity(i);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    } else if (mFServices.get(position).equalsIgnoreCase("Pan Card")) {
                        // PAN service is not offered in the app; the tap only shows an
                        // informational toast.
                        Toasty.info(MainActivity.this, "Please visit web login for pan service. ").show();
                    }
                } else {
                    CustomAlert.showErrorAlert(MainActivity.this, "Kestrel", "Your not allow to use these Services." +
                            "For more please Contact with us", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        TravelServices();
    }

    /**
     * Builds the travel grid, the end of the setup chain; each of its three services only shows a
     * "Coming Soon" toast for permitted users.
     */
    private void TravelServices() {
        final ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Flight");
        mFServices.add("Bus");
        mFServices.add("Hotel");
        int[] imgMember = new int[]{R.drawable.ic_flight, R.drawable.ic_bus, R.drawable.ic_hotel};
        rv_travel_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_travel_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, imgMember));
        rv_travel_list.addOnItemTouchListener(new RecyclerTouchListener(this,
                rv_travel_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Gated the same way as the other grids even though no travel screen opens.
                if (isKYC()) {
                    showKYCDialog();
                } else if (mSessionManager.getLoginData().getUType().equals("5")) {
                    if (mFServices.get(position).equalsIgnoreCase("Flight")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equalsIgnoreCase("Bus")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    } else if (mFServices.get(position).equalsIgnoreCase("Hotel")) {
                        Toasty.info(MainActivity.this, "Coming Soon").show();
                    }
                } else {
                    CustomAlert.showErrorAlert(MainActivity.this, "Kestrel", "Your not allow to use these Services." +
                            "For more please Contact with us", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {

        if (mWalletResponse != null) {
            // The empty-string prefix turns the wallet value into text; a null response leaves the
            // previous amount on screen.
            main_wallet_bal.setText("" + mWalletResponse.getMainWallet());
        }
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

    }

    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {
        mSessionManager.saveUserProfileDetails(mProfileDetailsResponse);
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {

            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {

                mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId()
                        , mSessionManager.getLoginData().getLoginCode());
                if (mCommonResponse.getFullKyc() != null) {
                    if (!mCommonResponse.getFullKyc().equals("1")) {
                        showKYCDialog();
                    }
                } else {
                    showKYCDialog();
                }
            } else {
                // The login flag is cleared before leaving, and finish removes the dashboard so
                // back cannot return to it.
                mSessionManager.setIsLogin(false);
                startActivity(new Intent(this, FirstPage.class));
                finish();
            }
        }
    }

    /**
     * Returns true when the session's verify-check flag is "0"; callers treat true as "must
     * complete KYC" and show the dialog instead of the service.
     */
    private boolean isKYC() {
        return mSessionManager.getLoginData().getVerifyCheck().equals("0");
    }

    /**
     * A new dialog is created on each call, so repeated blocked taps show a fresh one each time.
     */
    private void showKYCDialog() {
        KYCDialog mKycDialog = new KYCDialog(this);
        mKycDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device id is sent with the status check along with the session's user id and login
        // code.
        mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(this));
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId()
                , mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // the activity is closed only after the user confirms
        CustomAlert.showConfirmationDialog(this, "Exit",
                "Are you sure you want to Exit?", "Yes", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick)
                            finish();
                    }
                });
    }

    @Override
    public void isLogout(boolean logout) {
        doLogout();
    }

    /**
     * Clears the stored login preferences, marks the session as logged out and replaces this
     * screen with the login screen.
     */
    private void doLogout() {
        OwnPayApp.editorLogin_user_id = OwnPayApp.sharedPreferencesLogin_user_id.edit();
        OwnPayApp.editorLogin_user_id.clear();
        // commit writes the cleared preferences synchronously, so they are empty before the login
        // screen starts.
        OwnPayApp.editorLogin_user_id.commit();
        mSessionManager.setIsLogin(false);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the dashboard, so back from the login screen cannot reopen it.
        finish();
    }

    /**
     * Posts the user id, login code and device id as a multipart form to the banner endpoint and
     * fills the slider from the answer; the progress dialog shown first is dismissed in the
     * failure and HTTP 200 paths and in the validation-error path.
     */
    public void FetchBanner() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = null;
        try {

            // Every value is prefixed with an empty string so it is always text, even when a
            // session value is not a string.
            requestBody = new com.squareup.okhttp.MultipartBuilder()

                    .type(com.squareup.okhttp.MultipartBuilder.FORM)

                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("device", "" + CommonMethods.getDeviceID(MainActivity.this))
                    .build();

            Request request = new Request.Builder()
                    .url("https://portal-two.example/dashboard/api/user-app-v1/api-app-bnner")
                    .post(requestBody)
                    .build();

            // The client is limited to HTTP/1.1 and given 60-second connect, read and write
            // timeouts before the call is queued.
            client.setProtocols(Arrays.asList(com.squareup.okhttp.Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            // OkHttp delivers these callbacks on a background thread, so every view or dialog
            // change below is posted with runOnUiThread.
            client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

                @Override
                public void onFailure(Request request, IOException e) {

                    // Returning early when the activity is finishing avoids touching its dialog
                    // and views after the user has left.
                    if (MainActivity.this == null || MainActivity.this.isFinishing()) {
                        return;
                    }

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressBar1.dismiss();
                            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }

                @Override
                public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                    // The body can be read only once, so it is stored as a string before the
                    // status code is checked and is reused by both JSON branches.
                    final String jsonData = response.body().string();
                    Log.e("response banner", jsonData);

                    // Only HTTP 200 fills the banner; a listed validation code shows the server's
                    // "message", and any other code shows a generic error toast.
                    if (response.code() == 200) // success
                    {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (MainActivity.this == null || MainActivity.this.isFinishing()) {
                                return;
                            }

                            MainActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        CustomProgressBar1.dismiss();
                                        // A "success" status shows the banner area and builds one
                                        // slide per entry; any other status hides the banner area
                                        // entirely.
                                        if (response_obj.optString("status").equals("success")) {
                                            lyBanner.setVisibility(View.VISIBLE);
                                            ArrayList<HashMap<String, String>> listarray = new ArrayList<>();
                                            listarray.clear();
                                            // Each "main_array" entry must have "id" and "img"; a
                                            // missing key throws inside the try, which dismisses
                                            // the dialog and leaves the slides built so far.
                                            JSONArray jsonArray = response_obj.getJSONArray("main_array");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject Object = jsonArray.getJSONObject(i);
                                                HashMap<String, String> url_maps = new HashMap<String, String>();
                                                url_maps.put("slider_title", Object.getString("id"));
                                                // The image address is the fixed banner image path
                                                // followed by the entry's "img" value, so an entry
                                                // with img "a.png" loads that path ending in
                                                // "a.png".
                                                url_maps.put("slider_image", "https://portal-one.example/dashboard/images/app-banner/" + Object.getString("img"));
                                                listarray.add(url_maps);
                                            }

                                            for (HashMap<String, String> name : listarray) {
                                                CustomSlider textSliderView = new CustomSlider(MainActivity.this);
                                                // Each slide loads the built image address and is
                                                // scaled with Fit; an empty Bundle is attached to
                                                // every slide before it joins the slider.
                                                textSliderView
                                                        .description(name.get(""))
                                                        .image(name.get("slider_image"))
                                                        .setScaleType(BaseSliderView.ScaleType.Fit);
                                                textSliderView.bundle(new Bundle());
                                                banner_slider.addSlider(textSliderView);
                                                String s = (String) textSliderView.getBundle().get("extra");

                                                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                    @Override
                                                    public void onSliderClick(BaseSliderView slider) {

                                                    }
                                                });

                                            }
                                            // Indicators sit centred at the bottom, each slide
                                            // stays 4000 ms, and the slider first steps back one
                                            // position.
                                            banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                            banner_slider.setCustomAnimation(new DescriptionAnimation());
                                            banner_slider.setDuration(4000);
                                            banner_slider.movePrevPosition();

                                            // Automatic cycling begins only 10000 ms after the
                                            // slides are added; the Handler is created on the main
                                            // thread here because this code runs inside
                                            // runOnUiThread.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    banner_slider.startAutoCycle();
                                                }
                                            }, 10000);
                                        } else {
                                            // Hiding the whole banner layout keeps an empty slider
                                            // from taking space when the server reports no
                                            // banners.
                                            lyBanner.setVisibility(View.GONE);
                                        }


                                    } catch (Exception e) {
                                        CustomProgressBar1.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) { //validation error
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (MainActivity.this == null || MainActivity.this.isFinishing()) {
                                return;
                            }

                            MainActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        CustomProgressBar1.dismiss();
                                        // The toast is centred on screen and shows the server text
                                        // as given.
                                        Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                        } catch (Exception ignored) {
                        }
                    } else {

                        // The generic error toast is posted only while the activity is still
                        // active, using the application context.
                        if (MainActivity.this == null || MainActivity.this.isFinishing()) {
                            return;
                        }

                        MainActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
        }
    }


}
