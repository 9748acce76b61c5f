/*
 * Runs a DTH recharge screen where the user picks an operator, types a consumer number and amount,
 * can look up the customer's details, and pays from the wallet, online, or both. onCreate builds
 * ServiceCall and SessionManager and then initViews, which asks for the DTH operator list;
 * operatorListResult stores that list and only then asks for the wallet balance, which
 * showWalletResult keeps in mWall. The recharge button opens a payment dialog whose pay button
 * posts to Constrain.RECHARGE_PAYMENT; when the server answers that the payment must go online,
 * the code fetches gateway parameters from Constrain.UPI_PAMENT and starts the AirpayConfig
 * payment, and onResult posts the gateway's Transaction to Constrain.AIRPAY_RESPONSE and shows the
 * outcome. The operator choice (mSelectedOperator, mOperatorCode) and the dialog fields mMod,
 * pay_btn, rechargeDialog and progressDialog are shared by all these callbacks, so each one acts
 * on the most recently created dialog or button.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.airpay.airpaysdk_simplifiedotp.utils.AESUtil;
import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.MainArrayCusinfo;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the result interfaces so that it can be passed as this to ServiceCall, to the
 * operator bottom sheet and to the payment gateway; the interface methods below are where those
 * results are taken up, and none of them returns a value to the caller.
 */
