/*
 * Binds each MainArrayOffer to an offer_details row showing the description and the
 * currency-prefixed amount. A tap on a row writes the amount into
 * MobileRechargeActivity.amountRecharge. It also returns the amount to the caller as the "Rs"
 * extra with result code 1011, then finishes the hosting activity. This is why the adapter takes
 * an Activity rather than a plain Context.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.offers;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers.MainArrayOffer;

import java.util.List;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.MyViewHolder> {
    /**
     * The list is held as given, not copied, and getItemCount reads its size on each call, so it
     * has to be non-null.
     */
    private List<MainArrayOffer> modelList;
    private Activity context;

    public OfferListAdapter(List<MainArrayOffer> modelList, Activity context) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_details, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MainArrayOffer offerModel = modelList.get(position);


        holder.offerData.setText(offerModel.getDesc());
        // The shown amount is the currency string, a space, then rs; for example, a rs of "199"
        // reads as the currency symbol followed by " 199".
        holder.offerAmount.setText(context.getResources().getString(R.string.currency) + " " + offerModel.getRs());
        holder.lyfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field and the result extra carry the same string, and the "" prefix
                // turns a null amount into the text "null".
                MobileRechargeActivity.amountRecharge = "";
                MobileRechargeActivity.amountRecharge = "" + offerModel.getRs();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Rs", "" + offerModel.getRs());
                // The result is set before finish so the caller gets result code 1011 with the extra.
                context.setResult(1011, returnIntent);
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView offerAmount;
        TextView offerData;
        LinearLayout offer_layout;
        LinearLayout lyfull;

        public MyViewHolder(View itemView) {
            super(itemView);
            offerAmount = itemView.findViewById(R.id.offerAmount);
            offerData = itemView.findViewById(R.id.offerData);
            offer_layout = itemView.findViewById(R.id.offer_layout);
            // lyfull is the row area that takes the tap in onBindViewHolder.
            lyfull = itemView.findViewById(R.id.lyfull);


        }
    }
}
