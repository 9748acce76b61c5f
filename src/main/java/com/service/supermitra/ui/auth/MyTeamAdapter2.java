/*
 * Renders one row per team member from a MyTeamModel list using the myteam3_single_item layout,
 * filling user id, join date, name and a coloured status label. Tapping a row opens Myteam3 and
 * passes the member's user id as "LevelId", so the same screen can be opened again one level
 * deeper. Binding is wrapped so that a bad entry cannot stop the list from drawing.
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

public class MyTeamAdapter2 extends RecyclerView.Adapter<MyTeamAdapter2.PersonViewHolder> {
    private LayoutInflater inflater = null;
    String state_id;
    private static OnItemClickListener mListener;
    Activity activity;
    ArrayList<MyTeamModel> Wish_list_bean1;

    /**
     * Keeps the caller's list by reference, so the adapter shows whatever that list holds at bind
     * time.
     */
    public MyTeamAdapter2(Activity activity, ArrayList<MyTeamModel> items) {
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

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam3_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {
        // Any exception while binding, such as a null status, is caught and ignored. The row then
        // keeps whatever its views already held, which for a reused holder can be another member's
        // text.
        try {
            personViewHolder.tvUserId.setText("User Id : " + Wish_list_bean1.get(position).getUser_id());
            personViewHolder.tvDoj.setText("Date Of Join : " + Wish_list_bean1.get(position).getDoj());
            personViewHolder.tvFname.setText("Name : " + Wish_list_bean1.get(position).getFname());
            // Only the exact string "1" shows green "Active"; every other value, for example "0",
            // shows red "InActive".
            if (Wish_list_bean1.get(position).getStatus().equals("1")) {
                personViewHolder.tvStatus.setTextColor(Color.parseColor("#00cc00"));
                personViewHolder.tvStatus.setText("Active");
            } else {
                personViewHolder.tvStatus.setTextColor(Color.parseColor("#ff0000"));
                personViewHolder.tvStatus.setText("InActive");
            }

            // The listener is replaced on each bind and uses the position captured then to choose
            // which user id to pass on.
            personViewHolder.lay_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(activity, Myteam3.class);
                    mIntent.putExtra("LevelId", "" + Wish_list_bean1.get(position).getUser_id());

                    activity.startActivity(mIntent);
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Each position gets a distinct view type, so holders are reused only for the same position.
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
     * The views are resolved once per holder; tvMobile is looked up here even though binding fills
     * only the other labels.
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
