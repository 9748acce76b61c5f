package com.service.supermitra.ui.report.cmsreport;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;

import java.util.List;

/**
 * Rows of the CMS report; a tap opens the row's invoice in CMSReportInvoice, under the extra keys
 * that screen reads.
 */
public class CMSReportAdapter extends RecyclerView.Adapter<CMSReportAdapter.MyViewHolder> {
    private final List<CMSReportModel> cmsReportModels;
    private final Activity activity;

    public CMSReportAdapter(List<CMSReportModel> cmsReportModels, Activity activity) {
        this.cmsReportModels = cmsReportModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cms_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CMSReportModel cmsReportModel = cmsReportModels.get(position);
        holder.txnNo.setText("Transaction No :" + cmsReportModel.getTxnNo());
        holder.amount.setText("Amount :" + cmsReportModel.getAmount());
        holder.status.setText("Status :" + cmsReportModel.getStatus());
        holder.date_time.setText("Date and Time :" + cmsReportModel.getDate_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent invoice = new Intent(activity, CMSReportInvoice.class);
                invoice.putExtra("Transaction No", cmsReportModel.getTxnNo());
                invoice.putExtra("Status", cmsReportModel.getStatus());
                invoice.putExtra("User Name", cmsReportModel.getUserName());
                invoice.putExtra("Source", cmsReportModel.getSourch());
                invoice.putExtra("Relation Transaction No", cmsReportModel.getR_txnNo());
                invoice.putExtra("Amount", cmsReportModel.getAmount());
                invoice.putExtra("Date and Time", cmsReportModel.getDate_time());
                activity.startActivity(invoice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cmsReportModels.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, amount, status, date_time;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            date_time = itemView.findViewById(R.id.date_time);
        }
    }
}
