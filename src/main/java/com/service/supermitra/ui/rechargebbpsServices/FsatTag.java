/*
 * Runs a bill-payment screen. On open it requests the wallet balance and the operator list for
 * service "Fastag" to fill the spinner. The fetch button looks up the bill for the typed number
 * and operator, and the pay button opens a mode-picker dialog that posts the recharge. The reply's
 * HitCheck picks the route: "Wallet" shows an outcome dialog at once, while "Online" asks the
 * server for gateway parameters and starts the payment SDK, whose Transaction result returns
 * through onResult, is posted back to the server, and its adminStatus picks the dialog. Fields
 * carry state between these async callbacks: selectedOperator, the fetched bill values,
 * selectedMode, mWall and the current mDialog, mMod, pay_btn and rechargeDialog.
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
 * Implements IWalletResult to receive the balance and ActionResultListener to receive the payment
 * SDK's result. Both callbacks write into fields that the click handlers and dialogs read later.
 * Nothing here is synchronized; every callback shown runs as a listener of an async request, and
 * they share the same mutable fields.
 */
public class FsatTag extends AppCompatActivity implements IWalletResult, ActionResultListener {
    /**
     * Built in onCreate with this activity as its context, then used once to request the wallet
     * details.
     */
    private ServiceCall mServiceCall;
    /**
     * Source of the user id and login code that go into every request in this class; created
     * before any request is made.
     */
    private SessionManager mSessionManager;
    /**
     * Views for the fetched bill (customer name, consumer number, due date, amount), plus two
     * TextViews that act as the fetch and pay buttons.
     */
    private TextView cus_name,consumer_ID,pay_date,amt_bill,txt_fetch_bill,txt_pay_bill;
    /**
     * electric_recharge_et_electric holds the bill or consumer number, which is sent as billno,
     * Mobile and electricityBillNo. electricrecharge_recharge_et_dth is bound to the amount view
     * and holds the amount that the pay request sends.
     */
    private EditText electricrecharge_recharge_et_dth,electric_recharge_et_electric,electric_recharge_extp_electric;
    private Spinner spnOperator;
    private LinearLayout fetch_bill_details;
    /**
     * The payment-mode dialog. It is rebuilt on every pay click, so the handlers that dismiss it
     * always act on the one created last.
     */
    AlertDialog mMod;
    /**
     * Main wallet balance shown in the mode dialog. It stays 0.0 until showWalletResult parses a
     * reply, so a dialog opened before then shows a zero balance.
     */
    double mWall=0.0;
    /**
     * In this declaration only selectedMode gets the "" initializer; selectedOperator starts null
     * and is set only by the spinner's selection callback. selectedMode is never reset, so the
     * last chosen mode code stays in force across dialogs.
     */
    private String selectedOperator,selectedMode="";
    /**
     * Points at the pay button of the most recently inflated mode dialog. The recharge callbacks
     * and onResult enable or disable this reference, not the button of an earlier dialog.
     */
    private Button pay_btn;
    /**
     * Shared by the fetch and pay requests. Each click assigns a new spinner here, and each
     * callback dismisses whichever instance the field holds when it runs.
     */
    private ProgressDialog mDialog;
    /**
     * Gateway parameters copied from the payment-init reply just before the SDK config is built.
     * Every successful init overwrites the ones it reads, so values from an earlier order do not
     * survive into the next builder call.
     */
    private String privatekey="",mercid="",orderid="",currency="",isocurrency="",hiddenmod="",buyerEmail="",buyerPhone="",buyerFirstName="",buyerLastName="",buyerAddress="",buyerCity="",buyerState="",buyerCountry="",buyerPinCode="",amount="",customvar="",txnsubtype="",checksum="";
    /**
     * Bill values from the last successful fetch, null until one succeeds. respCustname and
     * respBillDueDate go into the payment request, and respAmt fills the amount field and one of
     * the pending dialogs.
     */
    String respAmt,respBillDueDate,respBillNo,respCustname,bill_fetch;
    /**
     * Outcome values parsed from either the recharge reply or the gateway-result reply. msg holds
     * adminStatus, and onResult chooses its dialog from it.
     */
    private String rechargeStatus="",rechargeStatusMsg="",userCommission="",txnAmt="",msg="";
    /**
     * The single outcome dialog currently shown; each outcome path assigns a new one, and its back
     * button dismisses whatever this field holds.
     */
    private Dialog rechargeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_fsat_tag);

        // The session and service helpers must exist before the calls further down, which all read
        // the user id and login code from the session.
        mSessionManager=new SessionManager(this);
        mServiceCall=new ServiceCall(this);
        // Starts as an empty list so the field is non-null before the operator request replaces it
        // with the parsed reply.
        optCodeList = new ArrayList<NewMobileModel>();
        spnOperator = (Spinner) findViewById(R.id.spnOperator);
        electric_recharge_et_electric=(EditText)findViewById(R.id.electric_recharge_et_electric);
        // The amount field. A successful fetch fills it, the mode dialog copies it for display,
        // and the pay request sends its trimmed text.
        electricrecharge_recharge_et_dth=(EditText)findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric=(EditText)findViewById(R.id.electric_recharge_extp_electric);
        txt_fetch_bill=(TextView)findViewById(R.id.txt_fetch_bill);
        cus_name=(TextView)findViewById(R.id.cus_name);
        consumer_ID=(TextView)findViewById(R.id.consumer_ID);
        pay_date=(TextView)findViewById(R.id.pay_date);
        amt_bill=(TextView)findViewById(R.id.amt_bill);
        txt_pay_bill=(TextView)findViewById(R.id.txt_pay_bill);
        fetch_bill_details = (LinearLayout) findViewById(R.id.fetch_bill_details);

        // Asks for the wallet balance. The reply is async: mWall changes only when
        // showWalletResult runs, so opening the pay dialog first shows the default 0.0.
        mServiceCall.getWalletDetails( mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        //*******************  Spinner  *******************
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // Fetches the bill for the typed number and the current operator. The spinner is modal and
        // not cancelable, so input stays blocked until a callback dismisses it.
        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = new ProgressDialog(FsatTag.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Sends the trimmed number as billno and selectedOperator, which is still null if
                // the spinner never reported a selection. The "mobile no" key, with its space, is
                // sent with an empty value.
                AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_CHECK)
                        .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("billno", electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("operator", selectedOperator)
                        .addBodyParameter("mobile no", "")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener()
                        {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Status is compared case-sensitively with "Success". Any
                                    // other value takes the else branch, which keeps the fetch
                                    // button visible so the user can retry.
                                    if (response.getString("status").equals("Success"))
                                    {
                                        mDialog.dismiss();
                                        // Swaps the fetch button for the details panel. The else
                                        // branch sets the reverse, so a failed fetch after a good
                                        // one hides the old details again.
                                        txt_fetch_bill.setVisibility(View.GONE);
                                        fetch_bill_details.setVisibility(View.VISIBLE);

                                        // A missing key throws JSONException into the catch below,
                                        // which only logs it. By then the spinner is gone and the
                                        // panel is shown, and any field not yet assigned keeps its
                                        // previous value.
                                        respBillNo=response.getString("respBillNo");
                                        respCustname=response.getString("respCustname");
                                        respBillDueDate=response.getString("respBillDueDate");
                                        respAmt=response.getString("respAmt");

                                        cus_name.setText(respCustname);
                                        amt_bill.setText(respAmt);
                                        pay_date.setText(respBillDueDate);
                                        // Shows the raw, untrimmed input, while the request sent
                                        // the trimmed text; for example " 12345 " is displayed
                                        // with its spaces but sent as "12345".
                                        consumer_ID.setText(electric_recharge_et_electric.getText().toString());
                                        // Prefills the amount with the fetched bill amount. The
                                        // user can still edit it before paying, and the pay step
                                        // reads this field, not respAmt.
                                        electricrecharge_recharge_et_dth.setText(respAmt);

                                    }
                                    else
                                    {
                                        mDialog.dismiss();
                                        txt_fetch_bill.setVisibility(View.VISIBLE);
                                        fetch_bill_details.setVisibility(View.GONE);
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // A network failure only hides the spinner. The fetch button and
                                // details panel keep whatever visibility they had, and the bill
                                // fields keep their old values.
                                mDialog.dismiss();
                            }
                        });

            }
        });

        // Each click builds a new mode dialog showing the number, operator and amount as they are
        // at that moment, then wires the back icon, the mode radios and the pay button.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FsatTag.this, R.style.AppBaseTheme);
                // Inflated with a null parent because the AlertDialog, not an existing view group,
                // hosts the layout.
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

                TextView optnumber=customLayout.findViewById(R.id.optnumber);
                TextView optName=customLayout.findViewById(R.id.optName);
                TextView otpAmount=customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp=customLayout.findViewById(R.id.rd_grp);
                RadioButton button=customLayout.findViewById(R.id.wallet_mode);
                RadioButton button1=customLayout.findViewById(R.id.online_mode);
                RadioButton button2=customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance=customLayout.findViewById(R.id.walletbalance);
                // Overwrites the field so that later request callbacks and onResult enable this
                // dialog's button.
                pay_btn=customLayout.findViewById(R.id.pay_btn);
                ImageView back2=customLayout.findViewById(R.id.back2);

                builder.setView(customLayout);
                // Assigned before the listeners below are set, because the back icon and every
                // outcome handler dismiss through this field.
                mMod = builder.create();
                mMod.show();

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only the mode dialog; selectedMode keeps any radio pick made
                        // before closing.
                        mMod.dismiss();
                    }
                });
                // The double is concatenated as Java formats it, so a balance of 250 shows "Wallet
                // Balance:250.0", and before the wallet reply arrives it shows "Wallet
                // Balance:0.0".
                walletbalance.setText("Wallet Balance:"+mWall);

                // The number, operator and amount are copied once when the dialog opens, purely
                // for display; the request reads them again from their sources when sent.
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                optName.setText(selectedOperator);
                otpAmount.setText(electricrecharge_recharge_et_dth.getText().toString().trim());
                // The listener only records the mode code; nothing is sent until the pay button is
                // pressed.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            // Each radio maps to its pay-mode code ("1" wallet, "2" online,
                            // "3" wallet plus online).
                            case R.id.wallet_mode:
                                selectedMode="1";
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
                // Sends the recharge with the chosen mode, then routes on the reply. The reply's
                // status picks Success, On process or the alert branch, and its HitCheck picks the
                // Online or Wallet route.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog = new ProgressDialog(FsatTag.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setMessage("Please wait .....");
                        mDialog.setCancelable(false);
                        mDialog.show();
                        // Disabled to block a second submit while the request runs. It is
                        // re-enabled on a network error, on a missing mode and in each Wallet
                        // outcome; on the Online route, onResult re-enables it.
                        pay_btn.setEnabled(false);

                        // selectedMode is a field, not reset when the dialog closes or reopens.
                        // Each radio writes its mode code. So after one pick, later opens pass
                        // this check even if nothing is checked. With a fresh
                        // activity and no pick, it is "" and the "select valid payment method"
                        // alert shows.
                        if (!selectedMode.equals("")) {
                            // Posts the recharge. ckPayMode carries the mode code, Amount the
                            // trimmed amount field, and both Mobile and electricityBillNo the
                            // trimmed number; mCircle is empty and is_stv and STV are fixed.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", electricrecharge_recharge_et_dth.getText().toString().trim())
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("electricityCustname", respCustname)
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
                                                // A missing status key throws, and the catch at the
                                                // end of this handler only logs it, leaving the
                                                // spinner shown and pay_btn disabled.
                                                String status = response.getString("status");
                                                // The Success and On process branches take the same
                                                // steps with two differences: only Success clears
                                                // the amount field, and the Wallet pending dialogs
                                                // fill their amount views from different sources.
                                                if (status.equals("Success")) {
                                                    mDialog.dismiss();
                                                    // Cleared only here. The On process branch keeps the
                                                    // amount, which its Wallet pending dialog reads back
                                                    // into full_Amt.
                                                    electricrecharge_recharge_et_dth.getText().clear();
                                                    mMod.dismiss();
                                                    // Uses the mode dialog's window token to hide the
                                                    // keyboard that may still be open from the text
                                                    // fields.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                    // HitCheck decides the route. A value other than
                                                    // "Online" or "Wallet" leaves both branches skipped,
                                                    // so no outcome dialog appears and pay_btn stays
                                                    // disabled.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        // The order id and the amount to collect online come
                                                        // from this reply. The init request sends
                                                        // OnlineCutAmt as Amount, not the amount field,
                                                        // which was cleared just above anyway.
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");
                                                        // A second request asks the server for the gateway
                                                        // parameters of this order, using the same session
                                                        // credentials.
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount", ckAmount)
                                                                .addBodyParameter("orderid", ordID)

                                                                .setPriority(Priority.HIGH)
                                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {

                                                                        try {
                                                                            // Compared with lowercase "success", unlike the
                                                                            // recharge reply's "Success". Any other status
                                                                            // leaves the handler without starting a payment or
                                                                            // telling the user.
                                                                            if (response.getString("status").equals("success")) {
                                                                                // Each value is stored in its field before use. A
                                                                                // missing key throws before initiatePayment, so no
                                                                                // payment starts and the catch only logs it.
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


                                                                                // Builds the SDK configuration from the reply. The
                                                                                // environment, type, currencies, wallet flag,
                                                                                // language and the empty custom fields are literals,
                                                                                // and the package name goes through AESUtil.encrypt
                                                                                // with this activity as context.
                                                                                AirpayConfig.Builder builder = new AirpayConfig.Builder(FsatTag.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)
                                                                                        .setMerchantId(mercid)
                                                                                        .setOrderId(orderid)
                                                                                        .setCurrency("356") // 356 is the currency code for Indian Rupee (INR).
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
                                                                                        .setCustomVar("")
                                                                                        .setTxnSubType("")
                                                                                        .setChmod("")
                                                                                        .setChecksum(checksum)

                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(),FsatTag.this))
                                                                                        .setSuccessUrl("https://payhost.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://payhost.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setLanguage("EN");

                                                                                // Hands control to the payment SDK. The activity
                                                                                // implements ActionResultListener, and onResult
                                                                                // below handles a Transaction result by reporting it
                                                                                // to the server.
                                                                                builder.build().initiatePayment();

                                                                            }

                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onError(ANError error) {
                                                                        // Only a toast: pay_btn stays disabled and the init
                                                                        // request is not retried, so the user must reopen
                                                                        // the screen to try again.
                                                                        Toast.makeText(FsatTag.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // A missing statusMsg, userCommission or txnAmount
                                                        // throws before any dialog is built, and the catch
                                                        // only logs it.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");
                                                        // Each outcome uses its own layout: success, pending
                                                        // or error. Each one re-enables pay_btn and shows
                                                        // the message, operator, commission and an amount.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            // Built with AppBaseTheme; the dialogs in onResult
                                                            // use Theme_Dialog instead.
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();
                                                            // The views are looked up after setContentView, so
                                                            // they come from this dialog's layout and not from
                                                            // the activity's.
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            // Closes the result, sends a local broadcast
                                                            // "message_subject_intent" within the app, starts
                                                            // ReferralDashboard and dismisses the mode dialog.
                                                            // This activity itself is not finished here.
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        // The pending layout fills full_Amt with respAmt,
                                                        // the amount from the last fetch, rather than the
                                                        // reply's txnAmount.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            // respAmt is null if no fetch succeeded in this
                                                            // activity, so the amount view then has nothing to
                                                            // show.
                                                            full_Amt.setText(respAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        // The error layout has one more view,
                                                        // massage_balance_error, which gets a fixed refund
                                                        // note under the server's message.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Same exit steps as the other outcome dialogs, so
                                                                    // every route ends on ReferralDashboard with the
                                                                    // mode dialog closed.
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }

                                                } else if (status.equals("On process")) {

                                                    mDialog.dismiss();
                                                    mMod.dismiss();
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                    // Missing HitCheck throws into the catch after both
                                                    // dialogs are already dismissed; nothing else is
                                                    // shown then.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        // The same two values drive the init request as in
                                                        // the Success branch; the amount sent is
                                                        // OnlineCutAmt from the reply.
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");
                                                        // Same gateway-parameter request as the Success
                                                        // route, posted for the order id just read.
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount", ckAmount)
                                                                .addBodyParameter("orderid", ordID)

                                                                .setPriority(Priority.HIGH)
                                                                .build().getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        try {
                                                                            // Only lowercase "success" starts the SDK; any other
                                                                            // status ends here without a message.
                                                                            if (response.getString("status").equals("success")) {
                                                                                // Fields are overwritten in order, so a missing key
                                                                                // partway leaves a mix of new and older values, and
                                                                                // initiatePayment is not reached.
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


                                                                                // Same configuration as the Success route. Only the
                                                                                // values from this reply differ, including the order
                                                                                // id, the amount and the checksum.
                                                                                AirpayConfig.Builder builder = new AirpayConfig.Builder(FsatTag.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)
                                                                                        .setMerchantId(mercid)
                                                                                        .setOrderId(orderid)
                                                                                        .setCurrency("356") // 356 is the currency code for Indian Rupee (INR).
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
                                                                                        .setCustomVar("")
                                                                                        .setTxnSubType("")
                                                                                        .setChmod("")
                                                                                        .setChecksum(checksum)

                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(),FsatTag.this))
                                                                                        .setSuccessUrl("https://payhost.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://payhost.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setLanguage("EN");

                                                                                // Starts the SDK flow. The result again goes through
                                                                                // onResult, which re-enables pay_btn if adminStatus
                                                                                // matches one of its three outcomes.
                                                                                builder.build().initiatePayment();

                                                                            }

                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onError(ANError error) {
                                                                        // As on the Success route, only a toast, and pay_btn
                                                                        // stays disabled.
                                                                        Toast.makeText(FsatTag.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // The outcome values come from this On process
                                                        // reply; the dialogs below read them together with
                                                        // selectedOperator.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        // This pending dialog differs from the Success
                                                        // route's: update_balance shows txnAmt instead of
                                                        // the commission, and full_Amt shows the amount
                                                        // field, which this branch did not clear.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(txnAmt);
                                                            // Reads the live field, so it shows whatever amount
                                                            // was typed or fetched when pay was pressed.
                                                            full_Amt.setText(electricrecharge_recharge_et_dth.getText().toString().trim());
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                        // Same error dialog as the Success route, with the
                                                        // fixed refund note and txnAmount as the amount.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(FsatTag.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    // Handles any status other than Success or On
                                                    // process. It dismisses only the spinner; the mode
                                                    // dialog stays open behind the alert until the
                                                    // confirm button closes it.
                                                    mDialog.dismiss();

                                                    // Read before the alert is built; if statusMsg is
                                                    // missing the catch logs it and no alert appears.
                                                    final String stsMdg = response.getString("statusMsg");

                                                    // A warning alert shows the server message followed
                                                    // by the fixed refund note. pay_btn is not
                                                    // re-enabled here, and confirming leaves for
                                                    // ReferralDashboard.
                                                    new SweetAlertDialog(FsatTag.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(stsMdg + "\n" + "Don't worry if the money is deducted, auto return will be done within 24 hours")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    Intent intent1 = new Intent("message_subject_intent");
                                                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                                                    Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    sDialog.dismiss();
                                                                    // Closes both the alert and the mode dialog after
                                                                    // starting the dashboard.
                                                                    mMod.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                }

                                            } catch (Exception e) {
                                                // Catches every Exception, so a missing key or a
                                                // runtime error in the dialog code is only logged.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            // A network failure hides the spinner and re-enables
                                            // the button, so the same mode dialog can submit
                                            // again.
                                            mDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                        }
                                    });
                        } else {
                            // No mode is recorded yet: the spinner and button state are undone
                            // before the user is asked to pick one.
                            mDialog.dismiss();
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(FsatTag.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling the alert leaves the mode dialog open, so the
                                    // user can pick a radio and press pay again.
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
     * Backing list for the spinner. It is replaced as a whole by the parsed reply, and the
     * selection callback indexes into it by position.
     */
    ArrayList<NewMobileModel> optCodeList;
    /**
     * Values taken from the recharge reply for the Online route. HitCheck is reassigned on each
     * reply, and ordID and ckAmount only on the Online route.
     */
    private String HitCheck = "", ordID = "", ckAmount = "";

    /**
     * Loads the operators for the spinner. The result arrives asynchronously, so selectedOperator
     * stays null until the list is shown and an item is reported as selected.
     */
    private void getOperatorList(String user_id, String login_code) {
        // Requests the operators for service "Fastag" with the session credentials passed in by
        // onCreate.
        AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_OPARATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("service", "Fastag")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Compared with lowercase "success". Any other value shows "No Data
                            // Found" and leaves the empty list with no adapter set.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the ArrayList<NewMobileModel> element type
                                // that erasure would drop, so Gson builds model objects instead of
                                // generic maps.
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // main_array is read with getString and then parsed by Gson. If it
                                // is absent, JSONException goes to the catch and the spinner stays
                                // empty.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                // The adapter gets this same list instance, which keeps spinner
                                // positions and list indexes in step for the selection callback.
                                NewMobileAdapter aa = new NewMobileAdapter(FsatTag.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                        // pos indexes the list given to the adapter. For example,
                                        // picking the second row sets selectedOperator to
                                        // optCodeList.get(1).getValue(), which the fetch and pay
                                        // requests then send as operator.
                                        selectedOperator = optCodeList.get(pos).getValue();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                // Only a toast; the operator list is not requested again from this
                                // screen.
                                Toast.makeText(FsatTag.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored: the spinner stays empty and selectedOperator stays null
                    // for any fetch or pay that follows.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Receives the wallet reply. A null response leaves mWall unchanged; otherwise parseDouble
     * turns text such as "1500.75" into 1500.75 and throws NumberFormatException on non-numeric
     * text.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    /**
     * super.onBackPressed() runs the default back handling first, and then ReferralDashboard is
     * started on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ReferralDashboard.class));
    }

    /**
     * Receives the SDK result as an Object and acts only on a Transaction; any other object is
     * ignored.
     */
    @Override
    public void onResult(Object o) {
        if (o instanceof Transaction){
            Transaction transaction=(Transaction) o;
            final String transid,apTransactionID,amount,transtatus,message,MerchentPostType,txn_code,MacchentTransctionId,txn_date_time,txn_currency_code,txn_variante,chmod,bankname,settlementdate,surcharge,billamt,isrisk;
            // transid takes the merchant transaction id, while apTransactionID and
            // MacchentTransctionId both take getTRANSACTIONID().
            transid=transaction.getMERCHANTTRANSACTIONID();
            apTransactionID=transaction.getTRANSACTIONID();
            amount=transaction.getTRANSACTIONAMT();
            transtatus=transaction.getTRANSACTIONSTATUS();
            message=transaction.getSTATUSMSG();
            MerchentPostType=transaction.getMERCHANTPOSTTYPE();
            txn_code=transaction.getTXN_MODE();
            MacchentTransctionId=transaction.getTRANSACTIONID();
            txn_date_time=transaction.getTXN_DATE_TIME();
            txn_currency_code=transaction.getTXN_CURRENCY_CODE();
            txn_variante=transaction.getTRANSACTIONVARIANT();
            chmod=transaction.getCHMOD();
            bankname=transaction.getBANKNAME();
            settlementdate=transaction.getSETTLEMENT_DATE();
            surcharge=transaction.getSURCHARGE();
            billamt=transaction.getBILLEDAMOUNT();
            isrisk=transaction.getISRISK();
            // Reports every gateway field to the server with the session credentials. The server's
            // reply, not the SDK's status, decides which dialog is shown.
            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid",transid)
                    .addBodyParameter("apTransactionID",apTransactionID)
                    .addBodyParameter("amount",amount)
                    .addBodyParameter("transtatus",transtatus)
                    .addBodyParameter("message",message)
                    .addBodyParameter("MerchentPostType",MerchentPostType)
                    .addBodyParameter("txn_code",txn_code)
                    .addBodyParameter("MacchentTransctionId",MacchentTransctionId)
                    .addBodyParameter("txn_date_time",txn_date_time)
                    .addBodyParameter("txn_currency_code",txn_currency_code)
                    .addBodyParameter("txn_variante",txn_variante)
                    .addBodyParameter("chmod",chmod)
                    .addBodyParameter("bankname",bankname)
                    .addBodyParameter("settlementdate",settlementdate)
                    .addBodyParameter("surcharge",surcharge)
                    .addBodyParameter("billamt",billamt)
                    .addBodyParameter("isrisk",isrisk)

                    .setPriority(Priority.HIGH)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // If any of these four keys is missing, JSONException skips every
                                // dialog, and the catch only logs it.
                                rechargeStatus= response.getString("status");
                                msg= response.getString("adminStatus");
                                userCommission= response.getString("userCommission");
                                txnAmt= response.getString("txnAmount");


                                // The three outcomes are checked with separate ifs on adminStatus.
                                // Since they compare one value with different strings, at most one
                                // dialog opens, and an unmatched value opens none and leaves
                                // pay_btn disabled.
                                if (msg.equals("Success")) {
                                    // Re-enables the button of the last mode dialog, which had
                                    // stayed disabled since the pay click on the Online route.
                                    pay_btn.setEnabled(true);
                                    // Uses Theme_Dialog, unlike the AppBaseTheme used by the
                                    // Wallet-route dialogs, and shows adminStatus itself as the
                                    // message.
                                    rechargeDialog = new Dialog(FsatTag.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent1 = new Intent("message_subject_intent");
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                            Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            // Dismisses the mode dialog held in mMod, which the
                                            // recharge reply's branch already dismissed before the
                                            // SDK started.
                                            mMod.dismiss();
                                        }
                                    });
                                }

                                // The pending layout here shows txnAmount as the amount, unlike
                                // the Wallet-route pending dialogs, which use respAmt or the
                                // amount field.
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(FsatTag.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent1 = new Intent("message_subject_intent");
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                            Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });
                                }
                                // Error outcome: the same layout as the Wallet route, with the
                                // fixed refund note below adminStatus.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(FsatTag.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error= (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent1 = new Intent("message_subject_intent");
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(FsatTag.this).sendBroadcast(intent1);
                                            Intent intent2 = new Intent(FsatTag.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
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
                            // Only a toast: the gateway result is not sent again, no dialog opens,
                            // and pay_btn stays disabled.
                            Toast.makeText(FsatTag.this, "Payment status could not be updated. Please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

}
