/*
 * Lists a remitter's beneficiaries from the CheckRemitterResponse in the "Data" extra and shows
 * the remitter's name, mobile and three bank limits. The user can search the list, add a
 * beneficiary, verify one, or open the payment screen. The list is reloaded through
 * checkOpenBankIMPSUser in three cases: an OK return from AddBeneficiaryActivity, the add
 * broadcast, or a successful verification. showRemitterResult replaces the shared
 * mCheckUserResponse and rebuilds the adapter, so later clicks and reloads read its latest value.
 */
package com.service.supermitra.ui.banking.dmt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.dmt.adapters.BeneficiaryListRecycler;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.DataBeneficiaryItem;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BeneficiaryList extends AppCompatActivity implements ICheckRemitterResult, ICommonResult {

    private ImageView mBack;
    private EditText mSearch;
    private RecyclerView mBenList;
    private BeneficiaryListRecycler mAdapter;
    private TextView mTextIcon;
    private FloatingActionButton mAddButton;
    private ServiceCall mCallImp;
    private SessionManager mSessionManager;
    private CheckRemitterResponse mCheckUserResponse;
    private String mFrom;
    /**
     * tv_wallet_balance shows bank 1's limit with a "Limit:" prefix, and the three bank labels
     * each show their own limit with "Rs.".
     */
    private TextView tv_wallet_balance, tv_remmiter_name, tv_remmiter_no, bank1_limit, bank2_limit, bank3_limit;
    private LinearLayout mNoData;

    /**
     * Registered as a field initializer because the result API requires registration before the
     * activity starts. On RESULT_OK it asks the server for the remitter again. Any other result
     * code, or a missing mCallImp or remitter, does nothing.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (mCallImp != null && mCheckUserResponse != null) {
                            mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId()
                                    , mSessionManager.getLoginData().getLoginCode()
                                    , mCheckUserResponse.getMobile());
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bank_i_m_p_s_beneficiary_list);
        // Registers for the broadcast AddBeneficiaryActivity sends after a successful add. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceivers, new IntentFilter("message_subject_addbank"));
        // The extra may be absent; intiView and setupView then leave the header and the list
        // empty.
        mCheckUserResponse = getIntent().getParcelableExtra("Data");
        // Both are created before intiView and setupView, because the listeners and the launcher
        // use them.
        mCallImp = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        intiView();
        setupView();
    }

    private void intiView() {
        mBack = findViewById(R.id.img_back);
        mSearch = findViewById(R.id.searchView);
        mBenList = findViewById(R.id.recentNoList);
        mNoData = findViewById(R.id.no_search_layout);
        mTextIcon = findViewById(R.id.text_icon);
        mAddButton = findViewById(R.id.add_ben);
        tv_wallet_balance = (TextView) findViewById(R.id.tv_wallet_balance_);
        tv_remmiter_name = (TextView) findViewById(R.id.tv_remmiter_name);
        tv_remmiter_no = (TextView) findViewById(R.id.tv_remmiter_no);
        bank1_limit = (TextView) findViewById(R.id.bank1_limit);
        bank2_limit = (TextView) findViewById(R.id.bank2_limit);
        bank3_limit = (TextView) findViewById(R.id.bank3_limit);
        mBack.setVisibility(View.VISIBLE);
        // setupView later calls setOnClickListener again, replacing this listener with one that
        // calls finish().
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (mCheckUserResponse != null) {
            // Limits are concatenated as returned, so a limit of 25000 displays as "Rs.25000".
            tv_remmiter_name.setText( mCheckUserResponse.getFname() + " " + mCheckUserResponse.getLname());
            tv_remmiter_no.setText(mCheckUserResponse.getMobile());
            tv_wallet_balance.setText("Limit:" + mCheckUserResponse.getBank1Limit());
            bank1_limit.setText("Rs." + mCheckUserResponse.getBank1Limit());
            bank2_limit.setText("Rs." + mCheckUserResponse.getBank2Limit());
            bank3_limit.setText("Rs." + mCheckUserResponse.getBank3Limit());
        }
    }

    private void setupView() {

        // The layout manager is set even when there is no data, so a later showRemitterResult only
        // has to set the adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mBenList.setLayoutManager(mLayoutManager);
        mBenList.setItemAnimator(new DefaultItemAnimator());

        if (mCheckUserResponse != null) {
            // Rows are built only when the status is true and the list is non-empty. A false
            // status or a null list leaves both the list and the no-data view untouched, and only
            // an empty list shows the no-data view.
            if (mCheckUserResponse.isStatus()) {
                if (mCheckUserResponse.getDataBeneficiary() != null) {
                    if (mCheckUserResponse.getDataBeneficiary().size() != 0) {
                        mNoData.setVisibility(View.GONE);
                        mAdapter = new BeneficiaryListRecycler(mCheckUserResponse.getDataBeneficiary(), BeneficiaryList.this, new BeneficiaryListRecycler.OnBeneficiaryClickListener() {
                            @Override
                            public void onBenClick(int pos, String flag) {
                                // "Parent" rows open the payment screen, "Verify" verifies the row.
                                if (flag.equals("Parent")) {

                                    Intent intent = new Intent(BeneficiaryList.this, PaymentaActivity.class);
                                    // The row is read from mCheckUserResponse at click time, not
                                    // from a captured copy, so after a reload a position refers to
                                    // the refreshed list.
                                    intent.putExtra("Data", (Parcelable) mCheckUserResponse.getDataBeneficiary().get(pos));
                                    intent.putExtra("RemitterData", mCheckUserResponse);
                                    intent.putExtra("Mobile", mCheckUserResponse.getMobile());
                                    startActivity(intent);


                                } else {
                                    // Any flag other than "Parent" is treated as a verify request.
                                    doVerifyBen(mCheckUserResponse, mCheckUserResponse.getDataBeneficiary().get(pos));
                                }
                            }
                        });
                        mBenList.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The icon is hidden while typing; afterTextChanged shows it again only when the
                // box is empty, as when the last character is deleted.
                mTextIcon.setVisibility(View.GONE);
                if (mAdapter != null) {
                    // Skipped when no adapter was built, which happens when there are no
                    // beneficiaries.
                    mAdapter.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTextIcon.setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(BeneficiaryList.this, AddBeneficiaryActivity.class);
                // The remitter is passed on so the add screen can send its mobile and names with
                // the new beneficiary.
                mIntent.putExtra("Data", mCheckUserResponse);
                // Launched through the result launcher so that an OK return triggers the reload
                // registered above.
                someActivityResultLauncher.launch(mIntent);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showRemitterResult(CheckRemitterResponse mCheckRemitterResponse) {
        if (mCheckRemitterResponse != null) {
            mCheckUserResponse = mCheckRemitterResponse;
        }
        if (mCheckUserResponse.getDataBeneficiary() != null) {
            if (mCheckUserResponse.getDataBeneficiary().size() != 0) {
                mNoData.setVisibility(View.GONE);
                // A fresh adapter and listener are built on each reload; the listener reads
                // mCheckUserResponse, so clicks use the refreshed remitter.
                mAdapter = new BeneficiaryListRecycler(mCheckUserResponse.getDataBeneficiary(), BeneficiaryList.this, new BeneficiaryListRecycler.OnBeneficiaryClickListener() {
                    @Override
                    public void onBenClick(int pos, String flag) {
                        if (flag.equals("Parent")) {
                            Intent intent = new Intent(BeneficiaryList.this, PaymentaActivity.class);
                            intent.putExtra("Data", (Parcelable) mCheckUserResponse.getDataBeneficiary().get(pos));
                            intent.putExtra("RemitterData", mCheckUserResponse);
                            intent.putExtra("Mobile", mCheckUserResponse.getMobile());
                            startActivity(intent);
                        } else {
                            doVerifyBen(mCheckUserResponse, mCheckUserResponse.getDataBeneficiary().get(pos));
                        }
                    }
                });
                mBenList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a multipart form from the session's user id and login code, the remitter's mobile,
     * and the beneficiary's id, account number and IFSC, then hands it to ServiceCall.
     */
    private void doVerifyBen(CheckRemitterResponse mCheckRemitterResponse, DataBeneficiaryItem dataBeneficiaryItem) {
        RequestBody mProgress = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("CUSTOMER_MOBILE", mCheckRemitterResponse.getMobile())
                .addFormDataPart("BENE_ID", dataBeneficiaryItem.getBeneId())
                .addFormDataPart("ACC_NO", dataBeneficiaryItem.getAccno())
                .addFormDataPart("IFSC", dataBeneficiaryItem.getIfsc()).build();
        mCallImp.CallBenVarification(mProgress);
    }

    // Verification answer: the message is shown and the list reloaded with the new state.
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // Putting the constant first in equals makes a null status count as failure instead of
        // throwing.
        if (mCommonResponse != null && "success".equals(mCommonResponse.getStatus())) {
            Toasty.normal(this, mCommonResponse.getMessage()).show();
            // Uses the current remitter's mobile; showRemitterResult replaces that remitter when
            // the reply arrives.
            mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mCheckUserResponse.getMobile());
        } else {
            Toasty.error(this, mCommonResponse != null ? mCommonResponse.getMessage() : "Failed Try after sometime").show();
        }
    }

    /**
     * Receives the "message_subject_addbank" broadcast that AddBeneficiaryActivity sends after a
     * successful add, and re-requests the remitter so the new beneficiary appears.
     */
    public BroadcastReceiver mMessageReceivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCallImp.checkOpenBankIMPSUser(mSessionManager.getLoginData().getUserId()
                    , mSessionManager.getLoginData().getLoginCode()
                    , mCheckUserResponse.getMobile());

        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the broadcast manager would keep a
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceivers);
        super.onDestroy();
    }
}