public class DTHRechargeReferral extends AppCompatActivity implements IOperatorResult,
        OperatorsBottomSheetFragment.OnFragmentInteractionListener,
        IDTHCustInfoResult, ICommonResult, IWalletResult, ActionResultListener {

    private ImageView operator_iv_backbtn;
    private ImageView operator_iv_logo;
    private EditText dth_recharge_et_dth;
    private EditText dth_recharge_et_amt;
    /**
     * Tapping this view starts the customer lookup for the typed consumer number; the answer is
     * shown by showCustomerDetails.
     */
    private TextView dth_user_details_btn_plans;
    private TextView dth_recharge_tv_choose_operator;
    private TextView dth_recharge_tv_available_balance;
    /**
     * Starts disabled-looking until validateFields sees a consumer number of at least 6
     * characters, a chosen operator and an amount of at least 2 characters; tapping it opens the
     * payment mode dialog.
     */
    private TextView dth_recharge_btn_recharge;
    private TextView dth_recharge_btn_plans;
    /**
     * Holds whichever outcome dialog was built last; each outcome branch assigns a new Dialog
     * here, and its back button dismisses the one this field holds at that moment.
     */
    private Dialog rechargeDialog;
    private ServiceCall mServiceCall;
    /**
     * Recreated on every tap of the operator chooser, so only the latest sheet is referenced here.
     */
    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private SessionManager mSessionManager;
    /**
     * Stays null until operatorListResult receives a non-empty DTH list; the chooser and
     * onFragmentInteraction both index into it.
     */
    private ArrayList<MainArray> operatorList;
    /**
     * Display name of the chosen operator; null blocks the customer lookup, keeps the recharge
     * button off, and is otherwise sent as the "operator" body field of the payment request.
     */
    private String mSelectedOperator = null;
    /**
     * Operator code taken from the chosen list entry, or overwritten by getOperatorCode; it is
     * sent to checkDTHUser and shown in the full_trn view of every outcome dialog.
     */
    private String mOperatorCode = null;

    //payment
    private String selectedMode = "";
    /**
     * Payment mode dialog built anew on each recharge tap; it is assigned before show so the back
     * arrow and the server callbacks can dismiss it.
     */
    AlertDialog mMod;
    /**
     * Reassigned to the pay button of the newest payment dialog; it is disabled while a payment
     * request is in flight and re-enabled by the error paths and the outcome branches.
     */
    Button pay_btn;
    /**
     * Main wallet balance parsed by showWalletResult; it stays 0 until that response arrives and
     * is only displayed, never compared with the amount here.
     */
    double mWall=0;
    /**
     * Set from the payment response; only the exact text "Online" sends the flow to the gateway.
     */
    private String HitCheck = "";
    /**
     * Order id returned by the payment response and forwarded as "orderid" to the gateway
     * parameter request.
     */
    private String ordID = "";
    /**
     * Amount the payment response marks for online collection (OnlineCutAmt); this, not the typed
     * amount, is what the gateway parameter request sends.
     */
    private String ckAmount = "";
    /**
     * These gateway fields are filled from the UPI parameter response and read right away by the
     * AirpayConfig builder in the same callback.
     */
    private String privatekey = "";
    private String mercid = "";
    private String orderid = "";
    private String currency = "";
    private String isocurrency = "";
    private String hiddenmod = "";
    private String buyerEmail = "";
    private String buyerPhone = "";
    private String buyerFirstName = "";
    private String buyerLastName = "";
    private String buyerAddress = "";
    private String buyerCity = "";
    private String buyerState = "";
    private String buyerCountry = "";
    private String buyerPinCode = "";
    private String amount = "";
    private String customvar = "";
    private String txnsubtype = "";
    private String checksum = "";
    /**
     * Created fresh on every pay tap and made non-cancelable, so only the dismiss calls in the
     * response handlers close it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthrecharge);
           // Both helpers must exist before initViews, because initViews uses them at once to
           // request the operator list with the logged-in user's id and login code.
           mServiceCall = new ServiceCall(this);
            mSessionManager = new SessionManager(this);
            initViews();
       }


    /**
     * Binds the views, starts the operator list request, attaches the text watchers and sets the
     * click handlers for back, operator choice, customer lookup and recharge.
     */
    private void initViews() {

        operator_iv_backbtn = findViewById(R.id.img_back);
        operator_iv_logo = findViewById(R.id.iv_operator);
        dth_recharge_et_dth = findViewById(R.id.dthrecharge_recharge_et_dth);
        dth_recharge_et_amt = findViewById(R.id.dth_recharge_et_amt);
        dth_user_details_btn_plans = findViewById(R.id.dth_user_details_btn_plans);
        dth_recharge_tv_choose_operator = findViewById(R.id.dth_recharge_tv_choose_operator);
        dth_recharge_tv_available_balance = findViewById(R.id.dth_recharge_tv_available_balance);
        dth_recharge_btn_recharge = findViewById(R.id.dth_recharge_btn_recharge);


        operator_iv_backbtn.setVisibility(View.VISIBLE);
        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The answer arrives in operatorListResult, which in turn requests the wallet balance, so
        // the balance is always loaded after the operator list.
        mServiceCall.getDTHOperator(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());
        // Attached after the views are bound, because each watcher calls validateFields, which
        // reads all three views.
        initiateTextchangeListener();

        dth_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before operatorListResult stores a non-empty list, a tap only shows "No Operator
                // Found!" instead of opening an empty sheet.
                if (operatorList != null && (operatorList.size() != 0)) {
                    // The sheet gets the chooser text view and the logo view along with the list;
                    // the user's pick comes back as a position string through
                    // onFragmentInteraction.
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance
                            (operatorList, dth_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "DTH");
                } else {
                    Toasty.error(DTHRechargeReferral.this, "No Operator Found!").show();
                }
            }
        });
        dth_user_details_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a consumer number that is empty after trimming is rejected
                // first, then a missing operator; only when both pass is the lookup sent with
                // mOperatorCode, and its result comes back to showCustomerDetails.
                if (!dth_recharge_et_dth.getText().toString().trim().isEmpty()) {
                    if (mSelectedOperator != null) {
                        mServiceCall.checkDTHUser(dth_recharge_et_dth.getText().toString().trim(),
                                mOperatorCode);
                    } else {
                        Toasty.error(DTHRechargeReferral.this, "Please Select Operator").show();
                    }
                } else {
                    Toasty.error(DTHRechargeReferral.this, "Please Enter Consumer No").show();
                }
            }
        });

        dth_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder, layout and AlertDialog are created on every tap, so the views and
                // the listeners below belong to this one dialog only.
                AlertDialog.Builder builder = new AlertDialog.Builder(DTHRechargeReferral.this,R.style.AppBaseTheme);
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

                final TextView optnumber = customLayout.findViewById(R.id.optnumber);
                final TextView optName = customLayout.findViewById(R.id.optName);
                final TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                final RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                final RadioButton radioButton = customLayout.findViewById(R.id.wallet_mode);
                final RadioButton radionbuuton_op = customLayout.findViewById(R.id.online_mode);
                final RadioButton radionbuuton_w = customLayout.findViewById(R.id.wallonline_mode);
                final TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                // Storing the button in the field lets the response callbacks, which run later,
                // re-enable the button of the dialog that is open now.
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = customLayout.findViewById(R.id.back2);

                builder.setView(customLayout);
                mMod = builder.create();
                mMod.show();

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });

                // Concatenating a double prints its Java form, so before the wallet response this
                // reads "Wallet Balance:0.0", and a balance of 1250.5 reads "Wallet
                // Balance:1250.5".
                walletbalance.setText("Wallet Balance:" + mWall);
                // The summary copies the trimmed field texts and operator name as they are when
                // the dialog opens; the payment request reads the same fields again when pay is
                // tapped.
                optnumber.setText(dth_recharge_et_dth.getText().toString().trim());
                optName.setText(mSelectedOperator);
                otpAmount.setText(dth_recharge_et_amt.getText().toString().trim());

                // Each radio sets its mode code ("1" wallet, "2" online, "3" wallet plus online).
                // selectedMode is a field, so the last choice stays for the life of the activity.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.wallet_mode:
                                selectedMode = "1";
                                break;
                            case R.id.online_mode:
                                selectedMode = "2";
                                break;
                            case R.id.wallonline_mode:
                                selectedMode = "3";
                                break;
                        }
                    }
                });

                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner is shown before the mode check, so the empty-mode branch
                        // below must dismiss it too.
                        progressDialog = new ProgressDialog(DTHRechargeReferral.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Please wait .....we are connecting");
                        progressDialog.show();
                        // Disabling the button first means a second tap cannot post another
                        // payment while this request is still pending.
                        pay_btn.setEnabled(false);
                        // selectedMode starts as "" until a radio button is checked; with no
                        // choice the pay tap ends at the "select valid payment method" alert.
                        if (!selectedMode.equals("")) {
                            // Posts the recharge with the user's credentials, the chosen mode
                            // code, the trimmed amount and consumer number, and the operator name;
                            // mCircle, is_stv and STV are always sent with the fixed values shown.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", dth_recharge_et_amt.getText().toString().trim())
                                    .addBodyParameter("operator", mSelectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", dth_recharge_et_dth.getText().toString().trim())
                                    .addBodyParameter("is_stv", "false")
                                    .addBodyParameter("STV", "0")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // The comparison is exact and case-sensitive: this
                                                // step expects "Success", while the gateway
                                                // parameter step below expects lowercase "success".
                                                String status = response.getString("status");
                                                if (status.equals("Success")) {

                                                    // On success the spinner and payment dialog close
                                                    // and the amount field is cleared; clearing it fires
                                                    // the amount watcher, and since an empty text fails
                                                    // the length check the recharge button is disabled
                                                    // again.
                                                    progressDialog.dismiss();
                                                    dth_recharge_et_amt.getText().clear();
                                                    mMod.dismiss();
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                                    // Any value other than "Online" is handled as a
                                                    // finished recharge whose status, message,
                                                    // commission and amount are read from this same
                                                    // response.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {

                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");
                                                        // Second request: asks the server for the gateway
                                                        // parameters for this order id and online amount,
                                                        // using the same session credentials.
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount", ckAmount)
                                                                .addBodyParameter("orderid", ordID)
                                                                .setPriority(Priority.HIGH)
                                                                .build()
                                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {

                                                                        try {

                                                                            String status = response.getString("status");
                                                                            // Only on "success" are the gateway fields read and
                                                                            // the payment started; each getString throws
                                                                            // JSONException if its key is missing, which jumps
                                                                            // to the catch before the gateway is started.
                                                                            if (status.equals("success")) {
                                                                                privatekey = response.getString("privatekey");
                                                                                mercid = response.getString("mercid");
                                                                                orderid = response.getString("orderid");
                                                                                buyerEmail = response.getString("buyerEmail");
                                                                                buyerPhone = response.getString("buyerPhone");
                                                                                buyerFirstName = response.getString("buyerFirstName");
                                                                                buyerLastName = response.getString("buyerLastName");
                                                                                buyerAddress = response.getString("buyerAddress");
                                                                                buyerCity = response.getString("buyerCity");
                                                                                buyerState = response.getString("buyerState");
                                                                                buyerCountry = response.getString("buyerCountry");
                                                                                buyerPinCode = response.getString("buyerPinCode");
                                                                                amount = response.getString("amount");
                                                                                checksum = response.getString("checksum");

                                                                                // Builds the gateway configuration from the server's
                                                                                // values plus the fixed settings shown, and starts
                                                                                // the payment; the activity implements
                                                                                // ActionResultListener, and onResult below handles
                                                                                // the Transaction it is given.
                                                                                new AirpayConfig.Builder(DTHRechargeReferral.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)                                                  // data came from server
                                                                                        .setMerchantId(mercid)
                                                                                        .setOrderId(orderid)
                                                                                        .setCurrency("356")
                                                                                        .setIsoCurrency("INR")
                                                                                        .setEmailId(buyerEmail)
                                                                                        .setMobileNo(buyerPhone)
                                                                                        .setBuyerFirstName(buyerFirstName)
                                                                                        .setBuyerLastName(buyerLastName)
                                                                                        .setBuyerAddress(buyerAddress)
                                                                                        .setBuyerCity(buyerCity)
                                                                                        .setBuyerState(buyerState)
                                                                                        .setBuyerCountry(buyerCountry)
                                                                                        .setBuyerPinCode(buyerPinCode)
                                                                                        .setAmount(amount)
                                                                                        .setWallet("0")
                                                                                        .setCustomVar(customvar)
                                                                                        .setTxnSubType(txnsubtype)
                                                                                        .setChmod("")
                                                                                        .setChecksum(checksum)                                                             // data came from server
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), DTHRechargeReferral.this))
                                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();
                                                                            }

                                                                        } catch (JSONException e) {
                                                                            // A malformed parameter response is only printed to
                                                                            // the log; the user sees no message.
                                                                            e.printStackTrace();
                                                                        }

                                                                    }

                                                                    // If the UPI request itself fails, a message is shown.
                                                                    // The payment dialog was already dismissed above,
                                                                    // and pay_btn stays disabled.
                                                                    @Override
                                                                    public void onError(ANError anError) {
                                                                        Toasty.error(DTHRechargeReferral.this, "Unable to start online payment, please check your transactions").show();
                                                                    }
                                                                });
                                                    } else {
                                                        // Every one of these four keys must be present,
                                                        // otherwise JSONException is thrown and the outer
                                                        // catch is reached before any dialog is built.
                                                        String status1 = response.getString("status");
                                                        String statusMsg = response.getString("statusMsg");
                                                        String userCommission = response.getString("userCommission");
                                                        String txnAmt = response.getString("txnAmount");

                                                        // Shows the success dialog with the server message,
                                                        // the operator code, the user commission and the
                                                        // transaction amount, and re-enables pay_btn first.
                                                        if (status1.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(statusMsg);
                                                            full_trn.setText(mOperatorCode);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            // Back clears the amount, sends a local broadcast,
                                                            // opens ReferralDashboard without an animation and
                                                            // dismisses the payment dialog.
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    dth_recharge_et_amt.getText().clear();
                                                                    // Only receivers registered with
                                                                    // LocalBroadcastManager for the action
                                                                    // "message_subject_intent" in this app's process
                                                                    // receive this intent.
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                                                    Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                    // Passing 0 for both animation resources asks for no
                                                                    // enter or exit transition.
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(back_intent);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }
                                                        if (status1.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(statusMsg);
                                                            full_trn.setText(mOperatorCode);
                                                            update_balance.setText(txnAmt);
                                                            full_Amt.setText(dth_recharge_et_amt.getText().toString().trim());
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    dth_recharge_et_amt.getText().clear();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                                                    Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(back_intent);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        if (status1.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(statusMsg);
                                                            full_trn.setText(mOperatorCode);
                                                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    dth_recharge_et_amt.getText().clear();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                                                    Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(back_intent);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        dth_recharge_et_amt.getText().clear();
                                                    }
                                                } else {
                                                    // When the payment request itself reports something
                                                    // other than "Success", the spinner closes and the
                                                    // server's statusMsg is shown in a warning alert
                                                    // with a note about automatic return of deducted
                                                    // money.
                                                    progressDialog.dismiss();
                                                    String stsMdg = response.getString("statusMsg");
                                                    new SweetAlertDialog(DTHRechargeReferral.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(stsMdg+"\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    dth_recharge_et_amt.getText().clear();

                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                                                    Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(back_intent);

                                                                    sDialog.dismiss();
                                                                    mMod.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                }

                                            } catch (Exception e) {
                                                // Catches JSONException and any other exception
                                                // raised while handling the response; it is only
                                                // printed to the log.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            // On a network or HTTP failure of the payment request
                                            // the spinner closes and pay_btn is re-enabled so the
                                            // user can tap pay again; no message is shown.
                                            progressDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                        }
                                    });
                        } else {
                            // The spinner closes and pay_btn is re-enabled before the alert, so
                            // after pressing OK the user can pick a mode in the still-open payment
                            // dialog and pay again.
                            progressDialog.dismiss();
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(DTHRechargeReferral.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Replaces operatorList only with a non-null, non-empty DTH list, so an empty answer keeps
     * whatever list was there before, which at first is null; the wallet balance request is sent
     * in every case, right after the operator check.
     */
    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        if (mOperatorListResponse != null && mOperatorListResponse.getmDTHMainArray() != null
                && (mOperatorListResponse.getmDTHMainArray().size() != 0)) {
            operatorList = mOperatorListResponse.getmDTHMainArray();
        }
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * The position string is parsed to an int and used as an index into operatorList; for "2" both
     * the code (getEzytm) and the name come from the third entry. A non-numeric string throws
     * NumberFormatException, and an index past the end throws IndexOutOfBoundsException.
     */
    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        mOperatorCode = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getEzytm();
        mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getName();
    }

    /**
     * Only the first customer record is shown; a null response, a null list or an empty list shows
     * nothing at all.
     */
    @Override
    public void showCustomerDetails(DTHCustomerInfoResponse dthCustomerInfoResponse) {
        if (dthCustomerInfoResponse != null && dthCustomerInfoResponse.getMainArrayCusinfo() != null
                && dthCustomerInfoResponse.getMainArrayCusinfo().size() != 0) {
            final DTHCustomerInfoDialog mDthCustomerInfoDialog = new DTHCustomerInfoDialog(
                    this, (MainArrayCusinfo) dthCustomerInfoResponse.getMainArrayCusinfo().get(0));
            // A transparent window background lets only the dialog layout's own drawing show,
            // without the default window frame behind it.
            mDthCustomerInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDthCustomerInfoDialog.show();

        }
    }

    /**
     * Sends the operator as a multipart form field and, once the call finishes, overwrites
     * mOperatorCode only for an HTTP 200 answer with a non-empty mplan; a failed call or an empty
     * answer leaves the earlier code in place. The update happens later, not when this method
     * returns.
     */
    public void getOperatorCode(String operator) {
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator)
                .build();
        Call<OperatorCodeResponse> mBodyCall = mApiServices.getOperatorName(requestBody);
        mBodyCall.enqueue(new Callback<OperatorCodeResponse>() {
            @Override
            public void onResponse(Call<OperatorCodeResponse> call, Response<OperatorCodeResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getMplan() != null &&
                        !response.body().getMplan().isEmpty()) {
                    mOperatorCode = response.body().getMplan();
                }
            }

            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {
            }
        });
    }

    private void initiateTextchangeListener() {
        // Each of the three watchers calls validateFields from onTextChanged with its own view's
        // id; the before and after hooks do nothing.
        dth_recharge_et_dth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_et_dth.getId());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dth_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_tv_choose_operator.getId());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dth_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Recomputes the recharge button state. The field whose text just changed is checked, and the
     * button is only enabled when the consumer number, operator and amount are all valid. An id
     * that matches no case leaves validData false, which disables the button.
     */
    private void validateFields(CharSequence s, int id) {
        // Examples: consumer "123456" has length 6 and passes while "12345" fails; amount "50" has
        // length 2 and passes while a single digit such as "5" fails; the operator case ignores s
        // and only checks that mSelectedOperator is set.
        Boolean validData = false;
        switch (id) {
            case R.id.dthrecharge_recharge_et_dth:
                validData = (s.length() >= 6);
                break;
            case R.id.dth_recharge_tv_choose_operator:
                validData = (mSelectedOperator != null);
                break;
            case R.id.dth_recharge_et_amt:
                validData = (s.length() > 1);
                break;
        }
        // The combined test applies all three rules again to the current texts, so whichever field
        // fired, the button is enabled only when every field is valid at that moment.
        if (validData && dth_recharge_et_dth.getText().length() >= 6 && mSelectedOperator != null
                && dth_recharge_et_amt.getText().length() > 1) {
            dth_recharge_btn_recharge.setEnabled(true);
            // Full opacity marks the enabled button; the disabled state below is shown at half
            // opacity.
            dth_recharge_btn_recharge.setAlpha(1f);
        } else {
            dth_recharge_btn_recharge.setEnabled(false);
            dth_recharge_btn_recharge.setAlpha(0.5f);
        }
    }

    /**
     * Packs six strings in this fixed order (a label, the status, the amount, the operator name,
     * the consumer number and the status message) as the "Data" extra for CommonReceiptActivity; a
     * null response or a null status only shows an error toast.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("Mobile Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(dth_recharge_et_amt.getText().toString().trim());
            mResults.add(mSelectedOperator);
            mResults.add(dth_recharge_et_dth.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(DTHRechargeReferral.this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // Clearing both fields fires their watchers, which turn the recharge button off until
            // new values are entered.
            dth_recharge_et_amt.getText().clear();
            dth_recharge_et_dth.getText().clear();

        } else {
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    /**
     * Shows the raw balance text and parses it into mWall; "1250.50" becomes 1250.5, while a
     * non-numeric text such as "1,250.00" throws NumberFormatException and a null text throws
     * NullPointerException.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            dth_recharge_tv_available_balance.setText("Available Balance : "
                    + mWalletResponse.getMainWallet());
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    /**
     * Only a Transaction result is handled; any other object is ignored. Its fields are read as
     * strings and posted with the session credentials to Constrain.AIRPAY_RESPONSE, and the
     * server's adminStatus decides which outcome dialog is shown.
     */
    @Override
    public void onResult(Object o) {

        if (o instanceof Transaction){
            Transaction transaction = (Transaction) o;
            String transid = transaction.getMERCHANTTRANSACTIONID();
            String apTransactionID = transaction.getTRANSACTIONID();
            // This local amount hides the amount field for the rest of the block, so the posted
            // amount is the one reported in the gateway's Transaction.
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            // Reads the same getter as apTransactionID, so both body fields carry the same
            // transaction id value.
            String MacchentTransctionId = transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();

            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid", transid)
                    .addBodyParameter("apTransactionID", apTransactionID)
                    .addBodyParameter("amount", amount)
                    .addBodyParameter("transtatus", transtatus)
                    .addBodyParameter("message", message)
                    .addBodyParameter("MerchentPostType", MerchentPostType)
                    .addBodyParameter("txn_code", txn_code)
                    .addBodyParameter("MacchentTransctionId", MacchentTransctionId)
                    .addBodyParameter("txn_date_time", txn_date_time)
                    .addBodyParameter("txn_currency_code", txn_currency_code)
                    .addBodyParameter("txn_variante", txn_variante)
                    .addBodyParameter("chmod", chmod)
                    .addBodyParameter("bankname", bankname)
                    .addBodyParameter("settlementdate", settlementdate)
                    .addBodyParameter("surcharge", surcharge)
                    .addBodyParameter("billamt", billamt)
                    .addBodyParameter("isrisk", isrisk)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // All four keys must be present or JSONException is thrown and
                                // nothing is shown; the branches below are chosen by adminStatus,
                                // compared exactly against "Success", "On process" and "Failed",
                                // and any other value shows no dialog.
                                String status = response.getString("status");
                                String msg = response.getString("adminStatus");
                                String userCommission = response.getString("userCommission");
                                String txnAmt = response.getString("txnAmount");

                                if (msg.equals("Success")) {
                                    // Unlike the wallet path, these dialogs use the Theme_Dialog
                                    // style, and their message line shows the adminStatus word
                                    // itself rather than a server message.
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    // Back clears the amount, broadcasts "message_subject_intent"
                                    // locally, opens ReferralDashboard with no transition
                                    // animation and dismisses the payment dialog.
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                            Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(back_intent);
                                            mMod.dismiss();

                                        }
                                    });
                                }
                                if (msg.equals("On process")) {
                                    // The pending dialog shows the same four values as the success
                                    // dialog, only with the rechg_pending_dilog layout.
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                            Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(back_intent);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                                // The failure dialog also fills massage_balance_error with the
                                // note about automatic return of deducted money.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this,R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                    TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);

                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast(intent);

                                            Intent back_intent = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(back_intent);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A malformed confirmation response is only printed; no dialog
                                // appears and pay_btn keeps its current state.
                                e.printStackTrace();
                            }
                        }
                        // A failed post of the gateway result shows an error message and
                        // re-enables pay_btn.
                        @Override
                        public void onError(ANError anError) {
                            // The null check covers the case where no payment dialog was ever
                            // opened, so pay_btn was never assigned.
                            if (pay_btn != null) {
                                pay_btn.setEnabled(true);
                            }
                            Toasty.error(DTHRechargeReferral.this, "Could not confirm payment status. Please check your report before paying again.").show();
                        }
                    });


        }
    }
}
