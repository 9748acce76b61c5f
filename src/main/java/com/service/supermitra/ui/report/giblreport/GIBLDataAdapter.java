/*
 * Shows a list of GiblDataModel rows in a RecyclerView, using the gibl_report_view layout for each
 * item and six labelled TextViews per row. The adapter keeps the caller's list by reference, and
 * the item count is always that list's size. Any change to the list therefore only appears once
 * the owner notifies the adapter.
 */
package com.service.supermitra.ui.report.giblreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;

import java.util.List;

public class GIBLDataAdapter extends RecyclerView.Adapter<GIBLDataAdapter.MyViewHolder> {

    Context context;

    private List<GiblDataModel> giblDataModels;

    public GIBLDataAdapter(List<GiblDataModel> giblDataModel, Context context) {
        this.giblDataModels = giblDataModel;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gibl_report_view, parent, false);
        // This replaces the context given to the constructor with the parent's context as soon as
        // the first row view is created.
        context=parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GiblDataModel giblDataModel = giblDataModels.get(position);
        // Each label is fixed text joined to the raw value. A status of "OK" shows as "STATUS
        // :OK", and a null value shows as the word "null".
        holder.status.setText("STATUS :"+giblDataModel.getStatus());
        holder.urc.setText("USER ID "+giblDataModel.getUrc());
        holder.refno.setText("REFERANCE NUMBER :"+giblDataModel.getRefno());
        holder.ptype.setText("PTYPE :"+giblDataModel.getPtype());
        holder.pamt.setText("AMOUNT :"+giblDataModel.getPamt());
        holder.date_time.setText("DATE TIME :"+giblDataModel.getDate_time());
    }

    @Override
    public int getItemCount() {
        return giblDataModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView urc,refno,ptype,pamt,date_time,status;

        /**
         * The six TextViews are looked up once per holder so binding does not repeat findViewById.
         * Each id must exist in gibl_report_view, or setText in onBindViewHolder throws.
         */
        public MyViewHolder(View view) {
            super(view);

            status=(TextView)view.findViewById(R.id.status);
            urc=(TextView)view.findViewById(R.id.urc);
            refno=(TextView)view.findViewById(R.id.refno);
            ptype=(TextView)view.findViewById(R.id.ptype);
            pamt=(TextView)view.findViewById(R.id.pamt);
            date_time=(TextView)view.findViewById(R.id.date_time);
        }

    }
}
