/*
 * Binds a list of ViewBankDetailsModel records to a RecyclerView, one card per record built from
 * the view_bank_single_item layout. The constructor keeps the caller's list reference, and
 * getItemCount reads its size on every call. onBindViewHolder copies ten fields of the record at a
 * position into labelled TextViews held by PersonViewHolder. Later changes to the list appear only
 * after the caller notifies the adapter.
 */
package com.service.supermitra.ui.referralUser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.MyTeamLevelAdapter;

import java.util.ArrayList;

public class ViewBankDetailsAdapter extends RecyclerView.Adapter<ViewBankDetailsAdapter.PersonViewHolder> {

    Activity activity;
    ArrayList<ViewBankDetailsModel> Wish_list_bean1;
    String state_id;
    private LayoutInflater inflater = null;

    /**
     * Static, so a listener set through any instance is shared by every instance of this adapter.
     * It uses the listener type declared by MyTeamLevelAdapter, not the OnItemClickListener
     * declared below.
     */
    private static MyTeamLevelAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(MyTeamLevelAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The activity must be non-null because its system service is fetched here. The list is stored
     * by reference, not copied, so it must be non-null before getItemCount runs.
     */
    public ViewBankDetailsAdapter(Activity activity, ArrayList<ViewBankDetailsModel> Wish_list_bean) {
        this.state_id = state_id;
        this.activity = activity;
        this.Wish_list_bean1 = Wish_list_bean;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so the RecyclerView itself attaches and positions the
        // row view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_bank_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder personViewHolder, int i) {

        // Each text is a fixed label plus the getter's value, so a null value shows as the word
        // null after the label. Any exception thrown while binding is caught and dropped, and the
        // remaining views of that row keep their earlier text.
        try {
            personViewHolder.tvAccountHolder.setText("AccountHolder: " + Wish_list_bean1.get(i).getAccountHolder());
            personViewHolder.tvAccountNo.setText("Account No: " + Wish_list_bean1.get(i).getAccountNo());
            personViewHolder.tvBranchName.setText("Branch Name: " + Wish_list_bean1.get(i).getBranchName());
            personViewHolder.tvBankName.setText("Bank Name: " + Wish_list_bean1.get(i).getBankName());
            personViewHolder.tvifsc.setText("ifsc: " + Wish_list_bean1.get(i).getIfsc());

            personViewHolder.tvTnxDateTime.setText("Tnx Date Time: " + Wish_list_bean1.get(i).getTnxDateTime());
            personViewHolder.tvMobile.setText("Mobile: " + Wish_list_bean1.get(i).getMobile());
            personViewHolder.tvEmail.setText("Email: " + Wish_list_bean1.get(i).getEmail());

            personViewHolder.tvAccountStatus.setText("Account Status: " + Wish_list_bean1.get(i).getAccountStatus());
            personViewHolder.tvPanNo.setText("Pan No: " + Wish_list_bean1.get(i).getPanNo());
        }
        catch (Exception e)
        {

         }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then reuses a
        // holder only for the same position and creates a new one for each new position shown.
        return position;
    }

    @Override
    public int getItemCount() {
        return Wish_list_bean1.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        TextView tvAccountHolder, tvAccountNo, tvBranchName,tvBankName,tvifsc,tvTnxDateTime,tvMobile,tvEmail,tvAccountStatus,tvPanNo;

        LinearLayout ly_main;

        /**
         * Looks up the ten TextViews once per holder, so binding does not repeat findViewById.
         */
        PersonViewHolder(View itemView) {
            super(itemView);

            tvAccountHolder = (TextView) itemView.findViewById(R.id.tvAccountHolder);
            tvAccountNo = (TextView) itemView.findViewById(R.id.tvAccountNo);
            tvBranchName = (TextView) itemView.findViewById(R.id.tvBranchName);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvifsc = (TextView) itemView.findViewById(R.id.tvifsc);
            tvTnxDateTime = (TextView) itemView.findViewById(R.id.tvTnxDateTime);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
            tvAccountStatus = (TextView) itemView.findViewById(R.id.tvAccountStatus);
            tvPanNo = (TextView) itemView.findViewById(R.id.tvPanNo);

        }
    }



}
