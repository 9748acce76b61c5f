/*
 * Lets a logged-in user look up an electricity bill by consumer number and operator, then pay it
 * from the wallet, online, or a mix of both. onCreate loads the operator spinner and the wallet
 * balance, then wires two buttons: the fetch button posts a bill check whose answer fills the bill
 * panel and the amount field, and the pay button opens a mode dialog whose Pay button posts the
 * payment. If the payment response says HitCheck "Online", a second request returns gateway
 * parameters that start an AirpayConfig payment, and the Transaction it produces reaches onResult.
 * onResult reports it to the server and shows the outcome. The fetched bill fields,
 * selectedOperator, selectedMode, mMod, pay_btn and rechargeDialog are fields that these separate
 * callbacks read and overwrite.
 */
package com.service.supermitra.ui.rechargebbpsServices;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
 * The activity serves as the context for every request and for ServiceCall and
 * AirpayConfig.Builder. IWalletResult gives it showWalletResult, which takes the wallet balance,
 * and ActionResultListener gives it onResult, which takes the payment SDK's result object. Every
 * network call here is asynchronous. Fields are therefore written in one callback and read in a
 * later one, and their values depend on which responses have arrived.
 */
public class ReferralElectricitymManual extends AppCompatActivity implements IWalletResult, ActionResultListener {

    /**
     * Supplies the login data whose user id and login code are sent as UserId and LoginCode in
     * every request this activity makes.
     */
    private SessionManager mSessionManager;
    /**
     * Operator list parsed from the server. Spinner positions index straight into this list, so it
     * must stay the same list object that was handed to the adapter in getOperatorList.
     */
    ArrayList<NewMobileModel> optCodeList;
    private Spinner spnOperator;
    private ServiceCall mServiceCall;
    private ProgressDialog mDialog;
    /**
     * Main wallet balance. It stays 0.0 until showWalletResult receives a response, and it is only
     * shown as text in the pay dialog.
     */
    double mWall = 0.0;
    /**
     * Views of the fetched-bill panel. txt_fetch_bill starts the bill check and txt_pay_bill opens
     * the payment-mode dialog; the other four display the fetched customer name, consumer number,
     * due date and amount.
     */
    private TextView txt_fetch_bill,cus_name,consumer_ID,pay_date,amt_bill,txt_pay_bill;
    /**
     * Pay button of the most recent payment-mode dialog. It is rebound each time that dialog is
     * built, so later callbacks that re-enable it act on the newest dialog's button.
     */
    private Button pay_btn;
    /**
     * In order: the consumer number, sent as billno, Mobile, CustomerNumber and electricityBillNo;
     * the amount field, filled from the fetched bill and sent as Amount; and the extra field, sent
     * as "mobile no" in the bill check and as ad1 in the payment.
     */
    private EditText electric_recharge_et_electric,electricrecharge_recharge_et_dth,electric_recharge_extp_electric;
    private LinearLayout fetch_bill_details;
    /**
     * selectedOperator has no initializer, so it is null until the spinner reports a selection.
     * selectedMode starts as "", which the Pay handler treats as "no mode chosen".
     */
    private String selectedOperator,selectedMode = "";
    /**
     * The payment-mode dialog. A new one is created on every Pay-bill tap, and the back buttons of
     * the result dialogs dismiss it along with their own dialog.
     */
    AlertDialog mMod;
    /**
     * HitCheck, ordID and ckAmount come from the payment response and decide whether and how much
     * to collect online. The buyer, merchant, amount and checksum fields are copied from the
     * online-payment response just before they are passed to AirpayConfig.Builder.
     */
    private String HitCheck = "",ordID="",ckAmount = "", privatekey = "",mercid = "",orderid = "", currency = "", isocurrency = "",hiddenmod = "",buyerEmail = "",buyerPhone = "",buyerFirstName = "",buyerLastName = "",buyerAddress = "",buyerCity = "",buyerState = "",
            buyerCountry = "",buyerPinCode = "",amount = "",customvar = "",txnsubtype = "",checksum = "";
    /**
     * Bill details from the last successful bill check. They are null before any fetch succeeds.
     * respCustname and respBillDueDate are sent with the payment, and respAmt also fills the
     * amount field.
     */
    String  respBillNo,respCustname,respBillDueDate,respAmt;

