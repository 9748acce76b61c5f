/*
 * Shows a searchable list of BBPS billers fetched from the server and opens the operator list for
 * the tapped one. initViews wires the back button, search box and row clicks, then starts the
 * request; the adapter that search and clicks read exists only after a successful non-empty
 * response. The tapped biller's code goes out as the BillerData extra, which
 * BillerOperatorListActivity reads as its request code.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps;

import android.content.Intent;
import android.os.Bundle;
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
import com.service.supermitra.ui.rechargebbpsServices.bbps.adapter.BillerListAdapter;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.BBPSListResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.MainArrayBBPSList;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillerListActivity extends AppCompatActivity {
    private static final String TAG = BillerListActivity.class.getSimpleName();
    private RecyclerView mBillerList;
    private ServiceCall mRestService;
    private SessionManager mSessionManager;
    private EditText mSearchView;
    private ImageView mBack;
    private BillerListAdapter mBillerListAdapter;
    private String mService;
    private MainArrayBBPSList mBillerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biller_list);
        // initViews must follow setContentView because it looks up views in that layout.
        initViews();
    }

    private void initViews() {
        mSessionManager = new SessionManager(this);
        mRestService = new ServiceCall(this);
        mBack = findViewById(R.id.img_back);
        mBillerList = findViewById(R.id.biller_list);
        mSearchView = findViewById(R.id.searchView);
        // A vertical, non-reversed manager lays rows out as a single top-to-bottom list.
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
                // The adapter stays null until the list loads, so text typed before then is not
                // filtered and not kept here.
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
                Intent mIntent = new Intent(BillerListActivity.this, BillerOperatorListActivity.class);
                mIntent.putExtra("Service", mService);
                // The position is looked up in the adapter's getListedItem() list, and only that
                // item's code is sent on.
                mIntent.putExtra("BillerData", mBillerListAdapter.getListedItem().get(position).getCode());
                startActivity(mIntent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        getBBPSList();
    }

    private void getBBPSList() {
        // Paired with the showLoader(..., true) call made in both callbacks, so success and
        // failure both reach it.
        mRestService.showLoader(BillerListActivity.this, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        // The form carries only UserId and LoginCode, both taken from the stored login data.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .build();
        Call<BBPSListResponse> mBbpsListResponseCall = mApiServices.getBBPSList(requestBody);
        // Retrofit runs the call off the main thread and returns both callbacks on it, so they may
        // touch views.
        mBbpsListResponseCall.enqueue(new Callback<BBPSListResponse>() {
            @Override
            public void onResponse(Call<BBPSListResponse> call, Response<BBPSListResponse> response) {
                mRestService.showLoader(BillerListActivity.this, true);
                // Only an HTTP 200 with a body and a non-empty main array builds an adapter; any
                // other outcome leaves the list unchanged and shows no message.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getMainArray() != null && response.body().getMainArray().size() != 0) {
                        // Each such response makes a new adapter using the bbps_bill drawable,
                        // replacing any earlier one.
                        mBillerListAdapter = new BillerListAdapter(
                                response.body().getMainArray(),
                                BillerListActivity.this,
                                R.drawable.bbps_bill);
                        mBillerList.setAdapter(mBillerListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<BBPSListResponse> call, Throwable t) {
                // A network or parsing failure only repeats the loader call; the list stays empty
                // and nothing is retried.
                mRestService.showLoader(BillerListActivity.this, true);
            }
        });
    }
}
