/*
 * Binds settlement rows to item_settlement_report cards and offers a text filter. It keeps two
 * lists: mListTRS, the caller's list, which is shown and is emptied and refilled by filter, and
 * temp, a copy taken at construction that filter rebuilds from. Name, account number, bank and
 * IFSC views are hidden when their value is null or empty, while type, status and amount show "-"
 * instead. A row tap reports the holder's current position through ItemClick.
 */
package com.service.supermitra.ui.report.settlementReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.settlementReport.models.MainArraySettlementItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettlementReportApdater extends RecyclerView.Adapter<SettlementReportApdater.MyViewHolder> {
    private ItemClick mItemClick;
    private List<MainArraySettlementItem> mListTRS;
    private List<MainArraySettlementItem> temp;
    Activity activity;

    public SettlementReportApdater(List<MainArraySettlementItem> listTRS, Activity activity, ItemClick mItemClick) {
        this.activity = activity;
        // Kept by reference, not copied, so changes made by filter also change the caller's list.
        this.mListTRS = listTRS;
        this.mItemClick = mItemClick;
        // temp is a separate copy, so clearing mListTRS in filter never loses rows. A null listTRS
        // throws here.
        temp = new ArrayList<>();
        temp.addAll(listTRS);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settlement_report, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // Any exception while binding is only printed, which can leave a recycled holder partly
        // showing an earlier row.
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.list_recharge_date_imps.setText(mListTRS.get(listPosition).getTxnDateTime());

            // Visibility is set in both branches because holders are recycled. A view hidden for
            // one row must be made visible again for the next row that has a value.
            if(mListTRS.get(listPosition).getAccountHolder() != null && !mListTRS.get(listPosition).getAccountHolder().isEmpty()) {
                holder.tv_settlement_ben_name.setVisibility(View.VISIBLE);
                holder.tv_settlement_ben_name.setText("Name : " + mListTRS.get(listPosition).getAccountHolder());
            }else {
                holder.tv_settlement_ben_name.setVisibility(View.GONE);
            }

            if(mListTRS.get(listPosition).getSettlementType() != null && !mListTRS.get(listPosition).getSettlementType().isEmpty()) {
                // The type line is always shown, with "-" standing in for a missing value.
                holder.tv_settlement_t_type.setText("Settlement Type : " + mListTRS.get(listPosition).getSettlementType());
            }else {
                holder.tv_settlement_t_type.setText("Settlement Type : " + "-" );
            }

            if(mListTRS.get(listPosition).getAccountNo() != null && !mListTRS.get(listPosition).getAccountNo().isEmpty()) {
                holder.tv_settlement_account_no.setVisibility(View.VISIBLE);
                holder.tv_settlement_account_no.setText("Account No : " + mListTRS.get(listPosition).getAccountNo());
            }else {
                holder.tv_settlement_account_no.setVisibility(View.GONE);
            }

            if(mListTRS.get(listPosition).getBankName() != null && !mListTRS.get(listPosition).getBankName().isEmpty()) {
                holder.tv_settlement_ben_bank.setVisibility(View.VISIBLE);
                holder.tv_settlement_ben_bank.setText("Bank : " + mListTRS.get(listPosition).getBankName());
            }else {
                holder.tv_settlement_ben_bank.setVisibility(View.GONE);
            }

            if(mListTRS.get(listPosition).getIfsc() != null && !mListTRS.get(listPosition).getIfsc().isEmpty()) {
                holder.tv_settlement_ifcs_code_imps.setVisibility(View.VISIBLE);
                holder.tv_settlement_ifcs_code_imps.setText("IFSC : " + mListTRS.get(listPosition).getIfsc());
            }else {
                holder.tv_settlement_ifcs_code_imps.setVisibility(View.GONE);
            }

            if(mListTRS.get(listPosition).getAdminStatus() != null && !mListTRS.get(listPosition).getAdminStatus().isEmpty()) {
                holder.tv_settlement_status.setText("Status : " + mListTRS.get(listPosition).getAdminStatus());
            }else {
                holder.tv_settlement_status.setText("Status : " + "-");
            }

            if(mListTRS.get(listPosition).getAmount() != null && !mListTRS.get(listPosition).getAmount().isEmpty()) {
                holder.tv_settlement_amount_imps.setText("Amount : " + mListTRS.get(listPosition).getAmount());
            }else {
                holder.tv_settlement_amount_imps.setText("Amount : " + "-");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from listPosition,
                    // which can be stale after notifyDataSetChanged. It is -1
                    // (RecyclerView.NO_POSITION) if the holder is no longer bound.
                    mItemClick.onClickItem(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the current filtered list, not the snapshot.
        return mListTRS.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_recharge_tx_no,list_recharge_date_imps, tv_settlement_ben_bank, tv_settlement_ben_name,
                tv_settlement_t_type, tv_settlement_account_no, tv_settlement_ifcs_code_imps,tv_settlement_amount_imps,
                tv_settlement_status;
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each lookup depends on the ids in item_settlement_report; a missing id leaves its
            // field null, and binding it then throws inside the catch in onBindViewHolder.
            list_recharge_tx_no = (TextView) itemView.findViewById(R.id.list_recharge_tx_no);
            list_recharge_date_imps = (TextView) itemView.findViewById(R.id.list_recharge_date_imps);
            tv_settlement_ben_name = (TextView) itemView.findViewById(R.id.tv_settlement_ben_name);
            tv_settlement_t_type = (TextView) itemView.findViewById(R.id.tv_settlement_t_type);
            tv_settlement_account_no = (TextView) itemView.findViewById(R.id.tv_settlement_account_no);
            tv_settlement_ben_bank = (TextView) itemView.findViewById(R.id.tv_settlement_ben_bank);
            tv_settlement_ifcs_code_imps = (TextView) itemView.findViewById(R.id.tv_settlement_ifcs_code_imps);
            tv_settlement_status = (TextView) itemView.findViewById(R.id.tv_settlement_status);
            tv_settlement_amount_imps = (TextView) itemView.findViewById(R.id.tv_settlement_amount_imps);
        }
    }

    /**
     * An empty query restores the full snapshot. txnNo, bank name and holder are lower-cased
     * before matching; amount is compared as it is.
     */
    public void filter(String charText) {
        // The query is lower-cased with the device's default locale. For example, "Ab1" becomes
        // "ab1" and matches the txnNo "TXAB10", and the amount "1500" matches the query "50" as a
        // substring.
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is emptied first, so each call rebuilds the result from temp instead of
        // narrowing the previous result.
        mListTRS.clear();

        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {
            for (MainArraySettlementItem wp : temp) {
                // A null txnNo throws here, since it is dereferenced without a check; a null bank
                // name, amount or holder simply does not match.
                if(wp.getTxnNo().toLowerCase(Locale.getDefault()).contains(charText) ||  (wp.getBankName() != null && wp.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) ||
                        (wp.getAmount() != null && wp.getAmount().contains(charText)) || (wp.getAccountHolder() != null && wp.getAccountHolder().toLowerCase(Locale.getDefault()).contains(charText))) {
                    mListTRS.add(wp);
                }
            }
        }
        // The whole list is refreshed because the filter can remove or restore rows at any
        // position.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the list's owner; pos is the adapter position in the current filtered list.
     */
    public interface ItemClick {
        public void onClickItem(int pos);
    }

}
