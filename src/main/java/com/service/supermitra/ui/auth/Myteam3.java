/*
 * Shows the downline of one team member chosen on a previous screen, using a list filled from a
 * remote endpoint. `init` binds the views, takes the member identifier from the "LevelId" intent
 * extra and, if extras exist and the device is online, shows a dialog and calls
 * `MyTeam_list_process`. That method posts the session's user id, login code and the identifier as
 * a multipart form; its asynchronous callbacks switch the screen on the UI thread between a filled
 * list and a message with a refresh control. The refresh text and pull-to-refresh both go through
 * `prepareExecuteAsync` before refetching.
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
import com.service.supermitra.ui.auth.models.MyTeamModel;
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

public class Myteam3 extends AppCompatActivity {
    /**
     * Rows for `MyTeamAdapter2`; cleared on the UI thread before each successful parse so reloads
     * replace the contents.
     */
    ArrayList<MyTeamModel> Category_bean1;
    MyTeamAdapter2 My_bid_category_adapter1;
    CustomProgressBar progressDialog;
    TextView tv_name;
    RecyclerView horizontal_recycler_view;
    TextView tv_message;
    LinearLayout ly_back;
    LinearLayout ly_no_data_layout;
    private SessionManager mSessionManager;
    /**
     * Holds the "LevelId" extra, which is sent as the "user_name" form field; it stays null when
     * the extra is absent and is then sent as "null".
     */
    String Level;

    TextView tv_refresh;
    public SwipeRefreshLayout swipeContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam3);
        init();
    }

    /**
     * View lookups come first because the offline path in `prepareExecuteAsync` updates those
     * views immediately.
     */
    public void init() {
        mSessionManager = new SessionManager(this);
        Category_bean1 = new ArrayList<>();
        Category_bean1.clear();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        swipeContainer=(SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        ly_no_data_layout = (LinearLayout) findViewById(R.id.ly_no_data_layout);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.rv_top_bat);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        progressDialog = new CustomProgressBar(Myteam3.this);
        progressDialog.setCancelable(true);
        // The title is fixed in code and overrides whatever the layout defines.
        tv_name.setText("My Teams Downline");

        Bundle b = getIntent().getExtras();
        // Without intent extras no request is made, and the screen stays empty until the user
        // refreshes.
        if (b != null) {
            Level = b.getString("LevelId");
            if (prepareExecuteAsync()) {
                progressDialog.show();
                MyTeam_list_process();
            }
        }
        // Listeners are registered only after `Level` is set, so both refresh paths send the same
        // identifier.
        onclick();
    }

    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Retry from the error state: the dialog is the only visible progress, so the list and
        // message are hidden until a callback picks a final state.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The swipe gesture provides its own spinner, so the list stays visible; each callback
        // branch turns the spinner off.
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
     * Returns right after queuing the request: true if building and enqueuing succeeded, false if
     * an exception was thrown first (for example, while reading login data). The results reach the
     * screen only through the callback.
     */
    public Boolean MyTeam_list_process() {
        OkHttpClient client = new OkHttpClient();
        try {
            Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
            RequestBody body = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" +mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("user_name", "" +Level )
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v1/my-upline-downline")
                    .post(body)
                    .build();
            // A new client per request, restricted to HTTP/1.1 and allowing 60 seconds each for
            // connect, read and write.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // The callback runs off the main thread, so every view change below is wrapped in
            // `runOnUiThread`.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Avoids touching the dialog and views after the activity has started
                    // finishing.
                    if (Myteam3.this == null || Myteam3.this.isFinishing()) {
                        return;
                    }
                    Myteam3.this.runOnUiThread(new Runnable() {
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

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is captured as a string before the
                    // success check and reused for logging and parsing.
                    final String jsonData = response.body().string();
                    Log.e("response team", "" + jsonData);
                    Log.e("response", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            // JSON is parsed before switching threads; a parse failure is caught
                            // below and leaves the current screen state untouched.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Myteam3.this == null || Myteam3.this.isFinishing()) {
                                return;
                            }
                            Myteam3.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // The list state is set by default here, and the branches
                                        // below override it for a non-"success" status or an empty
                                        // array.
                                        Category_bean1.clear();
                                        swipeContainer.setRefreshing(false);
                                        tv_message.setVisibility(View.GONE);
                                        tv_message.setText("You're offline!");
                                        horizontal_recycler_view.setVisibility(View.VISIBLE);
                                        tv_refresh.setVisibility(View.GONE);
                                        ly_no_data_layout.setVisibility(View.GONE);
                                        // The server reports logical failure through "status";
                                        // anything other than "success" shows its "message" text.
                                        if (response_obj.optString("status").equals("success")) {

                                            JSONArray jsonArray = response_obj.optJSONArray("data");
                                            // An empty "data" array also counts as null at index
                                            // 0. For example, "data": [] shows "Level list empty"
                                            // with the refresh control, while one or more objects
                                            // fill the list.
                                            if (!jsonArray.isNull(0)) {

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    MyTeamModel Category_bean = new MyTeamModel();
                                                    // Member ids come from the "user_ids" key and no
                                                    // mobile number is read; a missing key makes
                                                    // `getString` throw, and the catch then skips
                                                    // installing the adapter.
                                                    Category_bean.setUser_id(jsonObject.getString("user_ids"));
                                                    Category_bean.setDoj(jsonObject.getString("doj"));
                                                    Category_bean.setFname(jsonObject.getString("fname"));
                                                    // The status shown per member is the server's
                                                    // "payment_status".
                                                    Category_bean.setStatus(jsonObject.getString("payment_status"));

                                                    Category_bean1.add(Category_bean);
                                                }
                                                // A fresh `MyTeamAdapter2` wraps the refilled shared
                                                // list on each successful response.
                                                My_bid_category_adapter1 = new MyTeamAdapter2(Myteam3.this, Category_bean1);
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
                                            // If the payload has no "message", `optString` returns
                                            // an empty string and the message view shows nothing.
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
                            e.printStackTrace();
                        }
                    } else {
                        // A non-2xx HTTP response skips parsing entirely and shows the generic
                        // error string.
                        if (Myteam3.this == null || Myteam3.this.isFinishing()) {
                            return;
                        }
                        Myteam3.this.runOnUiThread(new Runnable() {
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
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Connectivity gate used before every fetch: true when the shared network helper reports a
     * connection. Otherwise it switches to the offline message, shows the refresh control and
     * stops the swipe spinner, so callers just skip the request.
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
        } catch (Exception ignored) {
        }
        return false;
    }
}
