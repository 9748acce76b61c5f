/*
 * Shows a searchable list of BBPS billers in a RecyclerView, one row per MainArrayBBPSList item
 * with a fixed icon and the item's name. The adapter works directly on the list it is given and
 * keeps a full copy taken at construction, so filter can rebuild the visible rows from that copy.
 * Callers read the current filtered rows back through getListedItem.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.service.supermitra.R;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.MainArrayBBPSList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillerListAdapter extends RecyclerView.Adapter<BillerListAdapter.MyViewHolder> {

    /**
     * This is the caller's own list, not a copy: filter clears and refills it, so the caller sees
     * the same filtered contents.
     */
    private List<MainArrayBBPSList> dataSet;
    private Activity mActivity;
    private int service;
    /**
     * Full snapshot taken once in the constructor. Items added to the caller's list later are not
     * in it and disappear on the next filter call.
     */
    private List<MainArrayBBPSList> filer;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textProdPrice;
        TextView textProdName;
        RelativeLayout card;
        ImageView imageViewIcon;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.textProdPrice = (TextView) itemView.findViewById(R.id.report_titles);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.report_img);
        }
    }

    public BillerListAdapter(List<MainArrayBBPSList> data, Activity activity, int service) {
        this.mActivity = activity;
        this.dataSet = data;
        this.service = service;
        filer = new ArrayList<>();
        filer.addAll(dataSet);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_biller_list_view, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        try {
            // Every row gets the same bundled drawable and only the title text comes from the
            // item. Any exception while binding is printed and the row is left as it was.
            Glide.with(mActivity).load(R.drawable.bbps_bill).into(holder.imageViewIcon);
            holder.textProdPrice.setText(dataSet.get(listPosition).getName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void filter(String charText) {

        // Both the query and each name are lowercased with the default locale, so "ele" matches
        // "Electricity". An empty query restores the whole snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        if (charText.length() == 0) {
            dataSet.addAll(filer);
        } else {
            for (MainArrayBBPSList wp : filer) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataSet.add(wp);
                }


            }
        }
        notifyDataSetChanged();
    }

    public List<MainArrayBBPSList> getListedItem() {
        return dataSet;
    }

}
