/*
 * Shows a transaction receipt built from a string list passed in the launching Intent under the
 * key "Data", stamped with the current date and time, and lets the user save or share a screenshot
 * of it. onCreate loads the list before initViews, which looks up the views, fills them from the
 * list and sets the status icon. The download and share buttons both capture mParentLayout as a
 * bitmap and hand it to requestPermissionAndSave. That method asks for storage write permission
 * through Dexter and only then passes the image to FileUtil. The two buttons differ only in the
 * share flag they pass.
 */
package com.service.supermitra.ui.report;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.supermitra.R;
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommonReceiptActivity extends AppCompatActivity {

    private TextView mDate,mType,mReferenceNo,mStatus,mDownload,mShare;
    private CardView mHelp;
    private  LinearLayout mParentLayout;
    private ImageView mBackBtn,mStatusIcon;

    /**
     * Receipt values by position: 0 type, 1 status, 2 amount, 3 operator, 4 customer number, 5
     * bank response; null when the Intent carries no "Data" extra.
     */
    private ArrayList<String> mRecipeData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_reciept);
        // Must run before initViews, which reads mRecipeData to fill the views.
        mRecipeData=getIntent().getStringArrayListExtra("Data");
        initViews();
    }

    private void initViews() {

        mDate = findViewById(R.id.tv_aeps_report_date);
        mType = findViewById(R.id.tv_aeps_report_type);
        mReferenceNo = findViewById(R.id.tv_aeps_report_reference_no);
        mStatus = findViewById(R.id.tv_aeps_report_trasaction_status);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        mDownload = findViewById(R.id.txt_download);
        mShare = findViewById(R.id.txt_share);

        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);

        mCustomerNo = findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount = findViewById(R.id.tv_aeps_report_trasaction_amount);
        mLabelCustomer = findViewById(R.id.label_customer);
        mLabelTxtType = findViewById(R.id.label_txt_type);
        mLabelTxtId = findViewById(R.id.label_txt_id);
        mLabelTxtStatus = findViewById(R.id.label_status);
        mLabelTxtAmount = findViewById(R.id.label_txt_amount);
        mAccountLayout = findViewById(R.id.layout_acount);
        mAccountNo = findViewById(R.id.tv_aeps_report_trasaction_account);
        mStatusLayout = findViewById(R.id.layout_status);
        mIFSCLayout = findViewById(R.id.layout_ifsc);
        mIFSCCode = findViewById(R.id.tv_aeps_report_ifsc);
        mAccountNoLabel = findViewById(R.id.label_txt_acount);
        mOperatorName = findViewById(R.id.tv_aeps_report_aadhar);

        mBankResponse = findViewById(R.id.tv_aeps_report_bank_response);

        mBackBtn.setVisibility(View.VISIBLE);


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Date and time are taken when the screen opens, not from the transaction, so the receipt
        // shows when it was viewed; the date uses the device default locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        Date d = new Date();
        // The pattern hh:mm a gives a 12-hour clock with an AM/PM marker, so 15:05 shows as 03:05
        // PM, with the marker text following the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String currentDateTimeString = sdf.format(d);


        mDate.setText("Date :"+date + "\nTime:"+currentDateTimeString);

        // Runs only for a non-empty list; the reads below expect at least six entries in the order
        // described for mRecipeData.
        if(mRecipeData!=null&&mRecipeData.size()!=0){

            mType.setText(""+mRecipeData.get(0));
            mStatus.setText(""+mRecipeData.get(1));
            mTxnAmount.setText("" +mRecipeData.get(2));
            mOperatorName.setText(""+mRecipeData.get(3));
            mCustomerNo.setText(""+mRecipeData.get(4));
            mBankResponse.setText(""+mRecipeData.get(5));
             // The status text picks the icon by exact, case-sensitive match: "Success" gives a
             // tick, "Error" or "Failed" a cross, "On process" a pending mark; any other status
             // leaves the icon set by the layout.
             if(mRecipeData.get(1).equals("Success")){
                 mStatusIcon.setImageResource(R.drawable.ic_tick);
             }else if(mRecipeData.get(1).equals("Error")||mRecipeData.get(1).equals("Failed")){
                 mStatusIcon.setImageResource(R.drawable.ic_cross);
             }else if(mRecipeData.get(1).equals("On process")){
                 mStatusIcon.setImageResource(R.drawable.ic_pending);
             }

        }

        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The screenshot is taken at tap time, before permission is asked; the name
                 // carries the current epoch milliseconds so saves made at different moments get
                 // different names, and false means save without sharing.
                 requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+System.currentTimeMillis(), false);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture and naming as download, but passes true as the share flag to
                // FileUtil.saveImage.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+System.currentTimeMillis(),true);
            }
        });
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and saves only after it is granted; the bitmap, name and
     * flag are final so the listener, which Dexter calls back after the check, can use them.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, final String tid, final boolean isShare) {


        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A null capture is not saved; the user is asked to try again instead.
                        if (bitmap != null) {




                                FileUtil.getInstance().saveImage(CommonReceiptActivity.this, bitmap, tid, isShare);

                        } else {
                            Toast.makeText(CommonReceiptActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial shows the settings hint, since the system will
                        // no longer prompt; a one-time denial does nothing.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(CommonReceiptActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    public Bitmap takeScreenshotForView(View view){

        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));

        view.layout((int)view.getX(), (int)view.getY(), (int)view.getX() + view.getMeasuredWidth(), (int)view.getY() + view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
          view.buildDrawingCache(true);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

        return bitmap;
    }


    private TextView mBCLocation,mServices;


    /**
     * The amount, operator, customer number and bank response views get their text from
     * mRecipeData in initViews.
     */
    private TextView mBCName,mCustomerNo,mTxnAmount,mIFSCCode,mAccountNo,mAccountNoLabel,mOperatorName,mBankResponse,mLabelCustomer,mLabelTxtType,
    mLabelTxtId,mLabelTxtStatus,mLabelTxtAmount,mLabelRemarks;

    private LinearLayout mIFSCLayout,mAccountLayout,mStatusLayout;
}
