/*
 * Lists order records and, for records whose status is exactly On Process, shows two buttons that
 * send requests to the server about that record. Both buttons post the user id and login code from
 * the stored login session, plus the record's id. The first button shows the server's status
 * message as a toast. The second button opens NSDLWEB on the returned url when the call succeeds
 * and shows the message otherwise. onCreateViewHolder sets the context and SessionManager that
 * these handlers rely on.
 */
package com.service.supermitra.ui.report.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.NSDLWEB;
import com.service.supermitra.ui.report.NSDLREPORTMODEL;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NSDLREPORTADPTER extends RecyclerView.Adapter<NSDLREPORTADPTER.MyViewHolder> {
    /**
     * Rows are read from this list by position. The list must not be null, because getItemCount
     * reads its size.
     */
    private List<NSDLREPORTMODEL> nsdlreportmodels;
    Dialog dialog;
    /**
     * Built in onCreateViewHolder and read only when a button is tapped, to supply the login user
     * id and code.
     */
    private SessionManager mSessionManager;
    Context context;
    public NSDLREPORTADPTER(List<NSDLREPORTMODEL> nsdlreportmodels, Context context) {
        this.nsdlreportmodels = nsdlreportmodels;
        this.context = context;
    }

    @NonNull
    @Override
    public NSDLREPORTADPTER.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nasdl_reoprt_view, parent, false);
        // The toasts and the NSDLWEB launch in the handlers use this RecyclerView context.
        context = parent.getContext();
        mSessionManager=new SessionManager(context);
        return new NSDLREPORTADPTER.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NSDLREPORTADPTER.MyViewHolder holder, int position) {
        final NSDLREPORTMODEL nsdlreportmodel = nsdlreportmodels.get(position);
        holder.ord_id.setText("Order Id :"+nsdlreportmodel.getOrder_id());
        holder.ur_name.setText("User Name :"+nsdlreportmodel.getUserName());
        holder.txnNo.setText("Transaction :"+nsdlreportmodel.getTxnNo());
        holder.amount.setText("Amount :"+nsdlreportmodel.getAmount());
        holder.mobile.setText("Mobile :"+nsdlreportmodel.getMobile());
        holder.nsdlmode.setText("Mode :"+nsdlreportmodel.getNsdlmode());
        holder.nsdltype.setText("Type :"+nsdlreportmodel.getNsdltype());
        holder.status.setText("Status :"+nsdlreportmodel.getStatus());
        // The status must not be null. The match is exact and case-sensitive, so On process, or a
        // trailing space, hides both buttons.
        if (nsdlreportmodel.getStatus().equals("On Process"))
        {
            holder.details_status.setVisibility(View.VISIBLE);
            holder.com_status.setVisibility(View.VISIBLE);
        }else {
            // Visibility is set in both branches because holders are recycled. A reused row would
            // otherwise keep the buttons from an earlier On Process record.
            holder.details_status.setVisibility(View.GONE);
            holder.com_status.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this row's record, so the request
        // carries the id of the record shown.
        holder.details_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the three form fields at high priority. The reply is handled
                // asynchronously in the listener below, not on this call.
                AndroidNetworking.post(Constrain.NSDL_PAN_STATUS)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("id", nsdlreportmodel.getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Success and failure both toast statusMsg. If status or
                                    // statusMsg is missing, getString throws JSONException, which
                                    // is only printed.
                                    if (response.getString("status").equals("success")) {
                                        String msg=response.getString("statusMsg");
                                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                    } else {
                                        String msg=response.getString("statusMsg");
                                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                            }
                        });
            }
        });
        holder.com_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same three fields to the generate endpoint. On success the response
                // must carry url, which is passed to NSDLWEB under the extra key url.
                AndroidNetworking.post(Constrain.NSDL_PAN_GENARATE)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("id", nsdlreportmodel.getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getString("status").equals("success")) {
                                        String url=response.getString("url");
                                        Intent goNSDL = new Intent(context, NSDLWEB.class);
                                        goNSDL.putExtra("url",url);
                                        context.startActivity(goNSDL);
                                    } else {
                                        // Any status other than success shows statusMsg instead of
                                        // opening the page.
                                        String msg=response.getString("statusMsg");
                                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return nsdlreportmodels.size();
    }

    /**
     * Looks up the eight text fields and the two action buttons once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ord_id,ur_name,txnNo,amount,mobile,nsdlmode,nsdltype,status;
        Button details_status,com_status;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ord_id=(TextView)itemView.findViewById(R.id.ord_id);
            ur_name=(TextView)itemView.findViewById(R.id.ur_name);
            txnNo=(TextView)itemView.findViewById(R.id.txnNo);
            amount=(TextView)itemView.findViewById(R.id.amount);
            mobile=(TextView)itemView.findViewById(R.id.mobile);
            nsdlmode=(TextView)itemView.findViewById(R.id.nsdlmode);
            nsdltype=(TextView)itemView.findViewById(R.id.nsdltype);
            status=(TextView)itemView.findViewById(R.id.status);
            details_status=(Button)itemView.findViewById(R.id.details_status);
            com_status=(Button)itemView.findViewById(R.id.com_status);
        }
    }

}
