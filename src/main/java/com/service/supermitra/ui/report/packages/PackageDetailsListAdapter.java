/*
 * Adapter that turns each package item into one row built from the commission-item layout, showing
 * its provider, service, commission and commission type. The activity passes in the item list and
 * itself. Rows are inflated with that activity as context and filled by position from the list,
 * and the row count is the list's size.
 */
package com.service.supermitra.ui.report.packages;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.ui.report.packages.model.MainArrayPackagesItem;

import java.util.List;

public class PackageDetailsListAdapter extends RecyclerView.Adapter<PackageDetailsListAdapter.OperatorHolder> {

    /**
     * Holds the caller's list as passed in, so later changes to that list show up in the rows.
     */
    List<MainArrayPackagesItem> mPackdetails;
    private Activity context;

    public PackageDetailsListAdapter(List<MainArrayPackagesItem> Operators, Activity context) {
        this.context = context;
        this.mPackdetails = Operators;
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commission_list, parent, false);
        return new OperatorHolder(view);
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {

        MainArrayPackagesItem operator = mPackdetails.get(position);
        // String concatenation turns a null field into the word null, so a missing provider shows
        // as " null" and a missing commission as "Commission: null".
        holder.tv_provider.setText(" " + operator.getServiceProvider());
        holder.tv_commission_.setText("Commission: " + operator.getCommission());
        holder.tv_commission_type_.setText("Type :" + operator.getCommissionType());
        holder.tv_service.setText("" + operator.getService());

    }

    @Override
    public int getItemCount() {
        // MyPackageListActivity only builds this adapter with a non-empty list, so mPackdetails is
        // not null on that path.
        return mPackdetails.size();
    }

    class OperatorHolder extends RecyclerView.ViewHolder {

        TextView tv_provider, tv_commission_, tv_commission_type_, tv_charge_, tv_charge_type, tv_service;
        View holder_view;

        /**
         * Views are looked up once per inflated row, so onBindViewHolder only sets text.
         */
        public OperatorHolder(View itemView) {
            super(itemView);
            holder_view = itemView;
            tv_provider = itemView.findViewById(R.id.tv_provider);
            tv_commission_ = itemView.findViewById(R.id.tv_commission_);
            tv_commission_type_ = itemView.findViewById(R.id.tv_commission_type_);

            tv_charge_ = itemView.findViewById(R.id.tv_charge_);
            tv_charge_type = itemView.findViewById(R.id.tv_charge_type);

            tv_service = itemView.findViewById(R.id.tv_service);

        }
    }
}
