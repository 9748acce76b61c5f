/*
 * Binds report items to rows and filters them in place by search text. The constructor keeps the
 * given list as the displayed list and copies its items into temp, which filter rebuilds from, so
 * filtering changes the caller's list object itself. Binding chooses one of three row layouts by
 * upper-cased transaction type. Each branch sets the visibility of the lines it uses, because rows
 * are recycled.
 */
package com.service.supermitra.ui.banking.microAtm.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.microAtm.models.MainArrayMatmReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MicroATMReportApdater extends RecyclerView.Adapter<MicroATMReportApdater.MyViewHolder> {

    /**
     * Displayed items. This is the same list object passed to the constructor, and filter clears
     * and refills it.
     */
    private List<MainArrayMatmReportItem> mListTRS;
    /**
     * Full copy of the initial items, not changed after construction; filter always rebuilds from
     * it.
     */
    private List<MainArrayMatmReportItem> temp;
    Activity activity;

    public MicroATMReportApdater(List<MainArrayMatmReportItem> mListTRS,Activity activity) {
        this.activity=activity;
        this.mListTRS = mListTRS;
        temp = new ArrayList<>();
        this.temp.addAll(mListTRS);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_report, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        try {
            // A null transaction type throws here and is caught at the end, so that row keeps
            // whatever its views held before. Settlement rows hide only the bank line.
            if (mListTRS.get(listPosition).getTxnType().toUpperCase().equals("AEPS SETTLEMENT")) {
                holder.tv_ben_bank.setVisibility(View.GONE);
                // undo the hiding done for a recycled commission row
                holder.tv_ifcs_code.setVisibility(View.VISIBLE);
                holder.tv_pre_bal.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
                holder.tv_ben_name.setText("Transaction Type: " + mListTRS.get(listPosition).getTxnType().toUpperCase());
                holder.tv_status.setText("Txn Amount: " + mListTRS.get(listPosition).getTxnAmount());
                holder.tv_ben_bank.setText("Card No: " + mListTRS.get(listPosition).getMobileNo());
                holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDateTime());
                holder.tv_ifcs_code.setText("Source: " + mListTRS.get(listPosition).getSource());
                // Settlement and other rows take the amount line from getAmount, while commission
                // rows use getTxnAmount.
                holder.tv_amount.setText("Txn Amount: " + mListTRS.get(listPosition).getAmount());
                holder.tv_pre_bal.setText("Current Balance: " + mListTRS.get(listPosition).getBalanceAmount());

                // A null status is shown as "- "; this text replaces the amount set in tv_status
                // above.
                if (mListTRS.get(listPosition).getAdminStatus() != null) {
                    holder.tv_status.setText("Status: " + mListTRS.get(listPosition).getAdminStatus());
                } else {
                    holder.tv_status.setText("Status: " + "- ");
                }


            } else if (mListTRS.get(listPosition).getTxnType().toUpperCase().equals("COMMISSION")) {
                // Commission rows hide the bank, source, balance and status lines; their text is
                // still set but not visible.
                holder.tv_ben_bank.setVisibility(View.GONE);
                holder.tv_ifcs_code.setVisibility(View.GONE);
                holder.tv_pre_bal.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
                holder.tv_ben_name.setText("Transaction Type: " + mListTRS.get(listPosition).getTxnType().toUpperCase());
                holder.tv_status.setText("Txn Amount: " + mListTRS.get(listPosition).getTxnAmount());
                holder.tv_ben_bank.setText("Card No: " + mListTRS.get(listPosition).getMobileNo());
                holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDateTime());
                holder.tv_ifcs_code.setText("Source: " + mListTRS.get(listPosition).getSource());
                holder.tv_amount.setText("Txn Amount: " + mListTRS.get(listPosition).getTxnAmount());
                holder.tv_pre_bal.setText("Current Balance: " + mListTRS.get(listPosition).getBalanceAmount());
                if (mListTRS.get(listPosition).getAdminStatus() != null) {
                    holder.tv_status.setText("Status: " + mListTRS.get(listPosition).getAdminStatus());
                } else {
                    holder.tv_status.setText("Status: " + "- ");
                }

            } else {
                // Any other type shows all four optional lines.
                holder.tv_ben_bank.setVisibility(View.VISIBLE);
                // undo the hiding done for a recycled commission row
                holder.tv_ifcs_code.setVisibility(View.VISIBLE);
                holder.tv_pre_bal.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
                holder.tv_ben_name.setText("Transaction Type: " + mListTRS.get(listPosition).getTxnType().toUpperCase());
                holder.tv_status.setText("Txn Amount: " + mListTRS.get(listPosition).getTxnAmount());
                holder.tv_ben_bank.setText("Card No: " + mListTRS.get(listPosition).getMobileNo());
                holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDateTime());
                holder.tv_ifcs_code.setText("Source: " + mListTRS.get(listPosition).getSource());
                holder.tv_amount.setText("Txn Amount: " + mListTRS.get(listPosition).getAmount());
                holder.tv_pre_bal.setText("Current Balance: " + mListTRS.get(listPosition).getBalanceAmount());
                if (mListTRS.get(listPosition).getAdminStatus() != null) {
                    holder.tv_status.setText("Status: " + mListTRS.get(listPosition).getAdminStatus());
                } else {
                    holder.tv_status.setText("Status: " + "- ");
                }
            }

        } catch (Exception e) {
            // A failure partway through leaves the row partly bound; the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which may be filtered.
        return mListTRS.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        TextView tv_ifcs_code, tv_account_no, tv_amount,
                tv_ben_bank, tv_ben_name, tv_utr_imps,
                tv_status, tv_pre_bal, list_recharge_tx_no, list_recharge_date;


        public MyViewHolder(View itemView) {
            super(itemView);


            this.list_recharge_tx_no = itemView.findViewById(R.id.list_recharge_tx_no);
            this.tv_ben_name = (TextView) itemView.findViewById(R.id.tv_ben_name);
            this.tv_account_no = (TextView) itemView.findViewById(R.id.tv_account_no);
            this.tv_ben_bank = (TextView) itemView.findViewById(R.id.tv_ben_bank);
            this.tv_ifcs_code = (TextView) itemView.findViewById(R.id.tv_ifcs_code_imps);
            this.tv_amount = (TextView) itemView.findViewById(R.id.tv_amount_imps);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            this.tv_pre_bal = (TextView) itemView.findViewById(R.id.tv_pre_bal_imps);
            this.list_recharge_date = (TextView) itemView.findViewById(R.id.list_recharge_date_imps);
            this.tv_utr_imps = (TextView) itemView.findViewById(R.id.tv_utr_imps);


            // The UTR line is hidden once per holder, and no binding branch shows it again.
            this.tv_utr_imps.setVisibility(View.GONE);

        }
    }

    /**
     * Matches lowercase text against amount, number, type and source without regard to case.
     */
    public void filter(String charText) {
        // Lowercased with the default locale, as are most of the fields compared below.
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied first; an empty query restores every item from temp.
        mListTRS.clear();
        if (charText.length() == 0) {
            this.mListTRS.addAll(temp);
        } else {

            for (MainArrayMatmReportItem wp : temp) {
                // An item matches if its amount, number, type or source contains the query: "with"
                // matches type "WITHDRAWAL", and "50" matches amount "1500". A null in a field
                // that gets checked makes filter throw, since nothing here catches it.
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText) || wp.getTxnNo().toLowerCase().contains(charText) ||
                        wp.getTxnType().toLowerCase(Locale.getDefault()).contains(charText) || wp.getTxnAmount().contains(charText) || wp.getSource().toLowerCase(Locale.getDefault()).contains(charText)) {

                    this.mListTRS.add(wp);
                }
            }
        }
        // The whole list is refreshed because any set of rows may have changed.
        notifyDataSetChanged();
    }
}
