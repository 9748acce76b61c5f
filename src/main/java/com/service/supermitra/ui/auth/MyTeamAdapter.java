/*
 * Renders one RecyclerView row per team member from a MyTeamModel list, showing user id, join
 * date, name, mobile and a coloured status label. Tapping a row opens Myteam3 with that member's
 * user id in the "LevelId" extra. The list is held by reference, so later changes to it appear
 * only after a notify call or a newly set adapter.
 */
package com.service.supermitra.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.models.MyTeamModel;

import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.PersonViewHolder> {
    private LayoutInflater inflater = null;
    String state_id;
    private static OnItemClickListener mListener;
    Activity activity;
    ArrayList<MyTeamModel> Wish_list_bean1;

    /**
     * Stores the caller's list itself, not a copy. The inflater fetched here comes from the
     * activity, while onCreateViewHolder inflates rows from the parent's context.
     */
    public MyTeamAdapter(Activity activity, ArrayList<MyTeamModel> items) {
        this.state_id = state_id;
        this.activity = activity;
        Wish_list_bean1 = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam2_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {

        // Each label is a fixed prefix plus the model's raw value. For example, a user id of 105
        // shows as "User Id : 105".
        personViewHolder.tvUserId.setText("User Id : " + Wish_list_bean1.get(position).getUser_id());
        personViewHolder.tvDoj.setText("Date Of Join : " + Wish_list_bean1.get(position).getDoj());
        personViewHolder.tvFname.setText("Name : " + Wish_list_bean1.get(position).getFname());
        personViewHolder.tvMobile.setText("Mobile : " + Wish_list_bean1.get(position).getMobile());
        // Only the exact string "1" counts as active and shows green "Active". Any other value,
        // such as "0" or "2", shows red "InActive".
        if (Wish_list_bean1.get(position).getStatus().equals("1")) {
            personViewHolder.tvStatus.setTextColor(Color.parseColor("#00cc00"));
            personViewHolder.tvStatus.setText("Active");
        } else {
            personViewHolder.tvStatus.setTextColor(Color.parseColor("#ff0000"));
            personViewHolder.tvStatus.setText("InActive");
        }

        // A new listener is set on each bind. It captures the position as it was at bind time and
        // reads that row's user id when tapped.
        personViewHolder.lay_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, Myteam3.class);
                mIntent.putExtra("LevelId", "" + Wish_list_bean1.get(position).getUser_id());

                activity.startActivity(mIntent);
            }
        });


    }

    /**
     * Returning the position gives every row its own view type. A holder is then reused only for
     * the same position, so each new position inflates a fresh row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return Wish_list_bean1.size();
    }

    /**
     * Looks up the row's views once per holder, so binding only sets text and colour.
     */
    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserId, tvStatus, tvDoj, tvFname, tvMobile;
        ImageView image_select, imv_user_image;
        LinearLayout lay_full;

        PersonViewHolder(View itemView) {
            super(itemView);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            lay_full = (LinearLayout) itemView.findViewById(R.id.lay_full);
            tvUserId = (TextView) itemView.findViewById(R.id.tvUserId);
            tvDoj = (TextView) itemView.findViewById(R.id.tvDoj);
            tvFname = (TextView) itemView.findViewById(R.id.tvFname);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);


        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
