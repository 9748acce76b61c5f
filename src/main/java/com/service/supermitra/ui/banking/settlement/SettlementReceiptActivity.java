/*
 * Shows a receipt for one settlement transaction by filling labelled views from one of two intent
 * payloads. onCreate reads the "From" extra to choose the source. When it equals "Current", a
 * positional list of strings is read from "Data"; otherwise a parcelable settlement record is read
 * from the same key. initViews must run after setContentView and after the payload is stored,
 * because it binds the views and branches on the same mode string. In both modes the status text
 * picks a tick, cross or pending icon.
 */
package com.service.supermitra.ui.banking.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.settlementReport.models.MainArraySettlementItem;

import java.util.ArrayList;

public class SettlementReceiptActivity extends AppCompatActivity {
    private ImageView mBackBtn;
    private TextView tv_dmt_date,tv_dmt_report_type,tv_dmt_ben_name,tv_dmt_account_no,tv_dmt_bank,
            tv_dmt_report_ifsc,tv_dmt_report_customer_no,tv_dmt_report_bank_response,tv_dmt_trasaction_status
            ,tv_dmt_charge,tv_dmt_trasaction_amount,txt_download,txt_share;
    private CardView mHelp;
    private LinearLayout mParentLayout,mIFSCLayout,mAccountLayout,mStatusLayout;
    private ImageView mStatusIcon;
    /**
     * Mode string taken from the "From" extra; onCreate and initViews both test it against
     * "Current" to decide which of the two payload fields below holds data.
     */
    private String mFrom=null;
    /**
     * Filled only in "Current" mode, where each value's meaning comes from its position in the
     * list.
     */
    private ArrayList<String> mRecipeData;
    /**
     * Filled only when the mode is anything other than "Current"; its null-or-empty getters decide
     * which rows stay visible.
     */
    private MainArraySettlementItem mainArrayDMT =null;
    private LinearLayout ll_name,ll_account,ll_remitter_no,ll_bank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_reciept);
        mFrom=getIntent().getStringExtra("From");
        // The caller must supply the "From" extra, since equals is called on it directly.
        if (mFrom.equals("Current")){
            mRecipeData=getIntent().getStringArrayListExtra("Data");
        }
        else {
            mainArrayDMT =getIntent().getParcelableExtra("Data");
        }
        // Runs after the payload fields are set, so the branch in initViews sees the data chosen
        // here.
        initViews();
    }

    private void initViews() {
        tv_dmt_date=findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type=findViewById(R.id.tv_dmt_report_type);
        tv_dmt_ben_name=findViewById(R.id.tv_dmt_ben_name);
        tv_dmt_account_no=findViewById(R.id.tv_dmt_account_no);
        mStatusIcon=findViewById(R.id.tv_aeps_report_status_icon);
        mHelp=findViewById(R.id.tv_aeps_report_needHelp);
        txt_download=findViewById(R.id.txt_download);
        txt_share=findViewById(R.id.txt_share);
        mParentLayout=findViewById(R.id.mainLayout);
        mBackBtn=findViewById(R.id.img_back);
        tv_dmt_bank=findViewById(R.id.tv_dmt_bank);
        tv_dmt_trasaction_status=findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount=findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_charge=findViewById(R.id.tv_dmt_charge);
        tv_dmt_report_ifsc=findViewById(R.id.tv_dmt_report_ifsc);
        tv_dmt_report_customer_no=findViewById(R.id.tv_dmt_report_customer_no);
        tv_dmt_report_bank_response=findViewById(R.id.tv_dmt_report_bank_response);
        mAccountLayout=findViewById(R.id.layout_acount);
        mStatusLayout=findViewById(R.id.layout_status);
        mIFSCLayout=findViewById(R.id.layout_ifsc);
        ll_name=findViewById(R.id.ll_name);
        ll_account=findViewById(R.id.ll_account);
        ll_bank=findViewById(R.id.ll_bank);

        // The back arrow is forced visible here and hands control to the normal back navigation.
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if (mFrom.equals("Current")){
            // Guarded against a null or empty list. Once entered, the reads below expect at least
            // nine entries: 0 name, 1 account, 2 bank, 3 IFSC, 4 amount, 5 charge, 6 status, 8
            // bank response.
            if (mRecipeData!=null && mRecipeData .size()!=0){
                // The empty-string prefix turns each element into text for setText.
                tv_dmt_ben_name.setText(""+mRecipeData.get(0));
                tv_dmt_account_no.setText(""+mRecipeData.get(1));
                tv_dmt_bank.setText(""+mRecipeData.get(2));
                tv_dmt_report_ifsc.setText(""+mRecipeData.get(3));
                tv_dmt_trasaction_amount.setText(""+mRecipeData.get(4));
                tv_dmt_charge.setText(""+mRecipeData.get(5));
                tv_dmt_trasaction_status.setText(""+mRecipeData.get(6));
                tv_dmt_report_bank_response.setText(""+mRecipeData.get(8));

                // Matching ignores case, so "SUCCESS" shows the tick and "failed" shows the cross.
                // A value such as "Pending" matches no branch and keeps the icon set in the
                // layout.
                if (mRecipeData.get(6).equalsIgnoreCase("Success")){
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                }
                else if (mRecipeData.get(6).equalsIgnoreCase("Error")|| mRecipeData.get(6).equalsIgnoreCase("Failed")||mRecipeData.get(6).equalsIgnoreCase("already")){
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                }
                else if (mRecipeData.get(6).equalsIgnoreCase("On process")){
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

            }
        }else {
             // In record mode the whole account block is hidden up front, before any field is
             // checked.
             mAccountLayout.setVisibility(View.GONE);

            if (mainArrayDMT !=null){
                // Name, account, bank and IFSC rows are hidden when their value is null or empty,
                // so the receipt shows only fields the record actually carries.
                if (mainArrayDMT.getAccountHolder()!=null&&!mainArrayDMT.getAccountHolder().isEmpty()) {
                    tv_dmt_ben_name.setText("" + mainArrayDMT.getAccountHolder());
                }
                else {
                    ll_name.setVisibility(View.GONE);
                }
                if (mainArrayDMT.getAccountNo()!=null&&!mainArrayDMT.getAccountNo().isEmpty()) {
                    tv_dmt_account_no.setText("" + mainArrayDMT.getAccountNo());
                }
                else {
                    ll_account.setVisibility(View.GONE);
                }
                if (mainArrayDMT.getBankName()!=null&&!mainArrayDMT.getBankName().isEmpty()) {
                    tv_dmt_bank.setText("" + mainArrayDMT.getBankName());
                }
                else {
                    ll_bank.setVisibility(View.GONE);
                }
                if (mainArrayDMT.getIfsc()!=null&&!mainArrayDMT.getIfsc().isEmpty()) {
                    tv_dmt_report_ifsc.setText("" + mainArrayDMT.getIfsc());
                }
                else {
                    mIFSCLayout.setVisibility(View.GONE);
                }
                // Amount, status, notes and type are written only when present. An empty value
                // leaves the layout's own text in place instead of hiding a row.
                if (mainArrayDMT.getAmount()!=null&&!mainArrayDMT.getAmount().isEmpty()) {
                    tv_dmt_trasaction_amount.setText("" + mainArrayDMT.getAmount());
                }

                if (mainArrayDMT.getAdminStatus()!=null&&!mainArrayDMT.getAdminStatus().isEmpty()) {
                    tv_dmt_trasaction_status.setText("" + mainArrayDMT.getAdminStatus());
                }
                if (mainArrayDMT.getNotes()!=null&&!mainArrayDMT.getNotes().isEmpty()) {
                    tv_dmt_report_bank_response.setText("" + mainArrayDMT.getNotes());
                }
                if (mainArrayDMT.getSettlementType()!=null&&!mainArrayDMT.getSettlementType().isEmpty()) {
                    tv_dmt_report_type.setText("" + mainArrayDMT.getSettlementType());
                }

                // The date is written without a null or empty check, unlike the fields above.
                tv_dmt_date.setText(mainArrayDMT.getTxnDateTime());

                // A null admin status matches none of these values and leaves the default icon.
                if ("Success".equalsIgnoreCase(mainArrayDMT.getAdminStatus())){
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                }
                else if ("Error".equalsIgnoreCase(mainArrayDMT.getAdminStatus())||
                        "Failed".equalsIgnoreCase(mainArrayDMT.getAdminStatus())||
                        "already".equalsIgnoreCase(mainArrayDMT.getAdminStatus())){
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                }
                else if ("On process".equalsIgnoreCase(mainArrayDMT.getAdminStatus())){
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                // Wallet settlements have no bank details to show
                if ("Settle to Wallet".equalsIgnoreCase(mainArrayDMT.getSettlementType())){
                    ll_name.setVisibility(View.GONE);
                    ll_account.setVisibility(View.GONE);
                    ll_bank.setVisibility(View.GONE);
                    mIFSCLayout.setVisibility(View.GONE);
                }



            }
        }



    }
}
