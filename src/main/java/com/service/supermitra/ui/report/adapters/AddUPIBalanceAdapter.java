/*
 * Binds UPI balance top-up records to list rows and lets the user ask the server for the latest
 * status of a pending one. Each row shows the record's fields as labelled text, and a check button
 * appears only while the status reads "On process". Pressing it hides the button and posts the
 * session's user id and login code, with the record id, to the status-check endpoint. A success or
 * error dialog is then built from the reply's status and message, and confirming that dialog, or a
 * network error, brings the button back.
 */
package com.service.supermitra.ui.report.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.report.AddUPIBalanceModel;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUPIBalanceAdapter extends RecyclerView.Adapter<AddUPIBalanceAdapter.MyViewHolder> {

    Context context;
    SharedPreferences prefs_register;
    String  u_id, user_type;
    String amt;
    String remitter_mobile;
    String log_code;
    private SessionManager mSessionManager;

    /**
     * Backing list; row positions index directly into it, and getItemCount reports its size.
     */
    private List<AddUPIBalanceModel> addUPIBalanceModels;


    /**
     * Caches the row's eight text views and the status-check button so binding does not repeat the
     * view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo,ord_id,status,user_name,user_mobile,txn_amt,txn_date,notes;
        Button check_sts_btn;

        public MyViewHolder(View view) {
            super(view);
            txnNo = (TextView) view.findViewById(R.id.txnNo);
            ord_id = (TextView) view.findViewById(R.id.ord_id);
            status = (TextView) view.findViewById(R.id.status);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_mobile = (TextView) view.findViewById(R.id.user_mobile);
            txn_amt = (TextView) view.findViewById(R.id.txn_amt);
            txn_date = (TextView) view.findViewById(R.id.txn_date);
            notes = (TextView) view.findViewById(R.id.notes);
            check_sts_btn = (Button) view.findViewById(R.id.check_sts_btn);

        }
    }

    /**
     * Stores the caller's list reference itself rather than a copy; the context given here is
     * replaced by the parent's context once rows are created.
     */
    public AddUPIBalanceAdapter(List<AddUPIBalanceModel> addUPIBalanceModels1, Context context1) {
        addUPIBalanceModels = addUPIBalanceModels1;
        context = context1;
    }

    @Override
    public AddUPIBalanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addupi_list_details, parent, false);
        // From here on, dialogs are shown on the RecyclerView's own context.
        context = parent.getContext();
        return new AddUPIBalanceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AddUPIBalanceAdapter.MyViewHolder holder, final int position) {

        // Preferences and a fresh SessionManager are read on every bind; the request below takes
        // its credentials from this session manager.
        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        mSessionManager = new SessionManager(context);
        log_code = prefs_register.getString("LOGIN_CODE", "");

        AddUPIBalanceModel mData = addUPIBalanceModels.get(position);

        holder.txnNo.setText("Transaction No .:" + mData.getTxnNo());
        holder.ord_id.setText("Order ID :" + mData.getORDERID());
        holder.status.setText("Status :" + mData.getSTATUS());
        holder.user_name.setText("USER ID :" + mData.getUserName());
        holder.user_mobile.setText("User Mobile :" + mData.getUserMobile());
        holder.txn_amt.setText("Transaction Amount :" + mData.getTxnAmt());
        holder.txn_date.setText("Transaction Date :" + mData.getTxnDate());
        holder.notes.setText("Note :" + mData.getNotes());

        // Only a record whose status is exactly "On process" gets the button; any other status
        // hides it. Because holders are reused, the else branch must hide the button again on rows
        // that once showed it.
        if (mData.getSTATUS().equals("On process")) {
            holder.check_sts_btn.setEnabled(true);
            holder.check_sts_btn.setVisibility(View.VISIBLE);
        }else {
            holder.check_sts_btn.setVisibility(View.GONE);
        }

        holder.check_sts_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding and disabling the button first stops repeated taps from sending a second
                // request while one is pending.
                holder.check_sts_btn.setEnabled(false);
                holder.check_sts_btn.setVisibility(View.GONE);

                // The form body carries UserId and LoginCode from the stored login, plus cfId, the
                // record's id, which selects the record to check.
                AndroidNetworking.post(Constrain.UPI_BALANCE_STATUS_CHECK )
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("cfId", mData.getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Any reply whose status is not "success" is shown as an
                                    // error; the server's message becomes the dialog title either
                                    // way.
                                    String statusAlart = response.getString("status");
                                    String req_MSGg = response.getString("message");
                                    if (statusAlart.equals("success")) {
                                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(req_MSGg)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // The button returns only when the user confirms the
                                                        // dialog, so another check can be made after reading
                                                        // the result.
                                                        holder.check_sts_btn.setEnabled(true);
                                                        holder.check_sts_btn.setVisibility(View.VISIBLE);
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    } else {
                                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(req_MSGg)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        holder.check_sts_btn.setEnabled(true);
                                                        holder.check_sts_btn.setVisibility(View.VISIBLE);
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            // On a network error an error dialog is shown and the button returns,
                            // so the check can be tried again.
                            @Override
                            public void onError(ANError anError) {
                                holder.check_sts_btn.setEnabled(true);
                                holder.check_sts_btn.setVisibility(View.VISIBLE);
                                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Unable to check status, please try again")
                                        .show();
                            }
                        });

            }
        });



    }

    @Override
    public int getItemCount() {
        // One row per record in the list.
        return addUPIBalanceModels.size();
    }



}
