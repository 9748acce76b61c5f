/*
 * A screen where a referral user asks to move money from the main wallet to a bank. On start it
 * asks for wallet details and fills the main wallet and bank-eligible fields from the
 * WalletResponse it gets back. The user types an amount and taps check. That posts the amount to a
 * charge-check endpoint and writes back the priced amount, charge and total, and keeps the TDS
 * amount in a field. Submit validates the six fields and posts them with that TDS amount. Both
 * requests run on OkHttp background threads and pass UI changes back through runOnUiThread.
 */
package com.service.supermitra.ui.referralUser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.utils.SessionManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServiceCall is built with this activity as its context, and wallet figures arrive here through
 * showWalletResult from the IWalletResult interface.
 */
public class BalancesettlementRequestReferralUser extends AppCompatActivity implements IWalletResult {
    LinearLayout ly_back;
    Button check_amt;
    Button submit_btn;
    /**
     * One spinner serves both requests: it is shown before each call and dismissed inside that
     * call's callbacks on the UI thread.
     */
    CustomProgressBar CustomProgressBar1;

    private APIServices mApiServices;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * etSattleToBank holds the settlement type. etSettlementCharge and etSettlementTotalAmount are
     * only ever filled by a successful charge check.
     */
    EditText etMainWallet, etSettlementAmount, etSettlementCharge, etSettlementTotalAmount, etSattleToBank, etEligibleAmountforBank;
    /**
     * Set only from a successful charge check and sent as a part of submit. Until a check succeeds
     * it stays empty, so submit would send an empty TDS part.
     */
    String SettlementTDSAmount="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_settlement_request_referral_user);

        //Initialize session manager
        mSessionManager = new SessionManager(this);

        //Service call
        mServiceCall = new ServiceCall(this);

        //Api service
        mApiServices = RetrofitClient.getClient().create(APIServices.class);

        etMainWallet = findViewById(R.id.etMainWallet);
        etSettlementAmount = findViewById(R.id.etSettlementAmount);
        check_amt = findViewById(R.id.check_amt);
        etEligibleAmountforBank = findViewById(R.id.etEligibleAmountforBank);
        etSettlementCharge = findViewById(R.id.etSettlementCharge);
        etSettlementTotalAmount = findViewById(R.id.etSettlementTotalAmount);
        etSattleToBank = findViewById(R.id.etSattleToBank);
        ly_back = findViewById(R.id.ly_back);
        submit_btn = findViewById(R.id.submit_btn);
        // This text matches the literal "Settle to Bank" that the charge check sends, so the check
        // and the submit quote the same settlement type.
        etSattleToBank.setText("Settle to Bank");
        SettlementTDSAmount = "";
        CustomProgressBar1 = new CustomProgressBar(BalancesettlementRequestReferralUser.this);
        CustomProgressBar1.setCancelable(true);

