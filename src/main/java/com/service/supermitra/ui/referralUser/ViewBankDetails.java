/*
 * Loads and lists the settlement bank accounts of the logged-in user from a web service. init
 * creates the session and views, checks connectivity with prepareExecuteAsync, and on success
 * shows a progress dialog and calls MyTeam_list_process. That method posts the user id and login
 * code as a multipart form with OkHttp and returns at once. Its callbacks run off the main thread
 * and switch to it with runOnUiThread to show one of three states: the list, "Bank list empty", or
 * a message with a refresh button. The refresh button and swipe-to-refresh repeat the same
 * check-then-load sequence and share the list field and adapter.
 */
package com.service.supermitra.ui.referralUser;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewBankDetails extends AppCompatActivity {
    /**
     * The one list reused for every load. Each successful UI update clears it before refilling,
     * each new adapter is built on it, and the error path clears it too.
     */
    ArrayList<ViewBankDetailsModel> Category_bean1;
    ViewBankDetailsAdapter My_bid_category_adapter1;
    RecyclerView horizontal_recycler_view;
    CustomProgressBar progressDialog;
    LinearLayout ly_no_data_layout, ly_back;
    TextView tv_message, tv_name, tv_refresh;
    public SwipeRefreshLayout swipeContainer;
    String Level;
    private SessionManager mSessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_bank_details);
        init();
    }

    public void init() {
        mSessionManager = new SessionManager(this);
        Category_bean1 = new ArrayList<>();
        Category_bean1.clear();
        tv_name = findViewById(R.id.tv_name);
        tv_refresh = findViewById(R.id.tv_refresh);
        swipeContainer = findViewById(R.id.swipeContainer);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        ly_back = findViewById(R.id.ly_back);
        progressDialog = new CustomProgressBar(this);
        // The dialog can be dismissed by the user, but that does not cancel the request already
        // enqueued.
        progressDialog.setCancelable(true);
        // When offline, prepareExecuteAsync has already shown the offline message, and no request
        // is made. onclick is still wired below, so refresh works later.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            MyTeam_list_process();

        }
        onclick();
    }

    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepareExecuteAsync()) {
                    progressDialog.show();
                    // Message, list and refresh button are hidden while the request runs. Each
                    // callback path sets the text again when it shows the message.
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText(getString(R.string.offline));
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    MyTeam_list_process();
                }
            }
        });
        // Unlike the refresh button, no progress dialog is shown here because the swipe spinner
        // serves that role, and the current list stays visible. Every callback path stops the
        // spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText(getString(R.string.offline));
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                    MyTeam_list_process();
                }
            }
        });
    }

    /**
     * Returns true once the request is enqueued and false only if building it throws. The
     * request's outcome reaches the screen only through the callbacks, never through this value,
     * and both callers ignore it.
     */
    public Boolean MyTeam_list_process() {
        Log.e("userId", "" + mSessionManager.getLoginData().getUserId());

        // This address is only logged; the request below is built with its own literal address.
        String url = "https://portal.example/dashboard/api/user-app-v1/view-settlement-bank-detail-pan";
        Log.e("url", "" + url);
        // A new client is made on each call. It is limited to HTTP/1.1 and given 60-second
        // connect, read and write timeouts.
        final OkHttpClient client = new OkHttpClient();
        try {

            // The empty-string concatenation turns a null user id or login code into the text
            // "null" instead of failing.
            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .build();
            Request get_team_bid_request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v1/view-settlement-bank-details-view-pan")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);


            // enqueue returns at once, and OkHttp runs these callbacks on a worker thread, so
            // every view change below is posted with runOnUiThread.
            client.newCall(get_team_bid_request)
                    .enqueue(new Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows the offline message with a refresh button.
                            // Nothing is updated once the activity is finishing.
                            if (ViewBankDetails.this == null || ViewBankDetails.this.isFinishing())
                                return;
                            ViewBankDetails.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    swipeContainer.setRefreshing(false);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("You are offline!");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The whole body is read before the status code is checked, because it
                            // can be read only once.
                            final String jsonData = response.body().string();
                            Log.e("response team", "" + jsonData.length());
                            Log.e("response code", "" + response.code());

                            // isSuccessful covers 2xx codes only; any other code goes to the
                            // generic error state further down.
                            if (response.isSuccessful()) {
                                try {
                                    // Parsing happens on the worker thread. Malformed JSON is
                                    // caught by the outer catch, which only prints the trace and
                                    // leaves the progress dialog and swipe spinner as they were.
                                    final JSONObject response_obj = new JSONObject(jsonData);

                                    if (ViewBankDetails.this == null || ViewBankDetails.this.isFinishing())
                                        return;
                                    ViewBankDetails.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                // The progress dialog is dismissed first, so it is
                                                // gone even if parsing below throws into the catch.
                                                progressDialog.dismiss();
                                                Category_bean1.clear();
                                                swipeContainer.setRefreshing(false);
                                                tv_message.setVisibility(View.GONE);
                                                tv_message.setText("You're offline!");
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.GONE);

                                                // Only an exact "success" status fills the list. A
                                                // missing status reads as "" through optString and
                                                // ends in the "Bank list empty" state.
                                                if ((response_obj.optString("status")).equals("success")) {
                                                    JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                    // An empty or first-null main_array counts as "Bank
                                                    // list empty". A missing main_array makes
                                                    // optJSONArray return null, and the resulting
                                                    // exception switches the screen to the error state.
                                                    if (!jsonArray.isNull(0)) {
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject team = jsonArray.getJSONObject(i);
                                                            ViewBankDetailsModel Category_bean2 = new ViewBankDetailsModel();
                                                            // getString throws if any field is missing. The
                                                            // catch below then drops the whole batch and shows
                                                            // the error state.
                                                            Category_bean2.setAccountHolder(team.getString("account_holder"));
                                                            Category_bean2.setAccountNo(team.getString("account_no"));
                                                            Category_bean2.setBankName(team.getString("bank_name"));
                                                            Category_bean2.setBranchName(team.getString("branch_name"));
                                                            Category_bean2.setIfsc(team.getString("ifsc"));
                                                            Category_bean2.setTnxDateTime(team.getString("txnDateTime"));
                                                            Category_bean2.setMobile(team.getString("Mobile"));
                                                            Category_bean2.setEmail(team.getString("Email"));
                                                            Category_bean2.setAccountStatus(team.getString("accountStatus"));
                                                            Category_bean2.setPanNo(team.getString("panno"));
                                                            Category_bean2.setId(team.getString("id"));
                                                            Category_bean1.add(Category_bean2);
                                                            Log.e("id", "" + team.getString("id"));
                                                        }
                                                        // A new adapter is built for every successful load
                                                        // and takes the place of the one on the
                                                        // RecyclerView.
                                                        My_bid_category_adapter1 = new ViewBankDetailsAdapter(ViewBankDetails.this, Category_bean1);
                                                        horizontal_recycler_view.setAdapter(My_bid_category_adapter1);
                                                    } else {
                                                        progressDialog.dismiss();
                                                        swipeContainer.setRefreshing(false);
                                                        tv_message.setVisibility(View.VISIBLE);
                                                        tv_message.setText("Bank list empty");
                                                        horizontal_recycler_view.setVisibility(View.GONE);
                                                        tv_refresh.setVisibility(View.VISIBLE);
                                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Bank list empty");
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }

                                            } catch (Exception e) {
                                                // Clearing the shared list and notifying the old
                                                // adapter empties any rows still drawn from an
                                                // earlier load.
                                                e.printStackTrace();
                                                Category_bean1.clear();
                                                if (My_bid_category_adapter1 != null)
                                                    My_bid_category_adapter1.notifyDataSetChanged();
                                                swipeContainer.setRefreshing(false);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText(getString(R.string.Something));
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A non-2xx reply shows the generic error text with a refresh
                                // button, unless the activity is finishing.
                                if (ViewBankDetails.this == null || ViewBankDetails.this.isFinishing())
                                    return;
                                ViewBankDetails.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                        swipeContainer.setRefreshing(false);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText(getString(R.string.Something));
                                        horizontal_recycler_view.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.VISIBLE);
                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }

                    });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when the device reports a connection. Otherwise it stops the swipe
     * spinner, shows the offline message and refresh button, and returns false. An exception from
     * the check also returns false, without changing any view.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                swipeContainer.setRefreshing(false);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        return false;
    }
}
