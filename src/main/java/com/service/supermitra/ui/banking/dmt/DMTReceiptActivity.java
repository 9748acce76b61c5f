/*
 * Shows the receipt for one money transfer and lets the user save or share a screenshot of it.
 * onCreate reads the "From" extra and loads one of two sources. For "Current" it is a nine-string
 * list built by PaymentaActivity.showResult; for any other value it is a parcelable MainArrayDMT
 * report row. initViews binds the views, fills them from whichever source was loaded, sets the
 * status icon and wires the download and share buttons, then setupBCDetails adds the agent's
 * profile from SessionManager. Both buttons capture mParentLayout as a bitmap and pass it to
 * requestPermissionAndSave, which hands it to FileUtil once storage permission is granted.
 */
package com.service.supermitra.ui.banking.dmt;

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
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

public class DMTReceiptActivity extends AppCompatActivity {

    private SessionManager mSessionManager;
    private TextView mBCName, mBCShop, mBCMobile, mBCLocation;

    /**
     * Receipt fields are filled by position from mRecipeData on the "Current" path and from
     * MainArrayDMT getters on the report path.
     */
    private TextView tv_dmt_date, tv_dmt_report_type,
            tv_dmt_ben_name, tv_dmt_account_no, tv_dmt_bank, tv_dmt_report_ifsc,
            tv_dmt_trasaction_amount, tv_dmt_charge, tv_dmt_trasaction_status,
            tv_dmt_report_customer_no,
            tv_dmt_report_bank_response;
    private ImageView mBackBtn, mStatusIcon;
    private CardView mHelp;
    private LinearLayout mParentLayout, mIFSCLayout, mStatusLayout;
    /**
     * Only the exact value "Current" selects the list source; any other value selects the
     * parcelable source.
     */
    private String mFrom = null;
    private TextView txt_download, txt_share;
    private TextView tv_aeps_report_trasaction_id;
    private LinearLayout layout_trans_id;
    /**
     * Positional receipt data: 0 name, 1 account, 2 bank, 3 IFSC, 4 amount, 5 charge, 6 status, 7
     * customer mobile, 8 bank response.
     */
    private ArrayList<String> mRecipeData;
    /**
     * Stays null on the "Current" path and is set from the "Data" parcelable otherwise.
     */
    private MainArrayDMT mainArrayDMT=null;
    private LinearLayout mAccountLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_reciept);
        mSessionManager = new SessionManager(this);
        // The "From" extra is a precondition, because equals is called on it directly.
        mFrom = getIntent().getStringExtra("From");
        // Both paths read the same "Data" key as different types, so the sender must put a
        // matching type under "Data" for the "From" value it sends.
        if (mFrom.equals("Current")) {
            mRecipeData = getIntent().getStringArrayListExtra("Data");
        } else {
            mainArrayDMT = getIntent().getParcelableExtra("Data");
        }
        // initViews runs after the extras are read because it branches on mFrom and reads
        // whichever source was loaded.
        initViews();
    }

    private void initViews() {
        tv_dmt_date = findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type = findViewById(R.id.tv_dmt_report_type);
        tv_dmt_ben_name = findViewById(R.id.tv_dmt_ben_name);
        tv_dmt_account_no = findViewById(R.id.tv_dmt_account_no);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);
        tv_dmt_bank = findViewById(R.id.tv_dmt_bank);
        tv_dmt_trasaction_status = findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount = findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_charge = findViewById(R.id.tv_dmt_charge);
        tv_dmt_report_ifsc = findViewById(R.id.tv_dmt_report_ifsc);
        tv_dmt_report_customer_no = findViewById(R.id.tv_dmt_report_customer_no);
        tv_dmt_report_bank_response = findViewById(R.id.tv_dmt_report_bank_response);
        mStatusLayout = findViewById(R.id.layout_status);
        mIFSCLayout = findViewById(R.id.layout_ifsc);
        layout_trans_id = findViewById(R.id.layout_trans_id);
        tv_aeps_report_trasaction_id = findViewById(R.id.tv_aeps_report_trasaction_id);
        mBCName = findViewById(R.id.tv_aeps_bc_name);
        mBCShop = findViewById(R.id.tv_aeps_bc_shop_name);
        mBCMobile = findViewById(R.id.tv_aeps_bc_mobile);
        mBCLocation = findViewById(R.id.tv_aeps_bc_location);
        mBackBtn.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (mFrom.equals("Current")) {
            // A null or empty list leaves every receipt field and both buttons unset. A non-empty
            // list must hold at least nine entries, since indices 0 to 8 are read.
            if (mRecipeData != null && mRecipeData.size() != 0) {
                // Prefixing "" turns each value into a String, so a null entry is shown as the
                // text "null".
                tv_dmt_ben_name.setText("" + mRecipeData.get(0));
                tv_dmt_account_no.setText("" + mRecipeData.get(1));
                tv_dmt_bank.setText("" + mRecipeData.get(2));
                tv_dmt_report_ifsc.setText("" + mRecipeData.get(3));
                tv_dmt_trasaction_amount.setText("" + mRecipeData.get(4));
                tv_dmt_charge.setText("" + mRecipeData.get(5));
                tv_dmt_trasaction_status.setText("" + mRecipeData.get(6));
                tv_dmt_report_customer_no.setText("" + mRecipeData.get(7));
                tv_dmt_report_bank_response.setText("" + mRecipeData.get(8));

                // Matching here ignores case, so "SUCCESS" and "success" both get the tick. A
                // status outside the four listed leaves the icon unchanged.
                if (mRecipeData.get(6).equalsIgnoreCase("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mRecipeData.get(6).equalsIgnoreCase("Error") || mRecipeData.get(6).equalsIgnoreCase("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mRecipeData.get(6).equalsIgnoreCase("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screenshot is taken at click time. The file name is OWN_TXN_
                        // followed by the click time in milliseconds, because the list carries no
                        // transfer id. false asks for a save without sharing.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(), false);
                    }
                });
                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same capture and naming as download, but isShare is passed as true.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + System.currentTimeMillis(), true);
                    }
                });
            }
        } else {
            if (mainArrayDMT != null) {
                // Only report rows carry a transfer id, so its row is made visible here and left
                // as the layout sets it on the "Current" path.
                layout_trans_id.setVisibility(View.VISIBLE);
                tv_aeps_report_trasaction_id.setText("" + mainArrayDMT.getTransferId());
                tv_dmt_ben_name.setText("" + mainArrayDMT.getTransferToName());
                tv_dmt_account_no.setText("" + mainArrayDMT.getTransferToAcccountNo());
                tv_dmt_bank.setText("" + mainArrayDMT.getTransferToBankName());
                tv_dmt_report_ifsc.setText("" + mainArrayDMT.getTransferToIfsc());
                tv_dmt_trasaction_amount.setText("" + mainArrayDMT.getTxnAmount());
                // The status and bank-response fields both show the admin status, and the charge
                // field is not set on this path.
                tv_dmt_trasaction_status.setText("" + mainArrayDMT.getAdminStatus());
                tv_dmt_report_customer_no.setText("" + mainArrayDMT.getTransferFromMobile());
                tv_dmt_report_bank_response.setText("" + mainArrayDMT.getAdminStatus());

                // These comparisons are case-sensitive, unlike the "Current" path. Only exact
                // "Success", "Error", "Failed" or "On process" change the icon, and getAdminStatus
                // must return a non-null value.
                if (mainArrayDMT.getAdminStatus().equals("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mainArrayDMT.getAdminStatus().equals("Error") || mainArrayDMT.getAdminStatus().equals("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mainArrayDMT.getAdminStatus().equals("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is built from the transfer id, so saving the same row twice
                        // gives the same name; for example, transfer id 123 gives OWN_TXN_123.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + mainArrayDMT.getTransferId(), false);

                    }
                });
                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + mainArrayDMT.getTransferId(), true);
                    }
                });
            }
        }
        // This runs on both paths, even when no transaction data arrived, so the agent block is
        // filled whenever initViews runs.
        setupBCDetails();
    }

    /**
     * Fills the agent block from the stored profile. The location joins address, city, district
     * and PIN with commas, and a null part appears as "null" in that string.
     */
    private void setupBCDetails() {
        mBCName.setText("" + mSessionManager.getUserProfileDetials().getYourName());
        mBCShop.setText("" + mSessionManager.getUserProfileDetials().getBusinessName());
        mBCMobile.setText("" + mSessionManager.getUserProfileDetials().getMobileNumber());
        mBCLocation.setText(mSessionManager.getUserProfileDetials().getAddress() + "," +
                mSessionManager.getUserProfileDetials().getCity() + "," +
                mSessionManager.getUserProfileDetials().getDistrict() + "," +
                mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter and, on grant, passes the bitmap, the file
     * name tid and the share flag to FileUtil.saveImage. The bitmap is captured before this call,
     * so the saved image shows the screen at click time, not after the permission prompt.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, final String tid, final boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A null capture is reported with a toast instead of being saved.
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(DMTReceiptActivity.this, bitmap, tid, isShare);
                        } else {
                            Toast.makeText(DMTReceiptActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // An ordinary denial is silent, so the next tap asks again. Only a
                        // permanent denial shows the settings message, because the system will no
                        // longer show the prompt.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(DMTReceiptActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing a rationale of its
                        // own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
