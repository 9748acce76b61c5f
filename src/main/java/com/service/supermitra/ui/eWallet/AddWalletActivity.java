/*
 * Lets the user top up the main wallet through the Airpay SDK and shows the current main wallet
 * balance. A click on the add button checks the amount and posts it with a new order id to the
 * UPI_PAMENT endpoint. A "success" reply fills the merchant and buyer fields, which go into an
 * AirpayConfig builder that starts the payment. onResult takes the SDK's Transaction, forwards its
 * fields to the AIRPAY_RESPONSE endpoint and shows a dialog that leads to ReferralDashboard. A
 * failed report offers a retry that resends the same transaction. The balance is requested through
 * ServiceCall when the screen is built and again after an SDK response dialog.
 */
package com.service.supermitra.ui.eWallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the wallet-balance and add-wallet callback interfaces plus the Airpay SDK's
 * ActionResultListener, whose onResult below handles the finished payment.
 */
public class AddWalletActivity extends AppCompatActivity implements IWalletResult, IAddWalletResult, ActionResultListener {

    private static final String TAG = "AddWalletActivity";

    private SessionManager mSessionManager;
    /**
     * Built with this activity, which implements the result callbacks that getWallet's balance
     * request is meant to reach.
     */
    private ServiceCall mServiceCall;

    private EditText edt_wallet_amount;
    private TextView tv_wallet_balance;
    private TextView btn_add_wallet;
    private ImageView img_back;

