/*
 * Shows the DMT bank list in a RecyclerView and filters it as the user types. initView calls
 * loadBankDetails, which shows the progress bar and fetches the list asynchronously. Any response
 * hides the loader and the search hint and, when the list is non-empty, installs a
 * BankListRecycler. A failure shows the hint again. The search box forwards each text change to
 * the adapter's filter, which has no effect until the adapter exists.
 */
package com.service.supermitra.ui.banking.dmt;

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
import com.service.supermitra.ui.banking.dmt.adapters.BankListRecycler;
import com.service.supermitra.ui.banking.dmt.models.BankResponse;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankList extends AppCompatActivity {

    RecyclerView mBankList;
    ProgressBar mIndicatorView;
    BankListRecycler mAdapter;
    EditText mSearchBank;
    private LinearLayoutManager mLayoutManager;
    private SessionManager mSessionManager;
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
        tv_search_quote = (TextView) findViewById(R.id.tv_search_quote);
        // The fetch starts before the watcher is attached. Retrofit delivers its callback later on
        // the main thread, so typing before then is skipped by the null check below.
        loadBankDetails();
        mSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mAdapter != null) {
                    mAdapter.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadBankDetails() {
        mIndicatorView.setVisibility(View.VISIBLE);
        Call<List<BankResponse>> getBankList = RetrofitClient.getClient().create(APIServices.class).getDMTBankList("");
        getBankList.enqueue(new Callback<List<BankResponse>>() {
            @Override
            public void onResponse(Call<List<BankResponse>> call, Response<List<BankResponse>> response) {
                // Any HTTP response hides the loader and the hint, even an error response whose
                // body is null.
                tv_search_quote.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.GONE);
                Log.e("TAG", "onResponse: " + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // An empty list leaves the RecyclerView without an adapter, so nothing is
                    // shown and search stays inert.
                    if (response.body().size() == 0) {
                    } else {
                        // The adapter is created only here, so filter calls made before this point
                        // are skipped.
                        mAdapter = new BankListRecycler(BankList.this, response.body());
                        mLayoutManager = new LinearLayoutManager(BankList.this);
                        mBankList.setLayoutManager(mLayoutManager);
                        mBankList.setItemAnimator(new DefaultItemAnimator());
                        mBankList.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BankResponse>> call, Throwable t) {
                // On a network failure the hint is shown again and no list is built.
                mIndicatorView.setVisibility(View.GONE);
                tv_search_quote.setVisibility(View.VISIBLE);
            }
        });
    }
}
