/*
 * A form for registering a settlement destination, either a bank account or a UPI entry. The
 * spinner sets the type and shows or hides the IFSC and branch sections. The OTP button asks the
 * server to send an OTP and, on success, reveals the OTP field. The submit button checks the
 * holder name and account number, then posts every field together with the type and OTP. On
 * success it clears the form, shows a dialog and sets result code 11001. Pressing back returns to
 * the settlement screen.
 */
package com.service.supermitra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.banking.settlement.SettlementActivity;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleToBankADD extends AppCompatActivity {

    private SessionManager mSessionManager;
    RelativeLayout branch_layout,ifsc_layout;
    private Spinner spnMode,spnOperator;

    private EditText ac_holder,ac_number,ifsc_code,bank_name;

    private Button recharge_btn,sendotp_btn;
    private LinearLayout otp_layout;
    private EditText bank_addotp,td_date,amt_text,td_id,td_remak;

    private Button cancel_btn;

    /**
     * Spinner entries. The text "UPI" compared in the selection listener must stay identical to
     * the entry here, or UPI mode will never hide the bank-only sections.
     */
    String [] uType ={"Bank","UPI"};

    /**
     * Last selected spinner entry, sent as the "typ" body parameter on submit. It stays null until
     * the selection listener has run at least once.
     */
    private String typ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_to_bank);
        mSessionManager = new SessionManager(this);
        spnOperator =findViewById(R.id.spnOperator);

        ac_holder =findViewById(R.id.ac_holder);
        ac_number =findViewById(R.id.ac_number);
        ifsc_code =findViewById(R.id.ifsc_code);
        bank_name =findViewById(R.id.bank_name);

        recharge_btn =findViewById(R.id.recharge_btn);
        spnOperator =findViewById(R.id.spnOperator);
        sendotp_btn =findViewById(R.id.sendotp_btn);
        otp_layout =findViewById(R.id.otp_layout);
        bank_addotp =findViewById(R.id.bank_addotp);
        branch_layout =findViewById(R.id.branch_layout);
        ifsc_layout =findViewById(R.id.ifsc_layout);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, uType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOperator.setAdapter(adapter);
        spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only visibility changes here. Submit still reads and sends every EditText, so
                // text typed while "Bank" was selected is still posted after switching to UPI.
                typ=spnOperator.getSelectedItem().toString();
                if (typ.equals("UPI")){
                    ifsc_layout.setVisibility(View.GONE);
                    branch_layout.setVisibility(View.GONE);
                }else{
                    ifsc_layout.setVisibility(View.VISIBLE);
                    branch_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        sendotp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The OTP request carries only the session's UserId and LoginCode. The server
                // decides where the code goes.
                AndroidNetworking.post(Constrain.ADDSETTLE_BANK_OTP)

                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())


                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {


                                    // Any status other than "success" restores the send button and
                                    // keeps the OTP field hidden. A missing "status" key throws
                                    // JSONException, which is printed and leaves the screen
                                    // unchanged. A network error also changes nothing, because
                                    // onError is empty.
                                    if (response.getString("status").equals("success")){
                                        sendotp_btn.setVisibility(View.GONE);
                                        otp_layout.setVisibility(View.VISIBLE);
                                    }else {
                                        sendotp_btn.setVisibility(View.VISIBLE);
                                        otp_layout.setVisibility(View.GONE);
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
        });

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks are chained, so each click flags only the first empty field. Bank
                // name, IFSC code and OTP are not checked and may be posted empty, for example
                // when the OTP field was never revealed.
                if(ac_holder.getText().toString().isEmpty()) {
                    ac_holder.setError("Field Should not be blank");
                }else
                if(ac_number.getText().toString().isEmpty()) {
                    ac_number.setError("Field Should not be blank");
                }else{
                    AndroidNetworking.post(Constrain.ADDSETTLE_BANK)

                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                            .addBodyParameter("BankName", bank_name.getText().toString())
                            .addBodyParameter("BankACName", ac_holder.getText().toString())
                            .addBodyParameter("BankACNo", ac_number.getText().toString())
                            .addBodyParameter("IFSCCode",ifsc_code.getText().toString())
                            .addBodyParameter("typ",typ)
                            .addBodyParameter("otp",bank_addotp.getText().toString())

                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {


                                        // On success the four text fields are cleared and the
                                        // dialog is shown. The result code is set so the calling
                                        // screen can react once this activity finishes.
                                        if (response.getString("status").equals("success")){
                                            ac_holder.getText().clear();
                                            ac_number.getText().clear();
                                            ifsc_code.getText().clear();
                                            bank_name.getText().clear();
                                            ShowSuccessDialog();
                                            // SettlementActivity reloads its banks on this result.
                                            setResult(11001);
                                            recharge_btn.setEnabled(true);
                                        }else {

                                            ShowErrorDialog();

                                            recharge_btn.setEnabled(true);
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


            }
        });



    }

    /**
     * Inflates the success layout against the content view with attachToRoot false, so the root is
     * used only for layout parameters. The dialog's own OK button is the only thing that dismisses
     * it.
     */
    private void ShowSuccessDialog() {
        ViewGroup viewGroup =  findViewById(android.R.id.content);
        View dialogView =  getLayoutInflater().inflate(R.layout.sucess_dialog, viewGroup, false);
        Button buttonOk =  dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg=  dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("'Request Done!!");

        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog =  builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Mirror of the success dialog, using the failure layout and message. It is shown for any
     * non-"success" status from the add request.
     */
    private void ShowErrorDialog() {
        ViewGroup viewGroup =  findViewById(android.R.id.content);
        View dialogView =  getLayoutInflater().inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk =  dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg=  dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Request Not Done!!");

        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog =  builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Starts the settlement screen, in bank mode, after finishing this one. If that screen is
     * already on the back stack, a second instance may be created.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, SettlementActivity.class).putExtra("Settlement", "Settle to Bank"));

    }
}
