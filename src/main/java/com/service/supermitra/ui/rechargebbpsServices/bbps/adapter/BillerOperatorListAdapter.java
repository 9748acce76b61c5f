/*
 * Lists biller operators in a RecyclerView, one row per MainArrayBillerOperatorItem showing a
 * fixed icon and the operator name, with a text filter over the names. The list passed in becomes
 * the live row source, and a copy made in the constructor serves as the unfiltered master for
 * every filter call. getListedItem exposes the current rows, so a position reported by the
 * RecyclerView indexes into that same list.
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
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillerOperatorListAdapter extends RecyclerView.Adapter<BillerOperatorListAdapter.MyViewHolder> {

    /**
     * The same list object the caller passed in: clearing and refilling it in filter changes the
     * caller's list as well.
     */
    private List<MainArrayBillerOperatorItem> dataSet;
    private Activity mActivity;
    private int service;
    /**
     * Copied once at construction. Later additions to the caller's list are not part of it and are
     * dropped when filter rebuilds the rows.
     */
    private List<MainArrayBillerOperatorItem> filer;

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

    public BillerOperatorListAdapter(List<MainArrayBillerOperatorItem> data, Activity activity, int service) {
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
            // The icon is the same local drawable for every operator. The text is the operator
            // name, and a binding exception is only printed.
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

        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        // A zero-length query copies back every item from the snapshot. Otherwise the rows are
        // items whose lowercased name contains the lowercased query, for example "air" keeps
        // "Airtel".
        if (charText.length() == 0) {
            dataSet.addAll(filer);
        } else {
            for (MainArrayBillerOperatorItem wp : filer) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataSet.add(wp);
                }


            }
        }
        notifyDataSetChanged();
    }

    public List<MainArrayBillerOperatorItem> getListedItem() {
        return dataSet;
    }

}
