/*
 * Lets a logged-in user look up and recharge a DTH consumer number. On creation it requests the
 * DTH operator list, and when that list arrives it stores it and then requests wallet details,
 * which are shown as the available balance. Picking an operator from the bottom sheet stores that
 * operator's code in mSelectedOperator, which is sent with both the customer lookup and the
 * recharge request. Text watchers on the three inputs re-run one validation that enables or
 * disables the recharge button. A recharge response with a status opens a receipt screen and
 * clears the number and amount inputs.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the result callbacks for the operator list, the operator pick, the customer lookup,
 * the recharge and the wallet, so results from ServiceCall and the bottom sheet arrive on the
 * methods below.
 */
public class DTHRechargeActivity extends AppCompatActivity implements
        IOperatorResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener,
        IDTHCustInfoResult, ICommonResult, IWalletResult {
    private ImageView operator_iv_backbtn, operator_iv_logo;
    private EditText dth_recharge_et_dth, dth_recharge_et_amt;
    private TextView dth_user_details_btn_plans, dth_recharge_tv_choose_operator, dth_recharge_btn_recharge,dth_recharge_tv_available_balance;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Stays null until a non-empty operator list arrives, and the choose-operator click checks for
     * that before opening the sheet.
     */
    private ArrayList<MainArray> operatorList;
    /**
     * mSelectedOperator stays null until an operator is picked. While it is null, the customer
     * lookup is refused and the recharge button stays disabled. mOperatorCode is set only by
     * getOperatorCode.
     */
    private String mSelectedOperator = null, mOperatorCode = null;

    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    double mWall = 0.0;

    AlertDialog mMod;
    private String selectedMode = "", HitCheck = "", ordID = "", ckAmount = "";


    private String privatekey = "";
    private String mercid = "";
    private String orderid = "";
    private String currency = "";
    private String isocurrency = "";
    private String hiddenmod = "";
    private String buyerEmail = "";
    private String buyerPhone = "";
    private String buyerFirstName = "";
    private String buyerLastName = "";
    private String buyerAddress = "";
    private String buyerCity = "";
    private String buyerState = "";
    private String buyerCountry = "";
    private String buyerPinCode = "";

    private String amount = "";
    private String customvar = "";


    private String txnsubtype = "";

    private String checksum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthrecharge);
        // ServiceCall and SessionManager must exist before initViews runs, because it uses both
        // right away.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        initViews();
    }

    private void initViews() {
        operator_iv_backbtn = findViewById(R.id.img_back);
        operator_iv_logo = findViewById(R.id.iv_operator);
        dth_recharge_et_dth = findViewById(R.id.dthrecharge_recharge_et_dth);
        dth_recharge_et_amt = findViewById(R.id.dth_recharge_et_amt);
        dth_user_details_btn_plans = findViewById(R.id.dth_user_details_btn_plans);
        dth_recharge_tv_choose_operator = findViewById(R.id.dth_recharge_tv_choose_operator);
        dth_recharge_tv_available_balance = findViewById(R.id.dth_recharge_tv_available_balance);
        dth_recharge_btn_recharge = findViewById(R.id.dth_recharge_btn_recharge);

        operator_iv_backbtn.setVisibility(View.VISIBLE);
        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The wallet request is not made here. It is made from operatorListResult, so the balance
        // loads only after the operator response comes back.
        mServiceCall.getDTHOperator(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());

        initiateTextchangeListener();

        dth_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the list is null or empty, an error toast is shown instead of the sheet.
                if (operatorList != null && operatorList.size() != 0) {
                    // The sheet is given the operator label and logo views along with the list.
                    // The label is also watched by a text watcher.
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operatorList, dth_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "DTH");
                } else {
                    Toasty.error(DTHRechargeActivity.this, "No Operator Found!").show();
                }

            }
        });
        dth_user_details_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consumer number is checked before the operator, so a blank number shows its
                // message even when no operator is chosen either.
                if (!dth_recharge_et_dth.getText().toString().trim().isEmpty()) {
                    if (mSelectedOperator != null) {
                        mServiceCall.checkDTHUser(dth_recharge_et_dth.getText().toString().trim(), mSelectedOperator);

                    } else {
                        Toasty.error(DTHRechargeActivity.this, "Please Select Operator").show();
                    }

                } else {
                    Toasty.error(DTHRechargeActivity.this, "Please Enter Consumer No").show();
                }

            }
        });
        dth_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge is sent only when the dialog reports a positive click. Cancelling
                // does nothing.
                CustomAlert.showConfirmationDialog(DTHRechargeActivity.this, "Recharge", "Are you sure you want to Recharge?", "Proceed", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            // The recharge request is sent with whatever the fields hold when the
                            // user confirms. The button is only enabled when every field is
                            // valid, so the fields are not checked again here.
                            mServiceCall.doDTHRecharge(mSessionManager.getLoginData().getUserId(),
                                    mSessionManager.getLoginData().getLoginCode(),
                                    dth_recharge_et_amt.getText().toString().trim(),
                                    dth_recharge_et_dth.getText().toString().trim(), mSelectedOperator);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        // If the list is null or empty, operatorList keeps its previous value, which is null on
        // first load, but the wallet request below still runs.
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null
                && mOperatorListResponse.getMainArray().size() != 0) {
            operatorList = mOperatorListResponse.getMainArray();


        }
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());
    }


    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The sheet reports a position as a string that is parsed to an index into operatorList.
        // For example, "2" selects the third operator, and its getEzytm value becomes the code
        // sent with requests. A non-numeric string throws NumberFormatException.
        mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getEzytm();

    }

    @Override
    public void showCustomerDetails(DTHCustomerInfoResponse dthCustomerInfoResponse) {
        // Nothing is shown when the response or its list is null or empty. Otherwise only the
        // first entry is displayed.
        if (dthCustomerInfoResponse != null && dthCustomerInfoResponse.getMainArrayCusinfo() != null
                && dthCustomerInfoResponse.getMainArrayCusinfo().size() != 0) {

            DTHCustomerInfoDialog mDthCustomerInfoDialog = new DTHCustomerInfoDialog(this, dthCustomerInfoResponse.getMainArrayCusinfo().get(0));
            // The window background is made transparent before show, so only the dialog's own
            // layout is visible.
            mDthCustomerInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDthCustomerInfoDialog.show();
        }
    }

    /**
     * Posts the operator as a multipart form field named "operator" and returns at once.
     * mOperatorCode is updated later on the callback, and only for an HTTP 200 response whose
     * mplan value is non-null and non-empty. Any other response leaves the previous value.
     */
    public void getOperatorCode(String operator) {
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator).build();
        Call<OperatorCodeResponse> mBodyCall = mApiServices.getOperatorName(requestBody);

        mBodyCall.enqueue(new Callback<OperatorCodeResponse>() {
            @Override
            public void onResponse(Call<OperatorCodeResponse> call, Response<OperatorCodeResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getMplan() != null
                        && !response.body().getMplan().isEmpty()) {
                    mOperatorCode = response.body().getMplan();

                }
            }

            // A network failure is ignored, and mOperatorCode keeps whatever it held.
            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Each watcher passes the new text and its own view id to validateFields, so every edit to the
     * number, the amount or the operator label re-evaluates the button.
     */
    private void initiateTextchangeListener() {
        dth_recharge_et_dth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_et_dth.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dth_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_tv_choose_operator.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dth_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, dth_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables or disables the recharge button. The field that just changed is checked, and the
     * button is only enabled when the consumer number, operator and amount are all valid.
     */
    private void validateFields(CharSequence s, int id) {
        // Stays false for an unknown id, and that keeps the button disabled.
        Boolean validData = false;
        switch (id) {
            case R.id.dthrecharge_recharge_et_dth:
                // The length is counted without trimming. For example, "12345" (5 characters)
                // fails and "123456" passes.
                validData = s.length() >= 6;
                break;
            case R.id.dth_recharge_tv_choose_operator:
                validData = mSelectedOperator != null;
                break;
            case R.id.dth_recharge_et_amt:
                // Only the length is checked, not the numeric value. "5" fails, and both "50" and
                // "00" pass.
                validData = s.length() > 1;
                break;

        }
        // The other fields are re-read from their views, so every field must be valid. For
        // example, after typing amount "50" with a 6-digit number and a chosen operator, all
        // checks pass and the button is enabled.
        if (validData && dth_recharge_et_dth.getText().length() >= 6 && mSelectedOperator != null
                && dth_recharge_et_amt.getText().length() > 1) {
            dth_recharge_btn_recharge.setEnabled(true);
            // Alpha 1.0 shows the button as active, and 0.5 below dims it while it is disabled.
            dth_recharge_btn_recharge.setAlpha(1.0f);
        } else {
            dth_recharge_btn_recharge.setEnabled(false);
            dth_recharge_btn_recharge.setAlpha(0.5f);
        }

    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            // The receipt screen receives these values by position: 0 the service title, 1 the
            // status, 2 the amount, 3 the operator code, 4 the consumer number, 5 the status
            // message.
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("DTH Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(dth_recharge_et_amt.getText().toString().trim());
            mResults.add(mSelectedOperator);
            mResults.add(dth_recharge_et_dth.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // The inputs are cleared only after the receipt's extras are built from them. Clearing
            // fires the text watchers, which disable the button again, while the chosen operator
            // stays selected.
            dth_recharge_et_amt.getText().clear();
            dth_recharge_et_dth.getText().clear();

        } else {
            // A null response or a null status reaches this branch, and no receipt is opened.
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // For a null response the balance text keeps its previous value.
        if (mWalletResponse != null) {
            dth_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }
}
