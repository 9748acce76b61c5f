/*
 * Runs a broadband bill payment screen: on creation it loads the wallet balance and the Broadband
 * operator list, fetches a bill for the typed number and chosen operator, then submits payment in
 * one of three modes. Payment runs through nested callbacks: RECHARGE_PAYMENT answers with
 * HitCheck, where "Wallet" shows a result dialog at once and "Online" leads to UPI_PAMENT for
 * gateway parameters and then to the AirpayConfig builder. The gateway's Transaction returns
 * through onResult, which posts it to AIRPAY_RESPONSE and shows the final dialog. The callbacks
 * share fields rather than arguments: selectedOperator from the spinner, selectedMode from the
 * radio group, respCustname and respBillDueDate from the fetch, and mDialog, mMod, pay_btn and
 * rechargeDialog for the windows on screen. Every result dialog ends the same way: a local
 * broadcast of message_subject_intent, then ReferralDashboard is opened.
 */
package com.service.supermitra.ui.rechargebbpsServices;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.NewMobileModel;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.adapter.NewMobileAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own callback target in two roles: as IWalletResult its showWalletResult
 * fills mWall, and as ActionResultListener its onResult handles the gateway's Transaction. So no
 * separate listener objects are created for either, and both land on this instance's fields.
 */
public class Broadband extends AppCompatActivity implements IWalletResult, ActionResultListener {

    /**
     * Filled only after getOperatorList succeeds. Its item positions match optCodeList one to one,
     * because that same list backs the adapter, and this is what lets onItemSelected index the
     * list by position.
     */
    private Spinner spnOperator;
    /**
     * Holds the login data whose UserId and LoginCode go with every request here. Each request
     * reads them again through getLoginData at the moment it is built.
     */
    private SessionManager mSessionManager;
    /**
     * Non-cancelable progress spinner shared by the fetch and pay requests. Each click builds a
     * new one and overwrites this field, so a callback always dismisses the dialog from the most
     * recent click.
     */
    private ProgressDialog mDialog;
    /**
     * Main wallet balance shown in the payment dialog. It stays 0 until showWalletResult receives
     * a non-null response, so a dialog opened before that reads "Wallet Balance:0.0".
     */
    double mWall = 0;
    String bill_fetch;
    /**
     * Payment mode set by the dialog's radio group: "1" wallet, "2" online, "3" wallet plus
     * online. Empty means nothing has been picked yet, and pay_btn's handler refuses to send in
     * that case. Nothing clears it when the dialog closes, so reopening the dialog keeps the
     * earlier choice.
     */
    private String selectedMode = "";
    /**
     * Built with this activity as context. Here it only serves the wallet request made in
     * onCreate.
     */
    private ServiceCall mServiceCall;
    /**
     * Operator entries decoded from MANUAL_LPG_BILL_OPARATOR. A successful response replaces the
     * whole list, and spinner positions index into it to find the operator code.
     */
    ArrayList<NewMobileModel> optCodeList;
    /**
     * The payment-mode dialog from the latest pay_bill click. Result dialogs and the warning
     * dialog dismiss it after starting ReferralDashboard, so it has to point at the dialog that is
     * actually open.
     */
    AlertDialog mMod;
    /**
     * Code of the operator chosen in the spinner. It is sent as "operator" by both the fetch and
     * pay requests and shown as the operator label in every dialog. It stays null until the
     * spinner reports a selection.
     */
    private String selectedOperator;
    /**
     * Pay button of the current payment dialog, reassigned each time the dialog opens. It is
     * disabled while a pay request is running. The request's error path, the no-mode path, the
     * wallet result dialogs and onResult's dialogs enable it again.
     */
    private Button pay_btn;
    /**
     * Link that starts the bill fetch. A successful fetch hides it and a failed status shows it
     * again.
     */
    private TextView txt_fetch_bill ;
    private TextView txt_pay_bill,cus_name,consumer_ID,pay_date,amt_bill;

