/*
 * Shows the insurance screen with a back arrow and the user's main wallet balance. onCreate asks
 * ServiceCall for wallet details using the user ID and login code held in the session. The reply
 * comes back through showWalletResult, which writes the balance into the header text; a null reply
 * leaves that text unchanged.
 */
package com.service.supermitra.ui.rechargebbpsServices.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.utils.SessionManager;

public class InsuranceActivity extends AppCompatActivity implements IWalletResult {
    private ImageView mBack;
    private TextView electricity_recharge_tv_available_balance;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        electricity_recharge_tv_available_balance = findViewById(R.id.electricity_recharge_tv_available_balance);
        mBack = findViewById(R.id.img_back);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // The value is joined as returned, with no formatting: a main wallet of 250.0 shows
            // "Available Balance : 250.0".
            electricity_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }
}
