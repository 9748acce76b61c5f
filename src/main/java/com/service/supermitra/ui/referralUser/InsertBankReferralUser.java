/*
 * Collects a bank account number and IFSC code, asks the backend to send a verification OTP, and
 * then submits the account details with a four-digit OTP; on success it opens
 * InsertBankReferralUser2 with the bank details the server returns. Control moves from submit_btn
 * through validate and SentOtp, whose success branch reveals ver_btn and the OTP field; ver_btn
 * then runs AfterOtpvalidate, a confirmation dialog and VerifyOtpSubmit. Both requests are
 * multipart form POSTs enqueued on OkHttp, whose callbacks run off the UI thread and post each
 * view change back with runOnUiThread. Both requests read UserId and LoginCode from the session,
 * and both share one progress dialog that is shown before a request and dismissed inside its
 * callbacks.
 */
package com.service.supermitra.ui.referralUser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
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
 * Activity that holds the view references and the progress dialog, which both request callbacks
 * read and change after the network calls return.
 */
public class InsertBankReferralUser extends AppCompatActivity {
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    Button submit_btn, ver_btn;
    EditText et_ac_number, et_ifsc_code, et_otp;
    LinearLayout lyOtp, ly_back;
    /**
     * Single progress dialog shared by both requests; a second request shows the same instance
     * again.
     */
    CustomProgressBar CustomProgressBar1;
    private String mTxnID;
    private APIServices mApiServices;


    /**
     * Creates the session, service and progress helpers before binding the views, so that the
     * click listeners set up below can use all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_bank_referral_user);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        CustomProgressBar1 = new CustomProgressBar(this);
        CustomProgressBar1.setCancelable(true);
        submit_btn = findViewById(R.id.submit_btn);
        ver_btn = findViewById(R.id.ver_btn);
        et_ifsc_code = findViewById(R.id.et_ifsc_code);
        et_ac_number = findViewById(R.id.et_ac_number);
        et_otp = findViewById(R.id.et_otp);
        lyOtp = findViewById(R.id.lyOtp);
        ly_back = findViewById(R.id.ly_back);
        // Validation runs first so that no OTP request goes out with a missing field; the progress
        // dialog is shown here rather than inside SentOtp, whereas VerifyOtpSubmit shows its own.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    CustomProgressBar1.show();
                    SentOtp();
                }
            }
        });
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account and IFSC are checked again because the user can still edit them after
                // the OTP was sent; the request only starts from the dialog's Ok button.
                if (AfterOtpvalidate()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InsertBankReferralUser.this);
                    // setCancelable(false) stops the dialog from closing on an outside tap or back
                    // press, so only Ok or Cancel can close it.
                    builder.setMessage("Rs 5/- Will be Deducted as Verification Charges. Are you Sure ?")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // VerifyOtpSubmit only builds and enqueues the request, so it
                                    // returns at once and the dialog closes while the call is
                                    // still pending.
                                    VerifyOtpSubmit();
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.setTitle("Wallet");
                    alert.show();

                }
            }
        });
    }

    /**
     * A field fails when it is empty or exactly one space; for example "  " (two spaces) passes.
     * Fields are checked in order, and the first failing one gets focus and an error before the
     * method returns, so only one error shows at a time. A field that passes has its old error
     * cleared.
     */
    private boolean validate() {
        if (et_ac_number.getText().toString().isEmpty() || et_ac_number.getText().toString().equalsIgnoreCase(" ")) {
            et_ac_number.requestFocus();
            et_ac_number.setError("Enter account number");
            return false;
        } else {
            et_ac_number.setError(null);
        }
        if (et_ifsc_code.getText().toString().isEmpty() || et_ifsc_code.getText().toString().equalsIgnoreCase(" ")) {
            et_ifsc_code.requestFocus();
            et_ifsc_code.setError("Enter ifsc code");
            return false;
        } else {
            et_ifsc_code.setError(null);
        }
        return true;
    }

    /**
     * Same account and IFSC checks as validate, plus the OTP, which must be non-empty and exactly
     * four characters: "123" and "12345" both get "Enter valid otp". Only the length is checked
     * here, not whether the characters are digits.
     */
    private boolean AfterOtpvalidate() {
        if (et_ac_number.getText().toString().isEmpty() || et_ac_number.getText().toString().equalsIgnoreCase(" ")) {
            et_ac_number.requestFocus();
            et_ac_number.setError("Enter account number");
            return false;
        } else {
            et_ac_number.setError(null);
        }
        if (et_ifsc_code.getText().toString().isEmpty() || et_ifsc_code.getText().toString().equalsIgnoreCase(" ")) {
            et_ifsc_code.requestFocus();
            et_ifsc_code.setError("Enter ifsc code");
            return false;
        } else {
            et_ifsc_code.setError(null);
        }

        if (et_otp.getText().toString().isEmpty() || et_otp.getText().toString().equalsIgnoreCase(" ")) {
            et_otp.requestFocus();
            et_otp.setError("Enter otp");
            return false;
        } else {
            if (et_otp.getText().toString().length() != 4) {
                et_otp.requestFocus();
                et_otp.setError("Enter valid otp");
                return false;
            } else {
                et_otp.setError(null);
            }
        }
        return true;
    }

