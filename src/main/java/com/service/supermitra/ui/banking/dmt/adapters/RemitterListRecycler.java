/*
 * Adapter that shows a list of remitter mobile numbers, one string per row, in a search layout. It
 * has no click handling or filtering, so rows are display-only.
 */
package com.service.supermitra.ui.banking.dmt.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.service.supermitra.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RemitterListRecycler extends RecyclerView.Adapter<RemitterListRecycler.ViewHolder> {

    /**
     * The caller's list itself; changes to it show only after the adapter is notified.
     */
    private ArrayList<String> items;
    private Button button;
    private TextInputLayout textInputLayout, textInputLayoutLname, textInputLayoutOtp;
    private HashMap<String, String> hashMap;
    private Activity activity;

    public RemitterListRecycler(ArrayList<String> mItems, Activity mActivity) {
        items = mItems;
        activity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_remeder_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each string is shown exactly as stored, with no formatting.
        holder.rem_mobile.setText(items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row views looked up once per inflated row; only rem_mobile is filled in by
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rem_mobile;
        private ImageView header;

        private final View mView;

        private ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            header = mView.findViewById(R.id.header);
            rem_mobile = mView.findViewById(R.id.rem_mobile);

        }
    }
}
