/*
 * Shows the receipt for one AEPS transaction in one of two modes, chosen by the "From" intent
 * extra: "Current" reads an AepsResponse, and any other value reads a MainArrayItem report row.
 * onCreate reads the extras, then initView binds the views and calls setupDateView. That method
 * fills the agent block from the session profile and then the transaction fields for the chosen
 * mode. Download and share both take a screenshot of the main layout and pass it to
 * requestPermissionAndSave, which asks for storage write permission before FileUtil saves or
 * shares the image.
 */
package com.service.supermitra.ui.banking.aeps;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.model.AepsResponse;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.MainArrayItem;
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;
import com.service.supermitra.utils.SessionManager;

public class AepsTransactionReceipt extends AppCompatActivity {

    /**
     * Set only in "Current" mode; in report mode it stays null and mainArrayItem holds the data
     * instead, so each branch of setupDateView must read only its own object.
     */
    private AepsResponse mAepsResponse;

    private ImageView mStatusIcon;
    private TextView mRefresh,mTransID,mDate,mType,mAadhar,mRRNNo,mStatus,mAmount,mBankResponse,mDownload,mShare;
    private ProgressDialog progressDialog;
    private SessionManager mSessionManager;


    private LinearLayout mParentLayout,mTransactionIDLayout,mUTRLayout,mTAmountLayout;

    /**
     * Values from the intent extras; mBank and mAadhaar are only displayed in "Current" mode,
     * where the response object does not carry them.
     */
    private String mBank,mAadhaar,mfrom,Service_Type;

    private TextView mBankName,mCustomerNo,mTxnAmount,mBCName,mBCShop,mBCMobile,mBCLocation;



    private String maskAadhar;