    /**
     * Posts the session's UserId and LoginCode to the OTP-send endpoint. It returns true as soon
     * as the call is enqueued and false only if building the request throws, so the result never
     * reflects the server's answer; the click handler ignores it.
     */
    public Boolean SentOtp() {
        // A new client is made on each call, and its protocol list and timeouts are set before
        // newCall so the request uses HTTP/1.1 and 60-second connect, read and write limits.
        final OkHttpClient client = new OkHttpClient();
        try {
            RequestBody body = new com.squareup.okhttp.MultipartBuilder()
                    .type(com.squareup.okhttp.MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())

                    .build();
            final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                    .url("https://backend.example/dashboard/api/user-app-v1/send_veri_otp")
                    .post(body)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue returns at once and runs the callback on an OkHttp worker thread, which is
            // why each branch posts its view and toast changes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    // UI updates are skipped once the activity is finishing, for example after
                    // ly_back was pressed while the request was pending.
                    if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                        InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept in jsonData and parsed inside
                    // whichever status branch applies.
                    String jsonData = response.body().string();
                    final JSONObject response_obj;
                    Log.e("response send", jsonData);
                    Log.e("response send code", "" + response.code());
                    // Three outcomes: 200 is parsed and decided by its "status" field; 401 and 422
                    // show the server's message and go back to the first step; any other code
                    // shows a generic message and also goes back.
                    if (response.code() == 200) {
                        try {
                            // Parsing happens on the worker thread before anything is posted; if
                            // the body is not JSON, the JSONException is only printed and no UI
                            // update is posted.
                            response_obj = new JSONObject(jsonData);
                            if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                                InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // A 200 reply with status "error" keeps the user on
                                            // the first step, with submit visible and the verify
                                            // button and OTP field hidden; any other status value
                                            // counts as success.
                                            if (response_obj.getString("status").equals("error")) {
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();

                                                submit_btn.setVisibility(View.VISIBLE);
                                                ver_btn.setVisibility(View.GONE);
                                                lyOtp.setVisibility(View.GONE);
                                                et_otp.setVisibility(View.GONE);

                                            } else {
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();

                                                // On success the submit button is hidden and the
                                                // verify button and OTP field are shown, which moves
                                                // the screen to the OTP step.
                                                submit_btn.setVisibility(View.GONE);
                                                ver_btn.setVisibility(View.VISIBLE);
                                                lyOtp.setVisibility(View.VISIBLE);
                                                et_otp.setVisibility(View.VISIBLE);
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
                        final JSONObject response_obj4;
                        try {
                            response_obj4 = new JSONObject(jsonData);
                            if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                                InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            submit_btn.setVisibility(View.VISIBLE);
                                            ver_btn.setVisibility(View.GONE);
                                            lyOtp.setVisibility(View.GONE);
                                            et_otp.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj4.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Any other status, such as 500, gets no parsing: the layout goes back to
                        // the first step with a generic toast.
                        if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                            InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    CustomProgressBar1.dismiss();

                                    submit_btn.setVisibility(View.VISIBLE);
                                    ver_btn.setVisibility(View.GONE);
                                    lyOtp.setVisibility(View.GONE);
                                    et_otp.setVisibility(View.GONE);

                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the progress dialog itself, then posts the trimmed account number, IFSC and OTP
     * together with the session's UserId and LoginCode to the verify endpoint. Its return value
     * has the same meaning as in SentOtp.
     */
    public Boolean VerifyOtpSubmit() {
        CustomProgressBar1.show();
        final OkHttpClient client = new OkHttpClient();
        try {
            // Trimming here means spaces typed before or after a value are not sent, although the
            // validation checked the untrimmed text.
            RequestBody body = new com.squareup.okhttp.MultipartBuilder()
                    .type(com.squareup.okhttp.MultipartBuilder.FORM)
                    .addFormDataPart("BankACNo", "" + et_ac_number.getText().toString().trim())
                    .addFormDataPart("IFSCCode", "" + et_ifsc_code.getText().toString().trim())
                    .addFormDataPart("otp", "" + et_otp.getText().toString().trim())
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .build();
            final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                    .url("https://backend.example/dashboard/api/user-app-v1/check_veri_otp")
                    .post(body)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // The callback follows the same pattern as in SentOtp but never changes visibility, so
            // after any failure the user stays on the OTP step and can retry.
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                        InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String jsonData = response.body().string();
                    final JSONObject response_obj;
                    Log.e("response veri", jsonData);
                    Log.e("response veri code", "" + response.code());
                    if (response.code() == 200) {
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                                InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // A 200 reply with status "error" only shows the
                                            // server's message; the entered values stay in place
                                            // for another attempt.
                                            if (response_obj.getString("status").equals("error")) {
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();

                                            } else {
                                                // On success the entered account and IFSC, plus
                                                // BankName, BankACName, BranchName and resp from the
                                                // reply, are passed to InsertBankReferralUser2. If
                                                // any of those keys is missing, getString throws
                                                // after the toast, the catch below runs and the next
                                                // screen is not opened.
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                Intent i = new Intent(InsertBankReferralUser.this, InsertBankReferralUser2.class);
                                                i.putExtra("accountNo", "" + et_ac_number.getText().toString().trim());
                                                i.putExtra("ifscCode", "" + et_ifsc_code.getText().toString().trim());
                                                i.putExtra("BankName", response_obj.getString("BankName"));
                                                i.putExtra("BankACName", response_obj.getString("BankACName"));
                                                i.putExtra("BranchName", response_obj.getString("BranchName"));
                                                i.putExtra("resp", response_obj.getString("resp"));

                                                // This activity is not finished, so pressing back on
                                                // the next screen returns here with the OTP step
                                                // still showing.
                                                startActivity(i);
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
                        final JSONObject response_obj4;
                        try {
                            response_obj4 = new JSONObject(jsonData);
                            if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                                InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj4.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Any other status shows the generic message and leaves the OTP step
                        // visible.
                        if (InsertBankReferralUser.this != null && !InsertBankReferralUser.this.isFinishing()) {
                            InsertBankReferralUser.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    CustomProgressBar1.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
