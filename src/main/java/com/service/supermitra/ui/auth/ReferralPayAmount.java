/*
 * Runs the joining-fee payment in three steps: the Pay button opens an order with a fresh
 * transaction ID, showAddWalletResult starts the gateway SDK for that ID and amount once the
 * server accepts it, and onResult forwards the SDK's transaction to the server, whose verdict
 * arrives in showSdkResponseResult. mTxnID and mFee carry the order through all three steps, and
 * each Pay press replaces the ID used by the steps that follow.
 */
package com.service.supermitra.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IAddWalletResult;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the joining fee (OwnPayApp.payment_charges) through the payment gateway: the order is
 * opened with the server (act "1", as the UPI choice of ReferralPaymentDialog), the gateway SDK
 * takes the payment and its answer goes back to the server, which marks the fee paid.
 */
public class ReferralPayAmount extends AppCompatActivity implements IAddWalletResult, ActionResultListener {

    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private String mTxnID;
    /**
     * The fee as shown; kept, since ServiceCall clears OwnPayApp.payment_charges once the gateway's
     * answer is delivered, and a failed payment may be tried again.
     */
    private String mFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_pay_amount);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mFee = OwnPayApp.payment_charges;
        ((TextView) findViewById(R.id.tv_fee_amount)).setText("Joining fee: \u20b9" + mFee);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ID for each press, so a retry after a failure opens a separate order
                // instead of reusing the old one.
                mTxnID = String.valueOf(System.currentTimeMillis());
                // mFee is sent as the amount here and again to the gateway below, so the order and
                // the payment carry the same text value.
                mServiceCall.sendAddWalletRequest(mSessionManager.getLoginData().getUserId(),
                        mSessionManager.getLoginData().getLoginCode(), mTxnID, mFee, "Airpay", "1");
            }
        });
    }

    @Override
    public void showAddWalletResult(AddWalletResponse addWalletResponse) {
        // Only a "success" reply starts the gateway; a null reply or any other status shows the
        // generic error, and the button stays ready for another press.
        if (addWalletResponse != null && "success".equals(addWalletResponse.getStatus())) {
            new AirpayConfig.Builder(this)
                    .setOrderId(mTxnID)
                    .setAmount(mFee)
                    .setCurrency("356")
                    .setIsoCurrency("INR")
                    .build().initiatePayment();
        } else {
            CustomAlert.showErrorAlert(this, "Joining Fee", getString(R.string.Something), new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                }
            });
        }
    }

    /**
     * The gateway's answer, handed to the server as it came.
     */
    @Override
    public void onResult(Object txnStatus) {
        // Anything other than a Transaction is ignored, so no server update is sent and the screen
        // just waits.
        if (txnStatus instanceof Transaction) {
            Transaction transaction = (Transaction) txnStatus;
            JSONObject gatewayResponse = new JSONObject();
            // If a put fails, it is only logged, and the object is sent with the fields added
            // before the failure.
            try {
                gatewayResponse.put("transid", transaction.getMERCHANTTRANSACTIONID());
                gatewayResponse.put("apTransactionID", transaction.getTRANSACTIONID());
                gatewayResponse.put("amount", transaction.getTRANSACTIONAMT());
                gatewayResponse.put("transtatus", transaction.getTRANSACTIONSTATUS());
                gatewayResponse.put("message", transaction.getSTATUSMSG());
            } catch (JSONException e) {
                Log.e("ReferralPayAmount", "" + e.getMessage());
            }
            // The status message travels on its own as well as inside the JSON.
            mServiceCall.updateAddWalletSDKResponse(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(), transaction.getSTATUSMSG(), gatewayResponse.toString());
        }
    }

    /**
     * Paid: back to a fresh home, whose session check finds the fee paid. Otherwise the user stays
     * here and may try again.
     */
    @Override
    public void showSdkResponseResult(final AddWalletResponse addWalletResponse, String parseResponse, String rawResponse) {
        if (addWalletResponse != null) {
            CustomAlert.showErrorAlert(this, "Joining Fee", parseResponse, new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    // Checked only when the alert is dismissed, so the user reads the parsed
                    // message first.
                    if ("success".equals(addWalletResponse.getStatus())) {
                        Intent intent = new Intent(ReferralPayAmount.this, ReferralDashboard.class);
                        // Clearing the task rebuilds the dashboard, whose onResume runs the
                        // session check again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }
}
