/*
 * Runs a mobile recharge screen: the user enters a number and an amount, picks an operator and a
 * circle, and pays from a dialog offering wallet, online or mixed payment. Operator and circle
 * lists arrive two ways: through the ServiceCall result callbacks, which fill the bottom-sheet
 * lists and trigger a wallet refresh, and through a direct request on a 10-digit number, which
 * fills the two spinners. Either kind of pick writes shared fields such as selectedOperator,
 * opdcode, mandetoryselectedOperator and mOperatorCode, which the later payment and outcome
 * dialogs read. Paying posts the recharge request; an "Online" answer chains a second request and
 * hands off to the payment SDK, whose result comes back through onResult and is posted to the
 * server before the outcome dialog is shown. No call order is enforced beyond the recharge button,
 * which validateFields enables; fields not yet filled by a reply are sent or shown as they stand.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.airpay.airpaysdk_simplifiedotp.utils.AESUtil;
import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.CircleModel;
import com.service.supermitra.ui.NewMobileModel;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.offers.OfferListActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.CircleBottomSheetFragment;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.adapter.NewMobileAdapter;
import com.service.supermitra.utils.adapter.SpinnerCircleAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callbacks through which operator, circle, wallet and common results, the
 * bottom-sheet picks and the payment SDK's outcome reach this screen. All of them write into the
 * fields below, which other handlers read later.
 */
public class MobileRechargeReferral extends AppCompatActivity implements IOperatorResult, ICircleListResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult, CircleBottomSheetFragment.OnCircleFragmentInteractionListener, ActionResultListener {


    private ImageView operator_iv_backbtn, operator_iv_logo, mContactList;
    private EditText mobile_recharge_et_mobile, mobile_recharge_et_amt;
    private TextView mobile_recharge_tv_choose_operator, mobile_recharge_tv_available_balance, tv_showEnterNumber, mobile_recharge_tv_choose_circle;
    private TextView mobile_recharge_btn_recharge, mobile_recharge_btn_plans, mobile_recharge_btn_best_offer, walletbalance;
    /**
     * Request code for the contact picker. Plans and offers use the literal 1011 instead, so
     * onActivityResult can tell the two kinds of result apart.
     */
    private static final int GET_CONTACT_NUMBER = 1;
    /**
     * Static, so it outlives this instance; initViews clears it. The amount prefill in onResume
     * and onActivityResult reads the same-named field of MobileRechargeActivity, not this one.
     */
    public static String amountRecharge = "";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Set only by operatorListResult, and only when a non-empty list arrives. Until then it stays
     * null and the operator label click does nothing.
     */
    private ArrayList<MainArray> operatorList;
    /**
     * Set only by circleResult under the same non-empty rule. The circle label click checks it for
     * null and size before opening the sheet.
     */
    private ArrayList<MainArrayCircle> circleArrayList;
    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private Spinner spnOperator, spnCircle;

    private int radioBtnClickedId = 0;
    /**
     * mSelectedOperator is written by the operator bottom sheet. mSelectedCircle is written by the
     * circle bottom sheet. mOperatorCode is filled asynchronously by getOperatorCode.
     * mOperatorCode gates the plans and offers buttons and is the operator text shown in every
     * summary and outcome dialog.
     */
    private String mSelectedOperator = null, mSelectedCircle = null, mOperatorCode = null;
    private ProgressDialog mDialog;
    private CircleBottomSheetFragment circleBottomSheetFragment;
    /**
     * Wallet balance parsed in showWalletResult. It stays 0 until a wallet reply arrives, so the
     * pay dialog can show "Wallet Balance:0.0" before then.
     */
    double mWall = 0;
    private RadioButton radioButton_prepaid, radioButton_postpay;
    private Dialog rechargeDialog;
    /**
     * selectedMode is the ckPayMode value sent with the recharge. HitCheck, ordID and ckAmount are
     * copied from the recharge reply and steer the online branch.
     */
    private String selectedMode = "", HitCheck = "", ordID = "", ckAmount = "";

    /**
     * Payment fields filled from the UPI_PAMENT reply just before the SDK builder reads them.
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
     * opdcode comes from the operator spinner and is sent to plans and offers as "Operator".
     * selectedOperator is sent as "operator" with the recharge. mandetoryselectedOperator is sent
     * as "mCircle" and is required by the plans button. selectedOperatorCircleCode goes to plans
     * as "Circle".
     */
    private String opdcode, selectedOperator, mandetoryselectedOperator, selectedOperatorCircleCode, selectedOperatorName;