    /**
     * Status and message of the latest recharge outcome. They are written both by the wallet
     * branch of the payment response and by the status update in onResult, and they choose which
     * result dialog is shown.
     */
    private String rechargeStatus = "",rechargeStatusMsg = "";
    private String userCommission = "";
    private String txnAmt = "";
    /**
     * Holds the adminStatus returned after an online payment is reported; onResult branches on it.
     */
    private String msg = "";
    /**
     * Result dialog currently shown. Each outcome replaces it with a new instance, and its back
     * button dismisses whichever instance is held here at that moment.
     */
    private Dialog rechargeDialog;
    String bill_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_electricitym_manual);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        optCodeList = new ArrayList<>();

        spnOperator = findViewById(R.id.spnOperator);
        electric_recharge_et_electric = findViewById(R.id.electric_recharge_et_electric);
        electricrecharge_recharge_et_dth = findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric = findViewById(R.id.electric_recharge_extp_electric);
        txt_fetch_bill = findViewById(R.id.txt_fetch_bill);
        cus_name = findViewById(R.id.cus_name);
        consumer_ID = findViewById(R.id.consumer_ID);
        pay_date = findViewById(R.id.pay_date);
        amt_bill = findViewById(R.id.amt_bill);
        txt_pay_bill =findViewById(R.id.txt_pay_bill);
        fetch_bill_details = findViewById(R.id.fetch_bill_details);
        // Fills the operator spinner once the server answers. Until then the spinner is empty and
        // nothing sets selectedOperator.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // The balance comes back through showWalletResult, which sets mWall for the pay dialog's
        // balance line.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // Bill check: posts the consumer number, operator and extra field. If the server says
        // "Success", it reveals the bill panel and pre-fills the amount to pay.
        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is created per tap and stored in the shared mDialog field.
                // Because it is not cancelable, the screen stays blocked until a response branch
                // dismisses it.
                mDialog = new ProgressDialog(ReferralElectricitymManual.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                // selectedOperator is sent as-is, so it is null if the spinner never reported a
                // selection. The extra field is posted under the key "mobile no", which contains a
                // space.
                AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_CHECK)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("billno",electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("operator",selectedOperator)
                        .addBodyParameter("mobile no",electric_recharge_extp_electric.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // The comparison is case sensitive against "Success". The
                                    // operator list checks for lowercase "success", so each
                                    // endpoint has its own expected spelling.
                                    if (response.getString("status").equals("Success")){
                                        mDialog.dismiss();
                                        // Hiding the fetch button and showing the details panel
                                        // switches the screen from lookup to pay; the else branch
                                        // switches it back.
                                        txt_fetch_bill.setVisibility(View.GONE);
                                        fetch_bill_details.setVisibility(View.VISIBLE);
                                        // All four values are read with getString. If a key is
                                        // missing, the assignment stops at that line and the
                                        // JSONException handler below takes over, leaving later
                                        // fields with their previous values.
                                        respBillNo = response.getString("respBillNo");
                                        respCustname = response.getString("respCustname");
                                        respBillDueDate = response.getString("respBillDueDate");
                                        respAmt = response.getString("respAmt");
                                        cus_name.setText(respCustname);
                                        amt_bill.setText(respAmt);
                                        pay_date.setText(respBillDueDate);
                                        // The panel's consumer ID shows the text the user typed,
                                        // not the respBillNo returned by the server.
                                        consumer_ID.setText(electric_recharge_et_electric.getText().toString());
                                        // Pre-filling the amount field means the payment sends the
                                        // fetched bill amount unless the user edits it before
                                        // tapping Pay.
                                        electricrecharge_recharge_et_dth.setText(respAmt);
                                    }
                                    else {
                                        // A non-success reply shows the server's statusMsg and
                                        // restores the lookup view, so the user can correct the
                                        // number or operator and fetch again.
                                        String statusMsg = response.getString("statusMsg");
                                        Toast.makeText(getApplicationContext(), statusMsg,Toast.LENGTH_LONG).show();
                                        mDialog.dismiss();
                                        txt_fetch_bill.setVisibility(View.VISIBLE);
                                        fetch_bill_details.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply or missing key ends here. The exception is
                                    // printed and the UI is left as it was at that point.
                                    e.printStackTrace();
                                }

                            }
                            @Override
                            public void onError(ANError error) {
                                // On a network or HTTP failure the spinner is closed and a generic
                                // toast is shown. The panel visibility is left unchanged.
                                mDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Unable to fetch bill, please try again", Toast.LENGTH_LONG).show();
                            }
                        });

            }
        });

        // Builds a fresh payment-mode dialog on each tap. It shows the consumer number, operator
        // and amount, lets the user pick a mode, and carries the Pay button that submits the
        // payment.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the AppBaseTheme style, and the gateway_section_final layout
                // supplies every view looked up below.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);
                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                RadioButton button = customLayout.findViewById(R.id.wallet_mode);
                RadioButton button1 = customLayout.findViewById(R.id.online_mode);
                RadioButton button2 = customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                // Reassigning the field here means every later response handler that re-enables
                // pay_btn acts on this dialog's button, not on one from an earlier dialog.
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = customLayout.findViewById(R.id.back2);
                builder.setView(customLayout);
                // mMod is stored in a field rather than a local so the response handlers and
                // result dialogs can close it later.
                mMod = builder.create();
                mMod.show();
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });

                // The double is appended directly. A balance of 250.5 shows as "Wallet
                // Balance:250.5", and before the wallet reply arrives it shows "Wallet
                // Balance:0.0".
                walletbalance.setText("Wallet Balance:"+mWall);
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                // Shows the operator value taken from the selected NewMobileModel, which may be
                // null if no operator was ever selected.
                optName.setText(selectedOperator);
                otpAmount.setText(electricrecharge_recharge_et_dth.getText().toString().trim());

                // Each option sets its payment mode ("1" wallet, "2" online, "3" wallet plus online)
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any other checked id leaves selectedMode as it was.
                        switch (checkedId) {
                            case R.id.wallet_mode:
                                // selectedMode is a field, so the last choice stays set across
                                // later Pay dialogs.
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


                // Submits the payment for the chosen mode. On a reply it branches on status and
                // then on HitCheck to either launch the online gateway or show the wallet outcome
                // directly.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog = new ProgressDialog(ReferralElectricitymManual.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setMessage("Please wait .....");
                        mDialog.setCancelable(false);
                        mDialog.show();
                        // Disabling the button prevents a second submission while the request is
                        // in flight. It is re-enabled on a network error, when no mode is chosen,
                        // and in the wallet-result branches.
                        pay_btn.setEnabled(false);

                        if (!selectedMode.equals("")){
                            // Mobile, CustomerNumber and electricityBillNo all carry the same
                            // consumer-number text. mCircle, is_stv and STV are sent as fixed
                            // values, and respCustname and respBillDueDate come from the last bill
                            // check.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", electricrecharge_recharge_et_dth.getText().toString().trim())
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("CustomerNumber", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("ad1", electric_recharge_extp_electric.getText().toString().trim())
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
                                                // Three outcomes are handled: "Success", "On
                                                // process", and anything else, which falls to the
                                                // warning dialog at the end.
                                                String status = response.getString("status");
                                                if (status.equals("Success")) {
                                                    // On success the amount field is cleared, the mode
                                                    // dialog is closed, and the keyboard is hidden using
                                                    // the dialog layout's window token, all before
                                                    // HitCheck is read.
                                                    mDialog.dismiss();
                                                    electricrecharge_recharge_et_dth.getText().clear();
                                                    mMod.dismiss();
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                                    // HitCheck selects the route. "Online" starts the
                                                    // gateway flow, and "Wallet" shows the recharge
                                                    // result right away. For any other value nothing
                                                    // more is shown after the mode dialog closes.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        // ORDERID and OnlineCutAmt are passed to the next
                                                        // request as orderid and Amount, which determine
                                                        // what the gateway is asked to collect.
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Second request: it trades the order id and amount
                                                        // for the parameters the payment SDK needs,
                                                        // including merchant data, buyer details and a
                                                        // checksum.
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
                                                                            // This endpoint's success value is lowercase
                                                                            // "success". Any other status skips the payment
                                                                            // launch silently.
                                                                            if (response.getString("status").equals("success")) {

                                                                                // Each value is stored in a field before being
                                                                                // passed to the builder. A missing key throws at
                                                                                // that line, and the payment is not started.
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

                                                                                // initiatePayment hands control to the payment SDK,
                                                                                // configured here with fixed environment, type,
                                                                                // currency and language values plus the
                                                                                // server-supplied parameters. The Transaction it
                                                                                // returns is processed in onResult, which reports it
                                                                                // to the server.
                                                                                new AirpayConfig.Builder(ReferralElectricitymManual.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)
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
                                                                                        .setCustomVar("")
                                                                                        .setTxnSubType("")
                                                                                        .setChmod("")
                                                                                        .setChecksum(checksum)
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), ReferralElectricitymManual.this))
                                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(ANError error) {
                                                                        // Shown when the gateway-parameter request fails, so
                                                                        // no payment screen opens.
                                                                        Toast.makeText(ReferralElectricitymManual.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // This reads the same "status" key the outer branch
                                                        // already tested, so here rechargeStatus is always
                                                        // "Success".
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        // Success dialog: it shows the status message,
                                                        // operator, commission and transaction amount, and
                                                        // re-enables pay_btn.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            // Back closes the result, sends a local
                                                            // "message_subject_intent" broadcast for any
                                                            // registered receivers, opens ReferralDashboard
                                                            // without a transition animation, and closes the
                                                            // mode dialog.
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }

                                                        // Pending layout. Unlike the other two dialogs, it
                                                        // shows respAmt from the bill check as the amount
                                                        // instead of txnAmt.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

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
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }

                                                        // The error layout has an extra text view, which
                                                        // receives a fixed reassurance about automatic
                                                        // refunds in addition to the status message.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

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
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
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
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                                    // Same HitCheck routing as the success branch,
                                                    // applied to a payment the server reports as still
                                                    // in progress.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Same gateway-parameter request as in the success
                                                        // branch, using this response's order id and online
                                                        // amount.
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
                                                                            // Any status other than lowercase "success" skips
                                                                            // launching the payment.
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

                                                                                // Builder configuration identical to the success
                                                                                // branch. Changes to one copy must be repeated in
                                                                                // the other to keep both routes consistent.
                                                                                new AirpayConfig.Builder(ReferralElectricitymManual.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)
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
                                                                                        .setCustomVar("")
                                                                                        .setTxnSubType("")
                                                                                        .setChmod("")
                                                                                        .setChecksum(checksum)
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), ReferralElectricitymManual.this))
                                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(ANError error) {
                                                                        Toast.makeText(ReferralElectricitymManual.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // Re-reads "status", so rechargeStatus is "On
                                                        // process" in this branch.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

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
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }

                                                        // In this branch update_balance shows txnAmt instead
                                                        // of the commission. full_Amt shows the amount
                                                        // field, which this path left uncleared, so it still
                                                        // holds what was paid, for example the pre-filled
                                                        // bill amount.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(txnAmt);
                                                            full_Amt.setText(electricrecharge_recharge_et_dth.getText().toString().trim());
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }

                                                        // Error layout with the fixed refund notice, built
                                                        // the same way as the one in the success branch.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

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
                                                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();

                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    // Any other status, for example a rejected payment,
                                                    // shows a warning with the server's statusMsg plus
                                                    // the refund notice. Confirming it broadcasts, opens
                                                    // the dashboard, and closes both dialogs.
                                                    mDialog.dismiss();
                                                    final String stsMdg = response.getString("statusMsg");
                                                    SweetAlertDialog dialog = new SweetAlertDialog(ReferralElectricitymManual.this, SweetAlertDialog.WARNING_TYPE);
                                                    // The mode dialog stays open behind this warning
                                                    // until the user confirms it.
                                                    dialog.setTitleText(stsMdg + "\nDon't worry if the money is deducted, auto return will be done within 24 hours").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);
                                                            sDialog.dismiss();
                                                            mMod.dismiss();
                                                        }
                                                    }).show();
                                                }
                                            } catch (Exception e) {
                                                // Catches every exception thrown while handling the
                                                // reply, including a missing JSON key, and only
                                                // prints it.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            // On a request failure the spinner is closed and Pay
                                            // is enabled again, so the user can retry from the
                                            // same dialog.
                                            mDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                            Toast.makeText(ReferralElectricitymManual.this, "Payment request failed, please check your transactions before retrying", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // An empty selectedMode means no payment option was checked since the
                            // activity started.
                            mDialog.dismiss();
                            // Nothing was sent, so the spinner is closed and the button restored
                            // before asking the user to pick a mode.
                            pay_btn.setEnabled(true);
                            // A non-cancelable alert with a single OK button, so the user must
                            // acknowledge it before returning to the mode dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReferralElectricitymManual.this);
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
     * Loads the operators for the "Electricity Bill" service. On lowercase "success" it parses
     * main_array with Gson into optCodeList and binds it to the spinner through NewMobileAdapter.
     * Each selection stores that item's value in selectedOperator, which both the bill check and
     * the payment send.
     */
    private void getOperatorList(String user_id, String login_code) {

        AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_OPARATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("service", "Electricity Bill")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("status").equals("success")){
                                Gson gson = new Gson();
                                // A TypeToken keeps the generic element type that erasure would
                                // otherwise lose, so Gson builds NewMobileModel items rather than
                                // maps.
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>(){}.getType();
                                // The list is replaced wholesale and the same instance goes to the
                                // adapter. This keeps spinner positions and optCodeList indices
                                // aligned for the selection listener.
                                optCodeList = gson.fromJson(response.getString("main_array"),listType);
                                NewMobileAdapter aa = new NewMobileAdapter(ReferralElectricitymManual.this,R.layout.custom_mobile_operator,optCodeList);
                                spnOperator.setAdapter(aa);
                                // Android's Spinner normally reports its initial position 0 once
                                // laid out with items, so selectedOperator usually gets the first
                                // operator's value without any user tap.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores the value field of the chosen model, not its
                                        // display text, and that value is what the requests send
                                        // as operator.
                                        selectedOperator = optCodeList.get(position).getValue();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                            else {
                                // With no operators, the spinner stays empty and selectedOperator
                                // stays null.
                                Toast.makeText(ReferralElectricitymManual.this,"No Data Found",Toast.LENGTH_LONG).show();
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
     * Converts the main wallet string to a double for display. For example, "1500.75" becomes
     * 1500.75. A null response keeps the previous value, and a non-numeric string makes
     * parseDouble throw NumberFormatException.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if(mWalletResponse!=null){
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }



    /**
     * super.onBackPressed finishes this activity by default, and the dashboard is then started
     * explicitly so back always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ReferralElectricitymManual.this, ReferralDashboard.class));
    }

    /**
     * Receives the payment SDK's result. Only a Transaction is handled. Its fields are copied out
     * and posted to AIRPAY_RESPONSE, and the server's adminStatus decides which result dialog is
     * shown.
     */
    @Override
    public void onResult(Object o) {
        if (o instanceof Transaction){

            Transaction transaction = (Transaction) o;
            // The local amount declared below hides the amount field within this block, so the
            // posted amount is the SDK's TRANSACTIONAMT and not the server-supplied value.
            String transid = transaction.getMERCHANTTRANSACTIONID();
            String apTransactionID = transaction.getTRANSACTIONID();
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            // apTransactionID and MacchentTransctionId both come from getTRANSACTIONID, so the
            // server receives the same id under two keys.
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


            // Posts each Transaction value under its own key, along with the login credentials.
            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid", transid)
                    .addBodyParameter("apTransactionID", apTransactionID)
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
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // status is stored in rechargeStatus, but the dialogs below branch
                                // on adminStatus, held in msg.
                                rechargeStatus = response.getString("status");

                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");

                                // Exactly one of the three adminStatus values opens a dialog. Any
                                // other value shows nothing, and the checks use the Theme_Dialog
                                // style rather than the AppBaseTheme used for the wallet outcomes.
                                if (msg.equals("Success")){
                                    // Re-enables the Pay button of the last mode dialog built,
                                    // because pay_btn was rebound to it.
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();

                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                    // The dialog's message is the adminStatus value itself, for
                                    // example "Success", not a descriptive status message.
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    // Same exit path as the wallet outcomes: a local broadcast,
                                    // then the dashboard with no animation, then the mode dialog
                                    // is closed.
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition( 0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();

                                        }
                                    });
                                }
                                // Pending layout. Unlike the wallet pending case, it shows txnAmt
                                // from this reply as the amount.
                                if (msg.equals("On process")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();

                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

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
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition( 0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();

                                        }
                                    });
                                }
                                // Error layout with the fixed refund notice, shown when the server
                                // marks the online payment as failed.
                                if (msg.equals("Failed")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();

                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);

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
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition( 0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();

                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A missing status, adminStatus, userCommission or txnAmount key
                                // ends here. In that case no dialog is shown and the exception is
                                // only printed.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // Shown when the status report itself fails. The gateway result is not
                            // shown to the user in that case.
                            Toast.makeText(ReferralElectricitymManual.this, "Unable to update payment status, please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
