/*
 * Runs a screen that looks up a bank account by account number and IFSC, then sends a payout to it
 * or deletes it. The account can be verified with the server, which offers a hand-off to
 * RozerCashzdeposit, or checked as an existing beneficiary, which fills a details panel. Each of
 * the four button handlers wired in onCreate posts form fields with the session user id and login
 * code, then branches on the JSON "status" string. The beneficiary id from a successful lookup is
 * kept in beneid and reused by the payout dialog, getCharge and the delete action, so a lookup has
 * to succeed before those requests carry a real id. A payout takes two steps: confirm asks
 * getCharge for the charge and total, and submit checks those fields are filled and the amount is
 * at least 100 before posting.
 */
package com.service.supermitra.ui.banking.InstantPay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields: views bound in onCreate, views bound inside dialogs each time a
 * dialog is built, and the beneficiary id carried from the lookup response to the later requests.
 */
public class RozerInastanCash extends AppCompatActivity {
    private SessionManager mSessionManager;
    private EditText ifsc_code,ac_number;
    private EditText ac_holder_fname,ac_holder_lname;
    private Button submit_btn,ver_btn,add_bene_btn,addtobene_btn;
    private Button delete_bene_btn;
    SharedPreferences prefs_register;
    String u_id,log_code;
    /**
     * Both dialogs are rebuilt on every click that opens them, and callbacks created for that
     * dialog reach it through these fields to dismiss it.
     */
    Dialog dialogaccountverify,dialogMoneyTransfer;
    /**
     * Used only by the payout submit request, so it cannot clash with mDialog, which the verify,
     * lookup and delete handlers share.
     */
    ProgressDialog progressDialog;
    private LinearLayout bene_details_layout,total_section;
    private TextView txt_title_beni,name_bene,ph_no,email_bene,address_bene,bankac_bene,ifsc_bene,bene_id;
    private EditText dmt_charge,dmt_total,b_name,b_amount_num,b_remark;
    private EditText act_number,ifsc_number,mob_number,search_edttext,from_date,to_date;
    private EditText bank_name,b_account_num,email_cashd;
    private Button confm_btn,btn_submit_tr_money;
    private EditText address,name,acnumber,beni_id,mobile_number_beni;
    private RelativeLayout beni_list_layout;
    private TextView accountstatus,nameatbank,bankname,city,branch,message;
    /**
     * Set only when a beneficiary lookup returns success. Before any such lookup it is null, and
     * later lookups that fail leave the previous id in place.
     */
    private String beneid;
    String beneficiary_userpfId,amt,txnAmt,mob_no_balnceinfo,aadhar_balanceinfo,mob_no_balnceinfowithdrawal
            ,aadhar_balanceinfowithdrawal,selectedBankwithdrawal,mob_no_ministatement,aadhar_ministatement;
    String getaddress;
    String withdrawalbalance;
    /**
     * Each verify, lookup or delete click replaces this with a new spinner, and that request's
     * callbacks dismiss whatever instance the field holds when they run.
     */
    private ProgressDialog mDialog;
    String user_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rozer_inastan_cash);
        mSessionManager = new SessionManager(this);
        prefs_register = getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        // User id and login code are read once here and reused by the verify, lookup and charge
        // requests. The payout and delete requests read them from the session again at click time.
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();
        ifsc_code=findViewById(R.id.ifsc_code);
        ac_number=findViewById(R.id.ac_number);
        submit_btn=findViewById(R.id.submit_btn);
        add_bene_btn=findViewById(R.id.add_bene_btn);
        delete_bene_btn=findViewById(R.id.delete_bene_btn);
        ver_btn=findViewById(R.id.ver_btn);
        bene_details_layout=findViewById(R.id.bene_details_layout);
        bene_id=findViewById(R.id.bene_id);
        name_bene=findViewById(R.id.name_bene);
        ph_no=findViewById(R.id.ph_no);
        email_bene=findViewById(R.id.email_bene);
        address_bene=findViewById(R.id.address_bene);
        bankac_bene=findViewById(R.id.bankac_bene);
        ifsc_bene=findViewById(R.id.ifsc_bene);
        // Verifies the typed account with the server and shows the bank's answer in a full-screen
        // dialog.
        ver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner cannot be cancelled, so the screen stays blocked until a response or
                // error callback dismisses it.
                mDialog = new ProgressDialog(RozerInastanCash.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                // The account text is read once, before the request is sent. It is never
                // reassigned, so the nested add-to-beneficiary listener can still capture it.
                String ac=ac_number.getText().toString();
                final String acIfsc=ifsc_code.getText().toString();
                AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v5/check-cashfree-bankac")
                        .addBodyParameter("UserId",u_id)
                        .addBodyParameter("LoginCode",log_code)
                        .addBodyParameter("account_no",ac)
                        .addBodyParameter("ifsc",acIfsc)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    String status = response.getString("status");
                                    // Only the exact string "success" takes this branch. The
                                    // spinner is dismissed first, before any of the fields below
                                    // are read.
                                    if (status.equals("success")) {
                                        mDialog.dismiss();
                                        // Each getString throws JSONException when its key is
                                        // absent. That skips the rest of this branch, so the
                                        // details dialog is never shown, but the spinner is
                                        // already gone.
                                        final String accountStatus = response.getString("accountStatus");
                                        final String nameAtBank = response.getString("nameAtBank");
                                        final String bankName= response.getString("bankName");
                                        final String city_of= response.getString("city");
                                        final String branch_of= response.getString("branch");
                                        final String message_of= response.getString("message");
                                        // A new Dialog and a new set of bound TextViews are
                                        // created for every successful verification, and they
                                        // replace the references in the fields.
                                        dialogaccountverify = new Dialog(RozerInastanCash.this, R.style.AppBaseTheme);
                                        dialogaccountverify.setContentView(R.layout.check_ac_verify);
                                        accountstatus = (TextView) dialogaccountverify.findViewById(R.id.accountstatus);
                                        nameatbank = (TextView) dialogaccountverify.findViewById(R.id.nameatbank);
                                        bankname = (TextView) dialogaccountverify.findViewById(R.id.bankname);
                                        city = (TextView) dialogaccountverify.findViewById(R.id.city);
                                        branch = (TextView) dialogaccountverify.findViewById(R.id.branch);
                                        message = (TextView) dialogaccountverify.findViewById(R.id.message);
                                        addtobene_btn=(Button) dialogaccountverify.findViewById(R.id.addtobene_btn);
                                        accountstatus.setText("Account Status:"+accountStatus);
                                        nameatbank.setText("Name At  Bank:"+nameAtBank);
                                        bankname.setText("Name Of Bank:"+bankName);
                                        city.setText("City:"+city_of);
                                        branch.setText("Branch :"+branch_of);
                                        message.setText("Message:"+message_of);

                                        // Closes the details and opens RozerCashzdeposit. The name
                                        // at the bank, the IFSC and the account number go in the
                                        // intent extras, under the same keys the lookup failure
                                        // path uses for IFSC and account.
                                        addtobene_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogaccountverify.dismiss();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bankatname", nameAtBank);
                                                bundle.putString("bankifsc", acIfsc);
                                                bundle.putString("bankac", ac);
                                                Intent cashDrop=new Intent(RozerInastanCash.this,RozerCashzdeposit.class);
                                                cashDrop.putExtra("bankatname", nameAtBank);
                                                cashDrop.putExtra("bankifsc", acIfsc);
                                                cashDrop.putExtra("bankac", ac);
                                                startActivity(cashDrop);

                                            }
                                        });
                                        dialogaccountverify.show();
                                    }
                                      // This is a separate check, not an else. It handles only the
                                      // literal status "error" and shows the server's message in a
                                      // modal alert that only its OK button closes.
                                      if(status.equals("error")){
                                      mDialog.dismiss();
                                    String msg=response.getString("message");
                                    AlertDialog alertDialog = new AlertDialog.Builder(RozerInastanCash.this).create();
                                    alertDialog.setMessage(msg);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                        }
                                    });

                                    alertDialog.show();
                                }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A network or HTTP failure just removes the spinner, with no message
                            // shown.
                            @Override
                            public void onError(ANError error) {
                                mDialog.dismiss();
                            }
                        });

            }
        });

        // Asks the server whether the typed account and IFSC already belong to a beneficiary.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String ac=ac_number.getText().toString();
                final String acIfsc=ifsc_code.getText().toString();
                mDialog = new ProgressDialog(RozerInastanCash.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v5/check-cashfree-beneficiary")
                        .addBodyParameter("UserId",u_id)
                        .addBodyParameter("LoginCode",log_code)
                        .addBodyParameter("account_no",ac)
                        .addBodyParameter("ifsc",acIfsc)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    String status = response.getString("status");
                                    // On success the details panel is shown and the returned
                                    // beneficiary id is kept for the payout, charge and delete
                                    // requests.
                                    if (status.equals("success")) {
                                        mDialog.dismiss();
                                        bene_details_layout.setVisibility(View.VISIBLE);
                                        // This id is what the later requests send as UserProfileId
                                        // or beneId.
                                        beneid = response.getString("beneId");
                                        String benenam = response.getString("name");
                                        String benephn = response.getString("phone");
                                        String beneemail = response.getString("email");
                                        String beneaddress = response.getString("address1");
                                        String benebankac = response.getString("bankAccount");
                                        String beneifsc = response.getString("ifsc");
                                        bene_id.setText("Beneficary ID :" + beneid);
                                        name_bene.setText("Beneficary Name :" + benenam);
                                        ph_no.setText("Beneficary Phone number :" + benephn);
                                        email_bene.setText("Beneficary Email :" + beneemail);
                                        address_bene.setText("Beneficary Address :" + beneaddress);
                                        bankac_bene.setText("Beneficary A/C :" + benebankac);
                                        ifsc_bene.setText("Beneficary IFSC :" + beneifsc);

                                    } else {
                                        mDialog.dismiss();
                                        String msg = response.getString("message");
                                        bene_details_layout.setVisibility(View.GONE);
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();
                                        Intent cashDrop = new Intent(RozerInastanCash.this, RozerCashzdeposit.class);
                                        cashDrop.putExtra("bankifsc", acIfsc);
                                        cashDrop.putExtra("bankac", ac);
                                        startActivity(cashDrop);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                mDialog.dismiss();
                            }
                        });
            }
        });

        // Builds a fresh payout dialog on each click. Its amount field, charge and total start
        // empty and the confirm button starts visible, whatever happened in an earlier dialog.
        add_bene_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMoneyTransfer = new Dialog(RozerInastanCash.this, R.style.AppBaseTheme);
                dialogMoneyTransfer.setContentView(R.layout.transection_cashdrop);
                b_name = (EditText) dialogMoneyTransfer.findViewById(R.id.b_name);
                b_amount_num=dialogMoneyTransfer.findViewById(R.id.b_amount_num);
                dmt_charge =dialogMoneyTransfer.findViewById(R.id.dmt_charge);
                dmt_total =dialogMoneyTransfer.findViewById(R.id.dmt_total);
                b_remark=dialogMoneyTransfer.findViewById(R.id.b_remark);
                confm_btn=dialogMoneyTransfer.findViewById(R.id.confm_btn);
                total_section=dialogMoneyTransfer.findViewById(R.id.total_section);
                btn_submit_tr_money = dialogMoneyTransfer.findViewById(R.id.btn_submit_tr_money);

                ImageView backpress = dialogMoneyTransfer.findViewById(R.id.backpress);

                // Requests a charge quote for the typed amount. An empty amount only hides the
                // totals section, and no request is sent.
                confm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String getOrgAmt=b_amount_num.getText().toString();
                        if(b_amount_num.getText().toString().isEmpty()){

                            total_section.setVisibility(View.GONE);
                        }
                        else {
                            // Confirm is disabled before the request so repeated taps cannot start
                            // overlapping quotes. getCharge re-enables it only when the quote
                            // succeeds.
                            confm_btn.setEnabled(false);
                            // The quote uses the current beneid. For example, amount 500 after a
                            // successful lookup posts AddBalance 500 with that beneficiary's id.
                            getCharge(beneid, getOrgAmt);
                            total_section.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The checks run in order: the amount, then the charge, then the total must be
                // non-empty, and then the amount must parse as an integer of at least 100. Charge
                // and total are filled only by a successful quote, so in practice submit stops at
                // the charge check until getCharge has succeeded.
                btn_submit_tr_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b_amount_num.getText().toString().isEmpty()) {
                            b_amount_num.setError("Field is Empty");
                        } else if (dmt_charge.getText().toString().isEmpty()) {
                            dmt_charge.setError("Field is Empty");
                        } else if (dmt_total.getText().toString().isEmpty()) {
                            dmt_total.setError("Field is Empty");
                        }else if(Integer.parseInt(b_amount_num.getText().toString())>=100){

                            // Submit is disabled while the payout is in flight. Each callback
                            // branch below, success, error status and network failure, enables it
                            // again.
                            btn_submit_tr_money.setEnabled(false);
                            progressDialog = new ProgressDialog(RozerInastanCash.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Please wait .....we are connecting your Bank");
                            progressDialog.show();
                            // The amount is read again at send time. A successful quote locks the
                            // amount field, so this is the same amount the quote was computed for.
                            AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v5/send-balance-payout")
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("UserProfileId", beneid)
                                    .addBodyParameter("AddBalance", b_amount_num.getText().toString())
                                    .addBodyParameter("Remarks", b_remark.getText().toString())
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                String status = response.getString("status");
                                                // Any other status, including a missing one, is
                                                // treated as a failure, and the server's "message"
                                                // becomes the title of the error alert.
                                                if (status.equals("success")) {
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    response.getString("RESP_MSG");
                                                    // Charge and total are cleared after success, so
                                                    // submitting again from the same dialog stops at the
                                                    // empty-charge check.
                                                    dmt_charge.getText().clear();
                                                    dmt_total.getText().clear();
                                                    new SweetAlertDialog(RozerInastanCash.this, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Request Accepted")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // Confirming the alert sends a local broadcast with
                                                                    // the action "message_subject_intent".
                                                                    // LocalBroadcastManager delivers it only to
                                                                    // receivers registered in this app process. The
                                                                    // payout dialog then closes.
                                                                    Intent pushNotification = new Intent("message_subject_intent");
                                                                    pushNotification.setFlags(
                                                                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(RozerInastanCash.this).sendBroadcast(pushNotification);
                                                                    sDialog.dismiss();
                                                                    dialogMoneyTransfer.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                } else {
                                                    // The failure path ends the same way as success: the
                                                    // dialog's OK sends the same broadcast and closes
                                                    // the payout dialog, so the user starts over from
                                                    // the add button.
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    String sReqCode = response.getString("message");
                                                    new SweetAlertDialog(RozerInastanCash.this, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(sReqCode)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    Intent pushNotification = new Intent("message_subject_intent");
                                                                    pushNotification.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(RozerInastanCash.this).sendBroadcast(pushNotification);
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
                                        public void onError(ANError error) {
                                            // After a network failure the dialog stays open with
                                            // submit enabled again and the quoted values still
                                            // filled, so the same payout can be retried.
                                            btn_submit_tr_money.setEnabled(true);
                                            progressDialog.dismiss();
                                        }
                                    });
                        }else{
                            final AlertDialog alertDialog = new AlertDialog.Builder(RozerInastanCash.this).create();
                            alertDialog.setMessage("Minimum Amount Required 100 and above");
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                            alertDialog.show();
                        }
                    }
                });
                // Closes the payout dialog without sending anything. Any quote already fetched is
                // discarded with the dialog.
                backpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMoneyTransfer.dismiss();
                    }
                });
                dialogMoneyTransfer.show();
            }
        });


        // Asks the server to delete the beneficiary whose id was stored by the last successful
        // lookup, sending typ "0".
        delete_bene_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = new ProgressDialog(RozerInastanCash.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v5/pay-del-cashfree-beneficiary")
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("beneId",beneid )
                        .addBodyParameter("typ","0")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    String status = response.getString("status");
                                    // Both outcomes show the server's "message" as a toast. The
                                    // details panel and beneid are left as they are, so the payout
                                    // dialog can still be opened with the same id.
                                    if (status.equals("success")) {
                                        mDialog.dismiss();
                                        String msg = response.getString("message");
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();

                                    } else {
                                        mDialog.dismiss();
                                        String msg = response.getString("message");
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // As with the other requests, a transport failure only removes the
                                // spinner.
                                mDialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Fetches the charge and total for an amount and writes them into the open payout dialog. It
     * depends on add_bene_btn having bound dmt_charge, dmt_total, confm_btn, b_amount_num,
     * total_section and btn_submit_tr_money first. The old values are cleared before the request,
     * so a quote for an earlier amount is never shown next to a new one.
     */
    private void getCharge(String beneficiary_userpfId, String getOrgAmt) {
        dmt_charge.getText().clear();
        dmt_total.getText().clear();
        AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v5/check_payout_charge")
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
                            String status = response.getString("status");
                            // Only a "success" status fills the fields. Any other status leaves
                            // charge and total empty and confirm disabled, so submit stays blocked
                            // at its empty-charge check.
                            if (status.equals("success")) {
                                // Re-enables submit in case an earlier payout attempt in this
                                // dialog left it disabled.
                                btn_submit_tr_money.setEnabled(true);
                                // The charge is read with getInt, so a fractional value from the
                                // server, such as 12.5, is shown as 12. The total is shown exactly
                                // as the server sent it.
                                int charge = response.getInt("charge");
                                String chargewithtotal = response.getString("total");
                                dmt_charge.setText(String.valueOf(charge));
                                dmt_total.setText(chargewithtotal);
                                confm_btn.setEnabled(true);
                                // After a successful quote, confirm is hidden as well as
                                // re-enabled. The amount field is locked so the charge and total
                                // shown always belong to the amount that is sent.
                                confm_btn.setVisibility(View.GONE);
                                b_amount_num.setEnabled(false);
                                // The totals section is already visible from the confirm click.
                                // Setting it again keeps it shown once the values arrive.
                                total_section.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed quote request makes no further changes. Charge and total stay
                    // cleared and confirm stays disabled from its click, so in this dialog the
                    // user can only close it and open a new one.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }



}
