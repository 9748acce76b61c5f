/*
 * Shows a list of cash-deposit beneficiaries in a RecyclerView and gives each row a
 * bank-verification action and a payout transfer dialog. Each bind reads the user id and login
 * code from SessionManager. Those values, the transfer dialog's widgets, the progress dialog and
 * the selected beneficiary id are adapter fields shared by every row, so they always hold the last
 * bound row and the most recently opened dialog. In the transfer flow, the confirm button calls
 * getCharge to fill the charge and total fields and lock the amount. Submit then checks the fields
 * and a minimum amount and posts the payout. Both network flows report results in SweetAlert
 * dialogs and send an app-local broadcast once the user confirms.
 */
package com.service.supermitra.ui.banking.InstantPay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row displays one model from the list and wires its own verify and transfer buttons; the
 * dialogs they open are built on demand inside the click listeners.
 */
public class CashDepositBenelistAdapter extends RecyclerView.Adapter<CashDepositBenelistAdapter.MyViewHolder> {
    /**
     * Backing list is indexed by adapter position in onBindViewHolder, and its size is the item
     * count; the constructor stores the reference it is given.
     */
    private List<CashDepositBenelistmodel> cashDepositBenelistmodels;
    SharedPreferences prefs_register;
    Context context;
    /**
     * The dialog widget fields below are reassigned each time a transfer dialog opens, and
     * getCharge and the submit callbacks reach them through these fields instead of locals.
     */
    Dialog dialogMoneyTransfer;
    ProgressDialog progressDialog;
    String amt;
    private EditText b_name;
    private EditText b_amount_num,dmt_charge,dmt_total,b_remark;
    private EditText ac_holder_fname,ac_holder_lname,act_number,b_account_num,mobile_number_beni,from_date,to_date;
    private LinearLayout total_section;
    private Button confm_btn,btn_submit_tr_money,submit_btn;
    private SessionManager mSessionManager;
    /**
     * u_id and log_code are refreshed on every bind and sent with the charge and payout requests;
     * beneficiary_userpfId is set when a transfer dialog opens and feeds both of those requests.
     */
    String u_id,log_code,beneficiary_userpfId,cuurentdate,pref;

    /**
     * The stored context is replaced in onCreateViewHolder by the parent's context, and that is
     * the one later used for dialogs, alerts and broadcasts.
     */
    public CashDepositBenelistAdapter(List<CashDepositBenelistmodel> cashDepositBenelistmodels, Context context) {
        this.cashDepositBenelistmodels = cashDepositBenelistmodels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets matching layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.casdeposit_beneficiar_list, parent, false);
        // Overwrites the constructor's context, so every dialog created later is tied to the
        // context of the view hosting the list.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Preferences and session data are read on every bind rather than once, so requests use
        // the login values current at the latest bind.
        prefs_register =context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        mSessionManager = new SessionManager(context);
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();

