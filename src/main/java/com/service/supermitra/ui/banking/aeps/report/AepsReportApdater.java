/*
 * Binds AEPS report rows (MainArrayItem) into item_aeps_report views, one view per entry, and
 * supports filtering by text. The constructor keeps the caller's list as the displayed list and
 * copies its entries into temp, which filter treats as the full set. filter clears and refills the
 * displayed list, then calls notifyDataSetChanged so that RecyclerView binds the rows again. Each
 * row's text is built from label prefixes plus getter values in onBindViewHolder.
 */
package com.service.supermitra.ui.banking.aeps.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.MainArrayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AepsReportApdater extends RecyclerView.Adapter<AepsReportApdater.MyViewHolder> {
    Activity activity;
    /**
     * The displayed rows. This is the same list object the caller passed in, not a copy, so
     * filter's clear and refill change the caller's list too.
     */
    private List<MainArrayItem> mListTRS;
    /**
     * Snapshot of the rows taken at construction and searched by every filter call. Because filter
     * never writes to it, clearing the displayed list does not lose rows.
     */
    private List<MainArrayItem> temp;
    public AepsReportApdater(List<MainArrayItem> mListTRS, Activity activity) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        temp = new ArrayList<>();
        temp.addAll(mListTRS);
    }

    @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_aeps_report, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("Transaction Type: "+mListTRS.get(listPosition).getTxnType());
            holder.tv_account_no.setText("Aadhaar No: "+mListTRS.get(listPosition).getReqAadharNumber());
            holder.tv_status.setText("Txn Amounr: "+mListTRS.get(listPosition).getTxnAmount());
            holder.tv_ben_bank.setText("Customer No: "+mListTRS.get(listPosition).getMobileNo());
            holder.list_recharge_date.setText(" "+mListTRS.get(listPosition).getTxnDateTime());
            holder.tv_ifcs_code.setText("Source: "+mListTRS.get(listPosition).getSource());
            holder.tv_amount.setText("Amount: "+mListTRS.get(listPosition).getTxnAmount());
            holder.tv_comm_imps.setText("Commission: "+mListTRS.get(listPosition).getComm());
            // A null admin status shows "Status: - " instead of the text "null".
            if (mListTRS.get(listPosition).getAdminStatus()!=null)
                holder.tv_pre_bal.setText("Status: "+ mListTRS.get(listPosition).getAdminStatus());
            else
                holder.tv_pre_bal.setText("Status: - ");

            // The RRN line is set back to VISIBLE whenever a value exists, because a recycled
            // holder may have had it hidden while bound to an earlier row without an RRN.
            if (mListTRS.get(listPosition).getRrn() != null) {
                holder.tv_utr_imps.setVisibility(View.VISIBLE);
                holder.tv_utr_imps.setText("RRN : "+ mListTRS.get(listPosition).getRrn());
            } else
                holder.tv_utr_imps.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListTRS.size();
    }


    /**
     * Empty text restores every row; otherwise a row is kept when its amount, transaction number,
     * type or source contains the text, ignoring case, or when its amount contains it as typed.
     */
    public void filter(String charText) {
        // The search text is lower-cased once in the default locale, so each comparison below
        // ignores case. getTxnNo's toLowerCase() without an argument also uses the default locale.
        // For example, typing "With" becomes "with" and matches a type of WITHDRAWAL.
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayItem wp : temp) {
                // Every row in temp must have a non-null amount, transaction number, type and
                // source. A null throws NullPointerException after mListTRS was already cleared.
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getTxnNo().toLowerCase().contains(charText)||
                        wp.getTxnType().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getTxnAmount().contains(charText) ||
                        wp.getSource().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        // Uses a full refresh because rows may be removed anywhere in the list, which shifts their
        // positions.
        notifyDataSetChanged();
    }


    /**
     * Looks up each row view once per holder so that later binds reuse the stored references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_recharge_tx_no, tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code,
                tv_amount, tv_status, tv_pre_bal, list_recharge_date, tv_utr_imps,tv_comm_imps;
        ImageView imageViewIcon;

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
            this.tv_comm_imps = (TextView) itemView.findViewById(R.id.tv_comm_imps);
        }
    }
}
