/*
 * Collects an amount and a remark for a transfer to one beneficiary and runs the transfer in two
 * network steps. The beneficiary, the remitter mobile and the remitter record arrive as extras.
 * Tapping send validates the form and asks ServiceCall for a charge quote, which this activity
 * handles in showChargeResult. After the user confirms the amount, charge and total in a dialog,
 * doDMTTransactions is called, and the transfer reply is handled in showResult. showResult packs a
 * nine-item list and opens DMTReceiptActivity in place of this screen.
 */
package com.service.supermitra.ui.banking.dmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.DataBeneficiaryItem;
import com.service.supermitra.ui.banking.dmt.models.DMTChargeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

public class PaymentaActivity extends AppCompatActivity implements IDMTChargeResult, ICommonResult {

    private APIServices mApiService;
    private String mFrom;
    private EditText mName, mAccount, mAmount, mRemarks, mTransType;
    private TextView mSendMoney;
    private ImageView mBack;
    private SessionManager mSessionManager;
    private ProgressDialog mProgressDialog;
    private ServiceCall mCallImp;
    private DataBeneficiaryItem mBeneficiary;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    private String mSelectedTransType = null;
    /**
     * Set only when the user confirms, so the receipt shows the charge from the dialog. It stays
     * empty if showResult runs without a confirmation.
     */
    private String DMTmCharge = "";
    private String mRemitterMobile;
    private CheckRemitterResponse mCheckUserResponse;
    private Spinner spnbank;
    /**
     * Spinner options; the chosen text is sent as the last argument of doDMTTransactions.
     */
    String[] filter_limitbank = {"bank1", "bank2", "bank3"};
    /**
     * Holds the spinner's current text and is updated on every selection.
     */
    private String limitref;

    public PaymentaActivity() {
        mApiService = RetrofitClient.getClient().create(APIServices.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m_p_s_paymenta);
        // The three extras are read before the views are set up, because setupView needs
        // mBeneficiary. The callbacks later use mCheckUserResponse for the remitter's name and
        // mobile.
        mBeneficiary = getIntent().getParcelableExtra("Data");
        mRemitterMobile = getIntent().getStringExtra("Mobile");
        mCheckUserResponse = getIntent().getParcelableExtra("RemitterData");

        initView();
        // Must follow initView, since it uses the views and ServiceCall that initView creates.
        setupView();
    }

    private void initView() {
        mSessionManager = new SessionManager(PaymentaActivity.this);
        mProgressDialog = new ProgressDialog(PaymentaActivity.this);
        mCallImp = new ServiceCall(this);
        // Non-cancelable, so the user cannot dismiss it with back or an outside tap while it is
        // shown.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Please Wait");
        mProgressDialog.setMessage("Sending Money...");
        mName = findViewById(R.id.edt_imps_userName);
        mAccount = findViewById(R.id.edt_imps_account);
        mAmount = findViewById(R.id.edt_imps_amount);
        mRemarks = findViewById(R.id.edt_imps_remark);
        mSendMoney = findViewById(R.id.imps_pay);
        mTransType = findViewById(R.id.edt_imps_transType);
        mBack = findViewById(R.id.img_back);
        spnbank = findViewById(R.id.spnbank);

        mBack.setVisibility(View.VISIBLE);
        ArrayAdapter<String> adaptergender = new ArrayAdapter<>(PaymentaActivity.this, android.R.layout.simple_spinner_item, filter_limitbank);
        adaptergender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnbank.setAdapter(adaptergender);
        spnbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the text back from the spinner rather than using position, so limitref
                // holds a label such as "bank1".
                limitref = spnbank.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupView() {
        // Without a beneficiary the send button gets no listener, so the form shows but cannot
        // submit.
        if (mBeneficiary != null) {
            mName.setText(mBeneficiary.getName());
            mAccount.setText(mBeneficiary.getAccno());

            mSendMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the amount goes into the charge request. The remark is checked now but
                    // read again when the transfer is made.
                    if (isValidField()) {
                        mCallImp.checkDMTCharges(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                                mAmount.getText().toString().trim());
                    }
                }
            });
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks the amount first and stops at the first empty field, so only one error shows at a
     * time. It tests only for emptiness, so any non-blank text passes this check.
     */
    private boolean isValidField() {
        boolean isValid = true;
        String amount = mAmount.getText().toString().trim();
        String remark = mRemarks.getText().toString().trim();

        if (amount.isEmpty()) {
            isValid = false;
            mAmount.requestFocus();
            mAmount.setError("Please enter valid amount");
        } else if (remark.isEmpty()) {
            isValid = false;
            mRemarks.requestFocus();
            mRemarks.setError("Please enter Remark");
        }
        return isValid;
    }

    @Override
    public void showChargeResult(DMTChargeResponse mDmtChargeResponse) {
        if (mDmtChargeResponse != null) {
            // Only an exact lowercase "success" opens the dialog; any other status, or a null
            // response, does nothing here.
            if (mDmtChargeResponse.getStatus().equals("success")) {
                CustomAlert.showConfirmationDialog(this, "DMT", "Are you sure you want to make transaction" +
                                "\nBeneficiary Name : " + mBeneficiary.getName() +
                                "\nAccount No : " + mBeneficiary.getAccno() +
                                "\nAmount : " + mDmtChargeResponse.getDmtAmt() +
                                "\nCharge : " + mDmtChargeResponse.getDmtCharge() +
                                "\nTotal : " + mDmtChargeResponse.getDmtTotalAmt(),
                        "Proceed", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    // Stored here so that showResult, a separate callback, can put
                                    // the confirmed charge into the receipt.
                                    DMTmCharge = String.valueOf(mDmtChargeResponse.getDmtCharge());
                                    // The remitter mobile is passed twice, and the full name is
                                    // the first name, a space, then the last name. Amount, charge
                                    // and total come from the quote, while the remark and spinner
                                    // text are read at confirm time.
                                    mCallImp.doDMTTransactions(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                                            mCheckUserResponse.getMobile(), mCheckUserResponse.getFname() + " " + mCheckUserResponse.getLname(),
                                            mCheckUserResponse.getMobile(), mCheckUserResponse.getFname(), mCheckUserResponse.getLname(),
                                            mBeneficiary.getBeneId(), mBeneficiary.getBankname(), mBeneficiary.getName(),
                                            mBeneficiary.getIfsc(), mBeneficiary.getAccno(), mDmtChargeResponse.getDmtAmt(),
                                            String.valueOf(mDmtChargeResponse.getDmtCharge()), String.valueOf(mDmtChargeResponse.getDmtTotalAmt()),
                                            mRemarks.getText().toString().trim(), limitref);
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // A null reply leaves this screen open and opens no receipt.
        if (mCommonResponse != null) {
            // Order must match the indices read by DMTReceiptActivity
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add(mBeneficiary.getName());
            mResults.add(mBeneficiary.getAccno());
            mResults.add(mBeneficiary.getBankname());
            mResults.add(mBeneficiary.getIfsc());
            // The amount comes from the edit text rather than the quote, so the receipt shows what
            // the user typed.
            mResults.add(mAmount.getText().toString().trim());
            mResults.add(DMTmCharge);
            // Index 6 sets the receipt's status icon, where it is compared without regard to case.
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mCheckUserResponse.getMobile());
            // Index 8 is shown on the receipt as the bank response.
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, DMTReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            mIntent.putExtra("From", "Current");
            startActivity(mIntent);
            // Closing this form means back from the receipt skips it.
            finish();
        }
    }
}
