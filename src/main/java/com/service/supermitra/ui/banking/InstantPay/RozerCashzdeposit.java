/*
 * Runs the screen where a user adds a cash-deposit beneficiary and sees the ones already saved.
 * onCreate reads the user id and login code from the session, starts loading the saved list, and
 * registers a local receiver for "message_bene_intent". If the account number and IFSC arrive as
 * intent extras, those two fields are filled in and locked. Tapping the bank field opens a search
 * dialog that queries a bank list on every keystroke and shows only the reply for the latest term.
 * Submit checks the form and posts it; once the user closes the result dialog, a broadcast makes
 * the receiver reload the list until onDestroy unregisters it.
 */
package com.service.supermitra.ui.banking.InstantPay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RozerCashzdeposit extends AppCompatActivity {

    /**
     * Form inputs bound in onCreate; submit reads name, email, mobile, IFSC, account number and
     * address from them.
     */
    private EditText email_cashd,name,mob_number,ifsc_number,ac_number,bank_name,address,from_date,to_date;
    private Button submit_btn,confm_btn;


    /**
     * Rebuilt from scratch on every tap of the bank field, together with rv_search and
     * search_edttext.
     */
    Dialog searchdialog;
    private RecyclerView rv_search;
    private EditText search_edttext;
    /**
     * Bank search results, shared by the text watcher, which fills it from each reply, and the row
     * click, which reads it by the tapped position.
     */
    ArrayList<AepsBankModel> myarrayList;
    SearchCashDropAdapter searchAdapter;
    /**
     * textBank holds the most recent search term and is used to discard late replies; amt_off gets
     * the picked bank's NAME and selectedBank its IIN.
     */
    String textBank,amt_off,selectedBank;
    /**
     * getStringExtra returns null for a missing extra, so these "" defaults are replaced by null
     * when the screen is opened without them, and that null decides whether the fields stay
     * editable.
     */
    private String bankname="",acbank="",ifscbank="";


    private SessionManager mSessionManager;
    /**
     * Sent as UserId and LoginCode with every request on this screen.
     */
    String u_id,log_code;
    private TextView txt_title_beni;
    private LinearLayout total_section;


    private RecyclerView rv_cashdeposit_benelist;
    CashDepositBenelistAdapter cashDepositBenelistAdapter;
    /**
     * Replaced by a freshly parsed list on each successful beneficiary fetch.
     */
    ArrayList<CashDepositBenelistmodel> cashDepositBenelistmodels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rozer_cashzdeposit);

        // Registered here and removed in onDestroy, so reload broadcasts are handled only while
        // this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message_bene_intent"));

        mSessionManager = new SessionManager(RozerCashzdeposit.this);
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();

        // The request is asynchronous; its callback uses cashDepositBenelistmodels and
        // rv_cashdeposit_benelist, which are both set further down in onCreate.
        getBeneficiary(u_id,log_code);

        myarrayList=new ArrayList<>();
        cashDepositBenelistmodels=new ArrayList<>();

        Intent cashDrop=getIntent();
        try {
            acbank=cashDrop.getStringExtra("bankac");
            ifscbank=cashDrop.getStringExtra("bankifsc");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        name=findViewById(R.id.name);
        email_cashd=findViewById(R.id.email_cashd);
        mob_number=findViewById(R.id.mob_number);
        ifsc_number=findViewById(R.id.ifsc_number);
        ac_number=findViewById(R.id.ac_number);
        bank_name=findViewById(R.id.bank_name);
        address=findViewById(R.id.address);
        submit_btn=findViewById(R.id.submit_btn);


        rv_cashdeposit_benelist=findViewById(R.id.rv_cashdeposit_benelist);



        // Both extras must be present to lock the fields. For example, with bankac and bankifsc
        // both given, the two fields are prefilled and disabled; if either is missing, both stay
        // editable and empty.
        if (acbank!=null&&ifscbank!=null){
            ifsc_number.setEnabled(false);
            ac_number.setEnabled(false);
            ifsc_number.setText(ifscbank);
            ac_number.setText(acbank);
        }
        else {
            ifsc_number.setEnabled(true);
            ac_number.setEnabled(true);
        }

        bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog, RecyclerView and listeners are created on each tap, so no state
                // carries over from an earlier search.
                searchdialog=new Dialog(RozerCashzdeposit.this,R.style.AppBaseTheme);
                searchdialog.setContentView(R.layout.search_dialog);
                rv_search=(RecyclerView)searchdialog.findViewById(R.id.rv_search);
                search_edttext=searchdialog.findViewById(R.id.search_edttext);
                ImageView back_button=searchdialog.findViewById(R.id.back_button);

                // The position indexes myarrayList, which is the same list the current adapter
                // shows.
                rv_search.addOnItemTouchListener(new RecyclerTouchListener(RozerCashzdeposit.this, rv_search, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // The name is shown in bank_name, and the IIN is kept separately in
                        // selectedBank.
                        amt_off=myarrayList.get(position).getNAME();
                        selectedBank=myarrayList.get(position).getIIN();
                        bank_name.setText(amt_off);



                        searchdialog.dismiss();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }

                }));
                back_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchdialog.dismiss();
                    }
                });

                // Each change to the text sends one request, so fast typing can leave several
                // replies in flight at once.
                search_edttext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, int start, int before, int count) {
                        // fetch the banks matching the typed term
                        textBank=s.toString();
                        // Captured per request, so each reply can be compared against whatever
                        // textBank holds by the time it arrives.
                        final String term=textBank;
                        myarrayList.clear();

                        AndroidNetworking.get("https://backend.example/dashboard/api/user-app-v5/aeps-bank-list-filter")
                                .addQueryParameter("term",term)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONArray(new JSONArrayRequestListener() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        // Only the reply for the latest typed term is shown.
                                        if (!term.equals(textBank)) {
                                            // For example, typing "ab" and then "abc" sends two
                                            // requests; if the "ab" reply comes back after
                                            // textBank became "abc", it is dropped here.
                                            return;
                                        }
                                        // Cleared again because another reply for the same term
                                        // may already have filled the list; without this the rows
                                        // would be duplicated.
                                        myarrayList.clear();
                                        try {
                                            // Each element must carry "IIN" and "NAME"; a missing
                                            // key throws JSONException, which stops the loop with
                                            // the list partly filled and the adapter not replaced.
                                            for(int i=0;i<response.length();i++)
                                            {
                                                AepsBankModel aepsBankModel = new AepsBankModel();
                                                final JSONObject jsonobject = response.getJSONObject(i);
                                                aepsBankModel.setIIN(jsonobject.getString("IIN"));
                                                aepsBankModel.setNAME(jsonobject.getString("NAME"));
                                                myarrayList.add(aepsBankModel);
                                            }
                                            // A new adapter and layout manager are attached for
                                            // each accepted reply.
                                            searchAdapter = new SearchCashDropAdapter(myarrayList, RozerCashzdeposit.this);
                                            rv_search.setAdapter(searchAdapter);
                                            LinearLayoutManager manager = new LinearLayoutManager(RozerCashzdeposit.this, LinearLayoutManager.VERTICAL, false);
                                            rv_search.setLayoutManager(manager);
                                            rv_search.setItemAnimator(new DefaultItemAnimator());
                                            rv_search.setNestedScrollingEnabled(true);
                                            searchAdapter.notifyDataSetChanged();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Failed requests are ignored, so the dialog keeps whatever it
                                    // showed before.
                                    @Override
                                    public void onError(ANError error) {
                                    }
                                });




                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });



                searchdialog.show();
            }
        });




        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order and only the first empty one is flagged; with
                // name and email both empty, only name gets the error.
                if(name.getText().toString().isEmpty()){
                    name.setError("Field is Required");
                }
                else if(email_cashd.getText().toString().isEmpty()){
                    email_cashd.setError("Field is Required");
                }
                else if(mob_number.getText().toString().isEmpty()){
                    mob_number.setError("Field is Required");
                }
                else if(ifsc_number.getText().toString().isEmpty()){
                    ifsc_number.setError("Field is Required");
                }
                else if(ac_number.getText().toString().isEmpty()){
                    ac_number.setError("Field is Required");
                }
                else if(address.getText().toString().isEmpty()){
                    address.setError("Field is Required");
                }else if (!TextUtils.isEmpty(email_cashd.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(email_cashd.getText().toString()).matches()) {
                    // Disabled so repeated taps cannot post the same beneficiary twice while the
                    // request runs; it is turned back on when the result dialog is closed or when
                    // onError runs.
                    submit_btn.setEnabled(false);

                    String cdName=name.getText().toString();
                    String cdEmail=email_cashd.getText().toString();
                    String cdMobile=mob_number.getText().toString();
                    String cdIfsc=ifsc_number.getText().toString();
                    String cdAcount=ac_number.getText().toString();
                    String cdAddress=address.getText().toString();
                    AndroidNetworking.post("https://backend.example/dashboard/api/user-app-v5/add-cashfree-beneficiary")
                            .addBodyParameter("UserId",u_id)
                            .addBodyParameter("LoginCode",log_code)
                            .addBodyParameter("YourName",cdName)
                            .addBodyParameter("Mobile",cdMobile)
                            .addBodyParameter("Email",cdEmail)
                            .addBodyParameter("Address",cdAddress)
                            .addBodyParameter("account_no",cdAcount)
                            .addBodyParameter("ifsc",cdIfsc)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // A status of "success" shows the message and clears the
                                        // form on OK; any other status shows the message but keeps
                                        // what was typed.
                                        String staus=response.getString("status");
                                        if (staus.equals("success")){
                                            String sReqCode=response.getString("message");
                                            final AlertDialog alertDialog = new AlertDialog.Builder(RozerCashzdeposit.this).create();
                                            alertDialog.setMessage(sReqCode);
                                            // Not cancelable, so the dialog can only be closed
                                            // through OK, which is where the button is re-enabled
                                            // and the reload broadcast is sent.
                                            alertDialog.setCancelable(false);
                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            alertDialog.dismiss();
                                                            name.getText().clear();
                                                            email_cashd.getText().clear();
                                                            mob_number.getText().clear();
                                                            ifsc_number.getText().clear();
                                                            ac_number.getText().clear();
                                                            address.getText().clear();
                                                            submit_btn.setEnabled(true);
                                                            // Picked up by mMessageReceiver in this activity,
                                                            // which fetches the beneficiary list again so the
                                                            // new entry appears.
                                                            Intent intent = new Intent("message_bene_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(RozerCashzdeposit.this).sendBroadcast(intent);
                                                        }
                                                    });

                                            alertDialog.show();
                                        }
                                        else {
                                            String sErrorCode=response.getString("message");
                                            final AlertDialog alertDialog = new AlertDialog.Builder(RozerCashzdeposit.this).create();
                                            alertDialog.setMessage(sErrorCode);
                                            alertDialog.setCancelable(false);
                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            alertDialog.dismiss();
                                                            submit_btn.setEnabled(true);
                                                            // Sent on the failure path too, so the list is
                                                            // reloaded whatever the server answered.
                                                            Intent intent = new Intent("message_bene_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(RozerCashzdeposit.this).sendBroadcast(intent);
                                                        }
                                                    });

                                            alertDialog.show();

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }



                                @Override
                                public void onError(ANError error) {
                                    // On a network error only the button is re-enabled; no message
                                    // is shown and the form keeps its contents.
                                    submit_btn.setEnabled(true);
                                }
                            });

                } else {
                    email_cashd.setError("Proper Email");

                }


            }
        });


    }

    // Reloads the beneficiary list when a beneficiary was added
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent's contents are not read; any "message_bene_intent" broadcast triggers a
            // full reload.
            getBeneficiary(u_id,log_code);
        }
    };

    /**
     * The request body takes u_id and log_code from the fields; the two parameters are not read.
     */
    private void getBeneficiary(String user_id,String LoginCode) {
        AndroidNetworking.post("https://backend.example/dashboard/api/user-app-v5/view-cashfree-beneficiary")
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String staus=response.getString("status");

                            // A non-success status leaves the list already on screen unchanged.
                            if (staus.equals("success")){

                                // The cleared list is then replaced by a new one that Gson parses
                                // from the JSON array text under "main_array".
                                cashDepositBenelistmodels.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<CashDepositBenelistmodel>>(){}.getType();
                                cashDepositBenelistmodels = gson.fromJson(response.getString("main_array"), listType);
                                cashDepositBenelistAdapter=new CashDepositBenelistAdapter(cashDepositBenelistmodels,RozerCashzdeposit.this);
                                rv_cashdeposit_benelist.setAdapter(cashDepositBenelistAdapter);
                                cashDepositBenelistAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(RozerCashzdeposit.this, LinearLayoutManager.VERTICAL, false);
                                rv_cashdeposit_benelist.setLayoutManager(manager);
                                rv_cashdeposit_benelist.setItemAnimator(new DefaultItemAnimator());
                                rv_cashdeposit_benelist.setNestedScrollingEnabled(true);

                                // Another touch listener is added on every successful fetch; both
                                // handlers are empty, so row taps do nothing.
                                rv_cashdeposit_benelist.addOnItemTouchListener(new RecyclerTouchListener(RozerCashzdeposit.this, rv_cashdeposit_benelist, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }

                                }));


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, leaving the previous list in place.
                    @Override
                    public void onError(ANError error) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it the receiver would stay registered and
        // keep calling into a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
