/*
 * Shows one row per level, each with the level number, an active figure and an earning amount in
 * rupees. The constructor keeps the caller's activity and list. onCreateViewHolder inflates a row,
 * and onBindViewHolder fills it by position.
 */
package com.service.supermitra.ui.report.adapters;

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
import com.service.supermitra.ui.report.EarningReportModel;

import java.util.ArrayList;

public class EarningReportAdapter extends RecyclerView.Adapter<EarningReportAdapter.PersonViewHolder> {
    private LayoutInflater inflater = null;
    Activity activity;
    String state_id;
    private static MyTeamLevelAdapter.OnItemClickListener mListener;
    /**
     * Rows are read from this list by position. The list must not be null, because getItemCount
     * reads its size.
     */
    ArrayList<EarningReportModel> Wish_list_bean1;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public EarningReportAdapter(Activity act, ArrayList<EarningReportModel> Wish_list_bean2) {
        this.state_id = state_id;
        this.activity = act;
        Wish_list_bean1 = Wish_list_bean2;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(final MyTeamLevelAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the row's three text views and its outer layout, looked up once when the row is
     * inflated.
     */
    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView tvLevel;
        TextView tvActive;
        TextView tvEarning;
        LinearLayout ly_main;

        PersonViewHolder(View itemView) {
            super(itemView);
            ly_main=itemView.findViewById(R.id.lyFull);
            tvLevel=itemView.findViewById(R.id.tvLevel);
            tvActive=itemView.findViewById(R.id.tvActive);
            tvEarning=itemView.findViewById(R.id.tvEarning);
        }
    }
    @Override
    public EarningReportAdapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.earning_report_single_item, viewGroup, false);
        EarningReportAdapter.PersonViewHolder pvh = new EarningReportAdapter.PersonViewHolder(v);
        return pvh;
    }
    @Override
    public void onBindViewHolder(final EarningReportAdapter.PersonViewHolder personViewHolder, final int position) {
        // Any exception while filling the row is caught and dropped. Views that were not reached
        // keep whatever text the holder showed before.
        try {
            // For level 2, active 5 and earning 150, the row reads Level 2, 5 and ₹150.
            personViewHolder.tvLevel.setText("Level "+Wish_list_bean1.get(position).getLevel());
            personViewHolder.tvActive.setText(""+Wish_list_bean1.get(position).getActive());
            personViewHolder.tvEarning.setText("₹"+Wish_list_bean1.get(position).getEarning());
            personViewHolder.ly_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch(Exception e){
        }
    }
    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives each row its own view type. RecyclerView therefore reuses a
        // holder only for the same position and never hands one row's holder to another.
        return position;
    }
    @Override
    public int getItemCount() {
        return Wish_list_bean1.size();
    }
}
