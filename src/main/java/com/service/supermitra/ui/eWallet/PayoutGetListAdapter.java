/*
 * Shows a list of payout entries in a RecyclerView, inflating each row from pay_out_get_list_view
 * and filling it in onBindViewHolder from the matching PayoutGetListModel. Each row takes one of
 * two forms: a short one that shows only the account number labelled as a UPI ID, or a full one
 * with holder, number, bank, date and time, IFSC, status and branch. The status value decides
 * whether the upload button shows. The transfer button opens GiftWalletRequest with the entry's
 * id, using the context field that row creation keeps updated.
 */
package com.service.supermitra.ui.eWallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.eWallet.model.PayoutGetListModel;

import java.util.List;

public class PayoutGetListAdapter extends RecyclerView.Adapter<PayoutGetListAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, and getItemCount and onBindViewHolder read it
     * directly, so the adapter must be notified after the list changes.
     */
    private List<PayoutGetListModel> payoutGetListModels;
    Context context;

    public PayoutGetListAdapter(List<PayoutGetListModel> payoutGetListModels, Context context) {
        this.payoutGetListModels = payoutGetListModels;
        this.context = context;
    }

    @NonNull
    @Override
    public  MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_out_get_list_view, parent, false);
        // Replaces the constructor's context with the parent's; the transfer click later uses this
        // context to start the next screen.
        context = parent.getContext();
        return new MyViewHolder(view);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so this get stays inside
        // the list.
        PayoutGetListModel payoutGetListModel = payoutGetListModels.get(position);

        // Any missing bank detail means the entry is a UPI payout
        if (payoutGetListModel.getAccount_holder().equals("") || payoutGetListModel.getBank_name().equals("") || payoutGetListModel.getTxnDateTime().equals("")  || payoutGetListModel.getIfsc().equals("") || payoutGetListModel.getStatus().equals("") || payoutGetListModel.getBranch_name().equals("")) {
            // Only the number is shown, prefixed "UPI ID :", so an account_no of "x@y" reads "UPI
            // ID :x@y"; every other field view is hidden.
            holder.account_no.setText("UPI ID :"+ payoutGetListModel.getAccount_no());
            holder.account_holder.setVisibility(View.GONE);
            holder.account_no.setVisibility(View.VISIBLE);
            holder.bank_name.setVisibility(View.GONE);
            holder.txnDateTime.setVisibility(View.GONE);
            holder.ifsc.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.BenId.setVisibility(View.GONE);
        }else {
            // Every view is made visible again because a recycled holder may still carry the GONE
            // state from a short row it showed before.
            holder.account_holder.setVisibility(View.VISIBLE);
            holder.account_no.setVisibility(View.VISIBLE);
            holder.bank_name.setVisibility(View.VISIBLE);
            holder.txnDateTime.setVisibility(View.VISIBLE);
            holder.ifsc.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.BenId.setVisibility(View.VISIBLE);
            holder.account_holder.setText("Account holder :" + payoutGetListModel.getAccount_holder());
            holder.account_no.setText("Account Number :" + payoutGetListModel.getAccount_no());
            holder.bank_name.setText("Bank Name :" + payoutGetListModel.getBank_name());
            holder.txnDateTime.setText("Date & Time :" + payoutGetListModel.getTxnDateTime());
            holder.ifsc.setText("IFSC :" + payoutGetListModel.getIfsc());
            holder.status.setText("Status :" + payoutGetListModel.getStatus());
            holder.BenId.setText("Branch :" + payoutGetListModel.getBranch_name());
        }

        // The upload button is switched on the raw status string: "1" hides it and "2" shows it,
        // whichever form the row was drawn in.
        if (payoutGetListModel.getStatus().equals("1")) {
            holder.btn_upload.setVisibility(View.GONE);
        }
        if (payoutGetListModel.getStatus().equals("2")){
            holder.btn_upload.setVisibility(View.VISIBLE) ;
        }
        holder.btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",payoutGetListModel.getBenId());
                AppCompatActivity activity = (AppCompatActivity) v.getContext();

            }
        });

        // A new listener is set on each bind, so a click always uses the entry currently bound to
        // this holder.
        holder.btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                // The model's getId() value, not getBenId(), is passed under the key "id".
                Intent intent = new Intent(PayoutGetListAdapter.this.context, GiftWalletRequest.class);
                intent.putExtra("id",payoutGetListModel.getId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count follows the list size, so an empty list draws no rows and onBindViewHolder
        // is never called.
        return payoutGetListModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * BenId is the view that receives the branch name text in the full form.
         */
        TextView account_holder,account_no,bank_name,txnDateTime,ifsc,status,BenId;
        Button btn_upload, btn_transfer;
        public MyViewHolder(View itemView){
            super(itemView);
            account_holder = itemView.findViewById(R.id.account_holder);
            account_no = itemView.findViewById(R.id.account_no);
            bank_name = itemView.findViewById(R.id.bank_name);
            txnDateTime = itemView.findViewById(R.id.txnDateTime);
            ifsc = itemView.findViewById(R.id.ifsc);
            status = itemView.findViewById(R.id.status);
            BenId = itemView.findViewById(R.id.BenId);
            btn_upload = itemView.findViewById(R.id.btn_upload);
            btn_transfer = itemView.findViewById(R.id.btn_transfer);

        }
    }
}
