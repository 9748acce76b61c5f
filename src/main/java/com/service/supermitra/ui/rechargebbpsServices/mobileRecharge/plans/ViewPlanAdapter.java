/*
 * Binds each ViewPlan_Model to a view_plan_list row and turns a tap on a row into the user's plan
 * choice. onBindViewHolder fills the amount, description and validity texts. The row's click
 * listener stores the amount in MobileRechargeActivity.amountRecharge, returns it as the "Rs"
 * extra with result code 1011 and finishes the host activity. This is why the adapter takes an
 * Activity.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.dashboard.model.ViewPlan_Model;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;

import java.util.List;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.MyViewHolder> {
    /**
     * This is the same list PlansActivity clears and refills, and getItemCount reads its current
     * size on each call.
     */
    private List<ViewPlan_Model> viewPlan_models;
    Activity context;

    public ViewPlanAdapter(List<ViewPlan_Model> viewPlan_models, Activity context) {
        this.viewPlan_models = viewPlan_models;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_plan_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ViewPlan_Model viewPlan_model = viewPlan_models.get(position);

        // Amounts are shown as the currency string, a space and rs; for example, a rs of "249"
        // reads as the symbol followed by " 249".
        holder.offertalktimevalid.setText(context.getResources().getString(R.string.currency) + " " + viewPlan_model.getRs());
        holder.rs.setText(context.getResources().getString(R.string.currency) + " " + viewPlan_model.getRs());
        holder.viewpland_details.setText(viewPlan_model.getDesc());
        // Validity appears after a fixed "Validity : " label, as the server sent it.
        holder.last_update.setText("Validity : " + viewPlan_model.getValidity());
        holder.offer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field and the result extra get the same string, and the "" prefix
                // turns a null rs into "null".
                MobileRechargeActivity.amountRecharge = "";
                MobileRechargeActivity.amountRecharge = "" + viewPlan_model.getRs();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Rs", "" + viewPlan_model.getRs());
                // This is the same result code and extra key that OfferListAdapter uses, so a plan
                // pick and an offer pick come back to the caller the same way.
                context.setResult(1011, returnIntent);
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewPlan_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView offertalktimevalid;
        TextView desc;
        TextView viewpland_details;
        TextView rs;
        TextView last_update;
        TextView viewpland_validity;
        LinearLayout offer_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            offertalktimevalid = itemView.findViewById(R.id.validity);

            desc = itemView.findViewById(R.id.desc);
            viewpland_details = itemView.findViewById(R.id.desc);
            rs = itemView.findViewById(R.id.rs);
            last_update = itemView.findViewById(R.id.last_update);
            offer_layout = itemView.findViewById(R.id.offer_layout);

        }
    }

}
