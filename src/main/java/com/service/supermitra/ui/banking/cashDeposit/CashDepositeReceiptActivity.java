/*
 * Shows a cash deposit receipt in one of two modes picked by the intent's "From" extra. "Current"
 * reads a positional list of strings from the "Data" extra, while any other value reads a
 * parcelled MainArrayDMT report row from the same key. onCreate stores that input in fields, then
 * initViews binds the views, fills them from whichever source was loaded, wires the download and
 * share buttons, and finally calls setupBCDetails to show the profile held by SessionManager. Both
 * buttons capture mParentLayout as a bitmap at click time and hand it to requestPermissionAndSave,
 * which asks for storage permission before FileUtil receives the image.
 */
package com.service.supermitra.ui.banking.cashDeposit;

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
import com.service.supermitra.ui.banking.dmt.models.report.MainArrayDMT;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;
import com.service.supermitra.utils.SessionManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CashDepositeReceiptActivity extends AppCompatActivity {

    private CardView mHelp;
    private ImageView mBackBtn;
    /**
     * Positional receipt values, filled only in "Current" mode: index 0 is the account number, 1
     * the amount, 2 the status, 3 the bank response and 4 the mobile.
     */
    private ArrayList<String> mRecipeData;
    /**
     * Mode flag from the intent, compared against "Current" in both onCreate and initViews, so it
     * must be set before initViews runs.
     */
    private String mFrom =null;

    /**
     * Report row, filled only when the mode is not "Current"; it stays null otherwise.
     */
    private MainArrayDMT mainArrayDMT =null;

   private TextView tv_dmt_date,tv_dmt_mobile,tv_dmt_report_type,tv_dmt_account_no;
    private TextView tv_dmt_trasaction_amount,tv_dmt_trasaction_status,tv_dmt_report_bank_response;
     private LinearLayout mAccountLayout,mStatusLayout,mIFSCLayout,layout_trans_id;
     private TextView txt_download,txt_share;
      /**
       * Root layout that both buttons capture as the receipt image.
       */
      private LinearLayout mParentLayout;
     private TextView mBCName,mBCShop,mBCMobile,mBCLocation;
      private TextView tv_aeps_report_trasaction_id;
      private ImageView mStatusIcon;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposite_reciept);

        mSessionManager = new SessionManager(CashDepositeReceiptActivity.this);

        // The "From" extra is expected to be present, because equals is called on it directly.
        mFrom = getIntent().getStringExtra("From");
        if(mFrom.equals("Current")){
            mRecipeData = getIntent().getStringArrayListExtra("Data");
        }else{
            // getParcelableExtra returns null when the extra is missing, and initViews checks for
            // that before reading the row.
            mainArrayDMT =  getIntent().getParcelableExtra("Data");
        }
        // Runs after the extras are stored, because initViews branches on mFrom and reads the
        // loaded data.
        initViews();
    }

    private void initViews(){


        tv_dmt_date = findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type = findViewById(R.id.tv_dmt_report_type);
        tv_dmt_account_no = findViewById(R.id.tv_dmt_account_no);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);

        tv_dmt_mobile= findViewById(R.id.tv_dmt_mobile);
        tv_dmt_trasaction_status= findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount= findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_report_bank_response= findViewById(R.id.tv_dmt_report_bank_response);
        mAccountLayout = findViewById(R.id.layout_acount);
        mStatusLayout = findViewById(R.id.layout_status);
        mIFSCLayout = findViewById(R.id.layout_ifsc);
        layout_trans_id = findViewById(R.id.layout_trans_id);

        tv_aeps_report_trasaction_id = findViewById(R.id.tv_aeps_report_trasaction_id);

        mBCName = findViewById(R.id.tv_aeps_bc_name);
        mBCShop =findViewById(R.id.tv_aeps_bc_shop_name);
        mBCMobile = findViewById(R.id.tv_aeps_bc_mobile);
        mBCLocation =findViewById(R.id.tv_aeps_bc_location);

        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if(mFrom.equals("Current")) {
             // The date from CommonMethods and the time joined by "#"; the time is shown on the
             // first line.
             String[] DateAndTime = (CommonMethods.getCurrentDateAndTime() + "#" + DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date())).split("#");
             tv_dmt_date.setText(DateAndTime[1] + "\n" + DateAndTime[0]);
            // A null or empty list leaves the fields blank and gives the download and share
            // buttons no listeners. A non-empty list must hold at least five entries, because
            // indexes 0 to 4 are read.
            if (mRecipeData != null && mRecipeData.size() != 0) {
                tv_dmt_account_no.setText("" + mRecipeData.get(0));
                tv_dmt_trasaction_amount.setText("" + mRecipeData.get(1));
                tv_dmt_trasaction_status.setText("" + mRecipeData.get(2));
                tv_dmt_report_bank_response.setText("" + mRecipeData.get(3));
                tv_dmt_mobile.setText("" + mRecipeData.get(4));

                // Matching here ignores case, so "SUCCESS" and "success" both show the tick. A
                // status outside the four listed, such as "Pending", leaves the icon as the layout
                // set it.
                if (mRecipeData.get(2).equalsIgnoreCase("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mRecipeData.get(2).equalsIgnoreCase("Error") || mRecipeData.get(2).equalsIgnoreCase("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mRecipeData.get(2).equalsIgnoreCase("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appending the current millisecond count gives each click its own file
                        // name. The screenshot is taken before permission is asked, so it shows
                        // the screen as it was at the moment of the click.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(), false);
                    }
                });

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same capture and naming as download, but true is passed as the share
                        // flag.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(), true);
                    }
                });


             }
         }else{
            // The report path hides the account row and reveals the transfer-id row.
            mAccountLayout.setVisibility(View.GONE);
            if(mainArrayDMT!=null){
                layout_trans_id.setVisibility(View.VISIBLE);
                tv_aeps_report_trasaction_id.setText(""+mainArrayDMT.getTransferId());
                tv_dmt_account_no.setText(""+mainArrayDMT.getTransferToAcccountNo());
                tv_dmt_trasaction_amount.setText(""+mainArrayDMT.getTxnAmount());
                tv_dmt_trasaction_status.setText(""+mainArrayDMT.getAdminStatus());
                tv_dmt_report_bank_response.setText(""+mainArrayDMT.getAdminStatus());


                // Unlike the "Current" path, these checks are case-sensitive, so "success" matches
                // none of them and leaves the icon unchanged. getAdminStatus is expected to be
                // non-null here, because equals is called on it.
                if(mainArrayDMT.getAdminStatus().equals("Success")){
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                }else  if(mainArrayDMT.getAdminStatus().equals("Error")||mainArrayDMT.getAdminStatus().equals("Failed")){
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                }else  if(mainArrayDMT.getAdminStatus().equals("On process")){
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file name comes from the transfer id, so saving the same report
                        // twice asks for the same name both times: OWN_TXN_ followed by that id.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),"OWN_TXN_"+ mainArrayDMT.getTransferId(),false);
                    }
                });

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),"OWN_TXN_"+ mainArrayDMT.getTransferId(),true);
                    }
                });
             }
          }
             // Runs in both modes, whether or not any transaction data was found.
             setupBCDetails();

    }

    /**
     * Fills the four profile fields from SessionManager's stored profile. Java string
     * concatenation turns a null part into the text "null", so an address with no city would read
     * like "Street,null,District,PIN".
     */
    private void setupBCDetails(){

        mBCName.setText(""+mSessionManager.getUserProfileDetials().getYourName());
        mBCShop.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
        mBCMobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
        mBCLocation.setText(mSessionManager.getUserProfileDetials().getAddress()+","+mSessionManager.getUserProfileDetials().getCity()+","+
                mSessionManager.getUserProfileDetials().getDistrict()+","+mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter and hands the bitmap to FileUtil only once
     * permission is granted. tid becomes the file name and isShare is passed through unchanged. A
     * null bitmap shows a retry toast instead.
     */
    private void requestPermissionAndSave(final Bitmap bitmap , final String tid, final boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        if(bitmap!=null) {
                             FileUtil.getInstance().saveImage(CashDepositeReceiptActivity.this,bitmap,tid,isShare);
                        }else{
                             Toast.makeText(CashDepositeReceiptActivity.this,"Try After Sometime",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A plain denial does nothing, so the next click can ask again. Only a
                        // permanent denial, after which the system no longer shows the prompt,
                        // points the user to settings.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(CashDepositeReceiptActivity.this,getString(R.string.settings_message),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight to the system prompt without showing any explanation
                        // first. Without this call the request would not proceed.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