    private MainArrayItem mainArrayItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_transaction_receipt);

        mSessionManager = new SessionManager(this);
        // The caller must supply "From", because equals is called on it directly below and in
        // setupDateView.
        mfrom = getIntent().getStringExtra("From");
        mBank = getIntent().getStringExtra("Bank");
        mAadhaar = getIntent().getStringExtra("Aadhaar");
        Service_Type = getIntent().getStringExtra("Service_Type");

        // The same "Data" extra key carries a different parcelable type depending on the mode.
        if (mfrom.equals("Current")){
            mAepsResponse = getIntent().getParcelableExtra("Data");
        }else {
            mainArrayItem =  getIntent().getParcelableExtra("Data");

        }

        // Must run after the extras are read, since setupDateView branches on mfrom and
        // Service_Type and reads the parcelled object.
        initView();



    }

    private void initView() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Refreshing...");

        mDate = findViewById(R.id.tv_aeps_report_date);
        mType = findViewById(R.id.tv_aeps_report_type);
        mAadhar = findViewById(R.id.tv_aeps_report_aadhar);
        mRRNNo = findViewById(R.id.tv_aeps_report_rrn_no);
        mStatus = findViewById(R.id.tv_aeps_report_trasaction_status);
        mAmount = findViewById(R.id.tv_aeps_report_amount);
        mBankResponse = findViewById(R.id.tv_aeps_report_bank_response);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mDownload = findViewById(R.id.txt_download);
        mShare = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);

        mTransactionIDLayout = findViewById(R.id.ll_transaction_id);
        mBankName = findViewById(R.id.tv_aeps_report_trasaction_bank);
        mCustomerNo = findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount = findViewById(R.id.tv_aeps_report_trasaction_amount);
        mBCName = findViewById(R.id.tv_aeps_bc_name);
        mBCShop = findViewById(R.id.tv_aeps_bc_shop_name);
        mBCMobile = findViewById(R.id.tv_aeps_bc_mobile);
        mBCLocation = findViewById(R.id.tv_aeps_bc_location);
        mUTRLayout = findViewById(R.id.utr_id_layout);
        mTAmountLayout = findViewById(R.id.transaction_amount_layout);
        mTransID = findViewById(R.id.tv_aeps_transaction_id);

        // Called only after every findViewById, because setupDateView writes to all of these
        // views.
        setupDateView();


    }

    private void setupDateView() {
        // The agent details are filled the same way in both modes, before the mode-specific
        // fields.
        setupBCDetails();
       if (mfrom.equals("Current")){

           // Service_Type must be non-null here, since a switch on a null String throws; a value
           // matching no case leaves the type text and both optional rows as the layout defines
           // them.
           switch (Service_Type) {
               case "Aadhar Pay":
               case "Cash Withdrawal":
                   mType.setText(Service_Type);
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.VISIBLE);

                   // A missing paid amount shows "-" rather than the text "null" that string
                   // concatenation would produce.
                   if (mAepsResponse.getGaetwayPaidAmount()!=null) {
                       mTxnAmount.setText("" + mAepsResponse.getGaetwayPaidAmount());
                   }else {
                       mTxnAmount.setText("-");
                   }

                   break;
               case "Balance Inquiry":
                   mType.setText("Balance Inquiry");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.GONE);

                   break;
               case  "MS":
                   mType.setText("Mini Statement");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.GONE);


                   break;

           }

           // Concatenating with "" turns a null value into the literal text "null", so unlike the
           // amounts these fields have no "-" fallback.
           mDate.setText("" + mAepsResponse.getGaetwayTxnDate());
           mAadhar.setText("" + mAadhaar);
           if (mAepsResponse.getBalanceAmountActual()!=null) {
               mAmount.setText("" + mAepsResponse.getBalanceAmountActual());
           }else {
               mAmount.setText("-");
           }
           mBankName.setText("" + mBank);
           mBankResponse.setText("" + mAepsResponse.getrESPMSG());
           mCustomerNo.setText("" + mAepsResponse.getMobileNumber());

           // A transaction ID is not shown for a live response; the RRN row is shown again only
           // when an RRN exists, overriding the GONE set in the switch.
           mTransactionIDLayout.setVisibility(View.GONE);
           if (mAepsResponse.getRrn()!=null) {
               mUTRLayout.setVisibility(View.VISIBLE);
               mRRNNo.setText("" + mAepsResponse.getRrn());
           }


           // Only a response code of 1 counts as success; any other code shows the cross.
           if (mAepsResponse.getrESPCODE()==1){
               mStatusIcon.setImageResource(R.drawable.ic_tick);
           }else {
               mStatusIcon.setImageResource(R.drawable.ic_cross);
           }

           mDownload.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Bitmap screenShot = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                   // The millisecond timestamp gives each tap a new file name, so repeated
                   // downloads of the same receipt do not share a name.
                   requestPermissionAndSave(screenShot, "OWN_TXN_"+System.currentTimeMillis(), false);

               }
           });

           mShare.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Bitmap screenShot = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                   // Share uses the same capture and naming as download and differs only in the
                   // flag passed on to FileUtil.
                   requestPermissionAndSave(screenShot, "OWN_TXN_"+System.currentTimeMillis(), true);

               }
           });



       }else {
           // Report mode: every field comes from the report row.
           mDate.setText(""+mainArrayItem.getTxnDateTime());

           // In report mode only mainArrayItem is set; mAepsResponse stays null
           switch (mainArrayItem.getTxnType()) {
               case "WITHDRAWAL":
               case "CASHWITHDRAWAL":
                   mType.setText("Cash Withdrawal");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.VISIBLE);

                   // mAepsResponse is always null in this mode, so the amount comes from the row.
                   if (mainArrayItem.getTxnAmount()!=null) {
                       mTxnAmount.setText("" + mainArrayItem.getTxnAmount());
                   }else {
                       mTxnAmount.setText("-");
                   }

                   break;
               case "AADHARPAY":
                   mType.setText("Aadhar Pay");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.VISIBLE);

                   if (mainArrayItem.getTxnAmount()!=null) {
                       mTxnAmount.setText("" + mainArrayItem.getTxnAmount());
                   }else {
                       mTxnAmount.setText("-");
                   }

                   break;
               case "BALANCEINFO":
                   mType.setText("Balance Inquiry");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.GONE);

                   break;
               case  "MINISTATEMENT":
                   mType.setText("Mini Statement");
                   mUTRLayout.setVisibility(View.GONE);
                   mTAmountLayout.setVisibility(View.GONE);


                   break;

           }

           // As in the current mode, the RRN row is shown after the switch has hidden it.
           if (mainArrayItem.getRrn()!=null) {
               mUTRLayout.setVisibility(View.VISIBLE);
               mRRNNo.setText("" + mainArrayItem.getRrn());
           }

           mAadhar.setText("" + mainArrayItem.getReqAadharNumber());
           if (mainArrayItem.getAmount()!=null) {
               mAmount.setText("" + mainArrayItem.getAmount());
           }else {
               mAmount.setText("-");
           }
           mBankName.setText("" + mainArrayItem.getBankName());
           mBankResponse.setText("" + mainArrayItem.getRESPMSG());
           mCustomerNo.setText("" + mainArrayItem.getMobileNo());
           // Only report rows carry a transaction number, but the visibility of its row is left as
           // the layout sets it.
           mTransID.setText("" + mainArrayItem.getTxnNo());

           // The status compares without case, and a null admin status shows the cross.
           if ("Success".equalsIgnoreCase(mainArrayItem.getAdminStatus())){
               mStatusIcon.setImageResource(R.drawable.ic_tick);
           }else {
               mStatusIcon.setImageResource(R.drawable.ic_cross);
           }


           mDownload.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Bitmap screenShot = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                   // Here the file name comes from the transaction number, so saving the same
                   // receipt twice produces the same name.
                   requestPermissionAndSave(screenShot, "OWNPAY_TXN_"+ mainArrayItem.getTxnNo(), false);

               }
           });

           mShare.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Bitmap screenShot = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                   requestPermissionAndSave(screenShot, "OWNPAY_TXN_"+ mainArrayItem.getTxnNo(), true);

               }
           });



       }



    }

    private void setupBCDetails() {
            // The profile is fetched again for every field rather than once.
            mBCName.setText("" +mSessionManager.getUserProfileDetials().getYourName());
            mBCShop.setText("" + mSessionManager.getUserProfileDetials().getBusinessName());
            mBCMobile.setText("" + mSessionManager.getUserProfileDetials().getMobileNumber());
            // Address, city, district and PIN are joined with bare commas; a null part appears as
            // "null" between them.
            mBCLocation.setText((mSessionManager.getUserProfileDetials().getAddress()) +
                    "," + mSessionManager.getUserProfileDetials().getCity() +
                    "," + mSessionManager.getUserProfileDetials().getDistrict() +
                    "," +  mSessionManager.getUserProfileDetials().getPIN());
    }
    /**
     * Captures the bitmap before asking for permission, so the saved image matches the screen at
     * tap time even though the grant arrives later.
     */
    private void requestPermissionAndSave(Bitmap bitmap, String tid, boolean isShare) {
        // Dexter delivers the outcome asynchronously through the listener; nothing after check()
        // waits for it.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The screenshot can be null, and then the user gets a retry message
                        // instead of a save.
                        if (bitmap!=null){
                            FileUtil.getInstance().saveImage(AepsTransactionReceipt.this,bitmap,tid,isShare);
                        }else {
                            Toast.makeText(AepsTransactionReceipt.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A one-time denial is silent; only a permanent denial shows the settings
                        // hint, since the system dialog will no longer appear.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(AepsTransactionReceipt.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale
                        // UI.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
