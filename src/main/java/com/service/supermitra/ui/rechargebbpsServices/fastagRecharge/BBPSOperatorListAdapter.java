/*
 * Shows biller operators in a RecyclerView, each row giving the operator name and a thumbnail that
 * Glide loads from a fixed path plus the item's image name. Tapping a row copies that name and
 * logo into a TextView and ImageView supplied from outside the list, tells the host sheet the
 * tapped position when it implements OperatorAdapterCallBack, and dismisses the sheet. filter()
 * narrows the shown list by rebuilding it from the snapshot in mSearch, so the snapshot taken in
 * the constructor is the source for every search.
 */
package com.service.supermitra.ui.rechargebbpsServices.fastagRecharge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.service.supermitra.R;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.utils.OperatorAdapterCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BBPSOperatorListAdapter extends RecyclerView.Adapter<BBPSOperatorListAdapter.OperatorHolder>  {
    /**
     * This is the caller's list object itself, not a copy, so filter() clears and refills the list
     * the caller holds.
     */
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;
    /**
     * Set only when the host fragment is a BottomSheetDialogFragment; the row click dismisses it
     * after a choice.
     */
    private BottomSheetDialogFragment fragment;
    private Activity context;
    private TextView tv_operator;

    private ImageView iv_operator;

    // Unfiltered copy of the operators, used as the source for filter()
    private List<MainArrayBillerOperatorItem> mSearch;

    /**
     * The snapshot goes into mSearch here, before any filter() call can clear the shared list;
     * addAll copies references only.
     */
    public BBPSOperatorListAdapter(List<MainArrayBillerOperatorItem> mainArrayBillerOperator, TextView tv_operator,
                                   ImageView iv_operator, Fragment fragment) {

        if(fragment instanceof BottomSheetDialogFragment)
            this.fragment = (BottomSheetDialogFragment) fragment;
        this.context = fragment.getActivity();
        this.mainArrayBillerOperator = mainArrayBillerOperator;
        this.tv_operator = tv_operator;
        this.iv_operator = iv_operator;
        mSearch = new ArrayList<>();
        mSearch.addAll(mainArrayBillerOperator);
    }

    @NonNull
    @Override
    public OperatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.indiview_operator, parent, false);
        return new OperatorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorHolder holder, int position) {
        final MainArrayBillerOperatorItem operator = mainArrayBillerOperator.get(position);

        holder.tv_operator.setText(operator.getName());

        Glide.with(context)
                .load("https://operator-logos.example/dashboard/uploads/operator-logo/thumb/" + operator.getImg())
                .into(holder.iv_operator);

        // The listener captures position at bind time, so the value reported is the row's index in
        // the list as shown then, possibly filtered, sent as text such as "2".
        holder.holder_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row tap changes nothing unless both outside target views were passed in.
                if(tv_operator != null && iv_operator!= null) {

                    Glide.with(context)
                            .load("https://operator-logos.example/dashboard/uploads/operator-logo/thumb/" + operator.getImg())
                            .into(iv_operator);

                    tv_operator.setText(operator.getName());

                    // Report the selected position back to the hosting sheet before closing it
                    if(fragment instanceof OperatorAdapterCallBack) {

                        ((OperatorAdapterCallBack) fragment).setPositionOfClickedOperator("" +position);
                    }
                    fragment.dismiss();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainArrayBillerOperator.size();
    }

    /**
     * Lower-cases the query with the default locale and keeps the items whose lower-cased name
     * contains it; for example, "TV" becomes "tv" and keeps "Alpha TV" but not "Beta Dish". An
     * empty query restores the whole snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mainArrayBillerOperator.clear();
        if (charText.length() == 0) {
            mainArrayBillerOperator.addAll(mSearch);
        } else {
            for (MainArrayBillerOperatorItem wp : mSearch) {
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    mainArrayBillerOperator.add(wp);
                }
            }
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    class OperatorHolder extends RecyclerView.ViewHolder {
        ImageView iv_operator;
        TextView tv_operator;
        View holder_view;

        public OperatorHolder(@NonNull View itemView) {
            super(itemView);
            holder_view = itemView;
            iv_operator = itemView.findViewById(R.id.iv_operator);
            tv_operator = itemView.findViewById(R.id.tv_operator_name);
        }
    }


}
