/*
 * Shows the logged-in user's team earnings per level, loaded from a web API, along with totals and
 * a referral code the user can copy or share. init looks up the views. Only when OwnPayApp reports
 * a connection does it show the progress dialog and call MyTeam_list_process, which posts UserId
 * and LoginCode from SessionManager through OkHttp asynchronously. The callback runs off the main
 * thread, so each outcome posts a Runnable to the UI thread. That Runnable dismisses the dialog
 * and either binds the parsed rows to an EarningReportAdapter with summed totals or shows a
 * message with a refresh button. Refresh repeats the same connectivity check and request, so
 * Category_bean1 and the totals are reset before each load.
 */
package com.service.supermitra.ui.report;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.report.adapters.EarningReportAdapter;
import com.service.supermitra.utils.SessionManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarningReport extends AppCompatActivity{


    RecyclerView horizontal_recycler_view;
    TextView tv_message, tv_refresh,tvTotalActive,tvTotalEarning,tvReferralCode;
    LinearLayout ly_no_data_layout, ly_back;
    LinearLayout lyCopy, lyShare;
    private SessionManager mSessionManager;
    EarningReportAdapter My_bid_category_adapter1;
    /**
     * Rows for the adapter; cleared and refilled on each successful response, so a refresh
     * replaces the rows rather than appending to them.
     */
    ArrayList<EarningReportModel> Category_bean1;
    CustomProgressBar progressDialog;

    /**
     * Running sums over the levels of the latest response, reset to zero at the start of each
     * request.
     */
    double totalEarning=0.0;
    int totalActive=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_report);
        init();
    }

    public void init() {
        totalEarning=0.0;
        totalActive=0;
        mSessionManager = new SessionManager(this);
        Category_bean1 = new ArrayList<>();
        Category_bean1.clear();
        tvTotalActive = (TextView) findViewById(R.id.tvTotalActive);
        tvTotalEarning=(TextView) findViewById(R.id.tvTotalEarning);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tvReferralCode = (TextView) findViewById(R.id.tvReferralCode);
        ly_no_data_layout = (LinearLayout) findViewById(R.id.ly_no_data_layout);
        lyCopy=(LinearLayout) findViewById(R.id.lyCopy);
        lyShare=(LinearLayout) findViewById(R.id.lyShare);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.rv_top_bat);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        progressDialog = new CustomProgressBar(this);
        // Cancelling the dialog only hides it; the enqueued request still runs and its callback
        // still updates the views.
        progressDialog.setCancelable(true);

        // The referral code shown and copied is the user name from the stored login data.
        tvReferralCode.setText(""+mSessionManager.getLoginData().getUserName());

        // Without a connection, prepareExecuteAsync has already switched to the offline view, so
        // no request is sent; the listeners are attached either way so refresh still works.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            MyTeam_list_process();
        }
        onclick();

    }

    public void onclick() {
        lyCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(EarningReport.this.CLIPBOARD_SERVICE);
                // Copies the trimmed text of tvReferralCode as a plain-text clip.
                ClipData clip = ClipData.newPlainText("label", tvReferralCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
            }
        });
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is an app store link whose referrer parameter is the user name,
                // the same value shown as the referral code.
                String shareBody = "https://play.google.com/store/apps/details?id=com.service.ownpay_&referrer="+mSessionManager.getLoginData().getUserName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous result and hides the refresh button before fetching, so it
                // cannot be tapped again while a request is pending; the callback restores the
                // views.
                if (prepareExecuteAsync()) {
                    progressDialog.show();
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText(getString(R.string.offline));
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    MyTeam_list_process();
                }
            }
        });
    }


    /**
     * Returns true once the call is queued, before any response arrives, and false only if
     * building the request throws; the callers shown ignore the value.
     */
    public Boolean MyTeam_list_process() {

        // Reset here as well as in init, so a refresh sums only the new response instead of adding
        // to the previous totals.
        totalEarning=0.0;
        totalActive=0;
        Log.e("userId", "" + mSessionManager.getLoginData().getUserId());

        OkHttpClient client = new OkHttpClient();
        try {
            String url = "https://payments.example/dashboard/api/user-app-v1/my-team-earning";
            // Multipart form body with the two credentials; the "" + makes each value a string
            // whatever its type.
            RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .build();

            Request request = new Request.Builder()
                    .url(url)

                    .post(requestBody)
                    .build();


            // Each call gets a new client, limited to HTTP/1.1, with 60-second connect, read and
            // write timeouts.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60 * 1, TimeUnit.SECONDS);
            client.setReadTimeout(60 * 1, TimeUnit.SECONDS);
            client.setWriteTimeout(60 * 1, TimeUnit.SECONDS);

            Call call = client.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read once, here on the OkHttp background thread, before the
                    // status code is checked.
                    final String jsonData = response.body().string();
                    Log.e("response", "" + jsonData);
                    Log.e("response", "" + response.code());

                    if (response.isSuccessful()) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);

                            // Drops the result if the activity is finishing, so the views and
                            // dialog of a closing screen are not touched.
                            if (EarningReport.this == null || isFinishing())
                                return;
                            EarningReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        progressDialog.dismiss();
                                        // Starts from an empty list and the data layout; the
                                        // branches below switch back to the message layout when
                                        // there is nothing to show.
                                        Category_bean1.clear();
                                        tv_message.setVisibility(View.GONE);
                                        tv_message.setText("You're offline!");
                                        horizontal_recycler_view.setVisibility(View.VISIBLE);
                                        tv_refresh.setVisibility(View.GONE);
                                        ly_no_data_layout.setVisibility(View.GONE);



                                        // Only an exact "success" status shows data; any other
                                        // status shows the server's message field, or empty text
                                        // when that field is missing.
                                        if (response_obj.optString("status").equals("success")) {

                                            JSONArray jsonArray = response_obj.optJSONArray("data");

                                            // isNull(0) is true for an empty array, because an
                                            // out-of-range index reads as null, so a response with
                                            // zero levels shows "Level list empty".
                                            if (!jsonArray.isNull(0)) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject team = jsonArray.getJSONObject(i);

                                                    EarningReportModel Category_bean = new EarningReportModel();
                                                    // Values are kept as strings for the adapter, while
                                                    // the totals below parse them again as numbers.
                                                    Category_bean.setLevel(team.getString("Level"));
                                                    Category_bean.setActive(team.getString("Active"));
                                                    Category_bean.setEarning(team.getString("Earning"));


                                                    Category_bean1.add(Category_bean);
                                                    // getDouble and getInt also accept numeric strings:
                                                    // levels with Earning "12.5" and "7.5" and Active
                                                    // "3" and "2" give totals of 20.0 and 5. A
                                                    // non-numeric value throws and is caught below, so
                                                    // that response is never bound.
                                                    totalEarning=totalEarning+team.getDouble("Earning");
                                                    totalActive=totalActive+team.getInt("Active");

                                                }
                                                My_bid_category_adapter1 = new EarningReportAdapter(EarningReport.this, Category_bean1);
                                                horizontal_recycler_view.setAdapter(My_bid_category_adapter1);
                                                tvTotalActive.setText("Total Active : "+totalActive);
                                                // The double is concatenated as is, so whole sums
                                                // still show a decimal part, for example "Total
                                                // Earning : 20.0".
                                                tvTotalEarning.setText("Total Earning : "+totalEarning);


                                            } else {
                                                progressDialog.dismiss();
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("Level list empty");
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                            }


                                        } else {
                                            progressDialog.dismiss();
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("" + response_obj.optString("message"));
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Reached when the body is not valid JSON; the error is only logged
                            // and no view is updated.
                            e.printStackTrace();
                        }
                    } else {
                        if (EarningReport.this == null || isFinishing())
                            return;
                        // A non-2xx HTTP status shows the generic error string together with the
                        // refresh button.
                        EarningReport.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText(getString(R.string.Something));
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);

                            }
                        });
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {

                    if (EarningReport.this == null || isFinishing())
                        return;
                    EarningReport.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            tv_message.setVisibility(View.VISIBLE);
                            tv_message.setText("You are offline!");
                            horizontal_recycler_view.setVisibility(View.GONE);
                            tv_refresh.setVisibility(View.VISIBLE);
                            ly_no_data_layout.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Guards both request paths: returns true when OwnPayApp reports a connection, and otherwise
     * switches to the offline message with refresh and returns false; an exception also gives
     * false.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            }
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(getString(R.string.offline));
            horizontal_recycler_view.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.VISIBLE);
            ly_no_data_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        return false;
    }


}
