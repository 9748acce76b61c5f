/*
 * Moves money out of the main wallet, either to the wallet or to a linked bank account, depending
 * on the "Settlement" extra the screen was opened with. Loading runs as a chain of callbacks: the
 * wallet request goes out first, and its reply sends the bank list request, with the endpoint
 * picked by the stored login user type. Submitting checks the amount and asks the server for
 * charges. Only after the user accepts those charges is the settlement itself sent. Bank row
 * actions arrive through the adapter's click listener, and replies to settle, verify, delete and
 * change requests all reach showResult, which tells them apart by the action last recorded in
 * mSelectedFlagByUser.
 */
package com.service.supermitra.ui.banking.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.SettleToBankADD;
import com.service.supermitra.ui.banking.settlement.adapter.SettlementBankListAdapter;
import com.service.supermitra.ui.banking.settlement.model.MainArrayItem;
import com.service.supermitra.ui.banking.settlement.model.SettlementBankResponse;
import com.service.supermitra.ui.banking.settlement.model.SettlementChargeResponse;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * ServiceCall is built with this activity, which implements four result callbacks, and each
 * handler below reacts to one kind of reply: wallet, bank list, charge quote or common status.
 */
public class SettlementActivity extends AppCompatActivity implements IWalletResult, ISettlementBankResult, ISettlementChargeResult, ICommonResult {
    private static final String TAG = "SettlementActivity";
    /**
     * Settlement type text, either "Settle to Wallet" or "Settle to Bank"; it is sent with the
     * charge and settlement requests and shown in the confirm dialog.
     */
    private String RadioSelected = "Settle to Wallet";
    private ImageView back_img;
    private TextView tv_settlement_wallet;
    private String mEligibleAmount;
    private TextView btn_settlement;
    private RadioGroup rg_settlement_type;
    private RadioButton rb_wallet_st, rb_bank_st;
    private RecyclerView rv_bank_list;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private SettlementBankListAdapter mAdapter;
    private FloatingActionButton fb_add_back;
    private EditText edt_amount;
    private String mSettlement;
    private RelativeLayout rl_bank_details_layout;
    private String mSettlementBankId;
    private String mSettlementCharge;
    private TextView tv_no_bank;
    /**
     * Bank row the user last acted on in the list, whatever the action; bank mode refuses to
     * submit while it is null, and a successful delete or change resets it.
     */
    private MainArrayItem mSelectedBank = null;
    /**
     * Which request last went through the common reply path: "Settlement", "Verify", "Delete" or
     * "Change". showResult branches on this value, so every path that sends such a request sets
     * it.
     */
    private String mSelectedFlagByUser = null;
    /**
     * Login user type read from shared preferences; "0" and "1" select different bank list
     * endpoints.
     */
    private String UserTupe ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        // initViews compares this extra with the exact text "Settle to Bank", and any other value
        // means wallet mode.
        mSettlement = getIntent().getStringExtra("Settlement");
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        UserTupe=  OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null);
        Log.e("mSettlement", "" + mSettlement);
        initViews();
    }

    private void initViews() {
        back_img = (ImageView) findViewById(R.id.img_back);
        tv_settlement_wallet = (TextView) findViewById(R.id.tv_settlement_wallet);
        btn_settlement = (TextView) findViewById(R.id.btn_settlement);
        rg_settlement_type = (RadioGroup) findViewById(R.id.rg_settlement_type);
        rb_wallet_st = (RadioButton) findViewById(R.id.rb_wallet_st);
        rb_bank_st = (RadioButton) findViewById(R.id.rb_bank_st);
        rv_bank_list = (RecyclerView) findViewById(R.id.rv_bank_list);
        fb_add_back = (FloatingActionButton) findViewById(R.id.fb_add_back);
        edt_amount = findViewById(R.id.edt_amount);
        rl_bank_details_layout = findViewById(R.id.rl_bank_details_layout);
        tv_no_bank = findViewById(R.id.tv_no_bank);

        back_img.setVisibility(View.VISIBLE);
        rv_bank_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The add-bank button stays hidden until the bank list reply arrives, and the radio group
        // is hidden, so the mode taken from the intent decides the flow.
        fb_add_back.setVisibility(View.GONE);
        rg_settlement_type.setVisibility(View.GONE);
        if (mSettlement.equals("Settle to Bank")) {
            rl_bank_details_layout.setVisibility(View.VISIBLE);
            RadioSelected = "Settle to Bank";
        } else {
            RadioSelected = "Settle to Wallet";
            rl_bank_details_layout.setVisibility(View.GONE);
        }

        // Starts the load chain; the first bank list request is sent from showWalletResult once
        // this wallet reply comes back.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // Keeps the bank panel's visibility and RadioSelected in step whenever the bank option is
        // checked or cleared.
        rb_bank_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_bank_details_layout.setVisibility(View.VISIBLE);
                    RadioSelected = "Settle to Bank";
                } else {
                    RadioSelected = "Settle to Wallet";
                    rl_bank_details_layout.setVisibility(View.GONE);
                }
            }
        });


        fb_add_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without a result request, so returning from it does not reload the list;
                // onResume does nothing beyond the base call.
                startActivity(new Intent(SettlementActivity.this, SettleToBankADD.class));
            }
        });

        btn_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bank mode needs a selected bank before the amount is looked at, while wallet
                // mode only needs the amount. Examples: " 250 " is trimmed and passes, "250.50"
                // and "99999999999" (past int range) are refused, and "-5" parses.
                if (mSettlement.equals("Settle to Bank")) {

                    if (mSelectedBank != null) {
                        if (!edt_amount.getText().toString().trim().isEmpty()) {
                            // an amount that is not a whole number is refused with a field error
                            try {
                                Integer.parseInt(edt_amount.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                edt_amount.setError("Please enter valid AMOUNT");
                                edt_amount.requestFocus();
                                return;
                            }
                            // Only the charge quote is requested here. The settlement itself is
                            // sent after the user accepts the charges in showChargesResult, and
                            // the flag makes the later common reply count as a settlement.
                            mServiceCall.getSettlementCharges(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), edt_amount.getText().toString().trim(), RadioSelected);
                            mSelectedFlagByUser = "Settlement";
                        } else {
                            edt_amount.setError("Please enter AMOUNT");
                            edt_amount.requestFocus();
                        }
                    } else {
                        Toasty.error(SettlementActivity.this, "Please Select Bank first").show();
                    }

                } else {
                    if (!edt_amount.getText().toString().trim().isEmpty()) {
                        // an amount that is not a whole number is refused with a field error
                        try {
                            Integer.parseInt(edt_amount.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            edt_amount.setError("Please enter valid AMOUNT");
                            edt_amount.requestFocus();
                            return;
                        }
                        mServiceCall.getSettlementCharges(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), edt_amount.getText().toString().trim(), RadioSelected);
                        mSelectedFlagByUser = "Settlement";
                    } else {
                        edt_amount.setError("Please enter AMOUNT");
                        edt_amount.requestFocus();
                    }
                }

            }
        });

    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // Shows the main wallet balance after the rupee sign; a null reply leaves the text as
            // it was but still goes on to load the bank list.
            tv_settlement_wallet.setText("Wallet ₹" + mWalletResponse.getMainWallet());
            mEligibleAmount = "0.00";
        }
        // Picks the bank list endpoint by login type; a value other than "0" or "1" leaves the
        // list unloaded.
        if (UserTupe.equals("0")) {
            mServiceCall.getSettlementBank2(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        }
        if (UserTupe.equals("1")) {
            mServiceCall.getSettlementBank(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        }


    }

    @Override
    public void showBankResult(SettlementBankResponse mSettlementBankResponse) {
        // A null reply, a null list and an empty list all take the no-bank branch.
        if (mSettlementBankResponse != null && mSettlementBankResponse.getMainArray() != null && mSettlementBankResponse.getMainArray().size() != 0) {
            tv_no_bank.setVisibility(View.GONE);
            mAdapter = new SettlementBankListAdapter(mSettlementBankResponse.getMainArray(), this, new SettlementBankListAdapter.OnBeneficiaryClickListener() {
                @Override
                public void onBenClick(int pos, String flag) {
                    // Every row action first makes that row the selected bank, so tapping Send,
                    // Edit or any other action also sets the bank used for settlement.
                    mSelectedBank = mSettlementBankResponse.getMainArray().get(pos);
                    Log.e(TAG, "Mdada" + mSelectedBank.getId());
                    // Dispatches on the action text passed by the adapter; an unknown flag only
                    // updates the selection.
                    if (flag.equals("Edit")) {
                        Intent mIntent = new Intent(SettlementActivity.this, AddSettlementBankActivity.class);
                        mIntent.putExtra("ISEDIT", true);
                        // Passing the item as an extra relies on MainArrayItem being Serializable
                        // or Parcelable.
                        mIntent.putExtra("Data", mSelectedBank);
                        startActivity(mIntent);
                    } else if (flag.equals("Verify")) {
                        CustomAlert.showConfirmationDialog(SettlementActivity.this, "Bank Verification", "Rs 5 will be deducted as verification charges.Are you sure you want proceed?", "Verify", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doVerification(mSelectedBank);
                                }
                            }
                        });
                    } else if (flag.equals("Send")) {
                        // Send records the row id in mSettlementBankId, while the settlement
                        // request takes its bank id from mSelectedBank.
                        mSettlementBankId = mSettlementBankResponse.getMainArray().get(pos).getId();
                    } else if (flag.equals("Delete")) {
                        CustomAlert.showConfirmationDialog(SettlementActivity.this, "Delete Bank", "Are you sure you want Delete bank?", "Delete", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doDeleteBank(mSelectedBank);
                                }
                            }
                        });
                    } else if (flag.equals("Change")) {
                        // Change removes the current bank with the same delete request as Delete;
                        // the "Change" flag makes showResult open the add-bank screen afterwards
                        // instead of reloading the list.
                        CustomAlert.showConfirmationDialog(SettlementActivity.this, "Delete Bank", "You can link only one bank.To add new bank old bank details need to delete.Are you sure you want Change bank?", "Agree", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    doChangeBank(mSelectedBank);
                                }
                            }
                        });

                    } else if (flag.equals("Upload")) {
                        Intent mIntent = new Intent(SettlementActivity.this, UploadPPKyc.class);
                        mIntent.putExtra("id", mSelectedBank.getId());
                        startActivity(mIntent);
                    }
                }
            });
            rv_bank_list.setAdapter(mAdapter);
            // The add-bank button becomes visible once the list reply arrives, in either branch.
            fb_add_back.setVisibility(View.VISIBLE);
        } else {
            tv_no_bank.setVisibility(View.VISIBLE);
            rv_bank_list.setVisibility(View.GONE);
            fb_add_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records "Verify" so showResult treats the next common reply as a verification result.
     */
    private void doVerification(MainArrayItem mSelectedBank) {
        mServiceCall.doVerification(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mSelectedBank.getId());
        mSelectedFlagByUser = "Verify";
    }

    /**
     * Delete and change send the same request, and only the recorded flag differs; that flag
     * decides what showResult does with the reply.
     */
    private void doDeleteBank(MainArrayItem mSelectedBank) {
        mServiceCall.deleteSettlementBank(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mSelectedBank.getId());
        mSelectedFlagByUser = "Delete";
    }

    private void doChangeBank(MainArrayItem mSelectedBank) {
        mServiceCall.deleteSettlementBank(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mSelectedBank.getId());
        mSelectedFlagByUser = "Change";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void showChargesResult(SettlementChargeResponse mSettlementChargeResponse) {
        if (mSettlementChargeResponse != null) {
            // Status must be exactly "success" in lower case; any other value shows the server's
            // status message instead.
            if (mSettlementChargeResponse.getStatus().equals("success")) {
                // Kept as text for the bank receipt built in showResult.
                mSettlementCharge = String.valueOf(mSettlementChargeResponse.getDmtCharge());
                // The dialog shows the type, the trimmed amount and the quoted charge; nothing is
                // sent unless the user presses Proceed.
                CustomAlert.showConfirmationDialog(SettlementActivity.this, "Settlement", "Are you sure you want to do settlement?\nSettlement Type: " + RadioSelected + "\nAmount: " + edt_amount.getText().toString().trim() + "\nCharges: " + mSettlementChargeResponse.getDmtCharge(), "Proceed", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            String selectBAnkId = "";
                            if (mSelectedBank != null) {
                                // A bank id is sent only when a bank is selected and its id is
                                // neither empty nor the text "null"; wallet mode with no selection
                                // sends an empty id.
                                if (!"null".equals(mSelectedBank.getId()) && !mSelectedBank.getId().isEmpty() && mSelectedBank.getId() != "") {
                                    selectBAnkId = mSelectedBank.getId();
                                } else {
                                    selectBAnkId = "";
                                }
                            }


                            // Charge, TDS amount and total are passed as the quote reply gave
                            // them, turned into text with String.valueOf.
                            mServiceCall.doSettlement(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), edt_amount.getText().toString().trim(), RadioSelected, String.valueOf(mSettlementChargeResponse.getDmtCharge()), String.valueOf(mSettlementChargeResponse.getSettlementTDSAmount()), String.valueOf(mSettlementChargeResponse.getDmtTotalAmt()), selectBAnkId);
                        }
                    }
                });
            } else {
                CustomAlert.showErrorAlert(SettlementActivity.this, "Settlement", mSettlementChargeResponse.getStatusMsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }
        }
    }


    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // The branch is chosen by the last recorded action, not by anything in the reply
            // itself.
            if (mSelectedFlagByUser.equalsIgnoreCase("Settlement")) {

                // The receipt list is positional, holding holder, account number, bank name, IFSC,
                // amount, charge, status, status message and customer alert text at indexes 0 to
                // 8. Reordering these adds changes what each index holds.
                if (mSettlement.equalsIgnoreCase("Settle to Bank")) {
                    ArrayList<String> mResults = new ArrayList<>();
                    mResults.add(mSelectedBank.getAccount_holder());
                    mResults.add(mSelectedBank.getAccount_no());
                    mResults.add(mSelectedBank.getBank_name());
                    mResults.add(mSelectedBank.getIfsc());
                    mResults.add(edt_amount.getText().toString().trim());
                    mResults.add(mSettlementCharge);
                    mResults.add(mCommonResponse.getStatus());
                    mResults.add(mCommonResponse.getStatusmsg());
                    mResults.add(mCommonResponse.getCustAlt());
                    Intent mIntent = new Intent(SettlementActivity.this, SettlementReceiptActivity.class);
                    mIntent.putExtra("Data", mResults);
                    mIntent.putExtra("From", "Current");
                    startActivity(mIntent);
                    // Finishing removes this form from the back stack, so leaving the receipt does
                    // not return to it.
                    finish();
                } else {
                    // Wallet mode shows the reply status in capitals and closes this screen when
                    // the dialog reports a click.
                    CustomAlert.showErrorAlert(SettlementActivity.this, "Settle to Wallet", "" + mCommonResponse.getStatus().toUpperCase(), new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {
                            if (isClick) {
                                finish();
                            }
                        }
                    });
                }
            } else if (mSelectedFlagByUser.equalsIgnoreCase("Verify")) {
                if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                    // On success the bank list is reloaded with the endpoint for the login type.
                    // That refresh also rebuilds the adapter and drops the old row
                    // positions.
                    if ("0".equals(UserTupe)) {
                        mServiceCall.getSettlementBank2(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                    } else {
                        mServiceCall.getSettlementBank(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                    }
                    Toasty.info(SettlementActivity.this, mCommonResponse.getMessage()).show();
                } else {
                    CustomAlert.showErrorAlert(SettlementActivity.this, "Settlement", mCommonResponse.getMessage(), new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            } else if (mSelectedFlagByUser.equalsIgnoreCase("Delete")) {
                // Success clears the selection because the deleted row is gone, then reloads the
                // list from the endpoint for the login type.
                if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                    mSelectedBank = null;
                    if ("0".equals(UserTupe)) {
                        mServiceCall.getSettlementBank2(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                    } else {
                        mServiceCall.getSettlementBank(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                    }
                    Toasty.info(SettlementActivity.this, mCommonResponse.getMessage()).show();
                } else {
                    CustomAlert.showErrorAlert(SettlementActivity.this, "Settlement", mCommonResponse.getMessage(), new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            } else if (mSelectedFlagByUser.equalsIgnoreCase("Change")) {
                if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                    mSelectedBank = null;
                    // Request code 11001 is the one onActivityResult checks for when the add-bank
                    // screen returns.
                    startActivityForResult(new Intent(SettlementActivity.this, AddSettlementBankActivity.class), 11001);
                } else {
                    CustomAlert.showErrorAlert(SettlementActivity.this, "Settlement", mCommonResponse.getMessage(), new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {

                        }
                    });
                }
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 11001. Reloading the wallet then
        // reloads the bank list too, through showWalletResult.
        if (requestCode == 11001 && resultCode == 11001) {

            mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        }

    }
}
