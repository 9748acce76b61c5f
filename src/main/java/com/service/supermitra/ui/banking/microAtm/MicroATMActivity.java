/*
 * Runs a Micro ATM transaction in two posts: the submit tap picks the type and amount,
 * sendTransLog posts them with the stored login and gets back an order id and status, and
 * showReceipt posts that result as the transaction's response and opens the common receipt.
 * Failures of the log request end in an error alert and keep the screen open.
 */
package com.service.supermitra.ui.banking.microAtm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.microAtm.models.SendLogResponse;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Micro ATM withdrawal or balance inquiry: logs the transaction to get its order id, posts the
 * answer back as the transaction's response and shows it on the common receipt.
 */
public class MicroATMActivity extends AppCompatActivity {
    private ImageView mBack;
    private RadioButton rb_matm_balance;
    private EditText edt_matm_amount;
    private TextView btn_matm_submit;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_atm);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mBack = findViewById(R.id.img_back);
        rb_matm_balance = findViewById(R.id.rb_matm_balance);
        edt_matm_amount = findViewById(R.id.edt_matm_amount);
        btn_matm_submit = findViewById(R.id.btn_matm_submit);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_matm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance radio decides both values; a balance inquiry sends amount "0", so
                // only a withdrawal can fail the empty check below.
                String mType = rb_matm_balance.isChecked() ? "BALANCEINFO" : "WITHDRAWAL";
                String mAmount = rb_matm_balance.isChecked() ? "0" : edt_matm_amount.getText().toString().trim();
                if (mAmount.isEmpty()) {
                    edt_matm_amount.setError("Please enter Amount");
                    edt_matm_amount.requestFocus();
                } else {
                    sendTransLog(mType, mAmount);
                }
            }
        });
    }

    private void sendTransLog(final String mType, final String mAmount) {
        MultipartBody mBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("txnType", mType)
                .addFormDataPart("amount", mAmount)
                .build();
        // Posted through Retrofit directly, so the reply comes back here in onResponse with the
        // order id that showReceipt needs.
        RetrofitClient.getClient().create(APIServices.class).sendATMTransLog(mBody).enqueue(new Callback<SendLogResponse>() {
            @Override
            public void onResponse(Call<SendLogResponse> call, Response<SendLogResponse> response) {
                // Success needs HTTP 200, a body and status exactly "success"; calling equals on
                // the literal keeps a null status from throwing. A non-2xx reply has no parsed
                // body in Retrofit, so it shows the generic message.
                if (response.code() == 200 && response.body() != null && "success".equals(response.body().getStatus())) {
                    showReceipt(response.body(), mType, mAmount);
                } else {
                    showError(response.body() != null ? response.body().getMessage() : getString(R.string.Something));
                }
            }

            @Override
            public void onFailure(Call<SendLogResponse> call, Throwable t) {
                // Network or parsing failures get the generic message too.
                showError(getString(R.string.Something));
            }
        });
    }

    private void showReceipt(SendLogResponse mLog, String mType, String mAmount) {
        // Reports the log result back under its order id; the receipt opens right after without
        // any check on this call's outcome. Prefixing "" turns a null message into the text
        // "null", so the form part always gets a string.
        mServiceCall.sendATMResponse(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("orderId", mLog.getOrderId())
                .addFormDataPart("status", mLog.getStatus())
                .addFormDataPart("message", "" + mLog.getMessage())
                .build(), mType);
        // Receipt lines are ready-made label : value strings; for a withdrawal of 500 the third
        // line reads "Txn Amount : 500", and a balance inquiry shows "Txn Amount : 0".
        ArrayList<String> mStrings = new ArrayList<>();
        mStrings.add("Transaction Id : " + mLog.getOrderId());
        mStrings.add("Transaction Type : " + mType);
        mStrings.add("Txn Amount : " + mAmount);
        mStrings.add("Response : " + mLog.getMessage());
        Intent mIntent = new Intent(this, GlobalCommonReceiptAcitivity.class);
        mIntent.putExtra("Data", mStrings);
        mIntent.putExtra("Txn_Status", mLog.getStatus());
        startActivity(mIntent);
        // Finishing keeps back from returning to the submitted form.
        finish();
    }

    /**
     * The alert's listener does nothing, so dismissing it just leaves the user on the form to
     * retry.
     */
    private void showError(String mMessage) {
        CustomAlert.showErrorAlert(this, "Micro ATM", mMessage, new IDialogListener() {
            @Override
            public void showDialogResult(boolean isClick) {

            }
        });
    }
}
