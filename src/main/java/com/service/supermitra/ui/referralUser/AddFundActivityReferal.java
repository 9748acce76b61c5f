/*
 * Starts a referral wallet top-up through a UPI gateway. When the add button is tapped, the amount
 * is checked and the progress dialog is shown, and Sentupigateway posts the user id, login code
 * and amount as a multipart form. If the reply has status "success", its "req" value is stored in
 * the static upiUrl and AddFundActivityReferal2 is opened to load that page; this activity then
 * finishes. Any other reply shows a toast, so upiUrl has to be set before the second screen
 * starts.
 */
package com.service.supermitra.ui.referralUser;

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

public class AddFundActivityReferal extends AppCompatActivity {

    private TextView tv_wallet_balance, btn_add_wallet;
    private EditText edt_wallet_amount;
    private SessionManager mSessionManager;
    private String mTxnID;
    private AddWalletResponse mAddWalletResponse_;
    private ServiceCall mServiceCall;
    private ImageView img_back;
    /**
     * Shared with AddFundActivityReferal2, which loads this URL; it holds the last "req" value
     * from a successful reply and is empty until then.
     */
    public static String upiUrl = "";
    CustomProgressBar CustomProgressBar1;
    private static final String TAG = "AddFundActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_refer);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        CustomProgressBar1 = new CustomProgressBar(this);
        // The user can dismiss the progress dialog with back while the request is pending.
        CustomProgressBar1.setCancelable(true);
        initViews();
    }

    private void initViews() {
        edt_wallet_amount = findViewById(R.id.edt_wallet_amount);
        tv_wallet_balance = findViewById(R.id.tv_wallet_balance);
        btn_add_wallet = findViewById(R.id.btn_add_wallet);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_add_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An amount made only of spaces counts as empty because it is trimmed first.
                if (!edt_wallet_amount.getText().toString().trim().isEmpty()) {

                    // parseInt throws on non-digit or out-of-int-range input; such input is
                    // rejected here. The minimum is 100.
                    int amount;
                    try {
                        amount = Integer.parseInt(edt_wallet_amount.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        edt_wallet_amount.setError("Please enter a valid amount");
                        edt_wallet_amount.requestFocus();
                        return;
                    }
                    if (amount >= 100) {
                        CustomProgressBar1.show();

                        Sentupigateway();
                    } else {
                        edt_wallet_amount.setError("Please enter amount equal or more then 100");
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
     * Returns true once the call is queued and false only if building or queuing it throws; the
     * payment outcome is handled later in the callbacks, not in this return value.
     */
    public Boolean Sentupigateway() {

        OkHttpClient okHttpClient = new OkHttpClient();

        try {

            // The form fields are sent as strings; the amount is the trimmed text from the field,
            // not the value parsed during validation.
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("Amount", "" + edt_wallet_amount.getText().toString().trim())
                    .build();
            Request request = new Request.Builder()
                    .url("https://app-backend.example/dashboard/api/user-app-v1/upigateway-transaction")
                    .post(requestBody)
                    .build();

            // The client is limited to HTTP/1.1 for this call.
            okHttpClient.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);// socket timeout
            okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);// write timeout

            // The callbacks run on an OkHttp worker thread, so each one posts its UI work to the
            // main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // UI work is skipped if the activity is already finishing, so nothing touches
                    // a screen that is closing.
                    if (AddFundActivityReferal.this != null && !AddFundActivityReferal.this.isFinishing()) {
                        AddFundActivityReferal.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(AddFundActivityReferal.this.getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing.
                    final String jsonData = response.body().string();
                    Log.e("response send", jsonData);
                    Log.e("response send code", response.code() + "");

                    if (response.code() == 200) {
                        try {
                            // A body that is not valid JSON throws JSONException, which the catch
                            // below only prints, so no message is shown.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (AddFundActivityReferal.this != null && !AddFundActivityReferal.this.isFinishing()) {
                                AddFundActivityReferal.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            // A missing "status", "req" or "custAlt" key makes
                                            // getString throw, and the catch below only dismisses
                                            // the progress dialog.
                                            if (response_obj.getString("status").equals("success")) {

                                                String req = response_obj.getString("req");
                                                upiUrl = "" + req;
                                                Intent i = new Intent(AddFundActivityReferal.this, AddFundActivityReferal2.class);
                                                startActivity(i);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                // Finishing here means going back from the payment
                                                // page skips this form.
                                                finish();

                                            } else {
                                                Toast toast = Toast.makeText(AddFundActivityReferal.this.getApplicationContext(), response_obj.getString("custAlt"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        } catch (Exception e) {
                                            CustomProgressBar1.dismiss();
                                        }

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (response.code() == 401 || response.code() == 422) {
                        try {
                            // the callback runs off the main thread, so the toast is posted to it
                            AddFundActivityReferal.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(AddFundActivityReferal.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        } catch (Exception ignored) {

                        }


                    } else {
                        if (AddFundActivityReferal.this != null && !AddFundActivityReferal.this.isFinishing()) {
                            AddFundActivityReferal.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(AddFundActivityReferal.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });

            return true;

        } catch (Exception ex) {

            return false;
        }

    }


}