        check_amt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is tested here. Any non-blank text, numeric or not, goes to the
                // server, which decides whether it is a valid amount.
                if (etSettlementAmount.getText().toString().trim().isEmpty()) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Enter Settlement Amount", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The spinner goes up before the request is queued. The failure, 200 and
                    // 401/422 paths dismiss it on the UI thread.
                    CustomProgressBar1.show();
                    SettlementChargeCheck();
                }
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate needs a non-empty charge and total, and only a check of the current
                // amount fills them. So submit cannot go ahead until the amount typed now has been
                // priced.
                if (validate()) {
                    // Closing the spinner does not stop the request, so the button stays off
                    // until it fails.
                    submit_btn.setEnabled(false);
                    CustomProgressBar1.show();
                    Submit();
                }

            }
        });

        // A changed amount is no longer priced, so its charge and total are cleared until the
        // next check.
        etSettlementAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after a check of 500, typing 1000 empties both fields here. validate
                // then stops at the charge field until check is tapped again.
                etSettlementCharge.setText("");
                etSettlementTotalAmount.setText("");
            }
        });

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing sends nothing. A request still in flight finds isFinishing() true and
                // skips its UI updates.
                finish();
            }
        });

        // Requested after every view is bound, so etMainWallet and etEligibleAmountforBank already
        // exist when showWalletResult writes to them.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // A null response leaves both fields empty. validate then stops at the main wallet field
        // and submit cannot proceed.
        if (mWalletResponse != null) {

            Log.e("wallet", mWalletResponse.getMainWallet() + "");

            // Concatenating with "" turns whatever getMainWallet returns into text. A null value
            // would appear as the word null, which validate accepts as non-empty.
            String amt = mWalletResponse.getMainWallet() + "";

            etMainWallet.setText("" + amt);
            etEligibleAmountforBank.setText("" + mWalletResponse.getSettlementEligibleAmount());
        }
    }

    /**
     * Checks the six fields in a fixed order and stops at the first missing one, giving it focus
     * and an error. Each field that passed before it has its error cleared. A field counts as
     * missing when it is empty or exactly one space; two spaces or any other text passes.
     */
    private boolean validate() {
        if (etMainWallet.getText().toString().isEmpty() || etMainWallet.getText().toString().equalsIgnoreCase(" ")) {
            etMainWallet.requestFocus();
            etMainWallet.setError("Enter Main Wallet");
            return false;
        }
        // Clearing the error here removes a message left from an earlier failed attempt once this
        // field is filled.
        etMainWallet.setError(null);

        if (etSattleToBank.getText().toString().isEmpty() || etSattleToBank.getText().toString().equalsIgnoreCase(" ")) {
            etSattleToBank.requestFocus();
            etSattleToBank.setError("Enter Settlement Type");
            return false;
        }
        etSattleToBank.setError(null);

        if (etEligibleAmountforBank.getText().toString().isEmpty() || etEligibleAmountforBank.getText().toString().equalsIgnoreCase(" ")) {
            etEligibleAmountforBank.requestFocus();
            etEligibleAmountforBank.setError("Enter Eligible Amount for Bank");
            return false;
        }
        etEligibleAmountforBank.setError(null);

        // The amount is checked as text only; whether it matches what was priced depends on the
        // watcher having cleared charge and total after any edit.
        if (etSettlementAmount.getText().toString().isEmpty() || etSettlementAmount.getText().toString().equalsIgnoreCase(" ")) {
            etSettlementAmount.requestFocus();
            etSettlementAmount.setError("Enter Settlement Amount");
            return false;
        }
        etSettlementAmount.setError(null);

        // Charge and total come only from a successful charge check, so this check and the next
        // one fail whenever no current pricing is on screen.
        if (etSettlementCharge.getText().toString().isEmpty() || etSettlementCharge.getText().toString().equalsIgnoreCase(" ")) {
            etSettlementCharge.requestFocus();
            etSettlementCharge.setError("Enter Settlement Charge");
            return false;
        }
        etSettlementCharge.setError(null);

        if (etSettlementTotalAmount.getText().toString().isEmpty() || etSettlementTotalAmount.getText().toString().equalsIgnoreCase(" ")) {
            etSettlementTotalAmount.requestFocus();
            etSettlementTotalAmount.setError("Enter Settlement Total Amount");
            return false;
        }
        etSettlementTotalAmount.setError(null);

        return true;
    }

    /**
     * Posts user id, login code, the fixed type "Settle to Bank" and the trimmed amount as a
     * multipart form. It returns right after queuing, and the pricing result arrives later in the
     * callback. An exception while building the request, such as one from the session data, makes
     * it return false without sending anything.
     */
    public Boolean SettlementChargeCheck() {
        // A new client is built for each call, so the protocol and timeout settings below apply
        // only to this request.
        OkHttpClient client = new OkHttpClient();

        try {
            RequestBody formBody =
                    new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                            .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                            .addFormDataPart("SettlementType", "Settle to Bank")
                            .addFormDataPart("SettlementAmount", etSettlementAmount.getText().toString().trim() + "")
                            .build();
            Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v1/api-settlement-charge-check-cs")
                    .post(formBody)
                    .build();

            // Only HTTP/1.1 is allowed. Connect, read and write each get 60 seconds, so a stalled
            // server can keep the spinner up for up to a minute per phase.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);  // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);     // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);


            // enqueue returns at once and runs the callbacks on an OkHttp background thread, which
            // is why every view change below goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The guard stops UI work on an activity that is closing. The same check is
                    // repeated before every UI update in both requests.
                    if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressBar1.dismiss();

                            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    });

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is turned into a string before any
                    // branching and reused by every branch.
                    final String jsonData = response.body().string();
                    Log.e("response check", jsonData);
                    Log.e("response check", response.code() + "");
                    // Only status 200 can fill the fields. Even then the JSON "status" must equal
                    // "success"; otherwise the server's "message" is shown.
                    if (response.code() == 200) {
                        try {
                            // Parsing happens before the guard. A body that is not JSON goes to
                            // the JSONException catch below, which only prints the stack trace.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stuff that updates the UI
                                    try {


                                        CustomProgressBar1.dismiss();
                                        // getString throws if "status" or any later key is
                                        // missing. The catch below then only dismisses the
                                        // spinner, and no message is shown.
                                        if (response_obj.getString("status").equals("success")) {

                                            // The server returns the amount it priced, and that
                                            // value replaces what the user typed.
                                            String stamt = response_obj.getString("SettlementAmount") + "";
                                            String stcr = response_obj.getString("SettlementCharge") + "";
                                            String sttamt = response_obj.getString("SettlementTotalAmount") + "";
                                            // The TDS amount is not shown on screen; it is kept
                                            // only so Submit can send it.
                                            SettlementTDSAmount = response_obj.getString("SettlementTDSAmount") + "";

                                            // The amount must be written first. Setting it fires
                                            // the text watcher, which empties charge and total;
                                            // writing those two afterwards keeps them. In the
                                            // reverse order both would end up empty and validate
                                            // would block submit.
                                            etSettlementAmount.setText("" + stamt);
                                            etSettlementCharge.setText("" + stcr);
                                            etSettlementTotalAmount.setText("" + sttamt);

                                        } else {

                                            // A 200 response whose status is not "success" still
                                            // carries a "message", which is shown as is.
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("message") + "", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                    } catch (Exception e) {

                                        CustomProgressBar1.dismiss();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        CustomProgressBar1.dismiss();
                                        Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("message") + "", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    } catch (Exception e) {


                                    }
                                }
                            });
                        } catch (Exception e) {

                        }

                    } else {

                        // Every other status code gets the same generic toast, and its body is not
                        // parsed.
                        if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stuff that updates the UI
                                Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        });
                    }
                }
            });
            // true means only that the request was queued, not that the server priced the amount.
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Posts the on-screen type, amount, charge and total plus the stored TDS amount. All of them
     * are sent as text exactly as displayed, so the charge and total are those written by the last
     * successful check. Like the check, it returns true once the request is queued and false only
     * if building it throws.
     */
    public Boolean Submit() {
        OkHttpClient client = new OkHttpClient();

        try {
            RequestBody formBody =
                    new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                            .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                            .addFormDataPart("SettlementType", etSattleToBank.getText().toString().trim()+"")
                            .addFormDataPart("SettlementAmount", etSettlementAmount.getText().toString().trim()+"")
                            .addFormDataPart("SettlementCharge", etSettlementCharge.getText().toString().trim()+"")
                            .addFormDataPart("SettlementTotalAmount", etSettlementTotalAmount.getText().toString().trim()+"")
                            .addFormDataPart("SettlementTDSAmount", SettlementTDSAmount + "")
                            .build();
            Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v1/balance-settlement-request-cs")
                    .post(formBody)
                    .build();

            // The same one-off client settings as the charge check: HTTP/1.1 only and 60-second
            // limits for each phase.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);  // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);     // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);


            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressBar1.dismiss();
                            // Re-enabled on network failure because nothing reached the server, so
                            // the user can retry.
                            submit_btn.setEnabled(true);

                            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    });

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response submit", jsonData);
                    Log.e("response submit", response.code() + "");
                    // As with the check, only a 200 response whose JSON "status" is "success"
                    // counts as a completed settlement.
                    if (response.code() == 200) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stuff that updates the UI
                                    try {


                                        CustomProgressBar1.dismiss();
                                        if (response_obj.getString("status").equals("success")) {

                                            Toast toast = Toast.makeText(getApplicationContext(), "Submit success", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                            Intent i = new Intent(BalancesettlementRequestReferralUser.this, ReferralDashboard.class);
                                            // NEW_TASK together with CLEAR_TASK removes this
                                            // screen and everything under it from the task. Back
                                            // from the dashboard cannot return to this form and
                                            // resubmit it.
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                            // Replaces the default animation of the dashboard
                                            // launch with a fade.
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                        } else {

                                            // A refused request re-enables the button for another
                                            // try. The message for this case is read from
                                            // "custAlt", not from "message" as in the other
                                            // branches.
                                            submit_btn.setEnabled(true);
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("custAlt") + "", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                    } catch (Exception e) {

                                        // If a key is missing or the transition throws, the
                                        // spinner is dismissed and the button re-enabled, but no
                                        // message is shown.
                                        CustomProgressBar1.dismiss();
                                        submit_btn.setEnabled(true);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        CustomProgressBar1.dismiss();
                                        submit_btn.setEnabled(true);
                                        Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("message") + "", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    } catch (Exception e) {


                                    }
                                }
                            });
                        } catch (Exception e) {

                        }

                    } else {

                        if (BalancesettlementRequestReferralUser.this == null || BalancesettlementRequestReferralUser.this.isFinishing()) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stuff that updates the UI
                                submit_btn.setEnabled(true);
                                Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        });
                    }
                }
            });
            // true means only that the submit request was queued; the outcome reaches the user
            // through the callbacks.
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
