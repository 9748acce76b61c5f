package com.service.supermitra.ui.report.adapters;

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
 * The rows of a report menu: each label with the icon at the same index. Taps are handled by the
 * screen through RecyclerTouchListener.
 */
public class ReportsListAdapter extends RecyclerView.Adapter<ReportsListAdapter.MyViewHolder> {
    private final ArrayList<String> mReports;
    private final Activity mActivity;
    private final int[] mIcons;

    public ReportsListAdapter(ArrayList<String> reports, Activity activity, int[] icons) {
        mReports = reports;
        mActivity = activity;
        mIcons = icons;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_report_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.report_titles.setText(mReports.get(position));
        holder.report_img.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        return mReports.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView report_titles;
        ImageView report_img;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            report_titles = itemView.findViewById(R.id.report_titles);
            report_img = itemView.findViewById(R.id.report_img);
        }
    }
}
