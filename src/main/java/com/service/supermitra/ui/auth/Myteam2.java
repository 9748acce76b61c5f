/*
 * Shows the signed-in user's team members for one level, fetched from a remote endpoint and listed
 * in a RecyclerView. `init` binds the views, reads the level from the launching intent and starts
 * the first fetch only when that intent carries extras and `prepareExecuteAsync` reports a
 * connection. The refresh text and the swipe gesture run the same connectivity check and then
 * `MyTeam_list_process`, which posts a multipart form asynchronously. Its callbacks hop to the UI
 * thread and switch between two screen states: a visible list, or a message with a refresh
 * control.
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

public class Myteam2 extends AppCompatActivity {
    /**
     * Backing list handed to the adapter; it is cleared on the UI thread before each successful
     * response is parsed, so a refresh replaces the rows instead of appending to them.
     */
    ArrayList<MyTeamModel> Category_bean1;
    MyTeamAdapter My_bid_category_adapter1;
    CustomProgressBar progressDialog;
    TextView tv_name;
    RecyclerView horizontal_recycler_view;
    TextView tv_message;
    LinearLayout ly_back;
    LinearLayout ly_no_data_layout;
    private SessionManager mSessionManager;
    /**
     * Read from the "Level" intent extra and sent as the "Level" form field; if the extra is
     * missing it stays null and is sent as the text "null".
     */
    String Level;

    TextView tv_refresh;
    public SwipeRefreshLayout swipeContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team);
        init();
    }

    /**
     * Views must be looked up before `prepareExecuteAsync` runs, because its offline branch
     * touches the swipe container, message, list and refresh views.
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
        progressDialog = new CustomProgressBar(Myteam2.this);
        // A cancelable dialog lets the user dismiss the spinner with back while the request is
        // still pending; the callbacks dismiss it again regardless.
        progressDialog.setCancelable(true);
        tv_name.setText("My Teams");

        Bundle b = getIntent().getExtras();
        // With no extras the screen makes no request, and nothing is shown until the user
        // refreshes.
        if (b != null) {
            Level = b.getString("Level");
            if (prepareExecuteAsync()) {
                progressDialog.show();
                MyTeam_list_process();
            }
        }
        // Listeners are attached after the first request is queued, so a refresh cannot start
        // before `Level` has been read.
        onclick();
    }

    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Manual retry, shown only in the error and offline states: it shows the dialog and hides
        // the list and message so only the spinner is visible until a callback restores a state.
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
        // Pull-to-refresh keeps the list visible and shows no dialog, because the swipe spinner
        // already shows progress; every callback branch calls `setRefreshing(false)` to stop it.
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
     * Builds and enqueues the team request and returns at once; true means the call was queued,
     * false means building it threw (for example, while reading session data). The screen is
     * updated later by the callback, never by the return value.
     */
    public Boolean MyTeam_list_process() {
        OkHttpClient client = new OkHttpClient();
        try {
            Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
            RequestBody body = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" +mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("Level", "" +Level )
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v1/my-team")
                    .post(body)
                    .build();
            // The client is created fresh per call and limited to HTTP/1.1, with 60-second
            // connect, read and write timeouts, so a stalled server leaves the spinner up for up
            // to a minute per phase.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // `enqueue` runs the call on a background thread; both callbacks therefore post their
            // view changes through `runOnUiThread`.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips UI work once the activity is finishing, since its views and dialog are
                    // being torn down.
                    if (Myteam2.this == null || Myteam2.this.isFinishing()) {
                        return;
                    }
                    Myteam2.this.runOnUiThread(new Runnable() {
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
                    // The body is read in full before the status check because OkHttp response
                    // bodies can be consumed only once; it is also logged for both success and
                    // error codes.
                    final String jsonData = response.body().string();
                    Log.e("response team", "" + jsonData);
                    Log.e("response", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            // Parsing happens on the background thread; if the body is not valid
                            // JSON the exception is caught below and no UI update is posted.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Myteam2.this == null || Myteam2.this.isFinishing()) {
                                return;
                            }
                            Myteam2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // Default to the list state first; the branches below
                                        // switch to the message state when the payload is
                                        // unusable.
                                        Category_bean1.clear();
                                        swipeContainer.setRefreshing(false);
                                        tv_message.setVisibility(View.GONE);
                                        tv_message.setText("You're offline!");
                                        horizontal_recycler_view.setVisibility(View.VISIBLE);
                                        tv_refresh.setVisibility(View.GONE);
                                        ly_no_data_layout.setVisibility(View.GONE);
                                        // HTTP success alone is not enough: the JSON "status"
                                        // field must equal "success", otherwise the server's
                                        // "message" text is shown.
                                        if (response_obj.optString("status").equals("success")) {
                                            JSONArray jsonArray = response_obj.optJSONArray("data");
                                            // `isNull(0)` is also true for an empty array, since
                                            // index 0 is then out of range. For example, "data":
                                            // [] leads to the "Level list empty" state, while
                                            // "data": [{...}] fills the list.
                                            if (!jsonArray.isNull(0)) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    MyTeamModel Category_bean = new MyTeamModel();
                                                    // `getString` throws if any of these keys is
                                                    // missing; the catch below then stops the loop,
                                                    // leaving the rows parsed so far in the list without
                                                    // installing a new adapter.
                                                    Category_bean.setUser_id(jsonObject.getString("user_id"));
                                                    Category_bean.setDoj(jsonObject.getString("doj"));
                                                    Category_bean.setFname(jsonObject.getString("fname"));
                                                    Category_bean.setMobile(jsonObject.getString("mobile"));
                                                    // The row's status comes from the server's
                                                    // "payment_status" field.
                                                    Category_bean.setStatus(jsonObject.getString("payment_status"));
                                                    Category_bean1.add(Category_bean);
                                                }
                                                // A new adapter is installed on each successful
                                                // load, rather than notifying the existing one, over
                                                // the same shared list.
                                                My_bid_category_adapter1 = new MyTeamAdapter(Myteam2.this, Category_bean1);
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
                                            // Shows the server-supplied reason; if "message" is
                                            // absent, `optString` yields an empty string and the
                                            // message view is blank.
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
                        // Non-2xx HTTP codes land here and show the generic error string instead
                        // of parsing the body.
                        if (Myteam2.this == null || Myteam2.this.isFinishing()) {
                            return;
                        }
                        Myteam2.this.runOnUiThread(new Runnable() {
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
     * Gatekeeper for every fetch: returns true only when the app-wide network helper reports
     * connectivity. Otherwise it shows the offline message with the refresh control and stops the
     * swipe spinner, so callers only need to skip the request.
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
