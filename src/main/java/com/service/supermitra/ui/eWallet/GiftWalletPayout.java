/*
 * Shows a vertical list of account records fetched from the bank-details endpoint and lets the
 * user reload that list filtered by a settlement type. On create it fills the spinner, wires the
 * two buttons and posts one request with an empty type; the submit button posts the same request
 * with the type chosen in the spinner. Both response handlers share payoutGetListModels, replacing
 * its contents and binding a fresh adapter on success. The other button and the back key each open
 * another activity and finish this one.
 */
package com.service.supermitra.ui.eWallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.eWallet.model.PayoutGetListModel;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftWalletPayout extends AppCompatActivity  {

    SharedPreferences prefs_register;
    String pref, preType, u_id, log_code, cuurentdate, txnType, amt;
    private Button btn_submit, more_fragment;
    /**
     * The listener matches the selected text, not the position, so these labels must stay exactly
     * "UPI" and "BANK" for typ to be set.
     */
    String[] settletype = {"UPI", "BANK"};
    private Spinner spnsource;
    private RecyclerView rv_payoutlist;
    private String spnSettleType;
    private String upiData = "", acn = "";
    /**
     * Set only by the spinner listener and sent as the "type" body parameter by getBankDeatails;
     * it stays null until onItemSelected first runs.
     */
    private String typ;
    private SessionManager mSessionManager;
    PayoutGetListAdapter payoutGetListAdapter;
    /**
     * Shared by both request handlers; whichever response is handled last decides what the list
     * shows.
     */
    ArrayList<PayoutGetListModel> payoutGetListModels;
    private String res_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_payout);

        mSessionManager = new SessionManager(this);

        payoutGetListModels = new ArrayList<>();

        rv_payoutlist = findViewById(R.id.rv_payoutlist);
        more_fragment = findViewById(R.id.more_fragment);
        btn_submit = findViewById(R.id.btn_submit);

        spnsource = findViewById(R.id.spnsource);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, settletype);
        spnsource.setAdapter(adapter);

        spnsource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: picking position 1 gives "BANK", so typ becomes "2"; any other text
                // leaves typ at its previous value.
                spnSettleType = spnsource.getSelectedItem().toString();

                if (spnSettleType.equals("UPI")) {
                    typ = "1";
                }

                if (spnSettleType.equals("BANK")) {
                    typ = "2";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the list using the type chosen at this moment in the spinner.
                getBankDeatails();
            }
        });


        // Initial load with an empty type, sent before the user has chosen anything on the
        // spinner.
        getBankDeatailsSecond();

        more_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so leaving AddGiftWalletBank
                // does not return here.
                Intent i = new Intent(GiftWalletPayout.this, AddGiftWalletBank.class);
                startActivity(i);
                finish();
            }
        });


    }

    /**
     * Posts the logged-in user's id and login code from the session, plus typ, and rebuilds the
     * list from "main_array" when "status" is "success"; any other status leaves the list and view
     * as they were, and a network error is ignored.
     */
    private void getBankDeatails() {
        AndroidNetworking.post(Constrain.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("type", typ)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            // A response with no "status" key throws here, so the catch runs with
                            // the list untouched.
                            if (response.getString("status").equals("success")) {

                                // Cleared before parsing so rows from an earlier response are not
                                // shown twice.
                                payoutGetListModels.clear();
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int c = 0; c < jsonArray.length(); c++) {

                                    PayoutGetListModel payoutGetListModel = new PayoutGetListModel();

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(c);

                                    // getString throws JSONException if any of these keys is
                                    // missing; the catch below then stops the loop, so rows before
                                    // the bad entry are in the list and any existing adapter is
                                    // notified of them.
                                    payoutGetListModel.setAccount_holder(jsonObject1.getString("account_holder"));
                                    payoutGetListModel.setAccount_no(jsonObject1.getString("account_no"));
                                    payoutGetListModel.setBank_name(jsonObject1.getString("bank_name"));
                                    payoutGetListModel.setIfsc(jsonObject1.getString("ifsc"));

                                    payoutGetListModel.setTxnDateTime(jsonObject1.getString("txnDateTime"));
                                    payoutGetListModel.setStatus(jsonObject1.getString("status"));
                                    payoutGetListModel.setBranch_name(jsonObject1.getString("branch_name"));
                                    payoutGetListModel.setId(jsonObject1.getString("id"));

                                    payoutGetListModels.add(payoutGetListModel);

                                }

                                // A new adapter is created on each success but wraps the same list
                                // instance that both handlers clear and refill.
                                payoutGetListAdapter = new PayoutGetListAdapter(payoutGetListModels, GiftWalletPayout.this);

                                rv_payoutlist.setAdapter(payoutGetListAdapter);

                                payoutGetListAdapter.notifyDataSetChanged();

                                // The layout manager is attached only here, so the RecyclerView
                                // draws no rows until the first fully parsed success.
                                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(GiftWalletPayout.this, LinearLayoutManager.VERTICAL, false);
                                rv_payoutlist.setLayoutManager(linearLayoutManager1);
                                rv_payoutlist.setItemAnimator(new DefaultItemAnimator());
                                rv_payoutlist.setNestedScrollingEnabled(true);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The adapter exists only after some earlier response parsed without
                            // error, so on a first failure there is nothing to notify.
                            if (payoutGetListAdapter != null) {
                                payoutGetListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }

                });
    }


    /**
     * Same request and parsing as getBankDeatails except that "type" is always sent empty, so the
     * endpoint receives no filter.
     */
    private void getBankDeatailsSecond() {

        AndroidNetworking.post(Constrain.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("type", "")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            if (response.getString("status").equals("success")) {

                                // Clears the list shared with getBankDeatails; if both requests
                                // are in flight, the later response replaces the earlier one's
                                // rows.
                                payoutGetListModels.clear();
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int c = 0; c < jsonArray.length(); c++) {

                                    PayoutGetListModel payoutGetListModel = new PayoutGetListModel();

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(c);

                                    // As in getBankDeatails, a missing key throws JSONException,
                                    // which ends the loop and keeps only the rows already added.
                                    payoutGetListModel.setAccount_holder(jsonObject1.getString("account_holder"));
                                    payoutGetListModel.setAccount_no(jsonObject1.getString("account_no"));
                                    payoutGetListModel.setBank_name(jsonObject1.getString("bank_name"));
                                    payoutGetListModel.setIfsc(jsonObject1.getString("ifsc"));

                                    payoutGetListModel.setTxnDateTime(jsonObject1.getString("txnDateTime"));
                                    payoutGetListModel.setStatus(jsonObject1.getString("status"));
                                    payoutGetListModel.setBranch_name(jsonObject1.getString("branch_name"));
                                    payoutGetListModel.setId(jsonObject1.getString("id"));

                                    payoutGetListModels.add(payoutGetListModel);

                                }

                                // Rebinding here replaces any adapter set by a previous response
                                // of either request.
                                payoutGetListAdapter = new PayoutGetListAdapter(payoutGetListModels, GiftWalletPayout.this);

                                rv_payoutlist.setAdapter(payoutGetListAdapter);

                                payoutGetListAdapter.notifyDataSetChanged();

                                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(GiftWalletPayout.this, LinearLayoutManager.VERTICAL, false);
                                rv_payoutlist.setLayoutManager(linearLayoutManager1);
                                rv_payoutlist.setItemAnimator(new DefaultItemAnimator());
                                rv_payoutlist.setNestedScrollingEnabled(true);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notifies an adapter from an earlier success of rows added before the
                            // bad entry; with no adapter yet, nothing is shown.
                            if (payoutGetListAdapter != null) {
                                payoutGetListAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                    @Override
                    public void onError(ANError error) {

                    }

                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(GiftWalletPayout.this, GiftWalletRequest.class);
        startActivity(i);
        finish();

    }
}
