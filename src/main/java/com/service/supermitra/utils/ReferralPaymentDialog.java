/*
 * Shows a prompt that cannot be cancelled and offers three ways forward from a referral payment:
 * leave, which also finishes the host Activity; open the ReferralPayAmount screen; or start a UPI
 * payment. The UPI path shows a progress bar and posts a multipart form with OkHttp. The reply is
 * handled on the UI thread: on success the returned request string goes into
 * ReferralDashboard.upiUrl and AddFundActivity3 opens, otherwise a toast is shown. The constructor
 * builds the dialog at once through Loader(), so show() only displays it.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.auth.ReferralPayAmount;
import com.service.supermitra.ui.dashboard.AddFundActivity3;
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

public class ReferralPaymentDialog {
    /**
     * The spinner shown while the UPI request is in flight; it is shown from the UPI button and
     * dismissed from the UI-thread handlers of the reply. Setting it cancelable lets the user
     * close it with Back while waiting.
     */
    CustomProgressBar CustomProgressBar1;
    /**
     * Each instance holds its own dialog, which it shows and dismisses.
     */
    private Dialog dialog;
    Activity context;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private APIServices mApiServices;

    public ReferralPaymentDialog(Activity context) {
        this.context = context;
        CustomProgressBar1 = new CustomProgressBar(context);
        CustomProgressBar1.setCancelable(true);
        mSessionManager = new SessionManager(context);
        mServiceCall = new ServiceCall(context);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        // The spinner and session manager are created before Loader() runs, so they exist by the
        // time any button can be tapped.
        Loader();
    }


    public void show() {
        try {
            // A BadTokenException from an Activity whose window is no longer valid is swallowed,
            // and the dialog stays hidden.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }


    private void Loader() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.referral_payment_dialog);
        // Same window setup as the other dialogs: transparent background, no dimming, full width,
        // height fitted to the content, centred.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Back and outside taps are ignored, so one of the three buttons must be used to leave the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView mCancelTextView = (TextView) dialog.findViewById(R.id.btn_later);
        TextView mContinue = (TextView) dialog.findViewById(R.id.btn_now);
        TextView btn_upiPayment = (TextView) dialog.findViewById(R.id.btn_upiPayment);

        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs first so the dialog's window is removed before the Activity that
                // owns it finishes.
                dismiss();
                context.finish();
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from ReferralPayAmount.
                Intent mIntent = new Intent(context, ReferralPayAmount.class);
                context.startActivity(mIntent);
            }
        });

        btn_upiPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the request is built, so feedback appears at once;
                // the boolean returned by UpiPaymeny is ignored here.
                CustomProgressBar1.show();
                UpiPaymeny();
            }
        });

    }

    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * Returns true as soon as the call is queued, and false if building or queuing it throws, for
     * example when getLoginData() returns null. The payment outcome arrives later in the callback,
     * not in this value.
     */
    public Boolean UpiPaymeny() {
        OkHttpClient client = new OkHttpClient();
        try {
            // Each value is turned into text with "" + value, so a null field is sent as the text
            // "null" instead of failing; an amount of 250, for example, is sent as "250".
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("Amount", "" + OwnPayApp.payment_charges)
                    .addFormDataPart("act", "1")
                    .build();

            Request request = new Request.Builder().
                    url("https://portal.example/dashboard/api/user-app-v1/upigateway-transaction")
                    .post(requestBody)
                    .build();
            // Limits the client to HTTP/1.1. Connecting, reading and writing get 60 seconds each;
            // a timeout ends up in onFailure as an IOException.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue returns at once, and OkHttp invokes these callbacks on its own worker
            // thread, which is why every spinner and toast change below goes through
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // UI work is skipped when the Activity is null or already finishing.
                    if (context != null && !context.isFinishing()) {
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(context, "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A response body can be read only once, so it is captured as a string before
                    // it is logged and parsed.
                    String jsonData = response.body().string();
                    Log.e("response send", jsonData);
                    Log.e("response send code", "" + response.code());
                    if (response.code() == 200) {

                        try {
                            // A body that is not valid JSON throws JSONException, which is only
                            // printed below.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (context != null && !context.isFinishing()) {
                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            // A "status" of "success" sends the user on to
                                            // AddFundActivity3, and any other status shows the
                                            // server's "custAlt" text. A missing key makes
                                            // getString throw, which the catch below handles by
                                            // dismissing the spinner.
                                            if (response_obj.getString("status").equals("success")) {
                                                String req = response_obj.getString("req");
                                                // The static field is written before startActivity
                                                // is called.
                                                ReferralDashboard.upiUrl = "" + req;
                                                Intent i = new Intent(context, AddFundActivity3.class);
                                                context.startActivity(i);
                                                // overridePendingTransition is called right after
                                                // startActivity so the fade applies to that screen
                                                // change.
                                                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            } else {
                                                Toast toast = Toast.makeText(context, response_obj.getString("custAlt"), Toast.LENGTH_LONG);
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

                    } else {
                        // For 401 and 422 the progress bar is dismissed and the toast is posted
                        // to the UI thread; for other non-200 codes the progress bar stays up.
                        if (response.code() == 401 || response.code() == 422) {
                            if (context != null && !context.isFinishing()) {
                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }

                        } else {
                            if (context != null && !context.isFinishing()) {
                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast toast = Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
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
