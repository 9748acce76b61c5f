/*
 * Opens the referral add-balance screen: it shows its layout and builds the session, service-call
 * and API objects, but starts no request and sets no listeners.
 */
package com.service.supermitra.ui.referralUser;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.utils.SessionManager;

public class AddBalanceReferralUser extends AppCompatActivity {
    private APIServices mApiServices;
    private String mTxnID;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_balance_referral_user);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        // The API service is created from RetrofitClient's shared client setup.
        mApiServices = RetrofitClient.getClient().create(APIServices.class);

    }
}
