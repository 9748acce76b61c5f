/*
 * Shows a receipt for one transaction, built from the extras of the launching intent and the
 * logged-in user's profile. onCreate reads the row list, transaction date, transaction id and
 * status into fields before calling initViews, because setupItem reads those fields. The rows go
 * to a GlobalCommonRecieptAdapter, and an optional image arrives as encoded bytes. Download and
 * share both capture rl_main_layout_bitmap as a bitmap, ask for write-storage permission through
 * Dexter and pass the bitmap to FileUtil.saveImage with a share flag. The help card opens
 * ComplainRegisterActivity with the transaction id.
 */
package com.service.supermitra.ui.report;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.complaint.ComplainRegisterActivity;
import com.service.supermitra.ui.report.adapters.GlobalCommonRecieptAdapter;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.FileUtil;
import com.service.supermitra.utils.ScreenshotUtil;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

public class GlobalCommonReceiptAcitivity extends AppCompatActivity {

    private RecyclerView rv_report_item;
    private TextView tv_aeps_bc_mobile;
    private TextView tv_aeps_bc_shop_name;
    private TextView tv_aeps_bc_name;
    private TextView tv_aeps_bc_location;
    private TextView tv_aeps_report_date;
    private TextView txt_download;
    private TextView txt_share;
    private ImageView bbps_susre;
    private ImageView tv_aeps_report_status_icon;
    private LinearLayout ll_bottom_control;
    private RelativeLayout rl_main_layout_bitmap;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private CardView tv_aeps_report_needHelp;
    /**
     * Receipt rows from the "Data" extra; may be null or empty, in which case the list shows
     * nothing.
     */
    private ArrayList<String> mData;
    /**
     * Date from the "Txn_Date" extra; when null or empty, setupItem shows mDATE instead.
     */
    private String mDate;
    /**
     * Current date and time taken once in onCreate, so the fallback shows when the screen opened,
     * not when the transaction happened.
     */
    private String mDATE;
    /**
     * Transaction id from the "Transaction Id" extra, passed on unchanged to the complaint screen;
     * null if the extra is absent.
     */
    private String mdataTrn;

    private ImageView img_back;
    /**
     * Status text that picks the tick or cross icon; null or empty hides the icon.
     */
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_common_receipt_acitivity);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mData=getIntent().getStringArrayListExtra("Data");
        mDate=getIntent().getStringExtra("Txn_Date");
        mdataTrn=getIntent().getStringExtra("Transaction Id");
        mDATE= CommonMethods.getCurrentDateAndTime();
        mStatus=getIntent().getStringExtra("Txn_Status");
        // Must run after the extras are stored, since setupItem and setupBCDetails use the fields
        // set above.
        initViews();
    }

    private void initViews() {
        rv_report_item=findViewById(R.id.rv_report_item);
        tv_aeps_report_date=findViewById(R.id.tv_aeps_report_date);
        txt_download=findViewById(R.id.txt_download);
        txt_share=findViewById(R.id.txt_share);
        tv_aeps_bc_name=findViewById(R.id.tv_aeps_bc_name);
        tv_aeps_bc_shop_name=findViewById(R.id.tv_aeps_bc_shop_name);
        tv_aeps_bc_mobile=findViewById(R.id.tv_aeps_bc_mobile);
        tv_aeps_bc_location=findViewById(R.id.tv_aeps_bc_location);
        tv_aeps_report_needHelp=findViewById(R.id.tv_aeps_report_needHelp);
        tv_aeps_report_status_icon=findViewById(R.id.tv_aeps_report_status_icon);
        ll_bottom_control=findViewById(R.id.ll_bottom_control);
        rl_main_layout_bitmap=findViewById(R.id.rl_main_layout_bitmap);
        bbps_susre=findViewById(R.id.bbps_susre);
        img_back=findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        // With no extras or no "Pic" entry, a null reference throws here and the catch swallows
        // it, leaving the image view as the layout defines it.
        try {
            Bundle extras = getIntent().getExtras();
            byte[] byteArray = extras.getByteArray("Pic");
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // decodeByteArray returns null when the bytes are not a decodable image, which clears
            // the view.
            if(bmp!=null) {
                bbps_susre.setImageBitmap(bmp);
            }else {
                bbps_susre.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the layout manager is set here; setupItem attaches the adapter just after.
        rv_report_item.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        setupItem(mData);
        setupBCDetails();
    }

    private void setupItem(ArrayList<String> mData) {
        // An empty or null list leaves the RecyclerView without an adapter rather than failing.
        if(mData!=null && mData.size()!=0) {
            rv_report_item.setAdapter(new GlobalCommonRecieptAdapter(this , mData));
        }
        // Example: a "Txn_Date" of "" fails this test, so the label uses mDATE.
        if(mDate!=null && !mDate.equals("")) {
            tv_aeps_report_date.setText("Date : "+mDate);
        }else {
            tv_aeps_report_date.setText("Date : "+mDATE);
        }

        // Matching ignores case, so "SUCCESS" and "success" both show the tick; any other
        // non-empty text, such as "Pending", shows the cross.
        if(mStatus!=null && !mStatus.equals("")) {
            if (mStatus.equalsIgnoreCase("Success")) {
                Glide.with(GlobalCommonReceiptAcitivity.this).load(R.drawable.ic_tick).into(tv_aeps_report_status_icon);
            } else {
                Glide.with(GlobalCommonReceiptAcitivity.this).load(R.drawable.ic_cross).into(tv_aeps_report_status_icon);
            }
            tv_aeps_report_status_icon.setVisibility(View.VISIBLE);
        }else {
            tv_aeps_report_status_icon.setVisibility(View.GONE);
        }

        txt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken at click time, so it holds whatever the layout shows
                // then; the millisecond suffix keeps each saved name distinct.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(rl_main_layout_bitmap), "OWN_TXN_" + System.currentTimeMillis(), false);
            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture as download; only the final true flag differs, asking FileUtil to
                // share the image.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(rl_main_layout_bitmap), "OWN_TXN_" + System.currentTimeMillis(), true);
            }
        });

        tv_aeps_report_needHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recipt=new Intent(GlobalCommonReceiptAcitivity.this, ComplainRegisterActivity.class);
                recipt.putExtra("Transaction Id",mdataTrn);
                startActivity(recipt);
            }
        });

    }

    private void setupBCDetails() {
        // Prefixing with an empty string turns each value into text; a null field prints as the
        // word null.
        tv_aeps_bc_name.setText(""+mSessionManager.getUserProfileDetials().getYourName());
        tv_aeps_bc_shop_name.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
        tv_aeps_bc_mobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
        // Location joins address, city, district and PIN in that order, separated by commas.
        tv_aeps_bc_location.setText(mSessionManager.getUserProfileDetials().getAddress()+","+mSessionManager.getUserProfileDetials().getCity()+","+mSessionManager.getUserProfileDetials().getDistrict()+","+mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Runs the permission check first and saves only inside the granted callback, so no file is
     * written without the storage permission. A null bitmap shows a retry message instead of
     * saving.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, final String tid, final boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        if(bitmap!=null) {
                            FileUtil.getInstance().saveImage(GlobalCommonReceiptAcitivity.this, bitmap, tid, isShare);
                        }else {
                            Toast.makeText(GlobalCommonReceiptAcitivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial shows the settings message; an ordinary denial
                        // ends without feedback.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(GlobalCommonReceiptAcitivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
