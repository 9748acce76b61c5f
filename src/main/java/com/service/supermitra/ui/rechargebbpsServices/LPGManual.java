/*
 * Runs a screen that looks up a manual LPG bill for a chosen operator and pays it from the wallet,
 * online, or both. On start it asks for the wallet balance and loads the operator list into the
 * spinner. The fetch button posts the bill number and fills the bill details and the amount field.
 * The pay button opens a dialog where a mode is picked and the payment is posted. When the server
 * answers with HitCheck "Online", a second request returns gateway parameters that start the
 * Airpay SDK flow, whose outcome comes back through onResult and is reported to the server. State
 * is kept in activity fields shared by these asynchronous callbacks, and the bill name and due
 * date are only set once a fetch succeeds.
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
 * Implements IWalletResult so the wallet balance can be delivered to showWalletResult, and
 * ActionResultListener so the payment SDK can hand its transaction outcome to onResult. Every
 * network call here is asynchronous, so the fields below are written by callbacks and read later
 * by click handlers.
 */
public class LPGManual extends AppCompatActivity implements IWalletResult, ActionResultListener {
    /**
     * Supplies the UserId and LoginCode that are added to every request this screen sends,
     * including the gateway report in onResult.
     */
    private SessionManager mSessionManager;

    /**
     * Built with this activity as its context; in the shown code it is used only to request the
     * wallet details at start.
     */
    private ServiceCall mServiceCall;
    /**
     * Progress dialog shared by the fetch and pay clicks. Each click replaces it with a new
     * instance, and the callbacks dismiss whichever instance is current when they run.
     */
    private ProgressDialog mDialog;
    /**
     * Main wallet balance, 0.0 until showWalletResult stores a value. It is printed unformatted in
     * the payment dialog, so a balance of 250.5 shows as "Wallet Balance:250.5".
     */
    double mWall = 0.0;
    private Spinner spnOperator;
    /**
     * Bill or consumer number typed by the user. It is sent as billno when fetching and as both
     * Mobile and electricityBillNo when paying.
     */
    private EditText electric_recharge_et_electric;
    private EditText electric_recharge_extp_electric;
    private TextView txt_fetch_bill;
    /**
     * Amount field (layout id ending in _amt). A successful fetch fills it with respAmt, but the
     * user can still edit it, and whatever it holds at pay time is the Amount sent.
     */
    private EditText electricrecharge_recharge_et_dth;
    private TextView cus_name, consumer_ID, pay_date, amt_bill;
    private TextView txt_pay_bill;
    /**
     * Container for the fetched bill details; shown only after a fetch answers "Success".
     */
    private LinearLayout fetch_bill_details;
    /**
     * Operator entries parsed from the server. The spinner position i maps to the same index here,
     * so the list must not be replaced without also resetting the adapter, as getOperatorList
     * does.
     */
    ArrayList<NewMobileModel> optCodeList;
    /**
     * selectedOperator stays null until the spinner reports a selection. selectedMode uses "" to
     * mean no payment mode chosen, which the pay button checks before sending anything.
     */
    private String selectedOperator, selectedMode = "";
    /**
     * Values from the payment response: HitCheck picks the wallet or online branch, and ordID with
     * ckAmount feed the gateway parameter request.
     */
    private String HitCheck = "", ordID = "", ckAmount = "";
    /**
     * Gateway parameters copied from the second server response just before the payment config is
     * built, so they hold the values of the most recent online attempt.
     */
    private String privatekey = "", mercid = "", orderid = "", amount = "", currency = "", isocurrency = "", hiddenmod = "",
            buyerEmail = "", buyerPhone = "", buyerFirstName = "", buyerLastName = "", buyerAddress = "", buyerCity = "",
            buyerState = "", buyerCountry = "", buyerPinCode = "", customvar = "", txnsubtype = "", checksum = "";
    /**
     * rechargeStatus and msg hold the last status strings read from the payment or gateway-report
     * responses; the result dialogs choose their layout from these.
     */
    private String rechargeStatus = "", rechargeStatusMsg = "", msg = "";
    /**
     * Points at the button inside the most recently opened payment dialog. It is null until the
     * pay dialog is opened once, and onResult re-enables it after an online payment.
     */
    private Button pay_btn;
    /**
     * Commission and transaction amount from the latest response, shown in the result dialogs.
     */
    private String userCommission = "", txnAmt = "";
    /**
     * Result dialog shown after a wallet payment or after the gateway report; each new result
     * replaces the reference.
     */
    private Dialog rechargeDialog;
    String bill_fetch;
    /**
     * Bill fields from the last successful fetch. They remain null if no fetch has succeeded, and
     * respCustname and respBillDueDate are sent as they are with the payment request.
     */
    String respBillNo;
    String respCustname;
    String respBillDueDate;
    String respAmt;

