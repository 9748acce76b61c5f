/*
 * Binds balance-reversal rows to the shared transaction-report row layout, reusing its text views
 * for user name, user type, amount, remarks, date and transaction number. Views that the layout
 * has but this report does not use are hidden. The constructor takes an unfiltered snapshot of the
 * rows. filter later rebuilds the displayed list from that snapshot in place and redraws the whole
 * list.
 */
package com.service.supermitra.ui.report.revertBalanceReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.revertBalanceReport.model.MainArrayRevertBalanceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RevertBalanceReportApdater extends RecyclerView.Adapter<RevertBalanceReportApdater.MyViewHolder> {

    Activity activity;
    /**
     * The list being displayed. It is the caller's own list object, so filter empties and refills
     * that same list.
     */
    private List<MainArrayRevertBalanceItem> mListTRS;
    /**
     * A copy of the rows taken at construction. filter reads from it and never changes it.
     */
    private List<MainArrayRevertBalanceItem> temp;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code, tv_pre_bal, tv_amount, tv_status, list_recharge_tx_no, list_recharge_date, tv_utr_imps;
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            list_recharge_tx_no = itemView.findViewById(R.id.list_recharge_tx_no);
            tv_ben_name = itemView.findViewById(R.id.tv_ben_name);
            tv_account_no = itemView.findViewById(R.id.tv_account_no);
            tv_ben_bank = itemView.findViewById(R.id.tv_ben_bank);
            tv_ifcs_code = itemView.findViewById(R.id.tv_ifcs_code_imps);
            tv_amount = itemView.findViewById(R.id.tv_amount_imps);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_pre_bal = itemView.findViewById(R.id.tv_pre_bal_imps);
            list_recharge_date = itemView.findViewById(R.id.list_recharge_date_imps);
            tv_utr_imps = itemView.findViewById(R.id.tv_utr_imps);


            // Set once per holder. Recycled holders keep the UTR view hidden without any work in
            // onBindViewHolder.
            tv_utr_imps.setVisibility(View.GONE);
        }
    }

    public RevertBalanceReportApdater(List<MainArrayRevertBalanceItem> mListTRS, Activity activity) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        temp = new ArrayList<>();
        // The snapshot is taken once. Rows added to the caller's list later are not in it and are
        // lost on the next filter call.
        temp.addAll(mListTRS);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_report, parent, false);

        MyViewHolder myViewHolder = new RevertBalanceReportApdater.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {

        try {
            // The date gets a leading space and the other fields get labels. A null remark is
            // shown as "-".
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("User Name : " + mListTRS.get(listPosition).getUserName());
            holder.tv_account_no.setText("User Type : " + mListTRS.get(listPosition).getUserType());
            holder.tv_status.setText("Txn Amount : " + mListTRS.get(listPosition).getTxnAmount());
            holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDate());
            if (mListTRS.get(listPosition).getRemarks() != null) {
                holder.tv_ben_bank.setText("Remarks  : " + mListTRS.get(listPosition).getRemarks());
            } else {
                holder.tv_ben_bank.setText("Remarks  : -");
            }

            // These are hidden on every bind so that no row of this report shows them.
            holder.tv_pre_bal.setVisibility(View.GONE);
            holder.tv_ifcs_code.setVisibility(View.GONE);

        } catch (Exception e) {
            // If a row fails to bind, the trace is printed and the row keeps whatever text it had
            // so far, which can be a recycled row's.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListTRS.size();
    }

    /**
     * Matching is a case-insensitive substring match on the default locale, against the amount,
     * the transaction number, the remarks when they are non-null, and the user type. The user name
     * is not matched. For example, "50" keeps a row with amount "1500" or with transaction number
     * "TX50A". Empty text restores every snapshot row in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayRevertBalanceItem wp : temp) {
                if (wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getTxnNo().toLowerCase().contains(charText) ||
                        wp.getTxnAmount().contains(charText) ||
                        (wp.getRemarks() != null && wp.getRemarks().toLowerCase(Locale.getDefault()).contains(charText)) ||
                        wp.getUserType().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        // The whole list is redrawn because rows can be removed and re-added anywhere in it.
        notifyDataSetChanged();
    }
}
