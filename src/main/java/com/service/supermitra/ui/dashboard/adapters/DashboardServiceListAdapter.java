/*
 * Binds a list of service labels to a grid of tiles, giving each tile the label and the drawable
 * resource at the same index of a parallel icon array. The screen that owns the grid handles taps,
 * and a subclass can swap the tile layout through rowLayout as long as the new layout keeps the
 * two view ids the holder looks up.
 */
package com.service.supermitra.ui.dashboard.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;

import java.util.ArrayList;

/**
 * A dashboard grid of services: each label with the icon at the same index. Taps are handled by
 * the screen through RecyclerTouchListener.
 */
public class DashboardServiceListAdapter extends RecyclerView.Adapter<DashboardServiceListAdapter.MyViewHolder> {
    private final ArrayList<String> mNames;
    private final Activity mActivity;
    private final int[] mIcons;

    public DashboardServiceListAdapter(ArrayList<String> names, Activity activity, int[] icons) {
        mNames = names;
        mActivity = activity;
        mIcons = icons;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the RecyclerView adds the row itself
        // while the parent's layout params still apply.
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(rowLayout(), parent, false));
    }

    /** The layout of a tile; it holds report_titles and report_img. */
    protected int rowLayout() {
        return R.layout.item_dashboard_service;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_service_name.setText(mNames.get(position));
        holder.img_service.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        // The count follows the names only: five names with four icons give five tiles, and
        // binding position 4 then reads past the end of the icon array.
        return mNames.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_service_name;
        final ImageView img_service;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_service_name = itemView.findViewById(R.id.report_titles);
            img_service = itemView.findViewById(R.id.report_img);
        }
    }
}
