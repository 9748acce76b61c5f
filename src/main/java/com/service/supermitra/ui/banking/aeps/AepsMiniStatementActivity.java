/*
 * Renders a mini statement receipt from a MiniStatementResponse passed in the launching intent,
 * and lets the user save or share a screenshot of it. onCreate reads the response along with the
 * Aadhaar number and bank name extras. initView then fills the receipt fields, picks the success
 * or failure look from RESPCODE and attaches the statement rows. The download and share buttons
 * both capture mParentLayout as a bitmap and pass it to requestPermissionAndSave, which asks for
 * storage permission through Dexter before FileUtil writes the image with the share flag.
 */
package com.service.supermitra.ui.banking.aeps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.adapter.MiniStatementListAdapter;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MinStmItem;
import com.service.supermitra.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;

import java.util.List;

public class AepsMiniStatementActivity extends AppCompatActivity {
    private TextView mDate, mType, mAadhar, mAmount, mBankName, mBankResponse, mCustomerNo, mTxnAmount, mBCName, mBCLocation,mRRNNo,mStatus, mTransID;
    private ImageView mStatusIcon,mBack;
    private TextView mDownload, mShare;
    LinearLayout mParentLayout;
    private ImageView mBackBtn;
    /**
     * Read once in onCreate from the "Data" extra. initView dereferences it without a null check,
     * so the launching code must supply it.
     */
    private MiniStatementResponse miniStatementResponse;
    private LinearLayout mUTRLayout, mTAmountLayout;
    private RecyclerView mStatementList;
    private List<MinStmItem> miniStatements;
    /**
     * These come from the "Aadhaar" and "Bank" extras, and a missing extra is displayed as the
     * text "null" because of the string concatenation in initView.
     */
    private String mAadhaarNo,mBank;
    LinearLayout mBottomLayout,mMiniTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_mini_statement);
        miniStatementResponse = getIntent().getParcelableExtra("Data");
        mAadhaarNo=getIntent().getStringExtra("Aadhaar");
        mBank=getIntent().getStringExtra("Bank");
        initView();
    }
    @SuppressLint("SetTextI18n")
    private void initView() {
        mDate = (TextView) findViewById(R.id.tv_aeps_report_date);
        mType = (TextView) findViewById(R.id.tv_aeps_report_type);
        mAadhar = (TextView) findViewById(R.id.tv_aeps_report_aadhar);
        mRRNNo = (TextView) findViewById(R.id.tv_aeps_report_rrn_no);
        mStatus=(TextView)findViewById(R.id.tv_aeps_report_trasaction_status);
        mAmount = (TextView) findViewById(R.id.tv_aeps_report_amount);
        mBankResponse = (TextView) findViewById(R.id.tv_aeps_report_bank_response);
        mStatusIcon = (ImageView) findViewById(R.id.tv_aeps_report_status_icon);
        mDownload = (TextView) findViewById(R.id.txt_download);
        mShare = (TextView) findViewById(R.id.txt_share);
        mParentLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mBackBtn = (ImageView) findViewById(R.id.img_back);
        mBankName = (TextView) findViewById(R.id.tv_aeps_report_trasaction_bank);
        mCustomerNo = (TextView) findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount = (TextView) findViewById(R.id.tv_aeps_report_trasaction_amount);
        mUTRLayout = (LinearLayout) findViewById(R.id.utr_id_layout);
        mTAmountLayout = (LinearLayout) findViewById(R.id.transaction_amount_layout);
        mStatementList=(RecyclerView)findViewById(R.id.ministatementList);
        mMiniTitles=(LinearLayout)findViewById(R.id.ll_date_title);
        mTransID=(TextView)findViewById(R.id.tv_aeps_transaction_id);
        LinearLayoutManager manager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mStatementList.setLayoutManager(manager);
        mBackBtn.setVisibility(View.VISIBLE);
        mType.setText("Mini Statement");
        // The gateway date must contain at least one space. For a value "A B", the first token
        // goes on one line and the second below it, and any further tokens are dropped.
        String[] date = miniStatementResponse.getGaetwayTxnDate().split(" ");
        mDate.setText(date[0] + "\n" + date[1]);
        // A mini statement has no UTR or transaction amount, so both of those rows are hidden.
        mUTRLayout.setVisibility(View.GONE);
        mTAmountLayout.setVisibility(View.GONE);
        mAadhar.setText(""+mAadhaarNo);
        // A missing balance, like a missing transaction number below, is shown as a dash instead
        // of the text "null".
        if (miniStatementResponse.getBalanceAmountActual()!=null){
            mAmount.setText(""+miniStatementResponse.getBalanceAmountActual());
        }else{
            mAmount.setText("-");
        }
        mBankName.setText(""+mBank);
        mBankResponse.setText(""+miniStatementResponse.getRESPMSG());
        mCustomerNo.setText(""+miniStatementResponse.getMobileNumber());
        if (miniStatementResponse.getTxnNo()!=null){mTransID.setText(""+miniStatementResponse.getTxnNo());}else{mTransID.setText("-");}
        // RESPCODE must be non-null. Only the exact value "1" counts as success, which shows the
        // tick, the column titles, the statement rows and the bank RRN; any other value shows the
        // cross and hides the titles.
        if (miniStatementResponse.getRESPCODE().equals("1")){
            mStatusIcon.setImageResource(R.drawable.ic_tick);
            mMiniTitles.setVisibility(View.VISIBLE);
            // A null or empty statement list leaves the RecyclerView without an adapter, so only
            // the column titles show.
            if (miniStatementResponse.getMinStm()!=null && miniStatementResponse.getMinStm().size() != 0){
                MiniStatementListAdapter miniStatementListAdapter=new MiniStatementListAdapter(AepsMiniStatementActivity.this,miniStatementResponse.getMinStm());
                mStatementList.setAdapter(miniStatementListAdapter);
            }
            mRRNNo.setText(""+miniStatementResponse.getBankrrn());
        }else{
            mStatusIcon.setImageResource(R.drawable.ic_cross);
            mMiniTitles.setVisibility(View.GONE);
        }
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken at the tap, before the permission prompt appears. The
                // current epoch milliseconds are appended to the file name so that repeated saves
                // get different names, and false means save without sharing.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(),false);
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same capture and naming as download, but with the share flag set to
                // true.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(),true);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Asks for permission to write to external storage and, once it is granted, saves the bitmap
     * under the given name; isShare is passed unchanged to FileUtil.
     */
    private void requestPermissionAndSave(Bitmap bitmap, String tid,boolean isShare) {
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // A null bitmap from the capture is not saved, and the user gets a retry toast
                // instead.
                if (bitmap!=null){
                    FileUtil.getInstance().saveImage(AepsMiniStatementActivity.this, bitmap, tid,isShare);
                }else{
                    Toast.makeText(AepsMiniStatementActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // Only a permanent denial points the user to settings, and a one-time denial ends
                // silently.
                if (response.isPermanentlyDenied()) {
                    Toast.makeText(AepsMiniStatementActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues straight to the system prompt without showing any rationale first.
                token.continuePermissionRequest();
            }
        }).check();
    }
}
