/*
 * Takes a mobile number and an amount, opens a pay-mode sheet, and posts a recharge request. The
 * server's status and HitCheck values then decide the next step: show a wallet result dialog right
 * away, or fetch gateway parameters and start an online checkout. When that checkout finishes,
 * onResult posts the transaction fields back to the server and shows the dialog chosen by its
 * adminStatus. The callbacks share state through fields: selectedMode, the sheet mMod, its
 * pay_btn, the progress dialog mDialog and the latest rechargeDialog. onResult uses pay_btn and
 * mMod, which are only set once the sheet has been opened.
 */
package com.service.supermitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.NewMobileModel;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionResultListener so the checkout SDK started from the pay sheet can hand its
 * outcome back to this activity's onResult. Every network call is fire-and-forget with listener
 * callbacks, and each callback reads and writes the fields below instead of passing values along.
 */
public class Googleplayrecharge extends AppCompatActivity implements ActionResultListener {
    private ServiceCall mServiceCall;
    /**
     * Supplies the UserId and LoginCode sent with every post in this activity, including the one
     * from onResult. It must be built before any of them run, which onCreate ensures.
     */
    private SessionManager mSessionManager;
    /**
     * A new instance is created on every pay tap and stored here. The response handlers, the error
     * handler and the no-mode path all close the one stored in this field.
     */
    private ProgressDialog mDialog;
    /**
     * The pay-mode sheet. Each tap on the fetch link builds a new one and overwrites this
     * reference, so later dismiss calls, including those in onResult, act on the newest sheet
     * only.
     */
    AlertDialog mMod;
    ArrayList<NewMobileModel> optCodeList;
    double mWall=0.0;
    /**
     * The first two fields hold the values posted as "Mobile" and "Amount". Both the sheet and the
     * pay request read them, at different moments.
     */
    private EditText electric_recharge_et_electric,electric_recharge_extp_electric,electricrecharge_recharge_et_dth;
    private Spinner spnOperator;
    private String selectedOperator;
    private TextView amt_bill,cus_name,consumer_ID,pay_date,txt_fetch_bill,txt_pay_bill;
    private Button pay_btn;
    private LinearLayout fetch_bill_details;
    String  bill_fetch,respCustname,respBillNo,respAmt,respBillDueDate;
    /**
     * Sent as ckPayMode. Because the field outlives a single sheet, a mode picked on an earlier
     * sheet is still set when a later sheet is opened, even if no radio is checked on it.
     */
    private String selectedMode = "";
    /**
     * HitCheck comes from the recharge response. "Online" leads to the gateway-parameter call,
     * "Wallet" leads to the result dialogs, and any other value does nothing more after the sheet
     * closes. ordID and ckAmount are copied from ORDERID and OnlineCutAmt and posted as orderid
     * and Amount to fetch the gateway parameters.
     */
    private String HitCheck = "", ordID = "",ckAmount = "";
    /**
     * Overwritten from each gateway-parameter response just before they are fed into the checkout
     * builder. Keeping them as fields lets the nested anonymous listeners assign them.
     */
    private String privatekey = "", mercid = "", orderid = "", currency = "", isocurrency = "", hiddenmod = "",buyerEmail = "", buyerPhone = "", buyerFirstName = "", buyerLastName = "", buyerAddress = "", buyerCity = "", buyerState = "", buyerCountry = "", buyerPinCode = "", amount = "", customvar = "", txnsubtype = "", checksum = "";
    /**
     * Written by both the wallet branch and onResult, so the values shown in a dialog are whatever
     * the most recent response set.
     */
    private String rechargeStatus = "", rechargeStatusMsg = "", userCommission = "", txnAmt = "",msg="";
    /**
     * Holds the latest result dialog. Each back button dismisses the dialog held in this field
     * when clicked, which is the newest one if several were created.
     */
    private Dialog rechargeDialog;

