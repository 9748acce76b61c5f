/*
 * Binds add-balance transactions to rows of item_transaction_report and filters them by search
 * text. mListTRS is the list the RecyclerView shows, and it is the same object the caller passed
 * in. temp is a copy of all items taken in the constructor. filter clears mListTRS, refills it
 * from temp and redraws, so the caller's list changes along with the shown rows.
 */
package com.service.supermitra.ui.report.addBalanceReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.addBalanceReport.model.MainArrayAddBalanceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddBalanceReportApdater  extends RecyclerView.Adapter<AddBalanceReportApdater.MyViewHolder> {

    /**
     * mListTRS holds the rows now shown; temp holds every row the adapter was built with and is
     * never changed after construction.
     */
    private List<MainArrayAddBalanceItem> mListTRS,temp;
    Activity activity;

    public AddBalanceReportApdater(List<MainArrayAddBalanceItem> listTRS, Activity activity) {
        this.activity = activity;
        this.mListTRS = listTRS;
        this.temp = new ArrayList<MainArrayAddBalanceItem>();
        // temp is filled once here, so filtering can always restore the full list.
        this.temp.addAll(mListTRS);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_report, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        // Any exception while binding is printed, and the row keeps whatever fields were already
        // set.
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("User Name  : " + mListTRS.get(listPosition).getUserName());
            holder.tv_account_no.setText("User Type  : " + mListTRS.get(listPosition).getUserType());
            holder.tv_status.setText("Txn Amount: " + mListTRS.get(listPosition).getTxnAmount());
            holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDate());
            // A null note shows as "-" rather than "null".
            if (mListTRS.get(listPosition).getNotes() != null){
                holder.tv_ben_bank.setText("Remarks  : " + mListTRS.get(listPosition).getNotes());
            } else {
                holder.tv_ben_bank.setText("Remarks  : -");
            }

            // Hides tv_pre_bal and tv_ifcs_code, which this report does not fill.
            holder.tv_pre_bal.setVisibility(View.GONE);
            holder.tv_ifcs_code.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the filtered list, so the count drops as the search narrows.
        return mListTRS.size();
    }

    /**
     * Finds each row's views once, when the row view is created; RecyclerView reuses the holder
     * for later rows.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView list_recharge_tx_no, list_recharge_date, tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code, tv_amount, tv_status, tv_pre_bal, tv_utr_imps;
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
            // Hidden at creation, so every reused row keeps it hidden.
            this.tv_utr_imps.setVisibility(View.GONE);
        }
    }


    // Filters the shown list by the search text
    public void filter(String charText) {
        // Lowercases the query so matching ignores case; the transaction number is lowercased
        // without a locale argument.
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        // Empty text restores every item from temp.
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayAddBalanceItem wp : temp) {
                // A row matches if the text occurs in the amount, transaction number, non-null
                // remarks or user type, e.g. "50" matches amount "1500". Remarks are searched even
                // though the row shows notes.
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText) || wp.getTxnNo().toLowerCase().contains(charText)
                        || wp.getTxnAmount().contains(charText) || (wp.getRemarks() != null && wp.getRemarks().toLowerCase(Locale.getDefault()).contains(charText)) || wp.getUserType().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

}