    /**
     * Payment mode dialog. Success paths, result dialog back buttons and its own back arrow
     * dismiss it.
     */
    AlertDialog mMod;

    /**
     * Binds the views, starts the wallet and operator requests, and wires the fetch and pay
     * clicks. Neither request is awaited, so the user can reach the buttons before mWall or
     * selectedOperator have values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lpgmanual);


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
        txt_pay_bill = findViewById(R.id.txt_pay_bill);
        fetch_bill_details = findViewById(R.id.fetch_bill_details);


        // The wallet balance arrives later through the IWalletResult interface; if the payment
        // dialog opens first it shows the starting 0.0.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // Fills the operator spinner; its selection listener is the only code that sets
        // selectedOperator.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());


        // Fetch click: shows a blocking progress dialog and asks the server for the bill of the
        // entered number and current operator.
        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = new ProgressDialog(LPGManual.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                // Not cancelable, so the user cannot dismiss it by tapping outside; only the
                // response or error callbacks close it.
                mDialog.setCancelable(false);
                mDialog.show();
                // The number is trimmed before sending, and the "mobile no" parameter is always
                // sent empty.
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
                                    // The match is exact and case-sensitive on "Success", unlike
                                    // the operator list and gateway responses, which expect
                                    // lowercase "success".
                                    if (response.getString("status").equals("Success")) {
                                        mDialog.dismiss();
                                        // Once a fetch succeeds the fetch button is hidden, and
                                        // only a failed fetch makes it visible again, so it stays
                                        // hidden for the rest of this screen.
                                        txt_fetch_bill.setVisibility(View.GONE);
                                        fetch_bill_details.setVisibility(View.VISIBLE);
                                        // Each getString throws JSONException if the key is
                                        // missing, which ends in the catch below before any field
                                        // after it is set.
                                        respBillNo = response.getString("respBillNo");
                                        respCustname = response.getString("respCustname");
                                        respBillDueDate = response.getString("respBillDueDate");
                                        respAmt = response.getString("respAmt");

                                        cus_name.setText(respCustname);
                                        amt_bill.setText(respAmt);
                                        pay_date.setText(respBillDueDate);
                                        // Shows the number the user typed rather than respBillNo
                                        // from the server.
                                        consumer_ID.setText(electric_recharge_et_electric.getText().toString());
                                        // Prefills the amount field, which is the value later sent
                                        // as Amount unless the user edits it.
                                        electricrecharge_recharge_et_dth.setText(respAmt);

                                    } else {
                                        // Any status other than "Success" keeps the fetch button
                                        // available and hides stale details from an earlier view.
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
                                // On a network or HTTP failure the bill fields keep their previous
                                // values, null if no fetch has succeeded.
                                mDialog.dismiss();
                                Toast.makeText(LPGManual.this, "Unable to fetch bill, please try again", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        // Pay click: inflates a fresh payment dialog each time, so pay_btn and the radio group
        // refer to the newest dialog's views.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the app's base theme rather than a dialog theme, so the custom layout is
                // shown in that style.
                AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this, R.style.AppBaseTheme);
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);
                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                RadioButton button = customLayout.findViewById(R.id.wallet_mode);
                RadioButton button1 = customLayout.findViewById(R.id.online_mode);
                RadioButton button2 = customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = customLayout.findViewById(R.id.back2);

                builder.setView(customLayout);
                // mMod is assigned before the listeners below are attached, because each of them
                // dismisses it through the field.
                mMod = builder.create();

                mMod.show();

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });

                // Shows the balance known at the moment the dialog opens; a later wallet update
                // does not refresh this text.
                walletbalance.setText("Wallet Balance:" + mWall);
                // The summary reads the input fields at open time; edits made afterwards are sent
                // with the payment but not shown here.
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                // Displays the same operator value that is sent as the operator parameter.
                optName.setText(selectedOperator);
                otpAmount.setText(electricrecharge_recharge_et_dth.getText().toString().trim());

                // The listener only fires when the checked radio changes, so a button already
                // checked by the layout does not set selectedMode on its own.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio sets its mode code ("1" wallet, "2" online, "3" wallet plus
                        // online). The last choice stays for the life of the activity, including
                        // later openings of the payment dialog.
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


                // Pay button: sends the payment with the chosen mode, then branches on the
                // server's status and HitCheck.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog = new ProgressDialog(LPGManual.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setMessage("Please wait .....");
                        mDialog.setCancelable(false);
                        mDialog.show();
                        // The button is disabled before the request so a second tap cannot send a
                        // duplicate payment. It is re-enabled in the paths that show a result
                        // dialog, the mode warning or a request error.
                        pay_btn.setEnabled(false);
                        // An empty mode skips the request and shows the warning in the else branch
                        // below.
                        if (!selectedMode.equals("")) {
                            // Body of the payment request; the entered number is sent twice, as
                            // Mobile and as electricityBillNo, and the STV fields are fixed to
                            // false and 0.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode) //1: Wallet
                                    .addBodyParameter("Amount", electricrecharge_recharge_et_dth.getText().toString().trim())
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("electricityCustname", respCustname)
                                    .addBodyParameter("electricityDueDate", respBillDueDate)
                                    .addBodyParameter("electricityBillNo", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("is_stv","false")
                                    .addBodyParameter("STV","0")
                                    .setPriority(Priority.HIGH).build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // "Success" and "On process" run the same HitCheck
                                                // dispatch; any other status falls through to the
                                                // warning dialog at the end.
                                                String status = response.getString("status");
                                                if (status.equals("Success")) {
                                                    mDialog.dismiss();
                                                    // Only this "Success" branch clears the amount
                                                    // field; the "On process" branch below leaves it
                                                    // filled.
                                                    electricrecharge_recharge_et_dth.getText().clear();
                                                    mMod.dismiss();

                                                    // Uses the dialog layout's window token because the
                                                    // keyboard was opened from the dialog's window, not
                                                    // the activity's.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);


                                                    // HitCheck chooses the path: "Online" asks for
                                                    // gateway parameters, "Wallet" shows a result dialog
                                                    // now, and any other value shows nothing further.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        // OnlineCutAmt is the amount the server says to
                                                        // collect online; it is what the gateway request
                                                        // sends, not the amount the user typed.
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Second request, for gateway parameters for the
                                                        // order just created; in this path pay_btn stays
                                                        // disabled until onResult re-enables it.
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
                                                                            // Only a lowercase "success" starts the gateway;
                                                                            // other statuses end the flow with no message.
                                                                            if (response.getString("status").equals("success")) {
                                                                                // Copies the gateway parameters into fields before
                                                                                // building the config; a missing key throws and
                                                                                // lands in the catch below.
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

                                                                                // Builds and launches the payment SDK with the
                                                                                // server-provided key, merchant id, order, buyer
                                                                                // details, amount and checksum. The package name is
                                                                                // passed encrypted with AESUtil, and the outcome is
                                                                                // delivered later to onResult.
                                                                                new AirpayConfig.Builder(LPGManual.this)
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), LPGManual.this))
                                                                                        .setSuccessUrl("https://callback.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://callback.example/dashboard/call-back-airpay-010820246541")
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
                                                                        // A failure here happens after the order was
                                                                        // created, which is why the message points the user
                                                                        // to their transactions.
                                                                        Toast.makeText(LPGManual.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });

                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // rechargeStatus is read from the same status key
                                                        // this branch already matched, so here it is always
                                                        // "Success" and of the three checks below only the
                                                        // Success dialog can show.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        // Success dialog: message, operator, commission and
                                                        // transaction amount, with a back button that leaves
                                                        // for the dashboard.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            // Each result replaces the rechargeDialog reference;
                                                            // the back listener dismisses whichever dialog the
                                                            // field points to when it runs.
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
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
                                                                    // Local broadcast on the "message_subject_intent"
                                                                    // action, reaching only receivers in this app
                                                                    // process registered for that action.
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    // Opens the dashboard without finishing this
                                                                    // activity, so it stays in the back stack.
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    // mMod was already dismissed when the response
                                                                    // arrived; calling dismiss on a dialog that is not
                                                                    // showing has no effect.
                                                                    mMod.dismiss();
                                                                }

                                                            });
                                                        }
                                                        // The pending dialog fills its amount from respAmt,
                                                        // the fetched bill amount, rather than txnAmt.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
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
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }

                                                            });

                                                        }
                                                        // The failure dialog adds a fixed note about
                                                        // automatic refunds under the status message.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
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
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }

                                                            });

                                                        }

                                                    }

                                                } else if (status.equals("On process")) {
                                                    // Same handling as "Success" except that the amount
                                                    // field is kept, which the pending dialog below
                                                    // reads.
                                                    mDialog.dismiss();

                                                    mMod.dismiss();

                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);


                                                    // Same HitCheck dispatch as the "Success" branch:
                                                    // online starts the gateway, wallet shows a dialog.
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {
                                                        ordID = response.getString("ORDERID");
                                                        ckAmount = response.getString("OnlineCutAmt");

                                                        // Requests gateway parameters for this order exactly
                                                        // as the "Success" branch does.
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
                                                                            // Only a lowercase "success" launches the gateway
                                                                            // here as well.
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

                                                                                // Identical gateway config to the "Success" branch;
                                                                                // the result again arrives at onResult.
                                                                                new AirpayConfig.Builder(LPGManual.this)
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), LPGManual.this))
                                                                                        .setSuccessUrl("https://callback.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://callback.example/dashboard/call-back-airpay-010820246541")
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
                                                                        Toast.makeText(LPGManual.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });

                                                    } else if (HitCheck.equals("Wallet")) {

                                                        // Here rechargeStatus is always "On process", so of
                                                        // the checks below only the pending dialog can show.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        // Kept in step with the Success branch above.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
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
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }

                                                            });
                                                        }
                                                        // Pending dialog for a wallet payment still in
                                                        // process.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            // This pending dialog puts txnAmt in the commission
                                                            // slot and the typed amount, still present because
                                                            // this branch does not clear the field, in the
                                                            // amount slot.
                                                            update_balance.setText(txnAmt);
                                                            full_Amt.setText(electricrecharge_recharge_et_dth.getText().toString().trim());
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }

                                                            });

                                                        }
                                                        // Kept in step with the failure dialog of the
                                                        // Success branch.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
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
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }

                                                            });

                                                        }

                                                    }

                                                } else {
                                                    // Any other status, such as "Failed", shows the
                                                    // server's statusMsg with the refund note;
                                                    // confirming leaves for the dashboard.
                                                    mDialog.dismiss();
                                                    String stsMdg = response.getString("statusMsg");
                                                    new SweetAlertDialog(LPGManual.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(stsMdg + "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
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
                                            // The request failed or its outcome is unknown, so the
                                            // button is re-enabled and the user is asked to check
                                            // history before paying again.
                                            mDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                            Toast.makeText(LPGManual.this, "Payment status could not be confirmed. Please check your transaction history before trying again", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // No mode chosen: nothing is sent, the button is re-enabled, and a
                            // non-cancelable alert asks for a mode.
                            mDialog.dismiss();
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this);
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
     * Loads the LPG operator list and attaches it to the spinner; the spinner's selection listener
     * then sets selectedOperator.
     */
    private void getOperatorList(String userId, String loginCode) {
        AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_OPARATOR)
                .addBodyParameter("UserId", userId)
                .addBodyParameter("LoginCode", loginCode)
                .addBodyParameter("service", "LPG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects lowercase "success"; any other status shows "No Data Found"
                            // and leaves the spinner empty.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                // TypeToken keeps the generic element type, which Java erases at
                                // runtime, so Gson builds NewMobileModel items instead of plain
                                // maps.
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // main_array is read as a string holding the JSON array and parsed
                                // in one step; the result replaces optCodeList entirely.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);

                                // Adapter and list share the same instance, so position i in the
                                // spinner is entry i in optCodeList.
                                NewMobileAdapter aa = new NewMobileAdapter(LPGManual.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                        // Stores the entry's value, which is what the fetch and
                                        // payment requests send as operator.
                                        selectedOperator = optCodeList.get(i).getValue();

                                    }

                                    // Nothing to do: selectedOperator keeps its previous value.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } else {
                                Toast.makeText(LPGManual.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }


    /**
     * Stores the main wallet balance; a null response leaves mWall unchanged, and the main wallet
     * string must parse as a double, for example "1200.75" becomes 1200.75.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    /**
     * The default back handling finishes this activity; the dashboard is then started so the user
     * lands there rather than on the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(LPGManual.this, ReferralDashboard.class));
    }

    /**
     * Receives the payment SDK outcome after initiatePayment and reports every transaction field
     * to the server, which returns the final status shown to the user. Results that are not a
     * Transaction are ignored.
     */
    @Override
    public void onResult(Object o) {
        if (o instanceof Transaction) {
            Transaction transaction = (Transaction) o;
            // The merchant order id goes as transid; apTransactionID and MacchentTransctionId are
            // both sent with the value of getTRANSACTIONID.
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
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();

            // Each SDK field is forwarded under its own parameter name along with the session
            // credentials.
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
                                // rechargeStatus takes the status field, but the dialog below is
                                // chosen from adminStatus held in msg.
                                rechargeStatus = response.getString("status");
                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");


                                // Only the exact strings "Success", "On process" and "Failed" show
                                // a dialog; any other adminStatus shows nothing. Unlike the wallet
                                // dialogs, these use the dialog theme.
                                if (msg.equals("Success")) {
                                    // Re-enables the button disabled when pay was tapped, since
                                    // the online flow ends here.
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    // Shows the adminStatus text itself, for example "Success",
                                    // rather than a separate message.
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
                                            LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);
                                            mMod.dismiss();

                                        }
                                    });
                                }
                                // Pending result of the online payment, with the same fields and
                                // back behavior as the success dialog.
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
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
                                            LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);
                                            mMod.dismiss();
                                        }

                                    });

                                }
                                // Failure result; the refund note is added under the adminStatus
                                // text.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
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
                                            LocalBroadcastManager.getInstance(LPGManual.this).sendBroadcast(intent);
                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);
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
                            // The payment itself may have completed, so the user is pointed to
                            // their transaction history; pay_btn is not re-enabled on this path.
                            Toast.makeText(LPGManual.this, "Payment status could not be updated. Please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }
}