    /**
     * Sets up the layout and session, then wires only the fetch link. The pay sheet and everything
     * in it are built each time that link is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the window is set up to draw behind the system bars
        // before the layout is attached.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_googleplayrecharge);
        // Must come before any click can trigger a post, because every request body reads login
        // data from this manager.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);


        electric_recharge_et_electric=findViewById(R.id.electric_recharge_et_electric);
        electric_recharge_extp_electric=findViewById(R.id.electric_recharge_extp_electric);
        txt_fetch_bill=findViewById(R.id.txt_fetch_bill);

        // Each tap inflates a fresh sheet with fresh listeners and a fresh pay button. A tap after
        // a failed online start therefore gets an enabled button again.
        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet uses AppBaseTheme. The wallet result dialogs use the same theme, while
                // the dialog in onResult uses Theme_Dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(Googleplayrecharge.this,R.style.AppBaseTheme);
                // Inflated with a null parent because the AlertDialog, not an existing view group,
                // will host this layout through setView.
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

                TextView optnumber = (TextView) customLayout.findViewById(R.id.optnumber);
                TextView optName = (TextView) customLayout.findViewById(R.id.optName);
                TextView otpAmount = (TextView) customLayout.findViewById(R.id.otpAmount);

                RadioGroup rd_grp = (RadioGroup) customLayout.findViewById(R.id.rd_grp);
                RadioButton wallet_mode = (RadioButton) customLayout.findViewById(R.id.wallet_mode);
                RadioButton online_mode = (RadioButton) customLayout.findViewById(R.id.online_mode);
                RadioButton wallonline_mode = (RadioButton) customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance = (TextView) customLayout.findViewById(R.id.walletbalance);
                // Reassigned on every sheet. The response callbacks and onResult enable or disable
                // whatever button this field holds when they run.
                pay_btn = (Button) customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = (ImageView) customLayout.findViewById(R.id.back2);

                builder.setView(customLayout);

                // create and show replace the previous sheet reference. An older sheet that is
                // still showing is no longer reachable through mMod.
                mMod = builder.create();
                mMod.show();


                // The back arrow only closes the sheet. selectedMode and the typed values are kept
                // for the next sheet.
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });

                // The summary is a snapshot taken when the sheet opens. The pay request reads the
                // edit fields again at tap time, so text changed afterwards is what actually gets
                // sent.
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                optName.setText("Google Play");
                otpAmount.setText(electric_recharge_extp_electric.getText().toString().trim());

                // Clearing the check never happens through this listener, so once a mode is set it
                // can only be replaced by another mode, never reset to "".
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio sets its mode code ("1" wallet, "2" online, "3" wallet plus
                        // online); the value starts as "" and persists across dialogs for the
                        // life of the activity.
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


                // Shows a blocking progress dialog, disables the button, then either posts the
                // recharge or, with no mode chosen, undoes both and warns the user.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mDialog = new ProgressDialog(Googleplayrecharge.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setMessage("Please wait .....");
                        // Not cancelable, so the progress dialog stays until one of the code paths
                        // below dismisses it.
                        mDialog.setCancelable(false);
                        mDialog.show();
                        // Disabled to stop a second submit while the request is in flight. The
                        // error handler, the wallet result dialogs and onResult enable it again;
                        // the online-start and warning paths leave it disabled.
                        pay_btn.setEnabled(false);


                        // An empty string here means no pay mode has been chosen yet.
                        if(!selectedMode.equals("")) {
                            // Example: a mobile value of "9876543210", an amount of "100" and
                            // wallet mode send UserId, LoginCode, ckPayMode "1", Amount "100", the
                            // fixed operator label and Mobile "9876543210". Both values are
                            // trimmed at this moment, not when the sheet opened.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", electric_recharge_extp_electric.getText().toString().trim())
                                    .addBodyParameter("operator", "Google Play")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())



                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        // Branches on the top-level status: "Success" and "On
                                        // process" both go on to the HitCheck routing, and any
                                        // other value shows the server's statusMsg in a warning. A
                                        // missing key throws JSONException, which falls into the
                                        // catch at the end and is only logged.
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {

                                                String status = response.getString("status");

                                                if (status.equals("Success")) {
                                                    // Progress and sheet are closed before HitCheck is
                                                    // read, so the online path starts checkout with no
                                                    // sheet on screen.
                                                    mDialog.dismiss();
                                                    // Only this Success branch clears the typed amount.
                                                    // The "On process" branch below leaves it in the
                                                    // field.
                                                    electric_recharge_extp_electric.getText().clear();
                                                    mMod.dismiss();

                                                    // Uses the sheet's window token, because the
                                                    // keyboard may still be attached to the sheet's
                                                    // window that was just dismissed.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);


                                                    HitCheck = response.getString("HitCheck");

                                                    // In the online path the recharge response supplies
                                                    // the order id and the amount to collect online. A
                                                    // second post then turns these into checkout
                                                    // parameters. pay_btn stays disabled until onResult
                                                    // re-enables it.
                                                    if(HitCheck.equals("Online")) {
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Fetch gateway parameters, then start the Airpay checkout
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount", ckAmount)
                                                                .addBodyParameter("orderid", ordID)
                                                                .setPriority(Priority.HIGH)
                                                                .build()
                                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                                    // The gateway call compares against lower-case
                                                                    // "success", unlike the "Success" used by the
                                                                    // recharge response. Any other status ends here
                                                                    // without a message.
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        try {
                                                                            if(response.getString("status").equals("success")) {

                                                                                // Every value the checkout needs is read before the
                                                                                // builder runs. If any key is missing, getString
                                                                                // throws and checkout never starts, which only shows
                                                                                // up as a logged stack trace.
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



                                                                                // The checkout charges this server-returned amount
                                                                                // and checksum, not the typed amount or ckAmount
                                                                                // directly.
                                                                                amount = response.getString("amount");
                                                                                checksum = response.getString("checksum");


                                                                                // Builds the checkout configuration and launches it.
                                                                                // The SDK later delivers its result to onResult
                                                                                // through the ActionResultListener this activity
                                                                                // implements. The encrypted package name is produced
                                                                                // by the SDK's AESUtil from this app's package name.
                                                                                // The identical builder in the "On process" branch
                                                                                // must be kept in step with this one.
                                                                                new AirpayConfig.Builder(Googleplayrecharge.this)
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), Googleplayrecharge.this))
                                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();

                                                                            }
                                                                        }
                                                                        catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    // A failed parameter request only shows a toast. The
                                                                    // sheet is already closed and its button stays
                                                                    // disabled, so retrying means tapping the fetch link
                                                                    // to get a new sheet.
                                                                    @Override
                                                                    public void onError(ANError anError) {
                                                                        Toast.makeText(Googleplayrecharge.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    }

                                                    else if(HitCheck.equals("Wallet")){

                                                        // rechargeStatus reads the same status key as the
                                                        // outer check. statusMsg, userCommission and
                                                        // txnAmount must all be present, or getString throws
                                                        // before any dialog is shown.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        // Success layout: shows the message, the fixed
                                                        // operator label, the commission and the transaction
                                                        // amount. The button is enabled again even though
                                                        // its sheet was dismissed above.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();

                                                            // Views are looked up after setContentView and show,
                                                            // from the dialog's own content. Each result layout
                                                            // must therefore contain these ids.
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText("Google Play");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            // Back sends the local "message_subject_intent"
                                                            // broadcast so in-app receivers for that action can
                                                            // react, then opens the dashboard. The activity is
                                                            // not finished, so it stays on the back stack.
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    // mMod was already dismissed when the response
                                                                    // arrived. Calling dismiss on a dialog that is not
                                                                    // showing has no effect.
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }

                                                        // Pending layout: same four views as the success
                                                        // layout, but the amount line shows respAmt rather
                                                        // than txnAmt.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText("Google Play");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(respAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }

                                                        // Error layout: it also declares
                                                        // massage_balance_error, but this branch fills only
                                                        // the same four views as the success case.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this,R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText("Google Play");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });

                                                        }

                                                    }

                                                }
                                                else if (status.equals("On process"))
                                                {
                                                    // Same handling as the Success branch, except the
                                                    // typed amount is left in its field. A repeat
                                                    // payment after a pending result can reuse it.
                                                    mDialog.dismiss();
                                                    mMod.dismiss();
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                                    HitCheck = response.getString("HitCheck");

                                                    if(HitCheck.equals("Online")) {
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Same gateway-parameter request as in the Success
                                                        // branch. Changes to its body fields must be made in
                                                        // both places.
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
                                                                            if(response.getString("status").equals("success")) {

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

                                                                                // Mirrors the builder in the Success branch field
                                                                                // for field.
                                                                                new AirpayConfig.Builder(Googleplayrecharge.this)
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), Googleplayrecharge.this))
                                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();

                                                                            }
                                                                        }
                                                                        catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(ANError anError) {
                                                                        Toast.makeText(Googleplayrecharge.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    }

                                                    else if(HitCheck.equals("Wallet")){

                                                        // rechargeStatus again reads the same status key,
                                                        // here holding "On process" from the outer check.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            // This success dialog labels the transaction with
                                                            // selectedOperator instead of the fixed label used
                                                            // by the other dialogs.
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }

                                                        // This pending dialog fills its fields differently
                                                        // from the one in the Success branch: update_balance
                                                        // gets txnAmount, and full_Amt gets the amount still
                                                        // typed in the field, which this branch did not
                                                        // clear.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText("Google Play");
                                                            update_balance.setText(txnAmt);
                                                            full_Amt.setText(electric_recharge_extp_electric.getText().toString().trim());

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });
                                                        }

                                                        // Error dialog for this branch, filled the same way
                                                        // as the error dialog under Success.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(Googleplayrecharge.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);

                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText("Google Play");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);
                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    mMod.dismiss();
                                                                }
                                                            });

                                                        }
                                                    }

                                                }
                                                else {
                                                    // Any status other than "Success" or "On process"
                                                    // lands here. Only the progress dialog closes; the
                                                    // sheet stays open behind the warning and pay_btn
                                                    // stays disabled, so the confirm button, which opens
                                                    // the dashboard, is the way forward.
                                                    mDialog.dismiss();
                                                    String stsMdg = response.getString("statusMsg");

                                                    new SweetAlertDialog(Googleplayrecharge.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(stsMdg)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(intent);

                                                                    Intent intent2 = new Intent(Googleplayrecharge.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(intent2);
                                                                    // The warning and then the sheet are dismissed after
                                                                    // the dashboard is started, so both are gone when
                                                                    // the user returns to this activity.
                                                                    sDialog.dismiss();
                                                                    mMod.dismiss();
                                                                }
                                                            })
                                                            .show();

                                                }

                                            }
                                            catch (Exception e) {
                                                // Catches Exception, not just JSONException, so a
                                                // missing view or key in any branch above is only
                                                // logged, whatever state the dialogs were in at that
                                                // point.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            // A transport or HTTP failure closes the progress
                                            // dialog and re-enables the button while the sheet
                                            // stays open, so the user can tap pay again with the
                                            // same mode.
                                            mDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                        }
                                    });
                        }
                        else{
                            // Shown when no pay mode is set; the progress dialog is closed and the
                            // button enabled again so the user can pick a mode and retry.
                            mDialog.dismiss();
                            pay_btn.setEnabled(true);
                            // A plain, non-cancelable alert, so the user must press OK before
                            // picking a mode on the sheet behind it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Googleplayrecharge.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);

                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                });
            }
        });
    }

    /**
     * The gateway's answer, posted back to the server as the sibling screens do; the server's
     * adminStatus picks the result dialog, whose button returns to the dashboard.
     */
    @Override
    public void onResult(Object o) {
        // Only Transaction results are handled. Any other object from the SDK is ignored, with no
        // request and no dialog.
        if (o instanceof Transaction) {
            Transaction transaction = (Transaction) o;
            // Forwards the gateway fields one to one. transid carries the merchant transaction id,
            // while apTransactionID and MacchentTransctionId both carry the gateway's transaction
            // id.
            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid", transaction.getMERCHANTTRANSACTIONID())
                    .addBodyParameter("apTransactionID", transaction.getTRANSACTIONID())
                    .addBodyParameter("amount", transaction.getTRANSACTIONAMT())
                    .addBodyParameter("transtatus", transaction.getTRANSACTIONSTATUS())
                    .addBodyParameter("message", transaction.getSTATUSMSG())
                    .addBodyParameter("MerchentPostType", transaction.getMERCHANTPOSTTYPE())
                    .addBodyParameter("txn_code", transaction.getTXN_MODE())
                    .addBodyParameter("MacchentTransctionId", transaction.getTRANSACTIONID())
                    .addBodyParameter("txn_date_time", transaction.getTXN_DATE_TIME())
                    .addBodyParameter("txn_currency_code", transaction.getTXN_CURRENCY_CODE())
                    .addBodyParameter("txn_variante", transaction.getTRANSACTIONVARIANT())
                    .addBodyParameter("chmod", transaction.getCHMOD())
                    .addBodyParameter("bankname", transaction.getBANKNAME())
                    .addBodyParameter("settlementdate", transaction.getSETTLEMENT_DATE())
                    .addBodyParameter("surcharge", transaction.getSURCHARGE())
                    .addBodyParameter("billamt", transaction.getBILLEDAMOUNT())
                    .addBodyParameter("isrisk", transaction.getISRISK())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The value is discarded, but the call still throws if status is
                                // absent, which skips the dialog and only logs the exception.
                                response.getString("status");
                                // adminStatus picks the layout. For example, "Success" gives the
                                // response layout, "On process" gives the pending layout, and
                                // anything else, such as "Failed", gives the error layout.
                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");
                                // The pay sheet was dismissed before checkout started, so this
                                // enables a button on a closed sheet. A new tap on the fetch link
                                // builds a fresh one anyway.
                                pay_btn.setEnabled(true);
                                rechargeDialog = new Dialog(Googleplayrecharge.this, R.style.Theme_Dialog);
                                rechargeDialog.setContentView(msg.equals("Success") ? R.layout.upi_dmt_response_dilog
                                        : msg.equals("On process") ? R.layout.rechg_pending_dilog : R.layout.upi_dmt_error_reponse_dilog);
                                rechargeDialog.show();
                                ((TextView) rechargeDialog.findViewById(R.id.massage_balance)).setText(msg);
                                ((TextView) rechargeDialog.findViewById(R.id.full_trn)).setText("Google Play");
                                ((TextView) rechargeDialog.findViewById(R.id.update_balance)).setText(userCommission);
                                ((TextView) rechargeDialog.findViewById(R.id.full_Amt)).setText(txnAmt);
                                // Same exit as the wallet dialogs, but the broadcast carries no
                                // flags and no transition override is set before opening the
                                // dashboard.
                                rechargeDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rechargeDialog.dismiss();
                                        LocalBroadcastManager.getInstance(Googleplayrecharge.this).sendBroadcast(new Intent("message_subject_intent"));
                                        startActivity(new Intent(Googleplayrecharge.this, ReferralDashboard.class));
                                        mMod.dismiss();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A failed status post shows only a toast. No result dialog appears
                            // and pay_btn stays disabled until a new sheet is opened.
                            Toast.makeText(Googleplayrecharge.this, "Payment status could not be updated. Please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
