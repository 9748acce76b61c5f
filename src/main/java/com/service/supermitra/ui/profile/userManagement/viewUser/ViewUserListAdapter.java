/*
 * RecyclerView adapter that shows downline user rows and filters them in place. It displays
 * mListTRS and keeps a copy in temp taken at construction. filter rebuilds mListTRS from that copy
 * for each query and rebinds every row. Each row's add-wallet view reports its position to the
 * OnUserClick listener given by the creating activity.
 */
package com.service.supermitra.ui.profile.userManagement.viewUser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.profile.userManagement.viewUser.model.MainArrayUserItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewUserListAdapter extends RecyclerView.Adapter<ViewUserListAdapter.MyViewHolder> {

    /**
     * The list passed in by the caller, kept by reference; filter clears and refills it, so the
     * caller's list changes too.
     */
    private List<MainArrayUserItem> mListTRS;
    /**
     * Filled once in the constructor and never changed afterwards, so filter can always start
     * again from the full set.
     */
    private List<MainArrayUserItem> temp;
    Activity activity;

    private OnUserClick mOnClickListener;

    public ViewUserListAdapter(List<MainArrayUserItem> mListTRS, Activity activity, OnUserClick onClickListener) {
        this.activity = activity;
        this.mListTRS = mListTRS;
        this.mOnClickListener = onClickListener;
        // Full copy of the list, used to restore entries when filtering
        this.temp = new ArrayList<MainArrayUserItem>();
        this.temp.addAll(mListTRS);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_user_details, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {

        MainArrayUserItem mainArrayUserItem = mListTRS.get(listPosition);

        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        holder.list_user_firm_name.setText("" + mainArrayUserItem.getName());
        // The row views get these fields: list_user_name shows the mobile, list_user_mobile shows
        // the email, and list_user_locked_amt shows the status.
        holder.list_user_name.setText("" + mainArrayUserItem.getMobile());
        holder.list_user_mobile.setText("" + mainArrayUserItem.getEmail());
        holder.list_user_type.setText("" + mainArrayUserItem.getUserType());
        holder.list_user_upline.setText("" + mainArrayUserItem.getUplineId());
        holder.list_user_address.setText("" + mainArrayUserItem.getAddress());
        holder.list_user_date.setText("" + mainArrayUserItem.getDateAndTime());
        holder.list_user_balance.setText("" + mainArrayUserItem.getMainWallet());
        holder.list_user_locked_amt.setText("" + mainArrayUserItem.getStatus());

        holder.btn_add_wallet_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listPosition is captured when the row is bound and refers to the current
                // contents of mListTRS, which may be a filtered subset.
                mOnClickListener.onUserAddMoneyClick(listPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListTRS.size();
    }

    /**
     * Package-private, so only classes in this package such as ViewUserActivity can implement it.
     */
    interface OnUserClick {
        void onUserAddMoneyClick(int pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView list_user_firm_name, list_user_name, list_user_mobile, list_user_type, list_user_upline,
                list_user_address, list_user_date, list_user_balance, list_user_locked_amt, btn_add_wallet_user;
        ImageView imageViewIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            list_user_firm_name = itemView.findViewById(R.id.list_user_firm_name);
            list_user_name = itemView.findViewById(R.id.list_user_name);
            list_user_mobile = itemView.findViewById(R.id.list_user_mobile);
            list_user_type = itemView.findViewById(R.id.list_user_type);
            list_user_upline = itemView.findViewById(R.id.list_user_upline);
            list_user_address = itemView.findViewById(R.id.list_user_address);
            list_user_date = itemView.findViewById(R.id.list_user_date);
            list_user_balance = itemView.findViewById(R.id.list_user_balance);
            list_user_locked_amt = itemView.findViewById(R.id.list_user_locked_amt);
            btn_add_wallet_user = itemView.findViewById(R.id.btn_add_wallet_user);

        }
    }

    /**
     * Lowercases the query with the default locale, empties mListTRS, and refills it from temp. An
     * empty query restores every item. Otherwise it keeps the items whose name or address, both
     * lowercased, or whose mobile, status or user type, compared as stored, contain the query. For
     * example, "ram" matches the name "Ramesh", but a status "Active" does not match "act",
     * because only the query is lowercased for that field.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        mListTRS.clear();

        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        } else {

            for (MainArrayUserItem wp : temp) {
                // A null name, address, mobile, status or user type is treated as not matching.
                if ((wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) || (wp.getAddress() != null && wp.getAddress().toLowerCase().contains(charText)) || (wp.getMobile() != null && wp.getMobile().contains(charText)) ||
                        (wp.getStatus() != null && wp.getStatus().contains(charText)) || (wp.getUserType() != null && wp.getUserType().contains(charText))) {
                    mListTRS.add(wp);
                }
            }

        }

        // Rebinds every row, because the list may have shrunk or grown by any amount.
        notifyDataSetChanged();
    }

}
