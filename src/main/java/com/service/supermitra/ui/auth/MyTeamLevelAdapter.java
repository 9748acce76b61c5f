/*
 * Shows each team level for MyTeam as a tappable row. Each MyTealLevelModel becomes a row labelled
 * "Level " plus its level value, and tapping it opens Myteam2 with the same value in the "Level"
 * extra. For example, a level "3" shows "Level 3" and passes "3".
 */
package com.service.supermitra.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.models.MyTealLevelModel;

import java.util.ArrayList;

public class MyTeamLevelAdapter extends RecyclerView.Adapter<MyTeamLevelAdapter.PersonViewHolder> {
    private LayoutInflater inflater = null;
    String state_id;
    private static OnItemClickListener mListener;
    Activity activity;
    ArrayList<MyTealLevelModel> Wish_list_bean1;

    public MyTeamLevelAdapter(Activity activity, ArrayList<MyTealLevelModel> items) {
        this.state_id = state_id;
        this.activity = activity;
        // This is the same list object as MyTeam's Category_bean1, so clearing it there also
        // empties this adapter's data.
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

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {
        // Exceptions while binding are caught and ignored, leaving the row's previous text in
        // place.
        try {
            personViewHolder.tv_name.setText("Level " + Wish_list_bean1.get(position).getLevel());

            // Set again on each bind. The tap reads the level at the position captured then, so it
            // passes that row's current value.
            personViewHolder.ly_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(activity, Myteam2.class);
                    mIntent.putExtra("Level", "" + Wish_list_bean1.get(position).getLevel());
                    activity.startActivity(mIntent);
                }
            });

        } catch (Exception e) {

        }


    }

    /**
     * A distinct view type per position means a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return Wish_list_bean1.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView image_select, imv_user_image;
        LinearLayout ly_main;

        /**
         * Binds the row container (lyFull) that receives the tap and the level label (tvLevel)
         * once per holder.
         */
        PersonViewHolder(View itemView) {
            super(itemView);
            ly_main = (LinearLayout) itemView.findViewById(R.id.lyFull);
            tv_name = (TextView) itemView.findViewById(R.id.tvLevel);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
