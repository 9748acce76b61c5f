/*
 * Runs one AEPS request from a form of Aadhaar number, mobile, bank and, for money-moving types,
 * amount. onCreate fixes the transaction type through the overridable getTransactionType, so
 * subclasses such as AadharPay can set it without extras, and initViews hides the amount row for
 * types that take none. The bank comes back from AepsBankListActivity as a name and IIN; submit
 * validates, then doTransaction builds a multipart form and hands it to ServiceCall. ServiceCall
 * is built with this activity, which implements both result interfaces, and the matching callback
 * opens the receipt or statement screen and closes the form.
 */
package com.service.supermitra.ui.banking.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.aeps.model.AepsResponse;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;
import okhttp3.MultipartBody;

/**
 * AEPS cash withdrawal, balance inquiry or mini statement for a customer's Aadhaar number, mobile
 * and bank. AEPSPrefBank starts it with "Transaction_Type" and the bank pipe "bank"; the answer
 * opens AepsTransactionReceipt, or AepsMiniStatementActivity for a mini statement.
 */
public class AepsActivity extends AppCompatActivity implements IAepsResults, IMiniStatmentResult {
    /**
     * Request code that ties the bank picker's result in onActivityResult to the tap on the bank
     * field.
     */
    private static final int BANK_REQUEST = 121;
    private EditText edt_aeps_aadhaar, edt_aeps_mobile, edt_aeps_amount;
    private TextView tv_aeps_title, tv_aeps_bank, btn_aeps_submit;
    private LinearLayout ll_aeps_amount;
    private ImageView mBack;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Bank name and IIN stay null until a bank is picked; mBankPipe stays null when the starting
     * Intent has no "bank" extra.
     */
    private String mTransactionType, mBankPipe, mBankName, mBankIIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mTransactionType = getTransactionType();
        mBankPipe = getIntent().getStringExtra("bank");
        initViews();
    }

    /**
     * Reads the type from the "Transaction_Type" extra; subclasses override this to fix the type,
     * and whatever it returns is shown as the title, sent in the form and picks the endpoint.
     */
    protected String getTransactionType() {
        return getIntent().getStringExtra("Transaction_Type");
    }

    private void initViews() {
        mBack = findViewById(R.id.img_back);
        tv_aeps_title = findViewById(R.id.tv_aeps_title);
        edt_aeps_aadhaar = findViewById(R.id.edt_aeps_aadhaar);
        edt_aeps_mobile = findViewById(R.id.edt_aeps_mobile);
        tv_aeps_bank = findViewById(R.id.tv_aeps_bank);
        ll_aeps_amount = findViewById(R.id.ll_aeps_amount);
        edt_aeps_amount = findViewById(R.id.edt_aeps_amount);
        btn_aeps_submit = findViewById(R.id.btn_aeps_submit);
        tv_aeps_title.setText(mTransactionType);
        // Balance inquiry and mini statement move no money, so they ask no amount.
        if (mTransactionType.equals("Balance Inquiry") || mTransactionType.equals("Mini Statement")) {
            ll_aeps_amount.setVisibility(View.GONE);
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_aeps_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AepsActivity.this, AepsBankListActivity.class), BANK_REQUEST);
            }
        });
        btn_aeps_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    doTransaction();
                }
            }
        });
    }

    /**
     * Checks fields in screen order and stops at the first gap, focusing it. The bank counts as
     * picked by a non-null IIN, and the amount is required only while its row is visible, so
     * Balance Inquiry and Mini Statement pass with it empty.
     */
    private boolean isValid() {
        if (edt_aeps_aadhaar.getText().toString().trim().isEmpty()) {
            edt_aeps_aadhaar.setError("Please enter Aadhaar No");
            edt_aeps_aadhaar.requestFocus();
            return false;
        }
        if (edt_aeps_mobile.getText().toString().trim().isEmpty()) {
            edt_aeps_mobile.setError("Please enter mobile no");
            edt_aeps_mobile.requestFocus();
            return false;
        }
        if (mBankIIN == null) {
            Toasty.error(this, "Please select bank").show();
            return false;
        }
        if (ll_aeps_amount.getVisibility() == View.VISIBLE && edt_aeps_amount.getText().toString().trim().isEmpty()) {
            edt_aeps_amount.setError("Please enter Amount");
            edt_aeps_amount.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Credentials come from the stored login data; the bank pipe and amount are added only when
     * present, the amount again keyed off the row's visibility, so the form matches what isValid
     * checked. For example a Balance Inquiry form carries no TXN_AMOUNT part.
     */
    private void doTransaction() {
        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("Transaction_Type", mTransactionType)
                .addFormDataPart("AadharNumber", edt_aeps_aadhaar.getText().toString().trim())
                .addFormDataPart("mobileNumber", edt_aeps_mobile.getText().toString().trim())
                .addFormDataPart("BankName", mBankName)
                .addFormDataPart("IIN", mBankIIN);
        if (mBankPipe != null) {
            mBuilder.addFormDataPart("bank", mBankPipe);
        }
        if (ll_aeps_amount.getVisibility() == View.VISIBLE) {
            mBuilder.addFormDataPart("TXN_AMOUNT", edt_aeps_amount.getText().toString().trim());
        }
        // Mini Statement goes to its own ServiceCall method; every other type uses the shared
        // transaction call, passing the type along.
        if (mTransactionType.equals("Mini Statement")) {
            mServiceCall.doAepsMiniStatement(mBuilder.build(), mTransactionType);
        } else {
            mServiceCall.doAepsTransactions(mBuilder.build(), mTransactionType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data updates the bank; a cancelled picker leaves any earlier
        // choice in place.
        if (requestCode == BANK_REQUEST && resultCode == RESULT_OK && data != null) {
            mBankName = data.getStringExtra("BankName");
            mBankIIN = data.getStringExtra("BankiINNo");
            tv_aeps_bank.setText(mBankName);
        }
    }

    private void showError() {
        CustomAlert.showErrorAlert(this, mTransactionType, getString(R.string.Something), new IDialogListener() {
            @Override
            public void showDialogResult(boolean isClick) {

            }
        });
    }

    @Override
    public void showAepsResult(AepsResponse response, String type) {
        // A null response gets the generic error alert and keeps the form open.
        if (response == null) {
            showError();
            return;
        }
        // The receipt gets the response, the chosen bank name, the Aadhaar number read back from
        // the field and the type; finishing afterwards keeps back from returning to the filled
        // form.
        Intent mIntent = new Intent(this, AepsTransactionReceipt.class);
        mIntent.putExtra("From", "Current");
        mIntent.putExtra("Data", response);
        mIntent.putExtra("Bank", mBankName);
        mIntent.putExtra("Aadhaar", edt_aeps_aadhaar.getText().toString().trim());
        mIntent.putExtra("Service_Type", type);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void showMiniStatementResults(MiniStatementResponse mMiniStatementResponse) {
        if (mMiniStatementResponse == null) {
            showError();
            return;
        }
        // Same hand-off for a mini statement, without the From and Service_Type extras.
        Intent mIntent = new Intent(this, AepsMiniStatementActivity.class);
        mIntent.putExtra("Data", mMiniStatementResponse);
        mIntent.putExtra("Aadhaar", edt_aeps_aadhaar.getText().toString().trim());
        mIntent.putExtra("Bank", mBankName);
        startActivity(mIntent);
        finish();
    }
}
