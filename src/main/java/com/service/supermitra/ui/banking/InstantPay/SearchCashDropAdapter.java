/*
 * Shows a list of banks in a RecyclerView, one bank_list_items row per AepsBankModel with only its
 * NAME in the textbank view. The adapter keeps the caller's list itself rather than a copy, so the
 * screen that owns it can change the list and notify the adapter to redraw.
 */
package com.service.supermitra.ui.banking.InstantPay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;

import java.util.ArrayList;

/**
 * Bank names found by the search dialog; taps are handled by the screen's RecyclerTouchListener.
 */
public class SearchCashDropAdapter extends RecyclerView.Adapter<SearchCashDropAdapter.ViewHolder> {

    private ArrayList<AepsBankModel> items;

    public SearchCashDropAdapter(ArrayList<AepsBankModel> items, Activity activity) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textbank.setText(items.get(position).getNAME());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textbank;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a recycled row only sets its text.
            textbank = view.findViewById(R.id.textbank);
        }
    }
}
