/*
 * Collects a new beneficiary's bank, names, mobile and account number for the remitter passed in
 * the "Data" extra, and submits them through ServiceCall.addBeneficiary once isValid passes. The
 * bank name comes from the BankList screen, which is started with request code 121 and read back
 * in onActivityResult. The activity implements ICommonResult, and its showResult handles a
 * CommonResponse. On success it shows a dialog and sends the "message_subject_addbank" local
 * broadcast that BeneficiaryList registers for, so that screen reloads its list.
 */
package com.service.supermitra.ui.banking.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomDialog;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

public class AddBeneficiaryActivity extends AppCompatActivity implements ICommonResult {

    private ImageView mBack;
    private LinearLayout mChooseBankList;
    private TextView mBankName;
    private EditText mMobileNo, mAccountNo;
    private TextView mProceed;
    private TextView mBtnValidateName;

    private ServiceCall mCallImp;
    /**
     * Holds the last bank name returned by BankList; isValid reads the label text instead, through
     * a local of the same name.
     */
    String mBankName_;
    private int positionOfClickedBank = -1;
    private EditText mFirstName;
    private EditText mLastName;
    private SessionManager mSessionManager;
    /**
     * Remitter taken from the "Data" extra; its mobile, first name and last name are sent as the
     * sender fields of each add request.
     */
    private CheckRemitterResponse mCheckUserResponse;
    private EditText mIFSC;
    String mBankIFSCCODE;
    String mBank_Code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        mCheckUserResponse = getIntent().getParcelableExtra("Data");
        mCallImp = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        // initView must run before setupViews, because setupViews attaches listeners to the views
        // that initView finds.
        initView();
        setupViews();
    }

    private void initView() {
        mBack              = findViewById(R.id.img_back);
        mChooseBankList    = findViewById(R.id.layout_choose_bank);
        mBankName          = findViewById(R.id.txt_bank_name_label);
        mMobileNo          = findViewById(R.id.edit_mobile_no);
        mAccountNo         = findViewById(R.id.edit_account_no);
        mFirstName         = findViewById(R.id.first_edit_name);
        mLastName          = findViewById(R.id.last_edit_name);
        mIFSC              = findViewById(R.id.edit_ifsc);
        mProceed           = findViewById(R.id.btn_add_ben);
        mBtnValidateName   = findViewById(R.id.btn_validate_name);
    }

    private void setupViews() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mChooseBankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddBeneficiaryActivity.this, BankList.class);
                // Request code 121 is what onActivityResult matches to pick up the chosen bank.
                startActivityForResult(intent, 121);
            }
        });

        mBtnValidateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isValid passes; a failed check only flags the first bad
                // field.
                if (isValid()) {
                    // The sender fields come from the remitter extra and the beneficiary fields
                    // from the form, each trimmed; the bank label text is passed as the bank
                    // argument.
                    mCallImp.addBeneficiary(mSessionManager.getLoginData().getUserId()
                            , mSessionManager.getLoginData().getLoginCode()
                            , mCheckUserResponse.getMobile()
                            , mCheckUserResponse.getFname()
                            , mCheckUserResponse.getLname()
                            , mFirstName.getText().toString().trim()
                            , mLastName.getText().toString().trim()
                            , mBankName.getText().toString().trim()
                            , mAccountNo.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one field shows
     * an error at a time. A label still reading "Select Bank" counts as no bank chosen.
     */
    private boolean isValid() {
        boolean isValid       = true;
        String mBankName_     = mBankName.getText().toString();
        String mFName_        = mFirstName.getText().toString();
        String mLName_        = mLastName.getText().toString();
        String mMobileNo_     = mMobileNo.getText().toString();
        String mAccount_      = mAccountNo.getText().toString();
        String mIFSCCode      = mIFSC.getText().toString();

        if (mBankName_.isEmpty() || mBankName_.equals("Select Bank")) {
            isValid = false;
            Toast.makeText(this, "Please Select Bank", Toast.LENGTH_SHORT).show();
        } else if (mFName_.isEmpty()) {
            isValid = false;
            mFirstName.requestFocus();
            mFirstName.setError("Please Enter First Name");
        } else if (mLName_.isEmpty()) {
            isValid = false;
            mLastName.requestFocus();
            mLastName.setError("Please Enter Last Name");
        } else if (mMobileNo_.length() != 10) {
            isValid = false;
            mMobileNo.requestFocus();
            mMobileNo.setError("Please Enter Valid Mobile No");
        } else if (mAccount_.length() < 10) {
            isValid = false;
            mAccountNo.requestFocus();
            mAccountNo.setError("Please Enter Valid Account No");
        }
        return isValid;
    }

    /**
     * A second validation order that skips the name checks and adds a non-empty IFSC check after
     * the account check.
     */
    private boolean isValidTM() {
        boolean isValid = true;
        String mBankName_     = mBankName.getText().toString();
        String mFName_        = mFirstName.getText().toString();
        String mLName_        = mLastName.getText().toString();
        String mMobileNo_     = mMobileNo.getText().toString();
        String mAccount_      = mAccountNo.getText().toString();
        String mIFSCCode      = mIFSC.getText().toString();

        if (mBankName_.isEmpty() || mBankName_.equals("Select Bank")) {
            isValid = false;
            Toast.makeText(this, "Please Select Bank", Toast.LENGTH_SHORT).show();
        } else if (mMobileNo_.length() != 10) {
            isValid = false;
            mMobileNo.requestFocus();
            mMobileNo.setError("Please Enter Valid Mobile No");
        } else if (mAccount_.length() < 10) {
            isValid = false;
            mAccountNo.requestFocus();
            mAccountNo.setError("Please Enter Valid Account No");
        } else if (mIFSCCode.isEmpty()) {
            isValid = false;
            mIFSC.requestFocus();
            mIFSC.setError("Please Enter Valid Account No");
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the bank picker's request with an OK result updates the label; a cancel leaves the
        // label as it was.
        if(requestCode == 121 && resultCode == RESULT_OK) {
            if(data != null) {
                mBankName_ = data.getStringExtra("BankName");
                if (mBankName != null)
                    mBankName.setText(mBankName_);
            }
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        CustomDialog mCustomDialog = new CustomDialog(this);
        if (mCommonResponse != null) {
            // Status must equal "success" exactly, with the same case; any other value, including
            // null, shows the server's RESP_MSG as an error.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                mCustomDialog.show(this, "Added Successfully");
                // BeneficiaryList registered a receiver for this action, so the broadcast makes it
                // reload the remitter's beneficiaries.
                Intent intent = new Intent("message_subject_addbank");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                Toasty.error(this, mCommonResponse.getRESP_MSG()).show();
            }
        } else
            Toasty.error(this, "Failed Try after sometime").show();
    }
}