    /**
     * Routing value from RECHARGE_PAYMENT. "Online" starts gateway collection and "Wallet" shows
     * the outcome at once. Any other value leaves the screen with no further dialog after the
     * payment dialog closes.
     */
    private String HitCheck = "";
    /**
     * Order id and cut amount taken from RECHARGE_PAYMENT and sent on to UPI_PAMENT, which returns
     * the parameters for that order's gateway payment.
     */
    private String ordID="";
    private String ckAmount="";
    /**
     * Together with the fields below it through checksum, these are copied one by one from a
     * successful UPI_PAMENT response and passed directly to the AirpayConfig builder. Each online
     * attempt overwrites them.
     */
    private String privatekey="";
    private String mercid="";
    private String orderid="";
    private String currency="";
    private String isocurrency="";
    private String hiddenmod="";
    private String buyerEmail="";
    private String buyerPhone="";
    private String buyerFirstName="";
    private String buyerLastName="";
    private String buyerAddress="";
    private String buyerCity="";
    private String buyerState="";
    private String buyerCountry="";
    private String buyerPinCode="";
    private String amount="";
    private String customvar="";
    private String txnsubtype = "";
    private String checksum = "";
    /**
     * Input for the consumer or bill number. It is sent as billno to the fetch and as both Mobile
     * and electricityBillNo to the payment.
     */
    private EditText electric_recharge_et_electric;
    /**
     * Amount input, bound to the et_amt view. A successful fetch fills it with the bill amount,
     * and a Success payment response clears it.
     */
    private EditText electricrecharge_recharge_et_dth;
    private EditText electric_recharge_extp_electric;
    /**
     * Results of the last successful bill fetch. The payment sends respCustname and
     * respBillDueDate, so if no fetch succeeded they go out as null.
     */
    String respBillNo,respCustname,respBillDueDate,respAmt;
    /**
     * Panel with the fetched customer name, number, due date and amount. It is shown only after a
     * successful fetch.
     */
    private LinearLayout fetch_bill_details;
    /**
     * These four fields hold the outcome of the latest wallet payment or gateway report. The
     * dialog built right after they are set reads them, so each new result overwrites the previous
     * one before it is displayed.
     */
    private String rechargeStatus ="";
    private String rechargeStatusMsg ="";
    private String userCommission ="";
    private String txnAmt ="";

    /**
     * adminStatus from AIRPAY_RESPONSE. onResult picks its dialog by this value rather than by the
     * response's status.
     */
    private String msg = "";
    /**
     * Result dialog currently on screen. Its back button dismisses it through this field, so
     * building a newer dialog moves the reference to that one.
     */
    private Dialog rechargeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that the content laid out next can extend behind the
        // system bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_broadband);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        optCodeList = new ArrayList<>();
        spnOperator = findViewById(R.id.spnOperator);
        electric_recharge_et_electric = findViewById(R.id.electric_recharge_et_electric);
        // The field is named for DTH but is bound to the amount view, and every amount read and
        // write in this class goes through it.
        electricrecharge_recharge_et_dth = findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric = findViewById(R.id.electric_recharge_extp_electric);
        txt_fetch_bill = findViewById(R.id.txt_fetch_bill);
        cus_name = findViewById(R.id.cus_name);
        consumer_ID = findViewById(R.id.consumer_ID);
        pay_date = findViewById(R.id.pay_date);
        amt_bill = findViewById(R.id.amt_bill);
        txt_pay_bill = findViewById(R.id.txt_pay_bill);
        fetch_bill_details = findViewById(R.id.fetch_bill_details);

