/*
 * Binds a list of complaint records to rows inflated from item_complaint_report, one row per
 * ComplainList, with a fixed label in front of each field. The adapter displays mListTRS, which is
 * the very list object the caller passed in, and keeps its own copy in temp made at construction.
 * filter rebuilds mListTRS from temp by case-insensitive substring matching and then redraws the
 * whole list. Because mListTRS is cleared and refilled in place, the caller's list changes with
 * every filter call.
 */
package com.service.supermitra.ui.profile.complaint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.profile.complaint.model.ComplainList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComplaintListAdapter extends RecyclerView.Adapter<ComplaintListAdapter.MyViewHolder> {

    Activity activity;
    /**
     * The caller's list itself, not a copy. getItemCount and onBindViewHolder read it, and filter
     * rewrites it.
     */
    private List<ComplainList> mListTRS;
    // Full unfiltered copy, used to rebuild mListTRS when filtering
    private List<ComplainList> temp;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is tied to a complaint field in onBindViewHolder. For example, tv_account_no
         * shows the user type and tv_pre_bal shows the admin note.
         */
        TextView list_recharge_tx_no, list_recharge_date, tv_amount, tv_pre_bal, tv_ben_name, tv_ben_bank, tv_account_no, tv_ifcs_code, tv_status,tv_utr_imps;
        ImageView imageViewIcon;
        public MyViewHolder(View itemView) {
            super(itemView);

            this.list_recharge_tx_no = itemView.findViewById(R.id.list_recharge_tx_no);
            this.tv_ben_name = itemView.findViewById(R.id.tv_ben_name);
            this.tv_account_no = itemView.findViewById(R.id.tv_account_no);
            this.tv_ben_bank = itemView.findViewById(R.id.tv_ben_bank);
            this.tv_ifcs_code = itemView.findViewById(R.id.tv_ifcs_code_imps);
            this.tv_amount = itemView.findViewById(R.id.tv_amount_imps);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.tv_pre_bal = itemView.findViewById(R.id.tv_pre_bal_imps);
            this.list_recharge_date = itemView.findViewById(R.id.list_recharge_date_imps);
            this.tv_utr_imps = itemView.findViewById(R.id.tv_utr_imps);
            // Hidden when the row is created, and binding never sets it, so it stays hidden on
            // every row.
            this.tv_utr_imps.setVisibility(View.GONE);
        }
    }

    /**
     * temp is a snapshot of data at this moment. Items added to data later are not in it, so
     * filtering with empty text restores only this snapshot.
     */
    public ComplaintListAdapter(List<ComplainList> data, Activity activity) {
        this.activity = activity;
        this.mListTRS = data;
        temp = new ArrayList<>();
        temp.addAll(data);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // gives the row the parent's layout params.
        View view = inflater.inflate(R.layout.item_complaint_report, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // Any exception while binding is printed, and the row keeps whatever text was set before
        // the failing line, which may come from the row's previous use.
        try {
            holder.list_recharge_tx_no.setText(mListTRS.get(listPosition).getTxnNo());
            holder.tv_ben_name.setText("User Name : "+mListTRS.get(listPosition).getUserName());
            holder.tv_account_no.setText("User Type : "+mListTRS.get(listPosition).getUserType());
            holder.tv_status.setText("Complain To : "+mListTRS.get(listPosition).getComplain_to());
            holder.tv_ben_bank.setText("Complain Type : "+mListTRS.get(listPosition).getComplainType());
            holder.list_recharge_date.setText(" "+mListTRS.get(listPosition).getTxnDate());
            holder.tv_ifcs_code.setText("Complain Subject : "+mListTRS.get(listPosition).getComplainSubject());
            holder.tv_amount.setText("Complain Note : "+mListTRS.get(listPosition).getComplainNotes());
            // A null admin note shows the placeholder "Admin Note: - " instead of the text "null".
            if (mListTRS.get(listPosition).getComplainAdminNotes()!=null)
                holder.tv_pre_bal.setText("Admin Note : "+mListTRS.get(listPosition).getComplainAdminNotes());
            else
            holder.tv_pre_bal.setText("Admin Note: - ");

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListTRS.size();
    }

    /**
     * Lowercases the query with the default locale. It keeps an item if the notes, txn number,
     * subject, user name or complain_to contain it; user type, complaint type and date are not
     * searched. For example, "net" matches a subject "Internet Issue", because "internet issue"
     * contains "net".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is cleared first so that matches replace the earlier result rather than add to
        // it.
        mListTRS.clear();
        // Empty text means no filter, so every item from the snapshot is shown again.
        if (charText.length() == 0) {
            mListTRS.addAll(temp);
        }
        else {

            for (ComplainList wp : temp) {
                if (wp.getComplainNotes().toLowerCase(Locale.getDefault()).contains(charText) || wp.getTxnNo().toLowerCase().contains(charText) || wp.getComplainSubject().toLowerCase(Locale.getDefault()).contains(charText)||wp.getUserName().toLowerCase(Locale.getDefault()).contains(charText)||wp.getComplain_to().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mListTRS.add(wp);
                }
            }
        }
        // A full refresh is used because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

}
