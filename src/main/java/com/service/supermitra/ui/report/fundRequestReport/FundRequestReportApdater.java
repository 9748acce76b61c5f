/*
 * Shows fund request report rows in a RecyclerView and narrows them by search text. The
 * constructor keeps the caller's list as the live row source and copies it once into temp. filter
 * clears the live list, refills it from temp and calls notifyDataSetChanged so the bound rows
 * follow the result. Each bind writes user, amount, date, remarks and admin transaction text into
 * the shared item_transaction_report views and hides the operator line.
 */
package com.service.supermitra.ui.report.fundRequestReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.fundRequestReport.model.MainArrayFundRequestItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FundRequestReportApdater extends RecyclerView.Adapter<FundRequestReportApdater.MyViewHolder>
{
    Activity activity;
    /**
     * This is the caller's list object itself, so filter's clear and add change it for the caller
     * too.
     */
    private List<MainArrayFundRequestItem> mListTRS;

    public FundRequestReportApdater(List<MainArrayFundRequestItem> mListTransaction , Activity activity)
    {
        this.activity=activity;
        this.mListTRS=mListTransaction;
        // Snapshot taken once; every filter starts from it.
        temp = new ArrayList<>();
        temp.addAll(mListTRS);
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_report, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        // An exception while binding is printed, and the views after the failing line keep the
        // text they last held.
        try {


            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("User Name  : " + mListTRS.get(listPosition).getUserName());
            holder.tv_account_no.setText("User Type  : " + mListTRS.get(listPosition).getUserType());
            // The amount appears in the view named tv_status, while tv_amount is left untouched.
            holder.tv_status.setText("Amount: " + mListTRS.get(listPosition).getAmount());
            holder.list_recharge_date.setText(" " +mListTRS.get(listPosition).getTxnDate());

            // Null remarks gives a dash, otherwise the line shows the remarks.
            if (mListTRS.get(listPosition).getRemarks() != null) {
                holder.tv_ben_bank.setText("Remarks  : " + mListTRS.get(listPosition).getRemarks());
            } else {
                holder.tv_ben_bank.setText("Remarks  : -");
            }

            // The admin transaction id is shown only when adminStatus is non-null. adminTxnId
            // itself is not checked, so string concatenation prints it as "null" when it is null.
            if (mListTRS.get(listPosition).getAdminStatus() != null){
                holder.tv_pre_bal.setText("AdminTXN No : " + mListTRS.get(listPosition).getAdminTxnId());
            } else {
                holder.tv_pre_bal.setText("AdminTXN No :- ");
            }
            // Set to GONE on every bind, so the operator line never shows here.
            holder.tv_ifcs_code.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // Reads the live list, so after a search it counts only the matches.
        return mListTRS.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView imageViewIcon;
        TextView list_recharge_tx_no,tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code, tv_amount,tv_status;
        TextView tv_pre_bal, list_recharge_date,tv_utr_imps;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.list_recharge_tx_no = (TextView) itemView.findViewById(R.id.list_recharge_tx_no);
            this.tv_ben_name = (TextView) itemView.findViewById(R.id.tv_ben_name);
            this.tv_account_no = (TextView) itemView.findViewById(R.id.tv_account_no);
            this.tv_ben_bank = (TextView) itemView.findViewById(R.id.tv_ben_bank);
            this.tv_ifcs_code = (TextView) itemView.findViewById(R.id.tv_ifcs_code_imps);
            this.tv_amount = (TextView) itemView.findViewById(R.id.tv_amount_imps);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            this.tv_pre_bal = (TextView) itemView.findViewById(R.id.tv_pre_bal_imps);
            this.list_recharge_date = (TextView) itemView.findViewById(R.id.list_recharge_date_imps);
            this.tv_utr_imps = (TextView) itemView.findViewById(R.id.tv_utr_imps);
            // The UTR line is hidden once per inflated row and is never shown by this adapter.
            this.tv_utr_imps.setVisibility(View.GONE);

        }
    }

    /**
     * An empty query restores every row. txnAmount, txnNo, remarks and userType match without
     * case. A null remarks never matches. A null txnAmount, txnNo or
     * userType throws and stops the filter partway.
     */
    public void filter(String charText) {
        // A query of "Ret" becomes "ret" and matches a userType of "RETAILER"; a query of "50"
        // matches a txnAmount of "1500".
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayFundRequestItem wp : temp) {
                // The search tests txnAmount, while the row displays amount.
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getTxnNo().toLowerCase().contains(charText) ||
                        wp.getTxnAmount().contains(charText) || (wp.getRemarks() != null && wp.getRemarks().toLowerCase(Locale.getDefault()).contains(charText)) || wp.getUserType().toLowerCase(Locale.getDefault()).contains(charText)){
                    mListTRS.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    private List<MainArrayFundRequestItem> temp;
}