        // Starts the balance request. ServiceCall gets this activity, which implements
        // IWalletResult, and showWalletResult is where the balance lands. The request runs
        // alongside the operator request with no ordering between them.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // Fills the operator spinner. Until it succeeds selectedOperator is null, and a fetch or
        // payment made earlier sends no operator code.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // Fetch bill: one POST to MANUAL_LPG_BILL_CHECK. On success it swaps the fetch link for
        // the details panel and seeds the amount field.
        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner cannot be cancelled, so each outcome below must dismiss it. The
                // success branch, the other-status branch and onError each call dismiss.
                mDialog = new ProgressDialog(Broadband.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                // billno is the trimmed typed number and operator is the spinner's code. The
                // "mobile no" key, written with a space, is always sent as an empty string.
                AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_CHECK)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("billno", electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("operator", selectedOperator)
                        .addBodyParameter("mobile no", "")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The check is case-sensitive against "Success". Any other
                                    // value, such as "success", goes to the else branch as a
                                    // failed fetch.
                                    if (response.getString("status").equals("Success")) {
                                        mDialog.dismiss();
                                        // Hides the fetch link once details exist, so a second
                                        // fetch cannot start until a failed status brings the link
                                        // back.
                                        txt_fetch_bill.setVisibility(View.GONE);
                                        fetch_bill_details.setVisibility(View.VISIBLE);
                                        // Each getString throws JSONException if its key is
                                        // missing. The catch below then skips the remaining
                                        // assignments and leaves the details panel half filled.
                                        respBillNo = response.getString("respBillNo");
                                        respCustname = response.getString("respCustname");
                                        respBillDueDate = response.getString("respBillDueDate");
                                        respAmt = response.getString("respAmt");

                                        cus_name.setText(respCustname);
                                        amt_bill.setText(respAmt);
                                        pay_date.setText(respBillDueDate);
                                        // Shows the untrimmed input, while billno was sent
                                        // trimmed. For example, " 1234 " is shown with its spaces
                                        // but was fetched as "1234".
                                        consumer_ID.setText(electric_recharge_et_electric.getText().toString());
                                        // Seeds the amount field with the fetched amount, so the
                                        // payment's Amount equals the bill amount unless the user
                                        // edits it before paying.
                                        electricrecharge_recharge_et_dth.setText(respAmt);
                                    } else {
                                        // A status other than "Success" hides the details and
                                        // shows the fetch link again. The earlier resp fields keep
                                        // their previous values.
                                        mDialog.dismiss();
                                        txt_fetch_bill.setVisibility(View.VISIBLE);
                                        fetch_bill_details.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A network or parse error only removes the spinner. The views and
                                // resp fields stay as they were.
                                mDialog.dismiss();
                            }
                        });
            }
        });

        // Pay bill: builds and shows the mode dialog. Its pay button then runs the whole payment
        // chain.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder and view are made on every click, so the views found below belong
                // to this dialog only. pay_btn is the exception, because it is stored in a field.
                AlertDialog.Builder builder = new AlertDialog.Builder(Broadband.this, R.style.AppBaseTheme);
                View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                RadioButton button = customLayout.findViewById(R.id.wallet_mode);
                RadioButton button1 = customLayout.findViewById(R.id.online_mode);
                RadioButton button2 = customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                // Overwrites the field so that later callbacks enable or disable the button of
                // this dialog rather than an earlier one.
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

                // mWall is read when the dialog opens, and a double concatenates with a decimal
                // point. For example, 150.5 reads "Wallet Balance:150.5" and 150 reads "Wallet
                // Balance:150.0". A balance that arrives after the dialog opens does not update
                // it.
                walletbalance.setText("Wallet Balance:" + mWall);
                // Summary lines repeat the number, operator code and amount the request will send,
                // all read from the same inputs.
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                optName.setText(selectedOperator);
                otpAmount.setText(electricrecharge_recharge_et_dth.getText().toString().trim());

                // Maps each radio id to the mode code sent as ckPayMode. An id not listed in the
                // switch leaves selectedMode unchanged.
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
                        // The spinner is shown and the button disabled before the mode check, so
                        // the empty-mode branch has to undo both.
                        mDialog = new ProgressDialog(Broadband.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setMessage("Please wait .....");
                        mDialog.setCancelable(false);
                        mDialog.show();
                        // Disabled until a result comes back, so repeated taps cannot send a
                        // second RECHARGE_PAYMENT while the first is pending.
                        pay_btn.setEnabled(false);

                        // An empty selectedMode means no radio button has been checked since the
                        // activity started. The request is skipped and an alert is shown instead.
                        if(!selectedMode.equals("")) {
                        // The typed number goes out as both Mobile and electricityBillNo. The
                        // customer name and due date come from the last fetch. mCircle is empty,
                        // and is_stv "false" with STV "0" are fixed.
                        AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                .addBodyParameter("ckPayMode", selectedMode)
                                .addBodyParameter("Amount", electricrecharge_recharge_et_dth.getText().toString().trim())
                                .addBodyParameter("operator", selectedOperator)
                                .addBodyParameter("mCircle", "")
                                .addBodyParameter("Mobile",  electric_recharge_et_electric.getText().toString().trim())
                                .addBodyParameter("electricityCustname",  respCustname)
                                .addBodyParameter("electricityDueDate", respBillDueDate)
                                .addBodyParameter("electricityBillNo", electric_recharge_et_electric.getText().toString().trim())
                                .addBodyParameter("is_stv", "false")
                                .addBodyParameter("STV", "0")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {

                                            // Reads status once for routing. If the key is
                                            // missing, getString throws into the catch Exception
                                            // below and the spinner stays on screen.
                                            String status = response.getString("status");
                                            // "Success": the spinner and the mode dialog close,
                                            // the amount field is cleared, and HitCheck decides
                                            // how the payment finishes.
                                            if(status.equals("Success")){
                                                mDialog.dismiss();
                                                // Cleared only in this branch. The "On process"
                                                // branch below keeps the amount in the field.
                                                electricrecharge_recharge_et_dth.getText().clear();
                                                mMod.dismiss();
                                                // Hides the keyboard through the dialog view's
                                                // window token, because the input focus was inside
                                                // that view.
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                HitCheck = response.getString("HitCheck");
                                                // Online collection. The order id and OnlineCutAmt
                                                // from this response go to UPI_PAMENT, whose reply
                                                // supplies everything the gateway needs.
                                                if (HitCheck.equals("Online")) {
                                                    ordID = response.getString("ORDERID");
                                                    ckAmount = response.getString("OnlineCutAmt");

                                                    // The progress spinner was already dismissed above,
                                                    // so nothing indicates progress while this second
                                                    // request runs.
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
                                                                        // This endpoint is checked against lowercase
                                                                        // "success". Any other value ends here silently,
                                                                        // with no gateway launch and no message.
                                                                        if (response.getString("status").equals("success")) {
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
                                                                            // Launches the gateway payment. Currency, wallet and
                                                                            // the custom, sub-type and chmod values are
                                                                            // literals. Only the key, merchant, order, buyer
                                                                            // details, amount and checksum vary per payment. The
                                                                            // builder gets this activity, which implements
                                                                            // ActionResultListener, and onResult handles the
                                                                            // Transaction outcome.
                                                                            new AirpayConfig.Builder(Broadband.this)
                                                                                    .setEnvironment("mode_production")
                                                                                    .setType(102)
                                                                                    .setPrivateKey(privatekey) // merchant private key
                                                                                    .setMerchantId(mercid) // merchant id
                                                                                    .setOrderId(orderid) // order id from the server
                                                                                    .setCurrency("356")// numeric currency code for Rupee
                                                                                    .setIsoCurrency("INR")
                                                                                    .setEmailId(buyerEmail)// payer email ID
                                                                                    .setMobileNo(buyerPhone) // buyer mobile number
                                                                                    .setBuyerFirstName(buyerFirstName)// buyer first name
                                                                                    .setBuyerLastName(buyerLastName)//buyer last name
                                                                                    .setBuyerAddress(buyerAddress) // buyer address
                                                                                    .setBuyerCity(buyerCity)//buyer city name
                                                                                    .setBuyerState(buyerState) //buyer state
                                                                                    .setBuyerCountry(buyerCountry)//buyer country
                                                                                    .setBuyerPinCode(buyerPinCode)//buyer pincode
                                                                                    .setAmount(amount) // amount
                                                                                    .setWallet("0")
                                                                                    .setCustomVar("")
                                                                                    .setTxnSubType("")
                                                                                    .setChmod("")
                                                                                    .setChecksum(checksum)
                                                                                    .setAppPackage(AESUtil.encrypt(getPackageName(), Broadband.this))  // encrypted package name
                                                                                    .setSuccessUrl("https://payments.example/dashboard/call-back-airpay-010820246541") // callback URL for successful transactions
                                                                                    .setFailedUrl("https://payments.example/dashboard/call-back-airpay-010820246541") // callback URL for failed transactions
                                                                                    .setLanguage("EN")
                                                                                    .build()
                                                                                    .initiatePayment();

                                                                        }
                                                                    } catch (JSONException e) {
                                                                        // A missing key in the UPI_PAMENT response stops the
                                                                        // copy at that point, and the gateway never starts.
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    // A UPI_PAMENT failure only shows a toast. pay_btn
                                                                    // stays disabled, and the mode dialog was already
                                                                    // dismissed.
                                                                    Toast.makeText(Broadband.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                }else if (HitCheck.equals("Wallet")) {
                                                    // Re-reads the same status key tested above. Within
                                                    // this outer branch it therefore holds "Success"
                                                    // when the blocks below are checked in order.
                                                    rechargeStatus = response.getString("status");
                                                    rechargeStatusMsg = response.getString("statusMsg");
                                                    userCommission = response.getString("userCommission");
                                                    txnAmt = response.getString("txnAmount");

                                                    // Success dialog from upi_dmt_response_dilog. It
                                                    // shows the status message, the operator code,
                                                    // userCommission in the update_balance line and
                                                    // txnAmount as the amount.
                                                    if (rechargeStatus.equals("Success")){
                                                        pay_btn.setEnabled(true);
                                                        // Each result dialog replaces the field's reference,
                                                        // so the back button closes the newest dialog.
                                                        rechargeDialog = new Dialog(Broadband.this, R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                // Broadcast through LocalBroadcastManager, so only
                                                                // receivers registered in this process for
                                                                // message_subject_intent get it. The flag has no
                                                                // effect on that delivery.
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                // Opens ReferralDashboard with the transition
                                                                // animation set to none. This activity is not
                                                                // finished here, so it stays in the back stack.
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Pending dialog from rechg_pending_dilog. Unlike
                                                    // the other two, its amount line shows respAmt from
                                                    // the bill fetch rather than txnAmount.
                                                    if (rechargeStatus.equals("On process")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(Broadband.this, R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(respAmt);

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Failed dialog from upi_dmt_error_reponse_dilog. It
                                                    // adds a fixed line saying any deducted money is
                                                    // returned within 24 hours, and otherwise fills the
                                                    // same lines as the success dialog.
                                                    if (rechargeStatus.equals("Failed")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(Broadband.this,R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        TextView massage_balance_error =(TextView)rechargeDialog.findViewById(R.id.massage_balance_error);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }

                                                }


                                            }else if(status.equals("On process")){
                                                // "On process" follows the same HitCheck routing as
                                                // "Success". The difference is that the amount field
                                                // is not cleared, so it still holds the submitted
                                                // amount.
                                                mDialog.dismiss();
                                                mMod.dismiss();
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                HitCheck = response.getString("HitCheck");
                                                // Same online hand-off as above: the order id and
                                                // OnlineCutAmt go to UPI_PAMENT, and a lowercase
                                                // "success" reply launches the gateway.
                                                if (HitCheck.equals("Online")) {
                                                    ordID = response.getString("ORDERID");
                                                    ckAmount = response.getString("OnlineCutAmt");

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
                                                                        if (response.getString("status").equals("success")) {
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
                                                                            new AirpayConfig.Builder(Broadband.this)
                                                                                    .setEnvironment("mode_production")
                                                                                    .setType(102)
                                                                                    .setPrivateKey(privatekey) // merchant private key
                                                                                    .setMerchantId(mercid) // merchant id
                                                                                    .setOrderId(orderid) // order id from the server
                                                                                    .setCurrency("356")// numeric currency code for Rupee
                                                                                    .setIsoCurrency("INR")
                                                                                    .setEmailId(buyerEmail)// payer email ID
                                                                                    .setMobileNo(buyerPhone) // buyer mobile number
                                                                                    .setBuyerFirstName(buyerFirstName)// buyer first name
                                                                                    .setBuyerLastName(buyerLastName)//buyer last name
                                                                                    .setBuyerAddress(buyerAddress) // buyer address
                                                                                    .setBuyerCity(buyerCity)//buyer city name
                                                                                    .setBuyerState(buyerState) //buyer state
                                                                                    .setBuyerCountry(buyerCountry)//buyer country
                                                                                    .setBuyerPinCode(buyerPinCode)//buyer pincode
                                                                                    .setAmount(amount) // amount
                                                                                    .setWallet("0")
                                                                                    .setCustomVar("")
                                                                                    .setTxnSubType("")
                                                                                    .setChmod("")
                                                                                    .setChecksum(checksum)
                                                                                    .setAppPackage(AESUtil.encrypt(getPackageName(), Broadband.this))  // encrypted package name
                                                                                    .setSuccessUrl("https://payments.example/dashboard/call-back-airpay-010820246541") // callback URL for successful transactions
                                                                                    .setFailedUrl("https://payments.example/dashboard/call-back-airpay-010820246541") // callback URL for failed transactions
                                                                                    .setLanguage("EN")
                                                                                    .build()
                                                                                    .initiatePayment();

                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    Toast.makeText(Broadband.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                }else if (HitCheck.equals("Wallet")) {
                                                    // Re-reads the same status key, which holds "On
                                                    // process" within this outer branch.
                                                    rechargeStatus = response.getString("status");
                                                    rechargeStatusMsg = response.getString("statusMsg");
                                                    userCommission = response.getString("userCommission");
                                                    txnAmt = response.getString("txnAmount");

                                                    if (rechargeStatus.equals("Success")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(Broadband.this, R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Pending dialog for a queued wallet payment.
                                                    if (rechargeStatus.equals("On process")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(Broadband.this, R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        // The fields are laid out differently from the other
                                                        // dialogs: the update_balance line shows txnAmount,
                                                        // and the amount line takes the amount field. For
                                                        // example, an entered "499" is still in the field
                                                        // here because this branch never clears it.
                                                        update_balance.setText(txnAmt);
                                                        full_Amt.setText(electricrecharge_recharge_et_dth.getText().toString().trim());

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Failure dialog for this branch, identical in
                                                    // layout and text to the one in the Success branch.
                                                    if (rechargeStatus.equals("Failed")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(Broadband.this,R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                                        TextView massage_balance_error =(TextView)rechargeDialog.findViewById(R.id.massage_balance_error);
                                                        Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(selectedOperator);
                                                        massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);

                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                rechargeDialog.dismiss();
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                mMod.dismiss();
                                                            }
                                                        });
                                                    }

                                                }
                                            }else {
                                                // Any other status, such as "Failed", skips HitCheck
                                                // and shows a SweetAlert warning made of statusMsg
                                                // plus the refund note. If statusMsg is missing, the
                                                // catch below takes over after the spinner has
                                                // already gone.
                                                mDialog.dismiss();
                                                String stsMdg = response.getString("statusMsg");
                                                new SweetAlertDialog(Broadband.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(stsMdg+ "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                // Confirming the warning does the same exit as the
                                                                // result dialogs: a local broadcast,
                                                                // ReferralDashboard, then both dialogs closed.
                                                                Intent intent = new Intent("message_subject_intent");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                                                Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(i);
                                                                sDialog.dismiss();
                                                                mMod.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // A network or parse failure closes the spinner and
                                        // enables pay_btn again. The mode dialog stays open for
                                        // another try.
                                        mDialog.dismiss();
                                        pay_btn.setEnabled(true);
                                    }
                                });
                        }else {
                            // No mode chosen: undoes the spinner and the disabled button from
                            // above, then asks for a method in a modal alert.
                            mDialog.dismiss();
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(Broadband.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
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
     * POSTs the "Broadband" service to MANUAL_LPG_BILL_OPARATOR. On success it replaces
     * optCodeList, attaches an adapter over that list and starts tracking the spinner's selection
     * in selectedOperator.
     */
    private void getOperatorList(String user_id, String login_code) {

        AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_OPARATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("service", "Broadband")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Case-sensitive check for lowercase "success". Any other status shows
                            // the "No Data Found" toast and leaves the spinner without an adapter.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // getString returns main_array's JSON text, which Gson decodes
                                // into NewMobileModel objects. The TypeToken is what keeps the
                                // element type for the list.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                // The adapter receives the same list object that onItemSelected
                                // indexes, so position 2 in the spinner is optCodeList.get(2).
                                NewMobileAdapter aa = new NewMobileAdapter(Broadband.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                        // Stores the chosen entry's getValue as the operator code.
                                        // The spinner normally reports its initial item once laid
                                        // out, which gives selectedOperator the first entry's code
                                        // before any tap.
                                        selectedOperator = optCodeList.get(position).getValue();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } else {

                                Toast.makeText(Broadband.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored: the spinner stays empty and selectedOperator remains
                    // null.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Receives the wallet details requested in onCreate and stores the main balance for the
     * payment dialog.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // A null response leaves mWall unchanged. A non-numeric balance string makes
            // Double.parseDouble throw NumberFormatException, and this method does not catch it.
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }

    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, and ReferralDashboard is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, ReferralDashboard.class));

    }

    /**
     * Receives the gateway outcome. Only a Transaction result is handled; any other object is
     * ignored.
     */
    @Override
    public void onResult(Object result) {

        if (result instanceof Transaction){

            String transid ="";
            String apTransactionID ="";
            String amount ="";
            String transtatus ="";
            String message ="";
            String MerchentPostType ="";
            String txn_code ="";
            String MacchentTransctionId ="";
            String txn_date_time ="";
            String txn_currency_code ="";
            String txn_variante ="";
            String chmod ="";
            String bankname ="";
            String settlementdate ="";
            String surcharge ="";
            String billamt ="";
            String isrisk ="";

            // Every getter below feeds one body parameter of AIRPAY_RESPONSE, and none of the
            // values is checked here.
            Transaction transaction = (Transaction) result;

            // transid is the merchant transaction id. apTransactionID and MacchentTransctionId
            // both take getTRANSACTIONID, so the server receives the gateway id twice.
            transid =  transaction.getMERCHANTTRANSACTIONID();
            apTransactionID = transaction.getTRANSACTIONID();
            amount =  transaction.getTRANSACTIONAMT();
            transtatus =  transaction.getTRANSACTIONSTATUS();
            message =  transaction.getSTATUSMSG();
            MerchentPostType =  transaction.getMERCHANTPOSTTYPE();
            txn_code= transaction.getTXN_MODE();
            MacchentTransctionId=  transaction.getTRANSACTIONID();
            txn_date_time=  transaction.getTXN_DATE_TIME();
            txn_currency_code=  transaction.getTXN_CURRENCY_CODE();
            txn_variante=  transaction.getTRANSACTIONVARIANT();
            chmod=  transaction.getCHMOD();
            bankname=  transaction.getBANKNAME();
            settlementdate =  transaction.getSETTLEMENT_DATE();
            surcharge =  transaction.getSURCHARGE();
            billamt =  transaction.getBILLEDAMOUNT();
            isrisk =  transaction.getISRISK();


            // Reports the outcome so the server can settle the order, then shows a dialog chosen
            // by the server's adminStatus. The progress spinner is not used for this request.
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
                                // The status field is stored, but the dialog choice uses
                                // adminStatus. If any of these four keys is missing, the catch
                                // below skips every dialog.
                                rechargeStatus = response.getString("status");
                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");

                                // Three separate checks on adminStatus: "Success", "On process"
                                // and "Failed". Any other value shows nothing, and pay_btn stays
                                // disabled.
                                if (msg.equals("Success")){
                                    // pay_btn refers to the last payment dialog's button. It is
                                    // enabled again even though that dialog may already have been
                                    // dismissed.
                                    pay_btn.setEnabled(true);
                                    // These dialogs use Theme_Dialog, while the wallet-path
                                    // dialogs use AppBaseTheme. Each result dialog again shows the
                                    // status text, the operator code, userCommission and
                                    // txnAmount.
                                    rechargeDialog = new Dialog(Broadband.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                    // Shows the adminStatus word itself, for example "Success",
                                    // rather than a message sentence.
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                            Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(i);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                                // The pending dialog here shows txnAmount. The wallet-path pending
                                // dialog instead shows respAmt or the amount field.
                                if (msg.equals("On process")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(Broadband.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);

                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                            Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(i);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                                // The failed dialog adds the same fixed refund note as the wallet
                                // path.
                                if (msg.equals("Failed")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(Broadband.this,R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance =(TextView)rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn =(TextView)rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance =(TextView)rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn =(Button)rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt =(TextView)rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error =(TextView)rechargeDialog.findViewById(R.id.massage_balance_error);

                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(Broadband.this).sendBroadcast(intent);
                                            Intent i = new Intent(Broadband.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(i);
                                            mMod.dismiss();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failed report only shows a toast. pay_btn stays disabled, and no
                            // dialog or navigation follows.
                            Toast.makeText(Broadband.this, "Payment status could not be updated. Please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });
        }


    }
}
