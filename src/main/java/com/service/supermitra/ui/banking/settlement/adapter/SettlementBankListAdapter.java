/*
 * Shows settlement bank accounts in a RecyclerView. Each MainArrayItem's holder name, account
 * number, IFSC, bank, status and mobile fill a row, and the row's action buttons are shown or
 * hidden from the item's delete-request flag and account status. Taps on change, verify, upload
 * and select go to the OnBeneficiaryClickListener as the row position plus an action word. The
 * delete action posts to the server from inside the adapter. The adapter keeps one selected row
 * index across binds, and filter narrows the shown list against a copy of the full list taken at
 * construction.
 */
package com.service.supermitra.ui.banking.settlement.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.service.supermitra.R;
import com.service.supermitra.ui.banking.settlement.model.MainArrayItem;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementBankListAdapter extends RecyclerView.Adapter<SettlementBankListAdapter.ViewHolder> {
    /**
     * Index of the row whose select button was last tapped, or -1 for none; onBindViewHolder
     * compares each position with it to style that button.
     */
    int selectedPosition = -1;

    /**
     * The caller's own list object, used directly for display; filter clears and refills this same
     * list.
     */
    private List<MainArrayItem> items;
    private OnBeneficiaryClickListener mOnBeneficiaryClickListener;

    private Activity activity;
    /**
     * Copy of the initial items, taken once in the constructor; filter always searches this, so
     * narrowing the list earlier never loses rows for a later search.
     */
    private List<MainArrayItem> msearch;

    private SessionManager mSessionManager;
    private TextInputLayout textInputLayout, textInputLayoutLname, textInputLayoutOtp;
    private Button button;

    public SettlementBankListAdapter(List<MainArrayItem> items, Activity mActivity, OnBeneficiaryClickListener mOnBeneficiaryClickListener) {
        this.items = items;
        this.activity = mActivity;
        this.msearch = new ArrayList<>();
        this.msearch.addAll(items);
        this.mOnBeneficiaryClickListener = mOnBeneficiaryClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settlement_bank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        mSessionManager = new SessionManager(activity);
        holder.rem_name.setText(items.get(position).getAccount_holder());
        holder.rem_account.setText(items.get(position).getAccount_no());
        holder.rem_account_ifsc.setText(items.get(position).getIfsc());
        holder.rem_account_bank.setText(items.get(position).getBank_name());
        holder.rem_account_branch.setText("Account Status:" + items.get(position).getAccountStatus());
        holder.rem_account_mob_no.setText(items.get(position).getMobile());

        // A delete-request flag of 0 shows edit and select and hides the delete notice, and 1 does
        // the reverse. For any other value neither branch runs, so a reused holder keeps its
        // earlier visibilities.
        if (items.get(position).getDel_req() == 0) {
            holder.tv_delete_result.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.VISIBLE);
            holder.tv_send.setVisibility(View.VISIBLE);
        }

        if (items.get(position).getDel_req() == 1) {
            holder.tv_edit.setVisibility(View.GONE);
            holder.tv_send.setVisibility(View.GONE);
            holder.tv_delete_result.setVisibility(View.VISIBLE);
        }

        // The status is compared without case, so "valid" also hides the verify button; any other
        // status shows it.
        if (items.get(position).getAccountStatus().equalsIgnoreCase("VALID")) {
            holder.tv_verity.setVisibility(View.GONE);
        } else {
            holder.tv_verity.setVisibility(View.VISIBLE);
        }

        // Holders are reused across positions, so every row not selected is reset to the plain
        // "Select" style, and only the selected one gets the filled "Selected" look.
        if (position == selectedPosition) {
            holder.tv_send.setBackgroundResource(R.drawable.selected_bg_with_stoke);
            holder.tv_send.setTextColor(Color.WHITE);
            holder.tv_send.setText("Selected");
        } else {
            holder.tv_send.setBackgroundResource(R.drawable.white_bg_with_stoke);
            holder.tv_send.setTextColor(Color.BLACK);
            holder.tv_send.setText("Select");
        }


        // Tapping tv_edit posts a delete request for this row's bank id, sending the session's
        // user id and login code with it.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AndroidNetworking.post(Constrain.SETTLEMENT_BANK_DELETE)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("bank_id", items.get(position).getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {

                                    // Both keys are read before the branch, so a reply missing
                                    // status or custAlt ends in the catch and shows no toast.
                                    String status = response.getString("status");
                                    String msg = response.getString("custAlt");

                                    // On success only this holder's views change: edit and select
                                    // hide and the delete notice shows. The MainArrayItem itself
                                    // is not updated.
                                    if (status.equals("success")) {

                                        holder.tv_edit.setVisibility(View.GONE);
                                        holder.tv_send.setVisibility(View.GONE);
                                        holder.tv_delete_result.setVisibility(View.VISIBLE);

                                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });

            }
        });

        // Change, verify and upload taps only forward the bound position with a fixed action word;
        // the listener decides what each one does.
        holder.tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBeneficiaryClickListener.onBenClick(position, "Change");
            }
        });

        holder.tv_verity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBeneficiaryClickListener.onBenClick(position, "Verify");

            }
        });

        holder.tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBeneficiaryClickListener.onBenClick(position, "Upload");
            }
        });

        // The listener hears "Send" first, then the old selected row is redrawn and the new one is
        // marked. Example: with row 2 selected, tapping row 5 refreshes row 2 back to "Select",
        // sets selectedPosition to 5 and refreshes row 5 as "Selected".
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBeneficiaryClickListener.onBenClick(position, "Send");
                if (selectedPosition >= 0)
                    notifyItemChanged(selectedPosition);

                // getAdapterPosition reads the holder's position at tap time, not the position
                // captured when the listener was set.
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);

            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        private TextView rem_name, rem_account, rem_account_ifsc, tv_edit
                , rem_account_bank, rem_account_branch, rem_account_mob_no, tv_change, tv_verity
                , tv_send, tv_upload, tv_delete_result;
        private ImageView header;
        private LinearLayout ll_parent;


        private ViewHolder(View view) {
            super(view);
            mView = view;

            header = view.findViewById(R.id.header);
            rem_name = view.findViewById(R.id.rem_name);
            rem_account = view.findViewById(R.id.rem_account);
            rem_account_ifsc = view.findViewById(R.id.rem_account_ifsc);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_send = view.findViewById(R.id.tv_send);
            rem_account_bank = view.findViewById(R.id.rem_account_bank);
            rem_account_branch = view.findViewById(R.id.rem_account_branch);
            rem_account_mob_no = view.findViewById(R.id.rem_account_mob_no);
            tv_change = view.findViewById(R.id.tv_change);
            tv_verity = view.findViewById(R.id.tv_verity);
            tv_upload = view.findViewById(R.id.tv_upload);
            tv_delete_result = view.findViewById(R.id.tv_delete_result);
        }
    }


    /**
     * Rebuilds items from msearch, keeping entries whose account number, holder name or bank name
     * contains the lowered query, then redraws every row. An empty query restores all rows. A
     * query of "sb" keeps an item whose bank name contains "SB" in any case.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(msearch);
        } else {
            for (MainArrayItem wp : msearch) {
                if (wp.getAccount_no().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAccount_holder().toLowerCase().contains(charText) || wp.getBank_name().toLowerCase().contains(charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The type argument is "Change", "Verify", "Upload" or "Send", matching the click handlers in
     * this adapter that call it.
     */
    public interface OnBeneficiaryClickListener {
        void onBenClick(int position, String type);
    }

    /**
     * Indexes the displayed and possibly filtered items list, so the result follows the current
     * row order, not the full list.
     */
    private MainArrayItem setSelectedData() {
        return items.get(selectedPosition);
    }
}
