/*
 * Renders settlement items as RecyclerView rows and supports a local text filter over them. The
 * constructor keeps the caller's list as the live row source and copies its contents into a
 * backup. filter rebuilds the live list from that backup whenever the query changes, and
 * getItemCount and onBindViewHolder always read the live list, so they follow the current filter.
 * A row tap passes the row's current adapter position to the ItemClick callback supplied by the
 * activity.
 */
package com.service.supermitra.ui.referralUser;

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

public class ReferralSettlementReportAdapter  extends RecyclerView.Adapter<ReferralSettlementReportAdapter.MyViewHolder>   {
    /**
     * This is the caller's own list, not a copy. filter clears and refills it, and binding and
     * counting read it.
     */
    private List<MainArraySettlementItem> mListTRS;
    Activity activity;
    private ReferralSettlementReportAdapter.ItemClick mItemClick;
    /**
     * This is a snapshot of every row taken at construction. Items added to the caller's list
     * later do not appear in it.
     */
    private List<MainArraySettlementItem> temp;

    public ReferralSettlementReportAdapter(List<MainArraySettlementItem> mListTRS, Activity activity, ReferralSettlementReportAdapter.ItemClick mItemClick) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        this.mItemClick = mItemClick;
        temp = new ArrayList<>();
        // The copy must be taken here, before any filter call, because filter empties mListTRS
        // before refilling it from temp.
        temp.addAll(mListTRS);
    }

    @Override
    public ReferralSettlementReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settlement_report, parent, false);
        ReferralSettlementReportAdapter.MyViewHolder myViewHolder = new ReferralSettlementReportAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final ReferralSettlementReportAdapter.MyViewHolder holder, final int listPosition) {
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.list_recharge_date_imps.setText(mListTRS.get(listPosition).getTxnDateTime());

            if (mListTRS.get(listPosition).getAccountHolder() != null && !mListTRS.get(listPosition).getAccountHolder().isEmpty()) {
                holder.tv_settlement_ben_name.setVisibility(View.VISIBLE);
                holder.tv_settlement_ben_name.setText("Name : " + mListTRS.get(listPosition).getAccountHolder());
            } else {
                holder.tv_settlement_ben_name.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getSettlementType() != null && !mListTRS.get(listPosition).getSettlementType().isEmpty()) {
                holder.tv_settlement_t_type.setText("Settlement Type : " + mListTRS.get(listPosition).getSettlementType());
            } else {
                holder.tv_settlement_t_type.setText("Settlement Type : -");
            }
            if (mListTRS.get(listPosition).getAccountNo() != null && !mListTRS.get(listPosition).getAccountNo().isEmpty()) {
                holder.tv_settlement_account_no.setVisibility(View.VISIBLE);
                holder.tv_settlement_account_no.setText("Account No : " + mListTRS.get(listPosition).getAccountNo());
            } else {
                holder.tv_settlement_account_no.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getBankName() != null && !mListTRS.get(listPosition).getBankName().isEmpty()) {
                holder.tv_settlement_ben_bank.setVisibility(View.VISIBLE);
                holder.tv_settlement_ben_bank.setText("Bank : " + mListTRS.get(listPosition).getBankName());
            } else {
                holder.tv_settlement_ben_bank.setVisibility(View.GONE);
            }

            if (mListTRS.get(listPosition).getIfsc() != null && !mListTRS.get(listPosition).getIfsc().isEmpty()) {
                holder.tv_settlement_ifcs_code_imps.setVisibility(View.VISIBLE);
                holder.tv_settlement_ifcs_code_imps.setText("IFSC : " + mListTRS.get(listPosition).getIfsc());
            } else {
                holder.tv_settlement_ifcs_code_imps.setVisibility(View.GONE);
            }
            if (mListTRS.get(listPosition).getAdminStatus() != null && !mListTRS.get(listPosition).getAdminStatus().isEmpty()) {
                holder.tv_settlement_status.setText("Status : " + mListTRS.get(listPosition).getAdminStatus());
            } else {
                holder.tv_settlement_status.setText("Status : -");
            }
            if (mListTRS.get(listPosition).getAmount() != null && !mListTRS.get(listPosition).getAmount().isEmpty()) {
                holder.tv_settlement_amount_imps.setText("Amount : " + mListTRS.get(listPosition).getAmount());
            } else {
                holder.tv_settlement_amount_imps.setText("Amount : -");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured as listPosition at
                    // bind time, so it still points to the right row after the list has been
                    // filtered.
                    mItemClick.onClickItem(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, so the row keeps whatever text
            // and visibility were set before the failure.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The count follows mListTRS, so it drops to the number of matches while a filter is
        // active.
        return mListTRS.size();
    }


    /**
     * pos is the adapter position of the tapped row in the current, possibly filtered, list.
     */
    interface ItemClick {
        void onClickItem(int pos);

    }

    /**
     * Looks up each row view once per holder so that binding only sets text and visibility.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView list_recharge_tx_no;
        TextView list_recharge_date_imps;
        TextView tv_settlement_ben_bank;
        TextView tv_settlement_account_no;
        TextView tv_settlement_t_type;
        TextView tv_settlement_ben_name;
        TextView tv_settlement_ifcs_code_imps;
        TextView tv_settlement_amount_imps;
        TextView tv_settlement_status;
        ImageView imageViewIcon;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.list_recharge_tx_no = (TextView) itemView.findViewById(R.id.list_recharge_tx_no);
            this.list_recharge_date_imps = (TextView) itemView.findViewById(R.id.list_recharge_date_imps);
            this.tv_settlement_ben_name = (TextView) itemView.findViewById(R.id.tv_settlement_ben_name);
            this.tv_settlement_t_type = (TextView) itemView.findViewById(R.id.tv_settlement_t_type);
            this.tv_settlement_account_no = (TextView) itemView.findViewById(R.id.tv_settlement_account_no);
            this.tv_settlement_ben_bank = (TextView) itemView.findViewById(R.id.tv_settlement_ben_bank);
            this.tv_settlement_ifcs_code_imps = (TextView) itemView.findViewById(R.id.tv_settlement_ifcs_code_imps);
            this.tv_settlement_status = (TextView) itemView.findViewById(R.id.tv_settlement_status);
            this.tv_settlement_amount_imps = (TextView) itemView.findViewById(R.id.tv_settlement_amount_imps);
        }
    }

    /**
     * Clears and refills the shared list mListTRS in place, so the caller's list changes too. An
     * empty query restores all rows. The transaction number, bank name and holder are compared
     * case-insensitively; amount is compared as is. A null transaction number throws
     * NullPointerException; a null bank name, amount or holder does not match.
     */
    public void filter(String charText) {
        // The query and the text fields are lowercased with the same default locale. For example,
        // "Sbi" becomes "sbi" and matches a bank name of "SBI Main".
        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();
        if (charText.length() == 0) {
            // An empty query copies every backed-up row back, which undoes any earlier filter.
            mListTRS.addAll(temp);
        } else {
            for (MainArraySettlementItem wp : temp) {
                if (wp.getTxnNo().toLowerCase(Locale.getDefault()).contains(charText) ||
                        (wp.getBankName() != null && wp.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) ||
                        (wp.getAmount() != null && wp.getAmount().contains(charText)) ||
                        (wp.getAccountHolder() != null && wp.getAccountHolder().toLowerCase(Locale.getDefault()).contains(charText))) {
                    mListTRS.add(wp);
                }
            }
        }
        // The whole list may have changed, so every row is redrawn instead of reporting
        // single-item changes.
        notifyDataSetChanged();
    }
}
