/*
 * Adapts a list of strings to item_bank_openning rows, putting each string in the row's name text.
 * Taps go back to the owning activity through IOnItemClick, together with the row's position. The
 * caller's list is used by reference for binding, and a separate copy is made at construction.
 */
package com.service.supermitra.ui.banking.accountOpen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.utils.IOnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankOpenningListRecycler extends RecyclerView.Adapter<BankOpenningListRecycler.ViewHolder> {

    /**
     * This is the same list object the caller passed, and binding and getItemCount read it
     * directly, so changes to it appear only after a notify call.
     */
    private List<String> items;
    private List<String> temp;
    private TextView pos;
    private View view;

    private Animation slide_out;

    RecyclerView sublist;
    RelativeLayout subnav_menu;



    private HashMap<String, String> hashMap;
    Activity activity;
    private Animation slide_in;
    private String count;
    private IOnItemClick mClickListener;
    private ImageView imageView;
    RelativeLayout relativeLayout;

    public BankOpenningListRecycler(Activity activity, List<String> items, IOnItemClick mOnClickListener) {
        this.items = items;
        this.activity = activity;

        this.mClickListener = mOnClickListener;

        // Copies the items at construction time, so later changes to items do not reach this copy.
        temp = new ArrayList<String>();
        temp.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_openning, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_bank_name.setText(items.get(position));

        // A new listener is set on every bind and captures that bind's position, so a tap reports
        // the position the row had when it was last bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(v, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws every row from items without reading the text argument.
     */
    public void filter(String charText) {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView tv_bank_name;
        public ImageView img_bank_img;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
           // The image view is looked up here, but onBindViewHolder never sets it, so it shows
           // whatever the layout defines.
           img_bank_img=view.findViewById(R.id.imagesp);


        }
    }


}
