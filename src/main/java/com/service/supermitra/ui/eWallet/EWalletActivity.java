/*
 * Shows the AEPS, micro ATM and Aadhaar Pay wallet balances and lets the user settle each one into
 * the settlement wallet. initViews requests the balances through ServiceCall, and showWalletResult
 * writes them into three text views. Each settlement button asks for confirmation and then calls
 * doTransaction with its source key. showResult handles the settlement reply: on success it
 * refreshes the balances after the alert is confirmed, otherwise it shows the server's status
 * message.
 */
package com.service.supermitra.ui.eWallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

/**
 * Implements the balance callback and the common-response callback that handle the wallet-details
 * and settlement replies.
 */
public class EWalletActivity extends AppCompatActivity implements IWalletResult, ICommonResult {

    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    private ImageView mBack;
    private TextView btn_matm_settlement;
    private TextView btn_yesbank_settlement;
    private TextView btn_aadhaar_settlement;
    private TextView tv_icici_yes_wallet_amount;
    private TextView tv_micro_wallet_amount;
    private TextView tv_aadhaar_wallet_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewallet);
        // ServiceCall and SessionManager are created before initViews, because initViews requests
        // the balances with both.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        mBack = findViewById(R.id.img_back);

        // The view named for ICICI/Yes shows the AEPS wallet, and its button sends the "aeps" key.
        tv_icici_yes_wallet_amount = findViewById(R.id.tv_icici_yes_wallet_amount);
        btn_yesbank_settlement = findViewById(R.id.btn_yesbank_settlement);

        tv_micro_wallet_amount = findViewById(R.id.tv_micro_wallet_amount);
        btn_matm_settlement = findViewById(R.id.btn_matm_settlement);

        tv_aadhaar_wallet_amount = findViewById(R.id.tv_aadhaar_wallet_amount);
        btn_aadhaar_settlement = findViewById(R.id.btn_aadhaar_settlement);

        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The balance request starts while the views are being set up, before the settlement
        // listeners are attached.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());

        // Button-to-key mapping: the yesbank button sends "aeps", the matm button "microatm" and
        // the aadhaar button "aadharpay"; each settles only if the confirmation dialog reports
        // isClick as true.
        btn_yesbank_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlert.showConfirmationDialog(EWalletActivity.this, "Wallet Settlement",
                        "Are you sure you want to Settle to Settlement Wallet", "Proceed",
                        new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doTransaction("aeps");
                                }
                            }
                        });
            }
        });

        btn_matm_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlert.showConfirmationDialog(EWalletActivity.this, "Wallet Settlement",
                        "Are you sure you want to Settle to Settlement Wallet", "Proceed",
                        new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doTransaction("microatm");
                                }
                            }
                        });
            }
        });

        btn_aadhaar_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlert.showConfirmationDialog(EWalletActivity.this, "Wallet Settlement",
                        "Are you sure you want to Settle to Settlement Wallet", "Proceed",
                        new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doTransaction("aadharpay");
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {

            if (mWalletResponse.getAepsWallet() != null) {
                // The empty-string concatenation turns the value into text; a null field is
                // skipped, so that view keeps whatever it showed before.
                tv_icici_yes_wallet_amount.setText("" + mWalletResponse.getAepsWallet());
            }

            if (mWalletResponse.getMicroatmWallet() != null) {
                tv_micro_wallet_amount.setText("" + mWalletResponse.getMicroatmWallet());
            }

            if (mWalletResponse.getAadharpayWallet() != null) {
                tv_aadhaar_wallet_amount.setText("" + mWalletResponse.getAadharpayWallet());
            }
        }
    }

    /**
     * The key is passed unchanged with the stored user id and login code.
     */
    private void doTransaction(String from) {
        mServiceCall.doSettlementToSettlementWallet(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode(), from);
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // A null status counts as failure and falls to the branch that shows getStatusmsg.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                CustomAlert.showErrorAlert(this, "Wallet Settlement", "Settlement is Sucussfull", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            // The balances are re-requested only when isClick is true, so after a
                            // successful settlement the displayed amounts update only through this
                            // path.
                            mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),
                                    mSessionManager.getLoginData().getLoginCode());
                        }
                    }
                });
            } else {
                // The failure dialog's callback does nothing, so the balances on screen are not
                // refreshed after a failed settlement.
                CustomAlert.showErrorAlert(this, "Wallet Settlement", mCommonResponse.getStatusmsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }
        }
    }
}
