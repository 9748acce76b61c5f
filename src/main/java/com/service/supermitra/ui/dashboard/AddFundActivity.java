/*
 * Collects a top-up amount for the user's wallet and posts it, with the logged-in user's id and
 * login code, to a UPI gateway transaction endpoint. On success it hands the returned payment
 * string to AddFundActivity2. Control runs from the add button's click handler, through amount
 * validation, into SentOtp, which enqueues an asynchronous OkHttp call. Its callbacks run off the
 * main thread and switch back with runOnUiThread before touching views. The progress dialog is
 * shown before the request and dismissed in the callbacks, and the gateway string travels through
 * the static upiUrl rather than through the Intent.
 */
package com.service.supermitra.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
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

public class AddFundActivity extends AppCompatActivity {

    private EditText edt_wallet_amount;
    private TextView btn_add_wallet, tv_wallet_balance;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private AddWalletResponse mAddWalletResponse_;
    private ImageView img_back;
    private String mTxnID;
    CustomProgressBar CustomProgressBar1;
    /**
     * Static, so it outlives this activity instance; it starts empty and is overwritten with the
     * "req" value of each successful response.
     */
    public static String upiUrl = "";
    private static final String TAG = AddFundActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_new);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        CustomProgressBar1 = new CustomProgressBar(this);
        CustomProgressBar1.setCancelable(true);
        initViews();
    }

    private void initViews() {
        edt_wallet_amount = findViewById(R.id.edt_wallet_amount);
        tv_wallet_balance = (TextView) findViewById(R.id.tv_wallet_balance);
        btn_add_wallet = (TextView) findViewById(R.id.btn_add_wallet);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btn_add_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Blank or whitespace-only input is rejected here before any parsing, so
                    // parseInt below only sees non-empty text.
                    if (!edt_wallet_amount.getText().toString().trim().isEmpty()) {
                        int amount;
                        try {
                            // Decimals such as "12.5", non-digit text, or values beyond
                            // Integer.MAX_VALUE throw NumberFormatException and stop here with a
                            // field error. The parsed value is used only for the range check;
                            // SentOtp sends the trimmed text itself, so "0500" passes as 500 but
                            // is posted as "0500".
                            amount = Integer.parseInt(edt_wallet_amount.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            edt_wallet_amount.setError("Please enter a valid amount");
                            edt_wallet_amount.requestFocus();
                            return;
                        }
                        // Zero passes this check; only a negative parsed value, such as "-5",
                        // reaches the error branch.
                        if (amount >= 0) {
                            // The dialog is shown before the call is enqueued, so it is already
                            // visible when a callback dismisses it.
                            CustomProgressBar1.show();
                            SentOtp();
                        } else {
                            edt_wallet_amount.setError("Please enter amount equal or more then 1000");
                            edt_wallet_amount.requestFocus();
                        }
                    } else {
                        edt_wallet_amount.setError("Please enter amount");
                        edt_wallet_amount.requestFocus();
                    }

            }
        });
    }

    /**
     * Builds and enqueues the request, then returns at once. True means only that building and
     * enqueueing did not throw, not that the payment went through; any exception on the way yields
     * false. The click handler ignores the returned value.
     */
    public Boolean SentOtp() {
        // A new client is created per call, so the protocol and timeout settings below apply only
        // to this request.
        OkHttpClient client = new OkHttpClient();
        Boolean rv;

        try {
            // Multipart form fields. The ids are turned into strings by concatenating them with an
            // empty string, and the amount is read again from the field at send time.
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("Amount", "" + edt_wallet_amount.getText().toString().trim())
                    .build();

            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app-v1/upigateway-transaction")
                    .post(requestBody)
                    .build();
            // Restricts the connection to HTTP/1.1 and gives the connect, read and write phases up
            // to 60 seconds each before the call fails with an IOException into onFailure.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            // enqueue runs the call on an OkHttp worker thread, so both callbacks below run off
            // the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A network-level failure, such as no connection or a timeout, lands here; if
                    // the activity is already finishing, the result is dropped.
                    if (AddFundActivity.this == null || AddFundActivity.this.isFinishing()) {
                        return;
                    }
                    AddFundActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddFundActivity.this.CustomProgressBar1.dismiss();
                            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept in jsonData for both logging
                    // and parsing.
                    String jsonData = response.body().string();
                    Log.e("response send", jsonData);
                    Log.e("response send code", "" + response.code());
                    if (response.code() == 200) {
                        try {
                            // Parsed on the worker thread; the resulting JSONObject is then
                            // captured by the Runnable for use on the UI thread.
                            JSONObject response_obj = new JSONObject(jsonData);

                            if (AddFundActivity.this == null || AddFundActivity.this.isFinishing()) {
                                return;
                            }
                            AddFundActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        CustomProgressBar1.dismiss();
                                        // The status is compared exactly with "success"; any other
                                        // value, including a different letter case, takes the
                                        // error branch. A missing "status", "req" or "custAlt" key
                                        // throws here and is caught below, where only the dialog
                                        // is dismissed.
                                        String status = response_obj.getString("status");
                                        if (status.equals("success")) {
                                            String req = response_obj.getString("req");
                                            // Stored in the static field before the next screen is
                                            // started, so it is already set when AddFundActivity2
                                            // is created.
                                            upiUrl = "" + req;
                                            Intent intent = new Intent(AddFundActivity.this, AddFundActivity2.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            // Finishing removes this screen from the back stack,
                                            // so leaving AddFundActivity2 does not return to the
                                            // amount form.
                                            finish();
                                        } else {
                                            // On a non-success status, the server-supplied
                                            // "custAlt" text is shown as the message.
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("custAlt"), Toast.LENGTH_LONG);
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
                        // Both 401 and 422 get the same generic message that other non-200 codes
                        // get.
                        if (AddFundActivity.this.isFinishing()) {
                            return;
                        }
                        AddFundActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CustomProgressBar1.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        if (AddFundActivity.this == null || AddFundActivity.this.isFinishing()) {
                            return;
                        }
                        AddFundActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

            });
            rv = true;
        } catch (Exception e) {
            rv = false;

        }
        return rv;
    }


}
