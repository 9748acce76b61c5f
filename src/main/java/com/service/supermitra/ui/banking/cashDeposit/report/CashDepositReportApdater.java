/*
 * Binds cash deposit records to rows of the item_imps_report layout and narrows them by a search
 * string. The constructor keeps the given list as the displayed rows and stores a separate copy in
 * temp. filter clears the displayed list, refills it from that copy and notifies the view, so
 * getItemCount reports the filtered size.
 */
package com.service.supermitra.ui.banking.cashDeposit.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CashDepositReportApdater extends RecyclerView.Adapter<CashDepositReportApdater.MyViewHolder> {
    private List<CashdepositItem> mListTRS;
    /**
     * Unfiltered copy taken at construction; filter reads from it and never changes it.
     */
    private List<CashdepositItem> temp;
    Activity activity;

    public CashDepositReportApdater(List<CashdepositItem> mListTRS, Activity activity) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        // The copy is needed because filter clears mListTRS, which is the caller's own list
        // object; without it, the full set would be lost on the first query.
        this.temp = new ArrayList<>();
        this.temp.addAll(mListTRS);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imps_report, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        // If a getter or setText throws, the remaining fields of this row keep the text from the
        // holder's previous binding. A null value prints as "null" after its label, because the
        // text is built by string concatenation.
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTransferId());
            holder.tv_ben_name.setText("Transfer Type : " + "Cash Deposit");
            holder.tv_account_no.setText("Name : " + mListTRS.get(listPosition).getTransferName());
            holder.tv_status.setText("STATUS : " + mListTRS.get(listPosition).getAdminStatus());
            holder.tv_ben_bank.setText("Bank : " + mListTRS.get(listPosition).getTransferToBankName());
            holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDateTime());
            holder.tv_ifcs_code.setText("IFSC : " +mListTRS.get(listPosition).getTransferToIfsc());
            holder.tv_amount.setText("Amount : " +mListTRS.get(listPosition).getTxnAmount());
            holder.tv_pre_bal.setText("Balance : " + mListTRS.get(listPosition).getAfterwallet());
            holder.tv_pre_bal.setText("Commission : " + mListTRS.get(listPosition).getComm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListTRS.size();
    }

    /**
     * Lower-cases the query with the default locale and keeps, in their original order, each
     * copied item with any field containing it. For example, "50" keeps an item whose amount is
     * "1500". An empty query restores every item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared first so that each call starts from the full copy, not from the previous query's
        // result.
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (CashdepositItem wp : temp) {

                // Text fields are lower-cased before matching; the mobile number is compared as
                // it is. A null in any compared field
                // throws before the remaining fields are checked.
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTransferName().toLowerCase().contains(charText)
                        || wp.getTransferId().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTransferToBankName().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTransferFromName().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTransferFromMobile().contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        // A full refresh is used because rows may have been removed or added at any position.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_recharge_tx_no;
        TextView tv_account_no, tv_ben_name, tv_ben_bank, tv_ifcs_code, tv_amount, tv_status, tv_pre_bal;
        ImageView imageViewIcon;
        TextView list_recharge_date;
        TextView tv_utr_imps;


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


        }
    }
}
