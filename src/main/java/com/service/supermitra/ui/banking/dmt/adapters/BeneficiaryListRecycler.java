/*
 * Adapter that lists a remitter's beneficiaries with name, account number, IFSC and bank name,
 * each row having pay and verify actions. Taps are not handled here; they go to the
 * OnBeneficiaryClickListener as the row position and an action string. filter narrows the rows in
 * place against a copy of the list taken at construction.
 */
package com.service.supermitra.ui.banking.dmt.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.service.supermitra.R;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.DataBeneficiaryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BeneficiaryListRecycler extends RecyclerView.Adapter<BeneficiaryListRecycler.ViewHolder> {

    /**
     * The caller's list itself; filter clears it and refills it, so any position reported to the
     * listener refers to this filtered list.
     */
    private List<DataBeneficiaryItem> items;
    /**
     * Full snapshot used as the source for filtering; it is not refreshed if the caller's list
     * changes later.
     */
    private List<DataBeneficiaryItem> msearch;
    private Button button;
    private OnBeneficiaryClickListener mOnBeneficiaryClickListener;
    private TextInputLayout textInputLayout, textInputLayoutLname, textInputLayoutOtp;
    private Activity activity;

    public BeneficiaryListRecycler(List<DataBeneficiaryItem> mItems, Activity mActivity, OnBeneficiaryClickListener mOnBeneficiaryClickListener) {
        items = mItems;
        activity = mActivity;
        msearch = new ArrayList<>();
        msearch.addAll(mItems);
        this.mOnBeneficiaryClickListener = mOnBeneficiaryClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_benefiriary_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ben_name.setText(items.get(position).getName());
        holder.ben_account.setText(items.get(position).getAccno());
        holder.rem_ifsc.setText(items.get(position).getIfsc());
        holder.rem_bank.setText(items.get(position).getBankname());
        // Verified is compared as a string: "1" hides the verify button, and any other value shows
        // it. A null value would throw here.
        if (items.get(position).getVerified().equals("1")) {
            holder.btn_verify.setVisibility(View.GONE);
        } else {
            holder.btn_verify.setVisibility(View.VISIBLE);

        }
        holder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Parent" is the action string sent for the pay button; the listener tells the
                // two buttons apart by this string.
                mOnBeneficiaryClickListener.onBenClick(position, "Parent");
            }
        });
        holder.btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBeneficiaryClickListener.onBenClick(position, "Verify");
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView btn_verify, ben_account, ben_name, rem_ifsc, rem_bank;
        private LinearLayout ll_parent;
        private TextView btn_pay;
        private ImageView header;
        private final View mView;

        private ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            header = mView.findViewById(R.id.header);
            ben_name = mView.findViewById(R.id.rem_name);
            ben_account = mView.findViewById(R.id.rem_account);
            rem_ifsc = mView.findViewById(R.id.rem_ifsc);
            rem_bank = mView.findViewById(R.id.rem_bank);
            btn_verify = mView.findViewById(R.id.btn_verify);
            ll_parent = mView.findViewById(R.id.ll_parent);
            btn_pay = mView.findViewById(R.id.btn_pay);

        }
    }

    public void filter(String filterText) {
        filterText = filterText.toLowerCase(Locale.getDefault());
        items.clear();
        if (filterText.length() == 0) {
            items.addAll(msearch);
        } else {
            for (DataBeneficiaryItem wp : msearch) {
                // A row matches if its account number, name or bank type contains the text,
                // ignoring case. Bank type is searched even though the row shows the bank name.
                // Any of these three values being null would throw.
                if (wp.getAccno().toLowerCase(Locale.getDefault()).contains(filterText) || wp.getName().toLowerCase().contains(filterText) || wp.getBanktype().toLowerCase().contains(filterText)) {
                    items.add(wp);
                }

            }

        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen, which receives the row position and either "Parent" or
     * "Verify".
     */
    public interface OnBeneficiaryClickListener {
        void onBenClick(int position, String action);
    }
}
