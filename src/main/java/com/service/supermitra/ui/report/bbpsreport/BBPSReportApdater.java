/*
 * Binds BBPS report rows to item_transaction_report views and filters them by a search query. It
 * displays and rewrites the very list object it is given, keeping a copy of the original contents
 * in temp. filter clears that list, refills it from temp and redraws, so the caller's list changes
 * along with the screen.
 */
package com.service.supermitra.ui.report.bbpsreport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.bbpsreport.model.MainArrayRechargeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BBPSReportApdater extends RecyclerView.Adapter<BBPSReportApdater.MyViewHolder> {

    /**
     * The caller's list, shown by onBindViewHolder and emptied and refilled by filter.
     */
    private List<MainArrayRechargeItem> mListTRS;
    Activity activity;
    /**
     * Snapshot taken at construction. filter always draws from it, so rows added to the caller's
     * list later are never searched.
     */
    private List<MainArrayRechargeItem> temp;

    public BBPSReportApdater(List<MainArrayRechargeItem> mListTRS, Activity activity) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        temp = new ArrayList<>();
        temp.addAll(mListTRS);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_report, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        try {
            // Holders are recycled, so each optional row is set VISIBLE when it has a value and
            // GONE when it does not. Dropping either branch would leave a stale row from an
            // earlier item.
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());

            if (mListTRS.get(listPosition).getOperatorName() != null) {
                holder.tv_ben_name.setText("Operator : " + mListTRS.get(listPosition).getOperatorName().toUpperCase());
                holder.tv_ben_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ben_name.setVisibility(View.GONE);
            }


            if (mListTRS.get(listPosition).getMobileNo() != null) {
                holder.tv_account_no.setText("Operator Number : " + mListTRS.get(listPosition).getMobileNo());
                holder.tv_account_no.setVisibility(View.VISIBLE);
            } else {
                holder.tv_account_no.setVisibility(View.GONE);
            }


            if (mListTRS.get(listPosition).getTxnAmount() != null) {
                // The amount is shown here in tv_status under a "Txn Amount" label.
                holder.tv_status.setText("Txn Amount : " + mListTRS.get(listPosition).getTxnAmount());
                holder.tv_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv_status.setVisibility(View.GONE);
            }


            if (mListTRS.get(listPosition).getApiOprID() != null) {
                holder.tv_ben_bank.setText("Operator ID : " + mListTRS.get(listPosition).getApiOprID());
                holder.tv_ben_bank.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ben_bank.setVisibility(View.GONE);
            }

            if (mListTRS.get(listPosition).getTxnDateTime() != null) {
                holder.list_recharge_date.setText(" " + mListTRS.get(listPosition).getTxnDateTime());
                holder.list_recharge_date.setVisibility(View.VISIBLE);
            } else {
                holder.list_recharge_date.setVisibility(View.GONE);
            }

            if (mListTRS.get(listPosition).getSource() != null) {
                holder.tv_ifcs_code.setText("Source: " + mListTRS.get(listPosition).getSource());
                holder.tv_ifcs_code.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ifcs_code.setVisibility(View.GONE);
            }

            if (mListTRS.get(listPosition).getTxnAmount() != null) {
                holder.tv_amount.setText("Amount: " + mListTRS.get(listPosition).getTxnAmount());
            } else {
                holder.tv_amount.setVisibility(View.GONE);
            }

            // Status and commission never hide; a null value shows "-" instead.
            if (mListTRS.get(listPosition).getAdminStatus() != null) {
                holder.tv_pre_bal.setText("Status: " + mListTRS.get(listPosition).getAdminStatus());
            } else {
                holder.tv_pre_bal.setText("Status: - ");
            }

            if (mListTRS.get(listPosition).getComm() != null) {
                holder.tv_comm_imps.setText("Commission: " + mListTRS.get(listPosition).getComm());
            } else {
                holder.tv_comm_imps.setText("Commission: - ");
            }



            // Runs after every branch above, so tv_amount ends hidden for every row even when its
            // text was set.
            holder.tv_amount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after a search holds only the matching rows.
        return mListTRS.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_recharge_tx_no, tv_utr_imps,tv_pre_bal, tv_comm_imps;
        TextView tv_ben_name, tv_account_no, tv_ben_bank, tv_ifcs_code, tv_amount, tv_status;
        TextView list_recharge_date;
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
            tv_comm_imps = itemView.findViewById(R.id.tv_comm_imps);
            // tv_utr_imps is never bound, so it is hidden once when the holder is built.
            tv_utr_imps.setVisibility(View.GONE);
        }
    }

    /**
     * Matching is case-insensitive for the amount, transaction number and operator name. The
     * mobile number is compared to the lowercased query as it is. An empty query restores every
     * row.
     */
    public void filter(String charText) {
        // Example: the query "TX1" becomes "tx1" and matches a row whose transaction number "TX12"
        // lowercases to "tx12". The amount is tried both lowercased and raw.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means each query starts again from temp, not from the previous result, so
        // deleting characters widens the match again.
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayRechargeItem wp : temp) {
                if (contains(wp.getTxnAmount() == null ? null : wp.getTxnAmount().toLowerCase(Locale.getDefault()), charText) ||
                        contains(wp.getTxnNo() == null ? null : wp.getTxnNo().toLowerCase(), charText) || contains(wp.getOperatorName() == null ? null : wp.getOperatorName().toLowerCase(), charText)
                        || contains(wp.getTxnAmount(), charText) || contains(wp.getMobileNo(), charText)

                ) {
                    mListTRS.add(wp);
                }

            }
        }
        // Redraws the whole list, because rows may have been removed or restored anywhere in it.
        notifyDataSetChanged();
    }

    // Fields may be missing in the server response
    private static boolean contains(String value, String query) {
        // Null values never match. The test is case-sensitive, so callers lowercase any value
        // meant to match loosely.
        return value != null && value.contains(query);
    }
}
