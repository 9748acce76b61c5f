/*
 * Shows receipt rows as label and value pairs: the screen passes a list of "Label : value"
 * strings, onBindViewHolder splits each one at its first colon, and MyViewHolder holds the two
 * text views of the item_global_receipt layout.
 */
package com.service.supermitra.ui.report.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;

import java.util.ArrayList;

/**
 * The rows of a receipt; each "Label : value" string shows as its label and its value.
 */
public class GlobalCommonRecieptAdapter extends RecyclerView.Adapter<GlobalCommonRecieptAdapter.MyViewHolder> {
    private final Activity mActivity;
    private final ArrayList<String> mData;

    public GlobalCommonRecieptAdapter(Activity activity, ArrayList<String> data) {
        mActivity = activity;
        mData = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_global_receipt, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The split is at the first colon only, so "Amount : 500" shows "Amount" and "500", and
        // "Time : 10:30" shows "Time" and "10:30". A row with no colon becomes the whole label
        // with an empty value; setting the empty value also clears the text a recycled holder kept
        // from an earlier row.
        String row = mData.get(position);
        int split = row.indexOf(':');
        holder.tv_label.setText(split < 0 ? row : row.substring(0, split).trim());
        holder.tv_value.setText(split < 0 ? "" : row.substring(split + 1).trim());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label, tv_value;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
