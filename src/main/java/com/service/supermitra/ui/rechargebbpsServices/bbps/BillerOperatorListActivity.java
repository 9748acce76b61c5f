/*
 * Shows the operators under one biller, searchable and tappable, in the same layout as the biller
 * list. The biller code arrives as the BillerData extra in onCreate and must be read before
 * initViews, because initViews ends by sending it to the server as the code form field. A
 * successful non-empty response creates the adapter that the search box and row clicks read.
 * Tapping an operator opens SelectedUtilityInputActivity with the biller code, the operator item
 * itself and its operator code.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.bbps.adapter.BillerOperatorListAdapter;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorListResponse;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillerOperatorListActivity extends AppCompatActivity {
    private static final String TAG = BillerListActivity.class.getSimpleName();
    private RecyclerView mBillerList;
    private ServiceCall mRestService;
    private SessionManager mSessionManager;
    private EditText mSearchView;
    private ImageView mBack;
    private BillerOperatorListAdapter mBillerListAdapter;
    private String mService;
    private int mServiceImage;
    private String mBillerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the biller list layout, so the view ids found in initViews are the same ones.
        setContentView(R.layout.activity_biller_list);
        // Null if the starting intent carries no BillerData string.
        mBillerData = getIntent().getStringExtra("BillerData");
        initViews();
    }

    private void initViews() {
        mSessionManager = new SessionManager(this);
        mRestService = new ServiceCall(this);
        mBack = findViewById(R.id.img_back);
        mBillerList = findViewById(R.id.biller_list);
        mSearchView = findViewById(R.id.searchView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBillerList.setLayoutManager(mLayoutManager);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignored until the response has created the adapter.
                if (mBillerListAdapter != null) {
                    mBillerListAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBillerList.addOnItemTouchListener(new RecyclerTouchListener(this, mBillerList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent mIntent = new Intent(BillerOperatorListActivity.this, SelectedUtilityInputActivity.class);
                // The biller code received here is forwarded under the key Service, not
                // BillerData.
                mIntent.putExtra("Service", mBillerData);
                // The explicit cast selects the Parcelable overload of putExtra, so the whole
                // operator item is passed; it throws ClassCastException at runtime if the item is
                // not Parcelable.
                mIntent.putExtra("BillerData", (Parcelable) mBillerListAdapter.getListedItem().get(position));
                // The operator code is also sent on its own, alongside the full item.
                mIntent.putExtra("BillerCode", mBillerListAdapter.getListedItem().get(position).getOperatorCode());
                startActivity(mIntent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Called after the listeners are attached; its callback is what sets mBillerListAdapter.
        getBBPSList(mBillerData);
    }

    private void getBBPSList(String code) {
        // Paired with the showLoader(..., true) call made in both callbacks, so success and
        // failure both reach it.
        mRestService.showLoader(BillerOperatorListActivity.this, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        // Same form as the biller list request plus code, the biller code from the intent, which
        // selects whose operators come back.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("code", code)
                .build();
        Call<BillerOperatorListResponse> mBbpsListResponseCall = mApiServices.getBillerOperatorList(requestBody);
        mBbpsListResponseCall.enqueue(new Callback<BillerOperatorListResponse>() {
            @Override
            public void onResponse(Call<BillerOperatorListResponse> call, Response<BillerOperatorListResponse> response) {
                mRestService.showLoader(BillerOperatorListActivity.this, true);
                // Only HTTP 200 with a body and a non-empty operator array creates and attaches a
                // new adapter; otherwise the list is left unchanged.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMainArrayBillerOperator() != null && response.body().getMainArrayBillerOperator().size() != 0) {
                        mBillerListAdapter = new BillerOperatorListAdapter(
                                response.body().getMainArrayBillerOperator(),
                                BillerOperatorListActivity.this,
                                R.drawable.bbps_bill);
                        mBillerList.setAdapter(mBillerListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<BillerOperatorListResponse> call, Throwable t) {
                // On failure only the loader call is made; no error is shown and nothing is
                // retried.
                mRestService.showLoader(BillerOperatorListActivity.this, true);
            }
        });
    }
}