    /**
     * Reassigned each time the payment dialog is built, so the SDK and outcome callbacks re-enable
     * whichever pay button was created most recently.
     */
    Button pay_btn;
    /**
     * Replaced wholesale by the Gson parse in getOperatorList. The spinner listener indexes this
     * list by position, so it must stay in step with the adapter built from it.
     */
    ArrayList<NewMobileModel> optCodeList = new ArrayList<>();
    ArrayList<CircleModel> circleModels = new ArrayList<>();
    /**
     * progressDialog is created anew on every pay click, and the recharge callbacks dismiss that
     * same instance.
     */
    ProgressDialog progressDialog2, progressDialog;
    /**
     * Holds the payment dialog so the outcome dialogs' back buttons and the error alert can close
     * it after leaving for the dashboard.
     */
    AlertDialog mMod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ServiceCall and SessionManager must exist before initViews, because initViews fires
        // requests at once using the login data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();

    }

    private void initViews() {
        // The static amount is cleared so a value left over from an earlier instance of this
        // screen is not kept.
        amountRecharge = "";
        operator_iv_backbtn = findViewById(R.id.img_back);
        operator_iv_logo = findViewById(R.id.iv_operator);
        mobile_recharge_et_mobile = findViewById(R.id.mobilerecharge_recharge_et_mobile);
        mobile_recharge_et_amt = findViewById(R.id.mobile_recharge_et_amt);
        mobile_recharge_tv_choose_operator = findViewById(R.id.mobile_recharge_tv_choose_operator);
        mobile_recharge_tv_available_balance = findViewById(R.id.mobile_recharge_tv_available_balance);
        mContactList = findViewById(R.id.imageViewContaxt);
        tv_showEnterNumber = findViewById(R.id.tv_showEnterNumber);
        mobile_recharge_tv_choose_circle = findViewById(R.id.mobile_recharge_tv_choose_circle);
        mobile_recharge_btn_plans = findViewById(R.id.mobile_recharge_btn_plans);
        mobile_recharge_btn_best_offer = findViewById(R.id.mobile_recharge_btn_best_offer);
        mobile_recharge_btn_recharge = findViewById(R.id.mobile_recharge_btn_recharge);
        spnOperator = findViewById(R.id.spnOperator);
        spnCircle = findViewById(R.id.spnCircle);

        // Every edit of the number, including one that empties it, sends the full text to
        // ServiceCall's operator lookup. This runs alongside the 10-digit watcher added in
        // initiateTextChangeListener.
        mobile_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                String opData = s.toString();
                // One request per keystroke: typing a 10-digit number sends ten lookups, and each
                // reply also triggers a wallet refresh in operatorListResult.
                mServiceCall.getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile", opData);
            }
        });


        // Initial loads with an empty number. Their replies land in operatorListResult and
        // circleResult and fill the bottom-sheet lists.
        mServiceCall.getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile", "");
        mServiceCall.getCircleList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile");
        // Attaches the validating watchers. Until one of them enables it, the recharge button
        // keeps whatever state the layout gives it.
        initiateTextChangeListener();
        operator_iv_backbtn.setVisibility(View.VISIBLE);

        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The operator sheet receives the label and logo views together with the list. Its pick
        // returns through onFragmentInteraction as a position string.
        mobile_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list loaded yet, the click is silently ignored.
                if (operatorList != null && operatorList.size() != 0) {
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operatorList, mobile_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });


        // Same guard for circles; the pick comes back through onCircleFragmentInteraction.
        mobile_recharge_tv_choose_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleArrayList != null && circleArrayList.size() != 0) {
                    circleBottomSheetFragment = CircleBottomSheetFragment.newInstance(circleArrayList, mobile_recharge_tv_choose_circle);
                    circleBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });


        // The picker is restricted to phone entries, so the returned URI points at a phone-data
        // row. That is why onActivityResult reads the DATA1 column.
        mContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, GET_CONTACT_NUMBER);
            }
        });


        // Plans need a non-blank number, a resolved operator code and a chosen circle. If any is
        // missing, the click does nothing.
        mobile_recharge_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) && mOperatorCode != null && mandetoryselectedOperator!=null) {
                    Intent mIntent = new Intent(MobileRechargeReferral.this, PlansActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Circle", selectedOperatorCircleCode);
                    mIntent.putExtra("Operator", opdcode);
                    // Uses request code 1011. onActivityResult copies an amount back only when the
                    // result code is also 1011.
                    startActivityForResult(mIntent, 1011);
                }
            }
        });


        // Offers need the number and operator code but, unlike plans, no circle.
        mobile_recharge_btn_best_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends only the number and opdcode, so a stale opdcode from an earlier spinner
                // pick is used as is.
                if (!(mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) && mOperatorCode != null) {
                    Intent mIntent = new Intent(MobileRechargeReferral.this, OfferListActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Operator", opdcode);
                    startActivityForResult(mIntent, 1011);
                }
            }
        });


        // Clickable only after validateFields enables it. Each click builds and shows a new
        // payment dialog, replacing pay_btn, walletbalance and mMod.
        mobile_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MobileRechargeReferral.this, R.style.AppBaseTheme);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because the AlertDialog becomes its container
                // through setView.
                View customLayout = inflater.inflate(R.layout.gateway_section_final, null);
                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                RadioButton button = customLayout.findViewById(R.id.wallet_mode);
                RadioButton button1 = customLayout.findViewById(R.id.online_mode);
                RadioButton button2 = customLayout.findViewById(R.id.wallonline_mode);
                walletbalance = customLayout.findViewById(R.id.walletbalance);
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = customLayout.findViewById(R.id.back2);

                // mWall is a double, so a balance of 150 is shown as "150.0".
                walletbalance.setText("Wallet Balance:" + mWall);
                builder.setView(customLayout);
                // mMod is kept in a field because outcome dialogs opened from later callbacks
                // dismiss it.
                mMod = builder.create();
                mMod.show();

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });




                // Summary of the pending recharge. If getOperatorCode has not answered yet,
                // mOperatorCode is null and the operator line shows empty.
                optnumber.setText(mobile_recharge_et_mobile.getText().toString().trim());
                optName.setText(mOperatorCode);
                otpAmount.setText(mobile_recharge_et_amt.getText().toString().trim());
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Mode codes sent as ckPayMode: "1" wallet, "2" online, "3" wallet plus
                        // online. With none picked yet the pay button shows the "valid payment
                        // method" alert. Because `selectedMode` is a field, the last choice
                        // persists when the dialog is reopened.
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

                // The progress dialog is not cancelable and pay_btn is disabled before the
                // request, which blocks double submission. Each reply branch has to dismiss or
                // re-enable them.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new ProgressDialog(MobileRechargeReferral.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Please wait .....we are connecting");
                        progressDialog.show();
                        pay_btn.setEnabled(false);


                        // An empty mode skips the request and shows an alert, undoing the progress
                        // dialog and the disable first.
                        if (!selectedMode.equals("")) {
                            // The amount is sent as raw text from the field. Operator and circle
                            // are whatever the last spinner or bottom-sheet pick stored, possibly
                            // null if neither ran.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", mobile_recharge_et_amt.getText().toString().trim())
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", mandetoryselectedOperator)
                                    .addBodyParameter("Mobile", mobile_recharge_et_mobile.getText().toString().trim())
                                    .addBodyParameter("is_stv", "false")
                                    .addBodyParameter("STV", "0")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                String status = response.getString("status");
                                                // Compared case-sensitively with "Success", while
                                                // the UPI reply below is checked against lowercase
                                                // "success".
                                                if (status.equals("Success")) {
                                                    progressDialog.dismiss();
                                                    HitCheck = response.getString("HitCheck");
                                                    // With an empty HitCheck, nothing beyond dismissing
                                                    // the progress dialog happens.
                                                    if (!(HitCheck.equals(""))) {
                                                        progressDialog.dismiss();
                                                        // Hides the keyboard using the payment dialog's
                                                        // window token, since the focused field may be in
                                                        // that dialog.
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(MobileRechargeReferral.this.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                        // "Online" means part or all of the payment goes
                                                        // through the gateway. The order id and OnlineCutAmt
                                                        // are taken from this reply, not from the typed
                                                        // amount.
                                                        if (HitCheck.equals("Online")) {
                                                            progressDialog.dismiss();
                                                            ordID = response.getString("ORDERID");
                                                            ckAmount = response.getString("OnlineCutAmt");
                                                            // Asks the server for gateway parameters for that
                                                            // order. The reply's values feed the SDK builder
                                                            // directly.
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
                                                                                // Any status other than "success", and any network
                                                                                // error on this call, leaves the progress dialog
                                                                                // dismissed, re-enables `pay_btn` and shows an
                                                                                // error message.
                                                                                if (response.getString("status").equals("success")) {
                                                                                    // Every key is required: getString throws
                                                                                    // JSONException on a missing one, which lands in the
                                                                                    // catch below with the same error toast.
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
                                                                                    // The type, currency codes, wallet flag and callback
                                                                                    // URLs are fixed here. The key, merchant id, order
                                                                                    // id, buyer details, amount and checksum all come
                                                                                    // from the server reply, and the package name is
                                                                                    // encrypted with the SDK's AESUtil. The payment
                                                                                    // outcome returns asynchronously through onResult.
                                                                                    new AirpayConfig.Builder(MobileRechargeReferral.this)
                                                                                            .setEnvironment("mode_production")

                                                                                            .setType(102)


                                                                                            //Send Your Merchant private key here
                                                                                            .setPrivateKey(privatekey)

                                                                                            //Send Your Merchant Id here
                                                                                            .setMerchantId(mercid)

                                                                                            .setOrderId(orderid)

                                                                                            .setCurrency("356")

                                                                                            .setIsoCurrency("INR")

                                                                                            //pass buyer's above credentials
                                                                                            .setEmailId(buyerEmail)
                                                                                            .setMobileNo(buyerPhone)
                                                                                            .setBuyerFirstName(buyerFirstName)
                                                                                            .setBuyerLastName(buyerLastName)
                                                                                            .setBuyerAddress(buyerAddress)
                                                                                            .setBuyerCity(buyerCity)
                                                                                            .setBuyerState(buyerState)
                                                                                            .setBuyerCountry(buyerCountry)
                                                                                            .setBuyerPinCode(buyerPinCode)

                                                                                            //Send Amount here to be charged
                                                                                            .setAmount(amount)

                                                                                            .setWallet("0")
                                                                                            .setCustomVar("")

                                                                                            .setTxnSubType("")

                                                                                            .setChmod("")

                                                                                            .setChecksum(checksum)
                                                                                            .setAppPackage(AESUtil.encrypt(getPackageName(), MobileRechargeReferral.this))


                                                                                            .setSuccessUrl("https://payments.example/dashboard/call-back-airpay")

                                                                                            .setFailedUrl("https://payments.example/dashboard/call-back-airpay")

                                                                                            //Set Language Type
                                                                                            .setLanguage("EN")


                                                                                            //Call Build
                                                                                            .build()

                                                                                            //initiate Payment
                                                                                            .initiatePayment();
                                                                                } else {
                                                                                    // Any non-"success" status re-enables pay_btn so the
                                                                                    // user can retry; the payment dialog stays open.
                                                                                    pay_btn.setEnabled(true);
                                                                                    Toasty.error(MobileRechargeReferral.this, "Something went Wrong...!").show();
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                // A malformed reply is handled like a refusal:
                                                                                // re-enable and toast.
                                                                                e.printStackTrace();
                                                                                pay_btn.setEnabled(true);
                                                                                Toasty.error(MobileRechargeReferral.this, "Something went Wrong...!").show();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(ANError error) {
                                                                            // A network failure on the UPI call likewise leaves
                                                                            // the dialog open with the button usable again.
                                                                            pay_btn.setEnabled(true);
                                                                            Toasty.error(MobileRechargeReferral.this, "Something went Wrong...!").show();
                                                                        }
                                                                    });
                                                        } else {
                                                            // Any HitCheck other than "Online" treats this same
                                                            // reply as carrying the recharge result, read from
                                                            // status, statusMsg, userCommission and txnAmount.
                                                            progressDialog.dismiss();
                                                            String rechargeStatus = response.getString("status");
                                                            String rechargeStatusMsg = response.getString("statusMsg");
                                                            String userCommission = response.getString("userCommission");
                                                            String txnAmt = response.getString("txnAmount");
                                                            // Success dialog: message, operator code, commission
                                                            // and transaction amount.
                                                            if (rechargeStatus.equals("Success")) {
                                                                progressDialog.dismiss();
                                                                pay_btn.setEnabled(true);
                                                                rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.AppBaseTheme);
                                                                rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                                rechargeDialog.show();
                                                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                                TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                                massage_balance.setText(rechargeStatusMsg);
                                                                full_trn.setText(mOperatorCode);
                                                                update_balance.setText(userCommission);
                                                                full_Amt.setText(txnAmt);
                                                                // The back button clears the amount, sends the local
                                                                // "message_subject_intent" broadcast, opens
                                                                // ReferralDashboard without a transition animation
                                                                // and closes the payment dialog.
                                                                back_btn.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        rechargeDialog.dismiss();
                                                                        mobile_recharge_et_amt.getText().clear();
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                                                        Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                                                        MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                                                        startActivity(intent1);
                                                                        mMod.dismiss();
                                                                    }
                                                                });
                                                            }
                                                            // The pending layout fills its fields differently:
                                                            // txnAmount goes in the balance line, and the typed
                                                            // amount, read before the clear below, goes in the
                                                            // amount line.
                                                            if (rechargeStatus.equals("On process")) {
                                                                progressDialog.dismiss();
                                                                pay_btn.setEnabled(true);
                                                                rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.AppBaseTheme);
                                                                rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                                rechargeDialog.show();
                                                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                                TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                                massage_balance.setText(rechargeStatusMsg);
                                                                full_trn.setText(mOperatorCode);
                                                                update_balance.setText(txnAmt);
                                                                full_Amt.setText(mobile_recharge_et_amt.getText().toString().trim());
                                                                back_btn.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        rechargeDialog.dismiss();
                                                                        mobile_recharge_et_amt.getText().clear();
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                                                        Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                                                        MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                                                        startActivity(intent1);
                                                                        mMod.dismiss();
                                                                    }
                                                                });
                                                            }
                                                            // Failure dialog uses the same layout and fields as
                                                            // the success dialog.
                                                            if (rechargeStatus.equals("Failed")) {
                                                                progressDialog.dismiss();
                                                                pay_btn.setEnabled(true);
                                                                rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.AppBaseTheme);
                                                                rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                                rechargeDialog.show();
                                                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                                TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                                massage_balance.setText(rechargeStatusMsg);
                                                                full_trn.setText(mOperatorCode);
                                                                update_balance.setText(userCommission);
                                                                full_Amt.setText(txnAmt);
                                                                back_btn.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        rechargeDialog.dismiss();
                                                                        mobile_recharge_et_amt.getText().clear();
                                                                        Intent intent = new Intent("message_subject_intent");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                                                        Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                                                        MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                                                        startActivity(intent1);
                                                                        mMod.dismiss();
                                                                    }
                                                                });
                                                            }
                                                            // Clears the amount after the dialog was filled, so
                                                            // the displayed values are unaffected. The clear
                                                            // re-runs validateFields and disables the recharge
                                                            // button.
                                                            mobile_recharge_et_amt.getText().clear();
                                                        }
                                                    }
                                                } else {
                                                    // A non-"Success" status shows the server's
                                                    // statusMsg in a non-cancelable alert. OK returns to
                                                    // the dashboard exactly as the outcome dialogs' back
                                                    // buttons do.
                                                    progressDialog.dismiss();
                                                    String stsMdg = response.getString("statusMsg");
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MobileRechargeReferral.this);
                                                    builder.setMessage(stsMdg);
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton(
                                                            "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                    mobile_recharge_et_amt.getText().clear();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                                                    Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                                                    MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                                                    startActivity(intent1);
                                                                    mMod.dismiss();
                                                                }
                                                            });

                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();
                                                }
                                            } catch (Exception e) {
                                                // Any exception, JSON or otherwise, is only logged
                                                // here, with no toast or reset.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            // On a network error the dialog stays open and the
                                            // user can press pay again.
                                            progressDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                        }
                                    });
                        } else {
                            // Reached when no radio button was checked in any opening of the
                            // dialog, since selectedMode is a field.
                            progressDialog.dismiss();
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MobileRechargeReferral.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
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

    @Override
    public void circleResult(CircleListResponse mCircleListResponse) {
        // An empty or null reply keeps the previous list instead of clearing it.
        if (mCircleListResponse != null && mCircleListResponse.getMainArrayCircle() != null && mCircleListResponse.getMainArrayCircle().size() != 0 /*at least one data*/)
            circleArrayList = mCircleListResponse.getMainArrayCircle();
    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null && mOperatorListResponse.getMainArray().size() != 0 /*at least one data*/)
            operatorList = mOperatorListResponse.getMainArray();

        // The wallet is refreshed after every operator-list reply, so each keystroke in the number
        // field also refreshes the balance.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {

        // The fragment reports the position as a string, which must parse to an index inside
        // `operatorList`. A non-numeric value throws `NumberFormatException`. The pick is also
        // what the payment sends, until the spinner is changed again.
        selectedOperator = mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getValue();

        // Parses the same position string again, so a bad value fails here as well.
        Toast.makeText(this, operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();

        // mOperatorCode keeps its previous value until this lookup answers.
        getOperatorCode(mSelectedOperator);
    }

    @Override
    public void onCircleFragmentInteraction(String circle) {
        // The same string-to-index rule applies to `circleArrayList`. The value is what the
        // recharge request sends as "mCircle", until the spinner is changed again.
        mandetoryselectedOperator = mSelectedCircle = circleArrayList.get(Integer.parseInt(circle)).getValue();
        // The toast shows the circle's display name, while its value is what gets stored.
        Toast.makeText(this, circleArrayList.get(Integer.parseInt(circle)).getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request code, not the result code, despite the tag.
        Log.e("resultCode rs", "" + requestCode);
        // A cancelled pick returns a result code other than RESULT_OK and leaves the number field
        // unchanged.
        if (requestCode == GET_CONTACT_NUMBER) {
            if (resultCode == RESULT_OK) {
                // Get the URI of that contact
                Uri contactData = data.getData();
                // Get the cursor
                Cursor cursor = managedQuery(contactData, null, null, null, null);

                // An empty cursor leaves the number field as it was.
                if (cursor.moveToFirst()) {
                    // Retrieve the phone number from the DATA1 column
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.Data.DATA1);
                    // Strips spaces and the "+91" and "+0" prefixes. For example, "+91 98765
                    // 43210" becomes "9876543210", and "+0 98765 43210" becomes "9876543210".
                    String pPhone_ph = cursor.getString(phoneIndex).replace(" ", "").replace("+91", "").replace("+0", "");

                    // Drops leading zeros that remain, as in "09876543210" → "9876543210". Setting
                    // the text fires the number watchers, so a 10-digit result triggers the
                    // operator lookups.
                    String removeZero = removeZero(pPhone_ph);
                    mobile_recharge_et_mobile.setText(removeZero);
                }
            }
        }else if (requestCode == 1011){
            // Plans and offers report back with result code 1011. The amount is taken from
            // MobileRechargeActivity's static field rather than from the returned intent.
            if (resultCode == 1011){
                mobile_recharge_et_amt.setText(MobileRechargeActivity.amountRecharge);
                Log.e("main rs", "" + MobileRechargeActivity.amountRecharge);
            }
        }
    }

    // Strips leading zeros from the number
    private String removeZero(String number) {
        // Counts the run of leading '0' characters and removes exactly that prefix. "0098" gives
        // index 2 and returns "98". "000" returns an empty string, and so does an empty input,
        // since the loop never runs.
        int index = 0;

        for (int i = 0; i < number.length(); i++) {
            if (number.charAt(i) == '0') {
                index++;
            } else {
                break;
            }
        }
        StringBuffer sb = new StringBuffer(number);
        sb.replace(0, index, "");
        return sb.toString();
    }


    /**
     * The amount field gets two watchers here, so validateFields runs twice per amount edit with
     * the same result. The operator and circle label ids match no case in validateFields, so any
     * text change on those labels disables the recharge button until the number or amount is
     * edited again.
     */
    private void initiateTextChangeListener() {

        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateFields(charSequence, mobile_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mobile_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_tv_choose_operator.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile_recharge_tv_choose_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_tv_choose_circle.getId());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_et_mobile.getId());
                // Mirrors the typed number into tv_showEnterNumber on every edit.
                tv_showEnterNumber.setText(s.toString());
                // At exactly 10 characters, the local getOperatorList runs. It shows a blocking
                // progress dialog and rebuilds both spinners, which resets their selections.
                if (s.toString().length() == 10) {
                    String opData = s.toString();
                    getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), opData);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only the edited field gets its own length check: the number must be exactly 10 characters,
     * and the amount 2 to 4 characters, such as "10" or "9999". Then both fields are rechecked
     * together. Because the amount range is tested only when the amount is edited, an amount of
     * "5" disables the button when typed, but passes if the number is edited afterwards.
     */
    private void validateFields(CharSequence s, int id) {
        boolean validData = false;

        switch (id) {

            case R.id.mobilerecharge_recharge_et_mobile:
                validData = s.length() == 10;
                break;

            case R.id.mobile_recharge_et_amt:
                validData = s.length() > 1 && s.length() < 5;
                break;
        }

        if (validData) {
            String mobileNo = mobile_recharge_et_mobile.getText().toString();
            String amt = mobile_recharge_et_amt.getText().toString();
            // -1 marks an empty amount, so the amount >= 1 test below fails and the button stays
            // disabled.
            int amount = -1;
            if (amt.length() != 0) {
                // Parses the whole field as an int. With a 4-character limit on amount edits, the
                // largest value reached through this path is 9999.
                amount = Integer.valueOf(mobile_recharge_et_amt.getText().toString());
            }

            // Example: number "9876543210" and amount "50" give 50 ≥ 1, so the button is shown at
            // full opacity and enabled.
            if (mobileNo.length() == 10 && amount >= 1) {

                mobile_recharge_btn_recharge.setAlpha(1.0f);
                mobile_recharge_btn_recharge.setEnabled(true);
            } else {
                mobile_recharge_btn_recharge.setAlpha(0.5f);
                mobile_recharge_btn_recharge.setEnabled(false);
            }
        } else {
            mobile_recharge_btn_recharge.setAlpha(0.5f);
            mobile_recharge_btn_recharge.setEnabled(false);
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // A null response or status shows only the toast, without opening the receipt screen.
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            ArrayList<String> mResults = new ArrayList<>();
            // The receipt data is a six-string list in this fixed order: title, status, amount,
            // operator code, number, message.
            mResults.add("Mobile Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mobile_recharge_et_amt.getText().toString().trim());
            mResults.add(mOperatorCode);
            mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());

            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);

            // Both fields are cleared after the receipt starts. The clears re-run validateFields
            // and disable the recharge button.
            mobile_recharge_et_amt.getText().clear();
            mobile_recharge_et_mobile.getText().clear();
        } else
            Toasty.error(this, "Something went Wrong...!").show();
    }

    private void demoIntent() {
        ArrayList<String> mResults = new ArrayList<>();
        mResults.add("Mobile Recharge");
        mResults.add("Success");
        mResults.add(mobile_recharge_et_amt.getText().toString().trim());
        mResults.add(mSelectedOperator);
        mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
        mResults.add("Try after sometime");

        Intent mIntent = new Intent(this, CommonReceiptActivity.class);
        mIntent.putExtra("Data", mResults);
        startActivity(mIntent);

    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // mWall holds the parsed value used by the payment dialog. The label shows the server
            // string unchanged, so "150" appears as "Available Balance : 150".
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
            mobile_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }


    /**
     * Posts the 10-digit number to the operator endpoint and, on success, rebuilds the operator
     * and circle spinners from the reply's two arrays. The progress dialog is not cancelable and
     * blocks input until a reply or error dismisses it.
     */
    private void getOperatorList(String user_id, String login_code, String mob_num) {
        mDialog = new ProgressDialog(MobileRechargeReferral.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        AndroidNetworking.post(Constrain.MOBILE_PREPAID_RECHARGE_OPERATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("mobile", mob_num)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Compared with lowercase "success"; any other value shows "No Data
                            // Found" and leaves the existing spinners in place.
                            if (response.getString("status").equals("success")) {

                                mDialog.dismiss();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // The arrays arrive as strings inside the JSON, so Gson parses the
                                // string value of "operator_array" into the model list.
                                optCodeList = gson.fromJson(response.getString("operator_array"), listType);

                                NewMobileAdapter aa = new NewMobileAdapter(MobileRechargeReferral.this, R.layout.custom_mobile_operator, optCodeList);

                                // A Spinner reports its initial position to onItemSelected after
                                // an adapter is set, so the first operator becomes the selection
                                // without any user tap.
                                spnOperator.setAdapter(aa);
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // Overwrites the values set by the bottom sheet: the
                                        // payment then sends this operator, and plans and offers
                                        // get this opCode.
                                        selectedOperator = optCodeList.get(position).getValue();
                                        opdcode = optCodeList.get(position).getOpCode();

                                        // Each selection starts a new code lookup, so
                                        // mOperatorCode follows the last answer to arrive.
                                        getOperatorCode(selectedOperator);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                Gson gsoncircle = new Gson();
                                Type listTypeCircle = new TypeToken<ArrayList<CircleModel>>() {
                                }.getType();
                                // Parsed the same way from "circle_array". The spinner's initial
                                // selection sets the circle fields below immediately.
                                circleModels = gsoncircle.fromJson(response.getString("circle_array"), listTypeCircle);

                                SpinnerCircleAdapter adapter = new SpinnerCircleAdapter(MobileRechargeReferral.this,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        circleModels);
                                spnCircle.setAdapter(adapter);
                                spnCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // getSelectedItem returns the same model as the clicked
                                        // position, because the adapter is built from
                                        // circleModels.
                                        CircleModel myModel = (CircleModel) parent.getSelectedItem();

                                        selectedOperatorName = myModel.getValue();
                                        // Also sets the value that the plans button requires, so a
                                        // circle spinner selection alone satisfies it.
                                        mandetoryselectedOperator = myModel.getValue();
                                        // The circle code is sent to plans as "Circle"; the
                                        // recharge request sends the value instead.
                                        selectedOperatorCircleCode = myModel.getCircleCode();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                            } else {
                                mDialog.dismiss();
                                Toast.makeText(MobileRechargeReferral.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network error, the spinners keep whatever they held before.
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Resolves an operator value into the code stored in mOperatorCode, which the summary and
     * outcome dialogs display and the plans and offers buttons require. Retrofit delivers these
     * callbacks on the main thread, so they can write the field the click handlers read.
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
                // Needs HTTP 200 and a non-empty mplan. Other status codes or empty bodies leave
                // the previous mOperatorCode unchanged.
                if (response.code() == 200 && response.body() != null && response.body().getMplan() != null && !response.body().getMplan().isEmpty()) {
                    mOperatorCode = response.body().getMplan();

                }
            }

            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                // On a transport failure, it falls back to the bottom-sheet value. That value is
                // null if the operator came only from the spinner.
                mOperatorCode = mSelectedOperator;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after onActivityResult and at first start. Setting
        // the text fires the amount watchers, so the recharge button state is recomputed.
        mobile_recharge_et_amt.setText(MobileRechargeActivity.amountRecharge);
    }

    @Override
    public void onResult(Object o) {
        // Results that are not a Transaction are ignored, leaving pay_btn disabled and the payment
        // dialog open.
        if (o instanceof Transaction) {
            Transaction transaction = (Transaction) o;
            // Every field is forwarded under the parameter names the server expects. Both
            // apTransactionID and MacchentTransctionId take the SDK's TRANSACTIONID.
            String transid = transaction.getMERCHANTTRANSACTIONID();
            String apTransactionID = transaction.getTRANSACTIONID();
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            String MacchentTransctionId = transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante =
                    transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge =
                    transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();
            // Reports the gateway outcome to the server. The server's reply, not the SDK's own
            // status, decides which dialog the user sees.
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
                                // The value is discarded; the call makes a missing "status" key
                                // throw into the catch below.
                                response.getString("status");
                                String msg = response.getString("adminStatus");
                                String userCommission = response.getString("userCommission");
                                String txnAmt = response.getString("txnAmount");
                                // The branch is chosen on adminStatus, and its text becomes the
                                // dialog message. "Success", "On process" and "Failed" each get
                                // their own layout.
                                if (msg.equals("Success")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.Theme_Dialog);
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
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            mobile_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                            Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                            MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                            startActivity(intent1);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                                // The pending result uses rechg_pending_dilog, but fills the same
                                // four fields as the success case.
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.Theme_Dialog);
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
                                            mobile_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                            Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                            MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                            startActivity(intent1);
                                            mMod.dismiss();
                                        }
                                    });

                                }
                                // The failure result uses the error layout. Its back button
                                // returns to the dashboard like the others.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(MobileRechargeReferral.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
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
                                            mobile_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(MobileRechargeReferral.this).sendBroadcast(intent);
                                            Intent intent1 = new Intent(MobileRechargeReferral.this, ReferralDashboard.class);
                                            MobileRechargeReferral.this.overridePendingTransition(0, 0);
                                            startActivity(intent1);
                                            mMod.dismiss();
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply missing any of the four keys is handled like a network
                                // error: re-enable pay and tell the user to check the report.
                                pay_btn.setEnabled(true);
                                Toasty.error(MobileRechargeReferral.this, "Transaction status could not be confirmed. Please check your report.").show();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The gateway payment may already have gone through, so the message
                            // points the user to the report instead of offering a retry.
                            pay_btn.setEnabled(true);
                            Toasty.error(MobileRechargeReferral.this, "Transaction status could not be confirmed. Please check your report.").show();
                        }
                    });
        }
    }
}
