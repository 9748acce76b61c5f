/*
 * Shows commission report rows in a RecyclerView and narrows them by a search text. The
 * constructor keeps the caller's list as the live row source and copies it once into temp. filter
 * clears the live list, refills it from temp and calls notifyDataSetChanged, so getItemCount and
 * onBindViewHolder then see only the matching rows. Each bound row writes labelled text into the
 * holder's views from item_transaction_report, then hides the service user and relation details
 * lines.
 */
package com.service.supermitra.ui.report.commissionReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.commissionReport.Model.MainArrayCommissionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommissionReportApdater extends RecyclerView.Adapter<CommissionReportApdater.MyViewHolder>
{
    Activity activity;
    /**
     * This is the caller's own list object, not a copy, so filter's clear and add change the list
     * the caller holds as well.
     */
    private List<MainArrayCommissionItem> mListTRS;

    public CommissionReportApdater(List<MainArrayCommissionItem> mListTransaction , Activity activity)
    {
        this.activity=activity;
        this.mListTRS=mListTransaction;
        // Snapshot of the rows at construction. filter always rebuilds from it, so rows added to
        // the caller's list afterwards never come back after a search.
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

        // Any exception while binding, such as toUpperCase on a null txnType, is printed, and the
        // views after the failing line keep whatever text they last held.
        try {

            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("Transaction Type : " + mListTRS.get(listPosition).getTxnType().toUpperCase());
            holder.tv_account_no.setText("User Name : " + mListTRS.get(listPosition).getUserName());
            holder.tv_status.setText("User Type : " + mListTRS.get(listPosition).getUserType());
            holder.tv_ben_bank.setText("Service User : " + mListTRS.get(listPosition).getService_user());
            holder.list_recharge_date.setText(" " +mListTRS.get(listPosition).getTxnDateTime());

            holder.tv_ifcs_code.setText("Operator : " + mListTRS.get(listPosition).getServiceCode());
            holder.tv_amount.setText("Amount : " + mListTRS.get(listPosition).getAmount());
            holder.tv_pre_bal.setText("Relation Txn No :" + mListTRS.get(listPosition).getRelTxnNo());
            holder.tv_utr_imps.setText("Relation Details : "+ mListTRS.get(listPosition).getRelationDetails());

            // Both texts are set above and hidden here on every bind, so service user and relation
            // details never show, even though the holder makes tv_utr_imps visible when it is
            // built.
            holder.tv_ben_bank.setVisibility(View.GONE);
            holder.tv_utr_imps.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // Reads the live list, so after a filter this is the number of matching rows.
        return mListTRS.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView imageViewIcon;
        TextView list_recharge_tx_no,tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code, tv_amount,tv_status;
        TextView tv_pre_bal, list_recharge_date,tv_utr_imps;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.list_recharge_tx_no = itemView.findViewById(R.id.list_recharge_tx_no);
            this.tv_ben_name = itemView.findViewById(R.id.tv_ben_name);
            this.tv_account_no = itemView.findViewById(R.id.tv_account_no);
            this.tv_ben_bank = itemView.findViewById(R.id.tv_ben_bank);
            this.tv_ifcs_code = itemView.findViewById(R.id.tv_ifcs_code_imps);
            this.tv_amount = itemView.findViewById(R.id.tv_amount_imps);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.tv_pre_bal = itemView.findViewById(R.id.tv_pre_bal_imps);
            this.list_recharge_date = itemView.findViewById(R.id.list_recharge_date_imps);
            this.tv_utr_imps = itemView.findViewById(R.id.tv_utr_imps);
            this.tv_utr_imps.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Rebuilds the visible list from temp; an empty query restores every row. Amount, txnNo and
     * txnType match without case, while relTxnNo is compared as stored. A null in any checked
     * field throws before that row is added.
     */
    public void filter(String charText) {
        // With query "CR", charText becomes "cr" and matches a txnType of "COMM-CR". A relTxnNo is
        // tested against "cr" exactly as stored, so "CR12" does not match.
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayCommissionItem wp : temp) {
                if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getTxnNo().toLowerCase().contains(charText) ||
                        wp.getTxnType().toLowerCase(Locale.getDefault()).contains(charText) || wp.getRelTxnNo().contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    private List<MainArrayCommissionItem> temp;
}
