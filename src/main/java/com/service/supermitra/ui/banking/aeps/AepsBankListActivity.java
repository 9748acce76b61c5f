/*
 * Loads the AEPS bank list from the server and shows it in a RecyclerView with a search box.
 * onCreate prepares the session manager and calls initView, which finds the views, starts
 * loadBankDetails and attaches a text watcher. The adapter exists only after a successful response
 * with at least one bank, and from then on the watcher forwards each search text change to the
 * adapter's filter.
 */
package com.service.supermitra.ui.banking.aeps;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.ui.banking.aeps.adapter.AepsBankListRecycler;
import com.service.supermitra.ui.banking.aeps.model.bankList.AepsBankResponseItem;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsBankListActivity extends AppCompatActivity {

    RecyclerView mBankList;
    EditText mSearchBank;
    ProgressBar mIndicatorView;
    private SessionManager mSessionManager;
    /**
     * Stays null until the bank list arrives with at least one entry, and the search watcher
     * checks it before filtering.
     */
    AepsBankListRecycler mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_search_quote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        mSessionManager = new SessionManager(this);
        initView();
    }

    private void initView() {
        mBankList = (RecyclerView) findViewById(R.id.icici_bankList);
        mSearchBank = (EditText) findViewById(R.id.icici_bank_search);
        mIndicatorView = (ProgressBar) findViewById(R.id.icici_bankListLoader);
        tv_search_quote = findViewById(R.id.tv_search_quote);
        // The request starts before the watcher is attached, but Retrofit delivers its callbacks
        // later on the main thread, so the watcher is in place before any result is shown.
        loadBankDetails();
        mSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list has loaded, or after an empty response, is not
                // filtered and is not replayed once the adapter exists.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadBankDetails() {
        // The progress bar stays visible until one of the two callbacks hides it.
        mIndicatorView.setVisibility(View.VISIBLE);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        Call<List<AepsBankResponseItem>> getBankList = mApiServices.getAepsBankList("");
        getBankList.enqueue(new Callback<List<AepsBankResponseItem>>() {
            @Override
            public void onResponse(Call<List<AepsBankResponseItem>> call, Response<List<AepsBankResponseItem>> response) {
                // The search hint is hidden on every response, even when no banks end up shown.
                tv_search_quote.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.GONE);
                Log.e("TAG", "onResponse: " + new Gson().toJson(response.body()));
                // A null body or an empty list leaves the RecyclerView without an adapter and
                // mAdapter null, so the screen stays blank and searching does nothing.
                if (response.body() != null && response.body().size() != 0) {
                    mAdapter = new AepsBankListRecycler(AepsBankListActivity.this, response.body());
                    // The layout manager and animator are attached together with the adapter, so
                    // they are set only once there is data.
                    mLayoutManager = new LinearLayoutManager(AepsBankListActivity.this);
                    mBankList.setLayoutManager(mLayoutManager);
                    mBankList.setItemAnimator(new DefaultItemAnimator());
                    mBankList.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<AepsBankResponseItem>> call, Throwable t) {
                // On failure both the progress bar and the hint are hidden, and no message is
                // shown.
                mIndicatorView.setVisibility(View.GONE);tv_search_quote.setVisibility(View.GONE);
            }
        });
    }
}
