/*
 * Shows a searchable list of recharge transactions in a RecyclerView. The constructor keeps the
 * caller's list as the shown list and copies its items into temp. filter() empties the shown list,
 * refills it from temp and tells the view to redraw, so getItemCount and onBindViewHolder both
 * read the filtered list. Each row inflates item_transaction_report, and MyViewHolder looks up its
 * views once per row. onBindViewHolder then fills them from one MainArrayRechargeItem and hides a
 * row whose field is null.
 */
package com.service.supermitra.ui.report.rechargeUtitlityReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.rechargeUtitlityReport.model.MainArrayRechargeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargeReportApdater extends RecyclerView.Adapter<RechargeReportApdater.MyViewHolder> {
    /**
     * The list that is shown. It is the same list object the caller passed in, so filter() clears
     * and refills the caller's list too.
     */
    private List<MainArrayRechargeItem> mListTRS;
    /**
     * A copy of every item taken in the constructor and never changed after, so each filter starts
     * again from the full set. Items added to the caller's list later are not in it.
     */
    private List<MainArrayRechargeItem> temp;
    public static class MyViewHolder extends RecyclerView.ViewHolder  {


        /**
         * Several views show fields other than their ids suggest: tv_ben_name shows the operator,
         * tv_account_no the mobile number, tv_ben_bank the operator ID, tv_ifcs_code the source,
         * tv_status the txn amount, tv_pre_bal the admin status and tv_comm_imps the cash back.
         */
        TextView   list_recharge_tx_no,tv_ben_name,tv_account_no,tv_ben_bank,tv_ifcs_code,tv_amount,
                tv_status,tv_pre_bal,list_recharge_date,tv_comm_imps, tv_utr_imps;
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            list_recharge_tx_no=(TextView) itemView.findViewById(R.id.list_recharge_tx_no);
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

            // Hidden once when the holder is built and never set visible again, so a recycled
            // holder keeps it hidden for every item.
            tv_utr_imps.setVisibility(View.GONE);

        }
    }
    Activity activity;
    public RechargeReportApdater(List<MainArrayRechargeItem> mListTRS, Activity activity) {
        this.activity=activity;
        this.mListTRS = mListTRS;
        // Copying into a new list is what keeps temp whole after filter() clears mListTRS. Sharing
        // the reference would empty both lists.
        temp=new ArrayList<>();
        temp.addAll(mListTRS);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // parent is still passed so the layout params of the item layout apply.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_report,parent,false);
        final  MyViewHolder myViewHolder=new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        try {

            // Views hidden in the else branches below are set back to visible first, so a recycled
            // holder that once bound a null field shows that row again for later items.
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo  ());
            holder.tv_ben_name.setVisibility(View.VISIBLE);
            holder.tv_account_no.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_ben_bank.setVisibility(View.VISIBLE);
            holder.list_recharge_date.setVisibility(View.VISIBLE);
            holder.tv_ifcs_code.setVisibility(View.VISIBLE);
            holder.tv_comm_imps.setVisibility(View.VISIBLE);

            // Each field below is written only when non-null. Otherwise its view is hidden, and
            // the reset above shows it again for the next item.
            if (mListTRS.get(listPosition).getOperatorName() != null) {
                holder.tv_ben_name.setText("Operator : " +
                        mListTRS.get(listPosition).getOperatorName().toUpperCase());
            }else{
                holder.tv_ben_name.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getMobileNo() != null) {
                holder.tv_account_no.setText("Operator Number : " +
                        mListTRS.get(listPosition).getMobileNo());
            }else{
                holder.tv_account_no.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getTxnAmount() != null) {
                holder.tv_status.setText("Txn Amount : " +
                        mListTRS.get(listPosition).getTxnAmount());
            }else{
                holder.tv_status.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getApiOprID() != null) {
                holder.tv_ben_bank.setText("Operator ID : " +
                        mListTRS.get(listPosition).getApiOprID());

            }else{
                holder.tv_ben_bank.setVisibility(View.GONE);
            }
            // Only when an operator ID exists, the ID view is marked selected if the operator name
            // equals "Google Play" exactly. A name of "google play" does not match because equals
            // is case-sensitive.
            if (mListTRS.get(listPosition).getApiOprID() != null) {
                if ("Google Play".equals(mListTRS.get(listPosition).getOperatorName())) {
                    holder.tv_ben_bank.setSelected(true);

                } else {
                    holder.tv_ben_bank.setSelected(false);

                }
            }
            if (mListTRS.get(listPosition).getTxnDateTime() != null) {
                holder.list_recharge_date.setText(" "+mListTRS.get(listPosition).getTxnDateTime());
            }else{
                holder.list_recharge_date.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getSource() != null) {
                holder.tv_ifcs_code.setText("Source: "+mListTRS.get(listPosition).getSource());
            }else{
                holder.tv_ifcs_code.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getTxnAmount() != null) {
                holder.tv_amount.setText("Amount: "+mListTRS.get(listPosition).getTxnAmount());
            }else{
                holder.tv_amount.setVisibility(View.GONE);
            }

            if (mListTRS.get(listPosition).getComm() != null) {
                holder.tv_comm_imps.setText("Cash Back: "+mListTRS.get(listPosition).getComm());
            }else{
                holder.tv_comm_imps.setVisibility(View.GONE);
            }
            // The status row is never hidden. A null admin status prints "Status: - " instead, so
            // tv_pre_bal needs no visibility reset.
            if (mListTRS.get(listPosition).getAdminStatus() != null) {
                holder.tv_pre_bal.setText("Status: "+mListTRS.get(listPosition).getAdminStatus());
            }else{
                holder.tv_pre_bal.setText("Status: - ");
            }
            // Every bind ends with the amount row hidden, whichever branch ran above. The
            // transaction amount is shown through tv_status instead.
            holder.tv_amount.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after filter("xyz") with no match this returns 0 and no
        // rows are drawn.
        return mListTRS.size();
    }
    /**
     * Rebuilds the shown list from temp. An empty query restores every item; otherwise an item is
     * kept if any listed field contains the query. txnAmount, txnNo and operatorName are
     * lowercased, so "Airtel" typed finds an operator name of "Airtel". A null txnAmount, txnNo,
     * operatorName or mobileNo in an item simply does not match, and a
     * null charText throws at the first line.
     */
    public void filter(String charText) {

        // The query is lowercased once here. Mobile numbers are compared without lowercasing, so
        // typing "98" keeps an item whose mobileNo is "9876543210".
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArrayRechargeItem wp : temp) {
                if ((wp.getTxnAmount() != null && wp.getTxnAmount().toLowerCase(Locale.getDefault()).contains(charText))
                        ||  (wp.getTxnNo() != null && wp.getTxnNo().toLowerCase().contains(charText))
                        ||  (wp.getOperatorName() != null && wp.getOperatorName().toLowerCase(Locale.getDefault()).contains(charText))
                        ||  (wp.getTxnAmount() != null && wp.getTxnAmount().contains(charText))
                        ||  (wp.getMobileNo() != null && wp.getMobileNo().contains(charText))) {
                    mListTRS.add(wp);
                }
            }
        }

        // The whole list is redrawn because rows may have been removed or added at any position.
        notifyDataSetChanged();
    }
}
