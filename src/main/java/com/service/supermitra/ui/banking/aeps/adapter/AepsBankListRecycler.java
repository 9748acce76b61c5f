/*
 * Shows a searchable list of bank entries and hands the tapped entry back to the activity that
 * launched this screen. The constructor uses the given list as the displayed list and copies its
 * contents into a second list. On each query, filter rebuilds the displayed list from that copy. A
 * tap on a row puts that entry's name and IIN into a result Intent and finishes the activity.
 */
package com.service.supermitra.ui.banking.aeps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.banking.aeps.model.bankList.AepsBankResponseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AepsBankListRecycler extends RecyclerView.Adapter<AepsBankListRecycler.ViewHolder> {
    private List<AepsBankResponseItem> items;
    private HashMap<String, String> hashMap;
    Activity activity;
    RelativeLayout relativeLayout;
    RelativeLayout subnav_menu;
    RecyclerView sublist;
    private String count;
    private TextView pos;
    private ImageView imageView;
    private View view;
    private Animation slide_in, slide_out;
    /**
     * Snapshot of every entry, taken once at construction; filter reads from it so that entries
     * removed from items by an earlier query can return.
     */
    private List<AepsBankResponseItem> temp;

    public AepsBankListRecycler(Activity activity, List<AepsBankResponseItem> items){
        this.items = items;
        this.activity = activity;

        this.temp = new ArrayList<>();
        temp.addAll(items);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads from items, which filter may have narrowed, so the position indexes the filtered
        // list, not the full one.
        holder.textbank.setText(items.get(position).getNAME());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The extra keys BankName and BankiINNo are the only link to whatever reads this
                // result, so any rename must be matched on the reading side.
                intent.putExtra("BankName", items.get(position).getNAME());
                intent.putExtra("BankiINNo", items.get(position).getIIN());
                // Activity finished ok, return the data
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        public final View mView;
        public TextView textbank;
        public ImageView imagesp;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            textbank = view.findViewById(R.id.textbank);
            imagesp = view.findViewById(R.id.imagesp);

        }

    }

    public void filter(String charText) {
        // Lower-cases the query and each name with the default locale so matching ignores case;
        // for example the query ANK becomes ank and keeps any name containing ank in any case,
        // while an empty query restores every entry from temp.
        charText = charText.toLowerCase(Locale.getDefault());
        // items is the same list object passed to the constructor, so clearing and refilling it
        // also changes the caller's list.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(temp);
        } else
        {
            for (AepsBankResponseItem wp : temp)
            {
                if (wp.getNAME().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    items.add(wp);
                }
            }
        }
        // A full refresh is used because the contents can change in any way, not by one insert or
        // removal.
        notifyDataSetChanged();
    }
}
