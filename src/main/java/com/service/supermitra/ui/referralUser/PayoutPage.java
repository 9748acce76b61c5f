/*
 * Shows the referral user's main-wallet balance and the list of settlement bank accounts, and
 * links to the screens for adding a bank and requesting a balance settlement. init binds the
 * views, then asks mServiceCall for wallet details; the amount is written by showWalletResult,
 * which this activity provides as an IWalletResult. Next, if prepareExecuteAsync reports a
 * connection, it shows the spinner and MyTeam_list_process posts a form to the server. The OkHttp
 * callback runs off the main thread and pushes every view change through runOnUiThread. Both
 * navigation rows open their screens through someActivityResultLauncher, whose callback repeats
 * the wallet and bank loads.
 */
package com.service.supermitra.ui.referralUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mServiceCall is constructed with this activity, which also implements IWalletResult through
 * showWalletResult.
 */
public class PayoutPage extends AppCompatActivity implements IWalletResult {

    /**
     * rySpace and ry_InsertBank stay visible until a bank response adds at least one row, and then
     * they are hidden.
     */
    RelativeLayout ry_InsertBank, ry_BalanceSettlementRequest,rySpace;
    private APIServices mApiServices;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Holds the bank rows that are shown; it is cleared and refilled on each successful response
     * and then handed to a new adapter.
     */
    ArrayList<ViewBankDetailsModel> Category_bean1;
    RecyclerView horizontal_recycler_view;
    ViewBankDetailsAdapter My_bid_category_adapter1;
    TextView tv_settlement_wallet, tv_message;
    /**
     * Shown before each bank request and dismissed by the callback branches that reach the UI
     * thread.
     */
    CustomProgressBar progressDialog;
    String Level;
    LinearLayout ly_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payout_page);
        init();
    }

    /**
     * The views must be found before prepareExecuteAsync runs, because when offline it writes to
     * tv_message and horizontal_recycler_view.
     */
    public void init() {

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);

        Category_bean1 = new ArrayList<>();
        Category_bean1.clear();
        rySpace=findViewById(R.id.rySpace);
        ry_InsertBank = findViewById(R.id.ry_InsertBank);
        ry_BalanceSettlementRequest = findViewById(R.id.ry_BalanceSettlementRequest);
        tv_settlement_wallet = findViewById(R.id.tv_settlement_wallet);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        ly_back = findViewById(R.id.ly_back);
        progressDialog = new CustomProgressBar(this);
        // Cancelable, so the user can dismiss the spinner; nothing cancels the request, and its
        // callback still updates the views.
        progressDialog.setCancelable(true);


        // The wallet request is issued without the network check; only the bank list request is
        // guarded.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // A false result means the offline message is already showing, so the spinner is not
        // shown.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            MyTeam_list_process();
        }
        onclick();
    }

    /**
     * Both navigation rows use the same launcher, so coming back from either screen can trigger
     * the same reload.
     */
    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayoutPage.this.finish();
            }
        });
        ry_BalanceSettlementRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PayoutPage.this, BalancesettlementRequestReferralUser.class);
                someActivityResultLauncher.launch(i);
            }
        });
        ry_InsertBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PayoutPage.this, InsertBankReferralUser.class);
                someActivityResultLauncher.launch(i);
            }
        });
        tv_settlement_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    // Reloads wallet and bank details when the launched screen returns without RESULT_OK
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_CANCELED, which an activity returns when it finishes without calling
                    // setResult, also passes this test, so backing out of either screen reloads
                    // the data.
                    if (result.getResultCode() != Activity.RESULT_OK) {
                        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                        if (prepareExecuteAsync()) {
                            progressDialog.show();
                            MyTeam_list_process();
                        }
                    }
                }
            });


    /**
     * Builds the request and enqueues it, then returns at once: true if enqueuing succeeded, false
     * if building threw. The results arrive later in the callback. Both callers ignore the
     * returned value.
     */
    public Boolean MyTeam_list_process() {
        Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
        Log.e("url", "https://payout.example/dashboard/api/user-app-v1/view-settlement-bank-detail-pan");
        // A new client is created for each call, so the protocol and timeout settings below apply
        // only to this request.
        final OkHttpClient client = new OkHttpClient();
        try {
            // A multipart form with UserId and LoginCode; the string concatenation turns a null
            // value into the text "null".
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                    .build();


            Request request = new Request.Builder()
                    .url("https://payout.example/dashboard/api/user-app-v1/view-settlement-bank-details-view-pan")
                    .post(requestBody)
                    .build();

            // Limits the connection to HTTP/1.1 and allows 60 seconds each for connect, read and
            // write.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue calls onFailure or onResponse on an OkHttp worker thread, so each change to
            // a view below is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips the UI update if the activity is already finishing.
                    if (PayoutPage.this != null && !PayoutPage.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You are offline!");
                                horizontal_recycler_view.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be consumed only once, so it is read into a string before the
                    // status code is checked.
                    String jsonData = response.body().string();
                    Log.e("response team", "" + jsonData.length());
                    Log.e("response code", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            // Parsing happens on the worker thread; a parse failure is caught by
                            // the outer catch and only printed.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (PayoutPage.this != null && !PayoutPage.this.isFinishing()) {
                                PayoutPage.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Clearing before the refill keeps a reload from
                                            // adding the same accounts twice.
                                            Category_bean1.clear();

                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);

                                            String status = response_obj.optString("status");
                                            // Any other status, including a missing one (optString
                                            // gives ""), takes the "Bank list empty" branch.
                                            if (status.equals("success")) {
                                                JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                // isNull reports true for an index that is out of
                                                // range, so an empty main_array, such as [], also
                                                // ends in "Bank list empty".
                                                if (!jsonArray.isNull(0)) {

                                                    for (int i = 0; i <jsonArray.length();i++) {
                                                        JSONObject team = jsonArray.getJSONObject(i);
                                                        ViewBankDetailsModel Category_bean = new ViewBankDetailsModel();

                                                        // getString throws if a key is missing. The
                                                        // exception leaves the loop for the catch below, so
                                                        // that response sets no adapter.
                                                        Category_bean.setAccountHolder(team.getString("account_holder"));
                                                        Category_bean.setAccountNo(team.getString("account_no"));
                                                        Category_bean.setBankName(team.getString("bank_name"));
                                                        Category_bean.setBranchName(team.getString("branch_name"));
                                                        Category_bean.setIfsc(team.getString("ifsc"));
                                                        Category_bean.setTnxDateTime(team.getString("txnDateTime"));
                                                        Category_bean.setMobile(team.getString("Mobile"));
                                                        Category_bean.setEmail(team.getString("Email"));
                                                        Category_bean.setAccountStatus(team.getString("accountStatus"));
                                                        Category_bean.setPanNo(team.getString("panno"));
                                                        Category_bean.setId(team.getString("id"));


                                                        Category_bean1.add(Category_bean);
                                                        // Runs on each iteration, but only the first one has
                                                        // a visible effect.
                                                        rySpace.setVisibility(View.GONE);
                                                        ry_InsertBank.setVisibility(View.GONE);


                                                    }


                                                    // A new adapter is attached each time instead of
                                                    // notifying the old one, so the list always matches
                                                    // Category_bean1.
                                                    My_bid_category_adapter1 = new ViewBankDetailsAdapter(PayoutPage.this, Category_bean1);
                                                    horizontal_recycler_view.setAdapter(My_bid_category_adapter1);


                                                } else {
                                                    progressDialog.dismiss();
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Bank list empty");
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                }

                                            } else {
                                                progressDialog.dismiss();
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("Bank list empty");
                                                horizontal_recycler_view.setVisibility(View.GONE);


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
                        // A non-2xx response shows the generic R.string.Something message instead
                        // of the list.
                        if (PayoutPage.this != null && !PayoutPage.this.isFinishing()) {
                            PayoutPage.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText(getString(R.string.Something));
                                    horizontal_recycler_view.setVisibility(View.GONE);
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
     * Returns true only when OwnPayApp.mNetworkConnection reports a connection. When offline, it
     * shows R.string.offline and hides the list. If the check throws, it returns false and changes
     * no views.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                horizontal_recycler_view.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Ignores a null response. Otherwise it writes the main-wallet value as text, so a null value
     * would show as "null".
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {

            Log.e("wallet", "" + mWalletResponse.getMainWallet());
            String amt = "" + mWalletResponse.getMainWallet();
            tv_settlement_wallet.setText("" + amt);

        }

    }
}
