/*
 * Adapter for a bank picker that shows each bank's label and returns the tapped bank to the
 * calling activity as a result. The activity calls filter with search text to narrow the rows.
 * filter rebuilds the displayed list from a copy taken in the constructor.
 */
package com.service.supermitra.ui.banking.dmt.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.dmt.models.BankResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BankListRecycler extends RecyclerView.Adapter<BankListRecycler.ViewHolder> {

    /**
     * The caller's own list object, not a copy, so filter changes the caller's list as well.
     */
    private List<BankResponse> items;
    /**
     * Snapshot of every bank at construction time; filter always rebuilds items from it, so banks
     * added to the caller's list later are lost on the next filter.
     */
    private List<BankResponse> temp;
    private ImageView imageView;
    private TextView pos;
    private HashMap<String, String> hashMap;
    private String count;
    private View view;
    private Animation slide_in, slide_out;
    Activity activity;
    RecyclerView sublist;
    RelativeLayout relativeLayout;
    RelativeLayout subnav_menu;

    public BankListRecycler(Activity activity, List<BankResponse> mItems) {
        items = mItems;
        this.activity = activity;
        temp = new ArrayList<>();
        temp.addAll(mItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row shows only the label; the image view is looked up but never set here.
        holder.textbank.setText(items.get(position).getLabel());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with "BankName" as the label and "BankiINNo" as the value,
                // then closes the picker, so the caller reads both in its activity-result handler.
                Intent intent = new Intent();
                intent.putExtra("BankName", items.get(position).getLabel());
                intent.putExtra("BankiINNo", items.get(position).getValue());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }
        });





    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textbank;
        public ImageView imagesp;

        public final View mView;

        public ViewHolder(View mView) {

            super(mView);
            this.mView = mView;

            textbank = (TextView) mView.findViewById(R.id.textbank);
            imagesp = (ImageView) mView.findViewById(R.id.imagesp);

        }
    }

    /**
     * Matching is a case-insensitive substring test on the label. For example, "sbi" keeps a bank
     * labelled "SBI Bank". Empty text restores every bank from the snapshot.
     */
    public void filter(String filterText) {
        filterText = filterText.toLowerCase(Locale.getDefault());
        items.clear();
        if (filterText.length() == 0) {
            items.addAll(temp);
        } else {
            for (BankResponse wp : temp) {
                if (wp.getLabel().toLowerCase(Locale.getDefault()).contains(filterText)) {
                    items.add(wp);
                }

            }

        }
        // A full refresh is needed because the list contents were replaced in place.
        notifyDataSetChanged();
    }
}