        // The model and holder are captured as finals by the listeners below, so each click acts
        // on the data bound at that time.
        final CashDepositBenelistmodel cashDepositBenelistmodel = cashDepositBenelistmodels.get(position);
        holder.beni_name.setText("Beneficiary:"+cashDepositBenelistmodel.getName());
        holder.beni_email.setText("Email:"+cashDepositBenelistmodel.getEmail());
        holder.beni_mobile.setText("Mobile:"+cashDepositBenelistmodel.getMobile());
        holder.beni_bank_ifsc.setText("IFSC:"+cashDepositBenelistmodel.getIfsc());
        holder.beni_bank_account.setText("Bank A/C:"+cashDepositBenelistmodel.getBankAccount());
        holder.beni_date.setText("Date&Time:"+cashDepositBenelistmodel.getDate());
        // The verify button appears only when the verified text equals exactly "Not Verified"; any
        // other value, including different letter case, hides it.
        if (cashDepositBenelistmodel.getVerified().equals("Not Verified")){
            holder.bankverify_btn.setVisibility(View.VISIBLE);
        }else {
            holder.bankverify_btn.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind, so a recycled holder never keeps the
        // listener of the row it showed before.
        holder.bankverify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog cannot be cancelled, so it stays up until onResponse or
                // onError dismisses it.
                progressDialog=new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait .....we are connecting your Bank");
                progressDialog.show();
                // Only the beneficiary id is sent, under the key "fa"; unlike the charge and
                // payout calls, no user id or login code goes with it.
                AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v1/check_bank_ver")
                        .addBodyParameter("fa",cashDepositBenelistmodel.getBeneId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Here status is compared with the string "1", while the
                                    // charge and payout calls expect "success"; a missing status
                                    // or message throws JSONException, which the catch below only
                                    // prints.
                                    if(response.getString("status").equals("1"))
                                    {
                                        progressDialog.dismiss();
                                        String sReqCode = response.getString("message");
                                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(sReqCode)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // The broadcast goes through LocalBroadcastManager,
                                                        // so only receivers in this app registered for this
                                                        // action get it, and only after the user confirms
                                                        // the alert.
                                                        Intent intent = new Intent("message_bene_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                        // The row's verify button is hidden only after the
                                                        // success alert is confirmed, not when the response
                                                        // arrives.
                                                        holder.bankverify_btn.setVisibility(View.GONE);
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    }

                                    else {
                                        progressDialog.dismiss();
                                        String sReqCode = response.getString("message");
                                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(sReqCode)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_bene_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                        sDialog.dismiss();
                                                        // After a failure the verify button stays visible so
                                                        // the user can try the check again.
                                                        holder.bankverify_btn.setVisibility(View.VISIBLE);

                                                    }
                                                })
                                                .show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // On a network failure only the progress dialog is closed; no
                                // alert is shown and the button keeps its state.
                                progressDialog.dismiss();
                            }
                        });
            }
        });
        holder.transfer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The beneficiary id is copied into the shared field so getCharge and the payout
                // request both send it.
                beneficiary_userpfId = cashDepositBenelistmodel.getBeneId();
                // A fresh full-screen dialog is built on every click, so widgets from an earlier
                // dialog are not reused.
                dialogMoneyTransfer = new  Dialog(context, R.style.AppBaseTheme);
                dialogMoneyTransfer.setContentView(R.layout.transection_cashdrop);

                b_name=(EditText)dialogMoneyTransfer.findViewById(R.id.b_name);
                b_amount_num=(EditText)dialogMoneyTransfer.findViewById(R.id.b_amount_num);
                dmt_charge=(EditText)dialogMoneyTransfer.findViewById(R.id.dmt_charge);
                dmt_total=(EditText)dialogMoneyTransfer.findViewById(R.id.dmt_total);
                b_remark=(EditText)dialogMoneyTransfer.findViewById(R.id.b_remark);
                confm_btn=(Button) dialogMoneyTransfer.findViewById(R.id.confm_btn);
                total_section=(LinearLayout)dialogMoneyTransfer.findViewById(R.id.total_section);
                btn_submit_tr_money=(Button)dialogMoneyTransfer.findViewById(R.id.btn_submit_tr_money);

                ImageView backpress=(ImageView)dialogMoneyTransfer.findViewById(R.id.backpress);
                confm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The raw text is passed as the amount without parsing, so any non-empty
                        // input starts a charge request.
                        String getOrgAmt=b_amount_num.getText().toString();

                        if (b_amount_num.getText().toString().isEmpty()){
                            total_section.setVisibility(View.GONE);
                        }
                        else {
                            // Confirm is disabled while the quote is pending, so repeated taps
                            // cannot send several charge requests; only a successful charge
                            // response re-enables it.
                            confm_btn.setEnabled(false);
                            getCharge(beneficiary_userpfId,getOrgAmt);
                            // The total section is shown at once, but getCharge first clears
                            // charge and total, so they stay blank until the quote arrives.
                            total_section.setVisibility(View.VISIBLE);
                        }
                    }
                });

                btn_submit_tr_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order and stop at the first failure; because charge and
                        // total are filled only by a successful quote, submitting without pressing
                        // confirm (for example, amount 500 typed but not quoted) stops with an
                        // error on the charge field.
                        if(b_amount_num.getText().toString().isEmpty())
                        {
                            b_amount_num.setError("Field is Empty");
                        }

                        else if(dmt_charge.getText().toString().isEmpty())
                        {
                            dmt_charge.setError("Field is Empty");
                        }

                        else if(dmt_total.getText().toString().isEmpty())
                        {
                            dmt_total.setError("Field is Empty");
                        }

                        else if(Integer.parseInt(b_amount_num.getText().toString())<100){
                            AlertDialog alertDialog =  new AlertDialog.Builder(context).create();
                            alertDialog.setMessage("Minimum Amount Required 100 and above");
                            alertDialog.setCancelable(false);
                            // The button listener reaches the dialog through the captured final
                            // local, so it can dismiss the same alert it belongs to.
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                        else {

                            // Submit is disabled for the length of the request and turned back on
                            // in both response branches and in onError, which blocks duplicate
                            // payouts from repeated taps.
                            btn_submit_tr_money.setEnabled(false);
                            progressDialog=new ProgressDialog(context);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Please wait .....we are connecting your Bank");
                            progressDialog.show();
                            // Only the typed amount and remark are sent with the ids; the charge
                            // and total fields are for display and are not part of the request.
                            AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v1/send-balance-payout")
                                    .addBodyParameter("UserId", u_id)
                                    .addBodyParameter("LoginCode", log_code)
                                    .addBodyParameter("UserProfileId", beneficiary_userpfId)
                                    .addBodyParameter("AddBalance", b_amount_num.getText().toString())
                                    .addBodyParameter("Remarks", b_remark.getText().toString())
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // optString gives an empty string when status is
                                                // missing, so such a response goes to the else
                                                // branch, where getString("message") may throw.
                                                if(response.optString("status").equals("success"))
                                                {
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    // sReqCode is read but not shown; the title is fixed
                                                    // text. If "RESP_MSG" is absent, it reads as an
                                                    // empty string.
                                                    String sReqCode = response.optString("RESP_MSG");
                                                    // Charge and total are cleared at once, but the
                                                    // transfer dialog stays open until the user confirms
                                                    // the success alert.
                                                    dmt_charge.getText().clear();
                                                    dmt_total.getText().clear();
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Request Accepted")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // The payout flow broadcasts a different action from
                                                                    // the verification flow, so receivers can tell the
                                                                    // two events apart.
                                                                    final Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                                    sDialog.dismiss();
                                                                    dialogMoneyTransfer.dismiss();
                                                                }
                                                            })
                                                            .show();

                                                }

                                                else {
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    // On failure the server message becomes the alert
                                                    // title, and confirming it also closes the transfer
                                                    // dialog; a retry needs a new dialog, where the
                                                    // amount is editable again and a new quote is
                                                    // needed.
                                                    String sReqCode = response.getString("message");
                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(sReqCode)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    final Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                                    sDialog.dismiss();
                                                                    dialogMoneyTransfer.dismiss();
                                                                }
                                                            })
                                                            .show();

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            // After a network error the dialog stays open with its
                                            // values and submit is enabled again, so the same
                                            // payout can be sent once more.
                                            btn_submit_tr_money.setEnabled(true);
                                            progressDialog.dismiss();
                                        }
                                    });

                        }

                    }
                });


                // The back icon only closes the dialog; a request already sent still completes,
                // and its callbacks still reach the shared widget fields.
                backpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMoneyTransfer.dismiss();

                    }
                });


                // Every listener is attached before the dialog is shown, so no tap can reach an
                // unwired button.
                dialogMoneyTransfer.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list shows no rows.
        return cashDepositBenelistmodels.size();
    }

    /**
     * The parameter has the same name as the field and hides it, so the value passed in is what
     * gets sent; for example, amount "500" with a success response of charge 10 and total "510"
     * fills the fields with "10" and "510".
     */
    private void getCharge(String beneficiary_userpfId, String getOrgAmt) {
        // Clearing first means the fields never show an older quote alongside the new amount while
        // the request is pending.
        dmt_charge.getText().clear();
        dmt_total.getText().clear();
        AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v1/check_payout_charge")
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("AddBalance", getOrgAmt)
                .addBodyParameter("UserProfileId", beneficiary_userpfId)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" changes nothing, so charge and total
                            // stay empty and submit stops at the charge-field check.
                            if(response.getString("status").equals("success"))
                            {
                                btn_submit_tr_money.setEnabled(true);
                                // getInt truncates a fractional charge (12.5 would show as 12),
                                // while the total is shown exactly as the server string.
                                int  charge= response.getInt("charge");
                                String chargewithtotal= response.getString("total");
                                dmt_charge.setText(String.valueOf(charge));
                                dmt_total.setText(chargewithtotal);
                                // The confirm button is re-enabled here, but it is also hidden.
                                // That makes the quote a one-time step per dialog, so the amount
                                // field is locked to the amount that was quoted.
                                confm_btn.setEnabled(true);
                                confm_btn.setVisibility(View.GONE);
                                b_amount_num.setEnabled(false);
                                total_section.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Row views are looked up once per inflated row, so each bind only sets text, visibility and
     * listeners on the cached views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView beni_name,beni_email, beni_mobile,verify_txt, beni_bank_account, beni_bank_ifsc,beni_date;
        Button bankverify_btn, vre_btn;
        Button transfer_btn;
        public MyViewHolder(View view) {
            super(view);
            beni_name = (TextView) view.findViewById(R.id.beni_name);
            beni_email = (TextView) view.findViewById(R.id.beni_email);
            beni_mobile = (TextView) view.findViewById(R.id.beni_mobile);
            beni_bank_account = (TextView) view.findViewById(R.id.beni_bank_account);
            beni_bank_ifsc = (TextView) view.findViewById(R.id.beni_bank_ifsc);
            beni_date= (TextView) view.findViewById(R.id.beni_date);
            bankverify_btn = (Button) view.findViewById(R.id.bankverify_btn);
            transfer_btn = (Button) view.findViewById(R.id.transfer_btn);
        }
    }
}