    private String selectedMode = "";
    private String HitCheck = "";
    private String ordID = "";
    private String ckAmount = "";
    /**
     * privatekey through the buyer fields, Wamount and checksum are overwritten from each
     * successful UPI_PAMENT reply and then fed to the AirpayConfig builder in the same callback.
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
    private String Wamount = "";
    private String customvar = "";
    private String txnsubtype = "";
    private String checksum = "";

    /**
     * Order id for the payment request: the decimal text of the millisecond clock, generated again
     * on every click that passes validation.
     */
    private String mTxnID;
    /**
     * Holds the last AddWalletResponse whose status was "success"; other responses leave the
     * previous value in place.
     */
    private AddWalletResponse mAddWalletResponse_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet);
        // SessionManager and ServiceCall must exist before initViews, because initViews ends with
        // getWallet, which uses both.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        edt_wallet_amount = findViewById(R.id.edt_wallet_amount);
        tv_wallet_balance = findViewById(R.id.tv_wallet_balance);
        btn_add_wallet = findViewById(R.id.btn_add_wallet);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_add_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check comes first, so blank or all-space input gets "Please enter
                // amount" rather than the minimum-amount message; input is trimmed, so " 150 " is
                // handled as "150".
                if (!edt_wallet_amount.getText().toString().trim().isEmpty()) {
                    // Input such as "100.5" or a number larger than Integer.MAX_VALUE is treated
                    // as invalid and shows the error. The minimum accepted
                    // value is 100, so "99" shows the error and "100" goes ahead.
                    if (parseAmount(edt_wallet_amount.getText().toString().trim()) >= 100) {
                        // The Amount parameter below is the trimmed text exactly as typed, so
                        // "0150" passes validation as 150 but is sent as "0150".
                        mTxnID = String.valueOf(System.currentTimeMillis());
                        // Request payment parameters from the server, then start the Airpay SDK
                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                .addBodyParameter("Amount", edt_wallet_amount.getText().toString().trim())
                                .addBodyParameter("orderid", mTxnID)
                                .addBodyParameter("tp", "1")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // Only a "success" status starts the payment; any
                                            // other status leaves the screen unchanged with no
                                            // message, and a missing "status" key throws
                                            // JSONException.
                                            if (response.getString("status").equals("success")) {
                                                // Every key read here must be present, since
                                                // org.json getString throws on a missing key and
                                                // skips the payment; the amount handed to the SDK is
                                                // the server's "amount", not the edit text.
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
                                                Wamount = response.getString("amount");
                                                checksum = response.getString("checksum");

                                                // The activity, which also implements
                                                // ActionResultListener, is the builder's context;
                                                // environment, type, currency values and return URLs
                                                // are fixed, while order, buyer, amount and checksum
                                                // come from the reply.
                                                AirpayConfig.Builder buildObject = new AirpayConfig.Builder(AddWalletActivity.this);
                                                buildObject.setEnvironment("mode_production")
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
                                                        .setAmount(Wamount)
                                                        .setWallet("0")
                                                        .setCustomVar("")
                                                        .setTxnSubType("")
                                                        .setChmod("")
                                                        .setChecksum(checksum)
                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), AddWalletActivity.this))
                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay-010820246541")
                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay-010820246541")
                                                        .setLanguage("EN")
                                                        .build().initiatePayment();
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply is only logged, so the user sees
                                            // no payment screen and no error.
                                            e.printStackTrace();
                                        }
                                    }

                                    // A network failure shows a message.
                                    @Override
                                    public void onError(ANError anError) {
                                        Toast.makeText(AddWalletActivity.this, "Unable to start online payment, please check your transactions", Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else {
                        // Reached for any parsed value below 100, including the -1 that
                        // parseAmount returns for unparseable text.
                        edt_wallet_amount.setError("Please enter amount equal or more then 100");
                        edt_wallet_amount.requestFocus();
                    }
                } else {
                    edt_wallet_amount.setError("Please enter amount");
                    edt_wallet_amount.requestFocus();
                }

            }
        });
        // Requests the balance as soon as the views and listeners are ready, so the balance line
        // fills in when the wallet details arrive.
        getWallet();
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // Prefixes the rupee sign to the main wallet value, e.g. a value of 250 shows
            // "Available Wallet Balance: ₹250"; a null response leaves the old text.
            tv_wallet_balance.setText("Available Wallet Balance: \u20b9" + mWalletResponse.getMainWallet());
        }
    }

    @Override
    public void showAddWalletResult(AddWalletResponse mAddWalletResponse) {
        // The null checks run left to right, so getStatus().equals is only called on a non-null
        // response with a non-null status.
        if (mAddWalletResponse != null && mAddWalletResponse.getStatus() != null && mAddWalletResponse.getStatus().equals("success")) {
            mAddWalletResponse_ = mAddWalletResponse;
        }
    }

    @Override
    public void showSdkResponseResult(AddWalletResponse mCommonResponse, String parseResponse, String rawResponse) {
        // Shows parseResponse in an alert and refreshes the balance when the dialog reports back,
        // whatever isClick is; a null response shows nothing.
        if (mCommonResponse != null) {
            CustomAlert.showErrorAlert(this, "Add Wallet", parseResponse, new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    getWallet();
                }
            });
        }
    }

    /**
     * Public so the dialog callbacks can refresh the balance; it sends the stored user id and
     * login code each time it runs.
     */
    public void getWallet() {
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * Returns -1 for text Integer.parseInt rejects, so "abc", "100.5" or "2147483648" fail the
     * minimum check exactly like "-500" or "99".
     */
    private static int parseAmount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onResult(Object txnStatus) {

        // Only a Transaction is reported; any other result object is ignored without a message.
        if (txnStatus instanceof Transaction) {
            Transaction transaction = (Transaction) txnStatus;
            String transid = transaction.getMERCHANTTRANSACTIONID();
            // apTransactionID and MacchentTransctionId both come from getTRANSACTIONID, so the
            // server receives that value under two names, while transid carries the merchant
            // transaction id.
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

            // Report the Airpay transaction result to the server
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
                                // Both keys are read before branching, so a reply without
                                // "message" throws, is logged, and no dialog appears.
                                String status = response.getString("status");
                                String msg = response.getString("message");
                                // The success dialog depends on status, and the error dialog below
                                // is shown for any status other than "success".
                                if (status.equals("success")) {
                                    // On confirm the amount is cleared, "message_subject_intent"
                                    // is broadcast locally for any in-app receivers, and
                                    // ReferralDashboard is opened; this activity is not finished,
                                    // so it stays on the back stack.
                                    new SweetAlertDialog(AddWalletActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText(msg)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    edt_wallet_amount.getText().clear();

                                                    Intent intent = new Intent("message_subject_intent");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    LocalBroadcastManager.getInstance(AddWalletActivity.this).sendBroadcast(intent);
                                                    Intent in = new Intent(AddWalletActivity.this, ReferralDashboard.class);
                                                    overridePendingTransition(0, 0);
                                                    startActivity(in);

                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                                // The complement of the check above, so exactly one of the two
                                // dialogs is shown; both confirm handlers do the same clearing,
                                // broadcast and navigation, and differ only in the dialog type.
                                if (!status.equals("success")) {

                                    new SweetAlertDialog(AddWalletActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText(msg)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    edt_wallet_amount.getText().clear();

                                                    Intent intent = new Intent("message_subject_intent");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    LocalBroadcastManager.getInstance(AddWalletActivity.this).sendBroadcast(intent);
                                                    Intent in = new Intent(AddWalletActivity.this, ReferralDashboard.class);
                                                    overridePendingTransition(0, 0);
                                                    startActivity(in);

                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A failed report, not a failed payment, lands here; the dialog keeps
                            // the transaction so Retry can send it again.
                            new SweetAlertDialog(AddWalletActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Add Wallet")
                                    .setContentText("Could not confirm the payment with the server. Please try again.")
                                    .setConfirmText("Retry")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Re-runs onResult with the same Transaction,
                                            // resending identical fields; there is no retry limit,
                                            // and each new failure shows another dialog.
                                            onResult(txnStatus);
                                        }
                                    })
                                    .show();
                        }
                    });
        }
    }
}
