/*
 * Lets the user move money out of the main wallet, either to a wallet or to a bank, and shows the
 * current main wallet balance. onCreate wires the views, reads an optional "id" extra that
 * preselects the bank route, and fetches the balance. The bank route needs a charge check first:
 * checkAepsCharge stores the charge, total and TDS values and swaps the confirm button for submit.
 * The wallet route shows submit directly. Submit posts the amount, the route and the stored charge
 * values; on success it sends "message_subject_intent", which this activity's own receiver catches
 * to refresh the balance.
 */
package com.service.supermitra.ui.eWallet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.model.SettlementBankModel;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftWalletRequest extends AppCompatActivity {

    private RecyclerView rv_bank_list;
    private TextView
            account_holder, account_no, branch_name, bank_name, ifsc, mobile, email;
    private EditText bank_name_details, mobile_bank, ac_name_bank, ac_branch_bank, ac_no_bank, ac_ifsc_bank,email_bank;
    private Button update, update_bank;
    private RelativeLayout bank_details;

    private ProgressDialog mDialog;
    private SessionManager mSessionManager;
    /**
     * Holds the parsed settlement bank list. getAEPSBankList replaces it with a new list object on
     * each successful fetch and hands that object to a new adapter.
     */
    ArrayList<SettlementBankModel>  settlementBankModels;

    SettlementBankAdapter aepsBankListAdapter;
    /**
     * Charge, total and TDS strings from the most recent successful checkAepsCharge reply. They
     * start empty and only that success branch assigns them. submit_btn sends them unchanged.
     */
    String aepsSetteleCharge = "", aepsTotalAmt = "", aepsTotalAmtTDS = "";
    SharedPreferences prefs_register;
    /**
     * Bank id taken from the "id" extra. It stays null if the extra or the bundle is absent, and
     * submit then sends an empty bank_id.
     */
    String u_id, log_code, settlement_bank;
    ImageView backpress_device;
    private RadioGroup radio_group;
    private TextView aeps_wallet_amount;
    private EditText amount_input, amount_settelement, amount_settelement_total;
    private RadioButton radio_bank, radio_wallet;
    /**
     * Null until a route is chosen, then "Settle to Bank" or "Settle to Wallet". The amount
     * watcher reads it, and submit sends it as SettlementType.
     */
    String RadioSelected;
    private TextView leble_eligible;
    private LinearLayout settlement_chrg_layout, settlement_total_layout, settlement_mode_layer, layout_eligible;
    String amt, selectedDevice,ecomwallet, mainwallet, string_eligible;
    private Spinner spnmodesettlement;
    int elgAmt;
    String editBankId;
    private Button submit_btn, confirm_btn;
    private TextView error_massage;
    Dialog dialogboxBankUpdatedEdetails;
    TextView retun_msg;
    RadioButton rb;
    private TextView  aeps_alocated_amount;
    /**
     * Calls getWalletValue on every "message_subject_intent" broadcast, including the one this
     * activity sends after a successful transfer.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWalletValue();
        }
    };

    /**
     * Order matters here: views are looked up before the extra is read, because the preselect
     * branch touches confirm_btn and radio_bank. The listeners are attached after the first
     * balance request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_wallet_request);
        // Registered before the first balance fetch, so a broadcast sent while that fetch is in
        // flight still triggers a refresh. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));
        mSessionManager = new SessionManager(this);
        settlementBankModels = new ArrayList<>();
        prefs_register = getSharedPreferences("Register Details", Context.MODE_PRIVATE);

        aeps_wallet_amount = findViewById(R.id.aeps_wallet_amount);
        amount_input = findViewById(R.id.amount_input);
        radio_group = findViewById(R.id.radio_group);
        radio_wallet = findViewById(R.id.radio_wallet);
        radio_bank = findViewById(R.id.radio_bank);
        submit_btn = findViewById(R.id.submit_btn);


        account_holder = findViewById(R.id.account_holder);
        account_no = findViewById(R.id.account_no);
        branch_name = findViewById(R.id.branch_name);
        bank_name = findViewById(R.id.bank_name);
        ifsc = findViewById(R.id.ifsc);
        mobile = findViewById(R.id.mobile);
        rv_bank_list = findViewById(R.id.rv_bank_list);
        confirm_btn = findViewById(R.id.confirm_btn);
        settlement_chrg_layout = findViewById(R.id.settlement_chrg_layout);
        settlement_total_layout = findViewById(R.id.settlement_total_layout);
        amount_settelement = findViewById(R.id.amount_settelement);
        amount_settelement_total = findViewById(R.id.amount_settelement_total);



        // If getExtras() returns null, or "id" is missing so equals() is called on null, the
        // NullPointerException is caught. Neither branch then runs and the radios keep their
        // layout state.
        try {
            settlement_bank = getIntent().getExtras().getString("id");
            // A non-empty id selects the bank route and shows confirm, so a charge check must pass
            // before submit appears.
            if (!settlement_bank.equals("")) {

                confirm_btn.setVisibility(View.VISIBLE);
                RadioSelected = "Settle to Bank";
                radio_bank.setChecked(true);

            } else {

                // With an empty id, RadioSelected stays null. submit_btn then sends nothing until
                // a radio is tapped.
                radio_bank.setChecked(false);
                confirm_btn.setVisibility(View.GONE);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        // First balance load. Later refreshes come only through mMessageReceiver.
        getWalletValue();

        // Besides switching the buttons to the bank route, each checked tap opens
        // GiftWalletPayout. This activity is not finished, so it stays below that screen.
        radio_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {

                    RadioSelected = "Settle to Bank";
                    confirm_btn.setVisibility(View.VISIBLE);   // this button will active
                    submit_btn.setVisibility(View.GONE);
                    radio_bank.setChecked(true);
                    radio_wallet.setChecked(false);

                    Intent i = new Intent(GiftWalletRequest.this, GiftWalletPayout.class);
                    startActivity(i);

                }

            }
        });


        // The wallet route skips the charge check. The charge rows are hidden and cleared, and the
        // submit it shows sends whatever charge strings a previous check stored, or empty strings
        // if none ran.
        radio_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {

                    RadioSelected = "Settle to Wallet";
                    settlement_total_layout.setVisibility(View.GONE);
                    settlement_chrg_layout.setVisibility(View.GONE);

                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();


                    confirm_btn.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.VISIBLE);

                    radio_bank.setChecked(false);
                    radio_wallet.setChecked(true);


                }
            }
        });


        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The raw text is sent without trimming or parsing, so an empty field is posted as
                // "" and the server reply decides what happens.
                String setAmt = amount_input.getText().toString();

                checkAepsCharge(setAmt, RadioSelected);


            }
        });

        // Clearing the amount, or any edit on the bank route, hides the old charge and total and
        // asks for a new charge check before submit.
        amount_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // On the wallet route this runs only when the field becomes empty. It then swaps
                // submit for confirm, so the user must pass a charge check or tap the wallet radio
                // again to get submit back.
                if (amount_input.getText().toString().isEmpty() || "Settle to Bank".equals(RadioSelected)) {

                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();

                    confirm_btn.setVisibility(View.VISIBLE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);

                    submit_btn.setVisibility(View.GONE);
                }



            }
        });


        // Disabled before the request starts so a second tap cannot send a duplicate transfer. It
        // is enabled again on "success", "already", "error" or a network error. Any other status
        // or a JSON failure leaves it disabled and the progress dialog showing.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit_btn.setEnabled(false);

                // Each tap replaces the mDialog field. The callbacks dismiss whichever dialog the
                // field holds when they run, which checkAepsCharge shares and may also replace.
                mDialog = new ProgressDialog(GiftWalletRequest.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();


                // amt is stored in a field and sent as typed, with no parsing or range check on
                // the client.
                amt = amount_input.getText().toString();

                // Either route sends the request, with RadioSelected as SettlementType. If no route
                // was ever chosen, nothing is sent and the spinner stays up.
                if (RadioSelected != null){

                    // SettlementCharge, SettlementTotalAmount and SettlementTDSAmount are the
                    // values from the latest successful checkAepsCharge reply, not recomputed from
                    // amt. They are empty strings until a charge check succeeds.
                    AndroidNetworking.post(Constrain.BALANCE_TRANSFER_WALLET_TO_WALLET)
                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                            .addBodyParameter("SettlementAmount", amt)
                            .addBodyParameter("SettlementType", RadioSelected)
                            .addBodyParameter("SettlementCharge", aepsSetteleCharge)
                            .addBodyParameter("SettlementTotalAmount", aepsTotalAmt)
                            .addBodyParameter("SettlementTDSAmount", aepsTotalAmtTDS)
                            .addBodyParameter("bank_id", settlement_bank == null ? "" : settlement_bank)
                            .setPriority(Priority.HIGH)
                            .build()

                            .getAsJSONObject(new JSONObjectRequestListener() {
                                // The three status checks are separate ifs on exact strings, so at
                                // most one matches. An unknown status changes nothing.
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {

                                        String status = response.getString("status");
                                        if (status.equals("success")) {

                                            // custAlt is read before any state changes. If it is
                                            // missing, the JSONException skips the clearing and
                                            // re-enabling, and the dialog stays open.
                                            String custAlt = response.getString("custAlt");

                                            // Clearing the field fires the amount watcher with
                                            // empty text. That hides the charge rows, shows
                                            // confirm and hides submit, so the next transfer
                                            // starts with a fresh route or charge check.
                                            amount_input.getText().clear();

                                            submit_btn.setEnabled(true);

                                            // The local broadcast reaches mMessageReceiver in this
                                            // activity, and any other registered receiver, so the
                                            // shown balance is fetched again after the transfer.
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(GiftWalletRequest.this).sendBroadcast(intent);

                                            // The result dialog is shown before the progress
                                            // spinner is dismissed, so the screen is never left
                                            // without a dialog in between.
                                            ShowSuccessDialog(custAlt);
                                            mDialog.dismiss();


                                        }
                                        if (status.equals("already")) {
                                            submit_btn.setEnabled(true);
                                            String custAlt = response.getString("custAlt");
                                            ShowErrorDialog(custAlt);
                                            mDialog.dismiss();

                                        }
                                        if (status.equals("error")) {
                                            submit_btn.setEnabled(true);
                                            String custAlt = response.getString("custAlt");
                                            ShowErrorDialog(custAlt);
                                            mDialog.dismiss();

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A network or parse failure closes the spinner and re-enables
                                // submit with no message. The amount and route are kept for a
                                // retry.
                                @Override
                                public void onError(ANError error) {
                                    mDialog.dismiss();
                                    submit_btn.setEnabled(true);
                                }
                            });


                }



            }
        });
    }

    /**
     * Posts the session's credentials rather than the two arguments. On "success" it rebuilds the
     * RecyclerView from the "main_array" string. Any other status or a network error leaves the
     * current list as it is.
     */
    private void getAEPSBankList(String user_id, String login_code) {

        AndroidNetworking.post(Constrain.API_SETTLE_BANK_LIST)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            String status = response.getString("status");
                            if (status.equals("success")) {

                                settlementBankModels.clear();

                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<SettlementBankModel>>() {}.getType();
                                // main_array is read as a JSON string and parsed by Gson. A Gson
                                // parse failure is a runtime exception, not the JSONException
                                // caught below.
                                settlementBankModels = gson.fromJson(response.getString("main_array"), listType);

                                // A new adapter is built on each success rather than refreshing
                                // the old one. The layout manager is attached right after, in the
                                // same callback.
                                aepsBankListAdapter = new SettlementBankAdapter(settlementBankModels, GiftWalletRequest.this);
                                rv_bank_list.setAdapter(aepsBankListAdapter);
                                aepsBankListAdapter.notifyDataSetChanged();

                                LinearLayoutManager manager = new LinearLayoutManager(GiftWalletRequest.this, LinearLayoutManager.VERTICAL, false);
                                rv_bank_list.setLayoutManager(manager);
                                rv_bank_list.setItemAnimator(new DefaultItemAnimator());
                                rv_bank_list.setNestedScrollingEnabled(true);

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

    /**
     * Fetches the wallet balances with caching turned off, so every broadcast-triggered call
     * reaches the server instead of reusing an earlier reply.
     */
    private void getWalletValue() {

        AndroidNetworking.post(Constrain.WALLET_AMOUNT)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .doNotCacheResponse()
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            String status = response.getString("status");
                            if (status.equals("success")) {


                                // Both wallet strings are stored in fields, but only mainwallet is
                                // shown on this screen.
                                mainwallet = response.getString("MainWallet");
                                ecomwallet = response.getString("GiftWallet");
                                // getInt throws if AepsWallet is missing or not numeric. The catch
                                // then skips the label update, even though both wallet strings
                                // were already stored.
                                double aepsWallet = response.getInt("AepsWallet");

                                // The server string is shown as is after the rupee sign; for
                                // example "1500.00" becomes "₹1500.00". It is not formatted.
                                aeps_wallet_amount.setText("₹" + mainwallet);



                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // On a network error the label keeps its previous value, which is empty before
                    // the first success.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Only the amount is sent. The route argument is not part of the request. The reply decides
     * whether submit becomes usable.
     */
    private void checkAepsCharge(String ch_amt, String settel_type) {

        // Submit stays disabled while the check runs and after an error reply. Only a success
        // reply or a network error enables it again.
        submit_btn.setEnabled(false);

        mDialog = new ProgressDialog(GiftWalletRequest.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();

        AndroidNetworking.post(Constrain.AEPS_SETTEL_CHARGE)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("SettlementAmount", ch_amt)
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            String status = response.getString("status");
                            // On success the stored values feed both the read-only charge fields
                            // and the next submit request, and confirm is swapped for submit.
                            if (status.equals("success")) {

                                mDialog.dismiss();

                                aepsSetteleCharge = response.getString("SettlementCharge");
                                aepsTotalAmt = response.getString("SettlementTotalAmount");
                                aepsTotalAmtTDS = response.getString("SettlementTDSAmount");

                                amount_settelement.setText(aepsSetteleCharge);
                                amount_settelement_total.setText(aepsTotalAmt);

                                settlement_chrg_layout.setVisibility(View.VISIBLE);
                                settlement_total_layout.setVisibility(View.VISIBLE);

                                submit_btn.setEnabled(true);

                                confirm_btn.setVisibility(View.GONE);
                                submit_btn.setVisibility(View.VISIBLE);

                            }
                            // An error reply shows statusMsg as a toast and hides the charge rows.
                            // Submit stays disabled and hidden until a later check succeeds. A
                            // status other than success or error leaves the spinner up.
                            if (status.equals("error")) {

                                mDialog.dismiss();
                                String staErr = response.getString("statusMsg");
                                Toast.makeText(getApplicationContext(), staErr, Toast.LENGTH_LONG).show();

                                amount_settelement.getText().clear();
                                amount_settelement_total.getText().clear();

                                settlement_chrg_layout.setVisibility(View.GONE);
                                settlement_total_layout.setVisibility(View.GONE);

                                submit_btn.setEnabled(false);

                                confirm_btn.setVisibility(View.VISIBLE);
                                submit_btn.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Enables submit but leaves visibility alone, so the screen keeps whichever of
                    // confirm or submit was showing before the check.
                    @Override
                    public void onError(ANError error) {
                        mDialog.dismiss();
                        submit_btn.setEnabled(true);
                    }
                });
    }

    /**
     * The content view is passed only so the inflated layout gets proper layout params; it is not
     * attached (false). OK only dismisses this dialog and changes no other state.
     */
    private void ShowSuccessDialog(String msg) {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(GiftWalletRequest.this).inflate(R.layout.sucess_dialog, viewGroup, false);

        TextView retun_msg = dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText(msg);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);

        AlertDialog.Builder builder = new AlertDialog.Builder(GiftWalletRequest.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();


            }
        });

        alertDialog.show();
    }

    /**
     * Same pattern as ShowSuccessDialog, but with the fail layout and its retun_msg_error text
     * view.
     */
    private void ShowErrorDialog(String msg) {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(GiftWalletRequest.this).inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);

        TextView retun_msg = dialogView.findViewById(R.id.retun_msg_error);
        retun_msg.setText(msg);


        AlertDialog.Builder builder = new AlertDialog.Builder(GiftWalletRequest.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Pairs with the registration in onCreate, so the receiver does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * super.onBackPressed() finishes this activity. ReferralDashboard is then started explicitly,
     * so back always lands there instead of on the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(GiftWalletRequest.this, ReferralDashboard.class);
        startActivity(i);
        finish();
    }

}
