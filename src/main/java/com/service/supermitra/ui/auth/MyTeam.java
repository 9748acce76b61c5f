/*
 * Fetches the signed-in user's team levels from the server and shows them as a list, with an
 * offline, empty or error message and a refresh action when there is no list to show. init binds
 * the views and, if prepareExecuteAsync finds a connection, shows the progress dialog and calls
 * MyTeam_list_process. That method posts the session's UserId and LoginCode and handles the reply
 * on an OkHttp worker thread, sending every view change back through runOnUiThread. Category_bean1
 * is shared state: each successful reply clears and refills it before a new MyTeamLevelAdapter is
 * set. Tapping the refresh text or pulling to refresh repeats the same check-then-fetch sequence.
 */
package com.service.supermitra.ui.auth;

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
import com.service.supermitra.ui.auth.models.MyTealLevelModel;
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

public class MyTeam extends AppCompatActivity {

    /**
     * Holds the parsed levels. The adapter is given this same list object, and each successful
     * response clears and refills it before a new adapter is attached.
     */
    ArrayList<MyTealLevelModel> Category_bean1;
    MyTeamLevelAdapter My_bid_category_adapter1;
    RecyclerView horizontal_recycler_view;
    LinearLayout ly_back, ly_no_data_layout;
    TextView tv_refresh, tv_message;
    public SwipeRefreshLayout swipeContainer;
    private SessionManager mSessionManager;
    /**
     * Shown before a fetch started from init or from the refresh text, and dismissed by each
     * callback path that updates the views.
     */
    CustomProgressBar progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team);

        init();

    }

    /**
     * Binds the views first, because prepareExecuteAsync and the callbacks touch them. It runs the
     * first fetch only if the connectivity check passes; otherwise that check has already switched
     * the screen to the offline state.
     */
    public void init() {
        mSessionManager = new SessionManager(MyTeam.this);
        Category_bean1 = new ArrayList<>();
        Category_bean1.clear();
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        ly_no_data_layout = (LinearLayout) findViewById(R.id.ly_no_data_layout);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.rv_top_bat);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);

        progressDialog = new CustomProgressBar(MyTeam.this);
        progressDialog.setCancelable(true);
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

        // Retry from the no-data screen. It hides every state view and shows the progress dialog
        // until a callback brings back either the list or a message.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepareExecuteAsync()) {
                    progressDialog.show();
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    // The text is set while the view is hidden, so an offline message is in place.
                    // Each callback path sets its own text before making the view visible again.
                    tv_message.setText(getString(R.string.offline));
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    MyTeam_list_process();
                }
            }
        });

        // Pull-to-refresh keeps the list visible during the reload and shows no progress dialog.
        // The swipe spinner keeps turning until a callback calls setRefreshing(false); when
        // offline, prepareExecuteAsync stops it instead.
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
     * Sends UserId and LoginCode from the stored login as multipart form fields and handles the
     * reply asynchronously. It returns true as soon as the call is queued and false only if
     * building the request throws, so the result never reflects the server's answer.
     */
    public Boolean MyTeam_list_process() {
        OkHttpClient client = new OkHttpClient();
        try {
            Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
            RequestBody body = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .build();

            Request request = new Request.Builder()
                    .url("https://service.example/dashboard/api/user-app-v1/my-team")
                    .post(body)
                    .build();
            // Forces HTTP/1.1 and gives connect, read and write 60 seconds each before a stalled
            // call ends in onFailure.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            // enqueue runs the callbacks on an OkHttp worker thread, so each view change below is
            // wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {

                    // Skips posting UI work once the activity is finishing, because its views are
                    // going away.
                    if (MyTeam.this != null && !MyTeam.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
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
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // A response body can be read only once. It is therefore read here, before the
                    // status check, and the same string is reused for logging and parsing.
                    final String str_response = response.body().string();
                    Log.e("response my team 1", "" + str_response);
                    if (response.isSuccessful()) {
                        try {
                            // Parsing happens on the worker thread; only the view updates are
                            // posted to the UI thread.
                            final JSONObject response_obj = new JSONObject(str_response);
                            if (MyTeam.this != null && !MyTeam.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            progressDialog.dismiss();
                                            // Clearing before refilling keeps a refresh from
                                            // appending duplicates to the previous result.
                                            Category_bean1.clear();
                                            swipeContainer.setRefreshing(false);
                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.GONE);
                                            // Any status other than "success" shows the server's
                                            // "message" field in place of the list.
                                            if (response_obj.optString("status").equals("success")) {
                                                JSONArray jsonArray = response_obj.optJSONArray("data");
                                                // isNull(0) is true both for an empty array and for
                                                // a null first element, so a reply with status
                                                // "success" and data [] lands in the "Level list
                                                // empty" branch. Each element needs a "Level"
                                                // string; getString throws otherwise, and the catch
                                                // below ends the loop.
                                                if (!jsonArray.isNull(0)) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject post = jsonArray.getJSONObject(i);
                                                        MyTealLevelModel Category_bean = new MyTealLevelModel();
                                                        Category_bean.setLevel(post.getString("Level"));
                                                        Category_bean1.add(Category_bean);
                                                    }
                                                    // A new adapter is built on every success. It keeps
                                                    // a reference to Category_bean1, not a copy.
                                                    My_bid_category_adapter1 = new MyTeamLevelAdapter(MyTeam.this, Category_bean1);
                                                    horizontal_recycler_view.setAdapter(My_bid_category_adapter1);

                                                } else {
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Level list empty");
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                                swipeContainer.setRefreshing(false);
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
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (MyTeam.this != null && !MyTeam.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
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
                }
            });

            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns true only when OwnPayApp reports a connection. When offline it switches to the
     * offline state and returns false, so callers skip the fetch. An exception from the check also
     * gives false, without touching the views.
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
