/*
 * Collects an amount and a remark for one chosen user, asks for confirmation, then sends a balance
 * transfer request to the server. Two text watchers keep validAmount and validRemark current as
 * the user types, and the OK handler checks those flags before showing a confirmation built from
 * userDetails. Once the user confirms, doTransaferWallet posts a multipart form through Retrofit.
 * On a "success" status it tells the caller through OnClickAddBalanceListener and closes; any
 * other outcome shows an alert and leaves the dialog open. The session and service objects are
 * created in onCreate, so the transfer depends on the dialog having been shown first.
 */
package com.service.supermitra.ui.profile.userManagement;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBalanceDialog extends Dialog {

    private final String[] balReqType = {
            "Wallet",
            "DMR Wallet"
    };
    /**
     * Updated only while the text is valid, so after a field is cleared these still hold the last
     * valid text; the valid flags, not these values, decide whether OK proceeds.
     */
    String amount, remark;
    EditText et_amount, et_remark;
    Button btn_cancel, btn_ok;

    /**
     * Both start false, so OK is rejected until each field has received valid input.
     */
    boolean validAmount = false;
    boolean validRemark = false;
    private OnClickAddBalanceListener mOnClickAddBalanceListener;
    /**
     * Read by position: 0 is shown as the name, 1 as the id and also sent as UserProfileId, 2 as
     * the type; it needs at least three entries or OK throws IndexOutOfBoundsException.
     */
    private ArrayList<String> userDetails;
    private SessionManager mSessionManager;
    private ServiceCall mCommonResponseCall;
    private Activity activity;
    String balRequestTypeChoosen;

    /**
     * Only stores the arguments; views, session and service objects are set up in onCreate.
     */
    public AddBalanceDialog(Activity activity, ArrayList<String> userDetails,
                            OnClickAddBalanceListener mOnClickAddBalanceListener) {
        super(activity);

        this.activity = activity;
        this.userDetails = userDetails;
        this.mOnClickAddBalanceListener = mOnClickAddBalanceListener;
    }

    public OnClickAddBalanceListener getmOnClickAddBalanceListener() {
        return mOnClickAddBalanceListener;
    }

    public void setmOnClickAddBalanceListener(OnClickAddBalanceListener mOnClickAddBalanceListener) {
        this.mOnClickAddBalanceListener = mOnClickAddBalanceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.addbalancedialog);

        // Created here rather than in the constructor, so doTransaferWallet relies on onCreate
        // having run.
        mSessionManager = new SessionManager(activity);
        mCommonResponseCall = new ServiceCall(activity);

        et_amount = findViewById(R.id.et_amount);
        et_remark = findViewById(R.id.et_remark);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);

        et_amount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Empty or leading-space input is invalid: " 50" fails, while "50" and "50 " pass;
                // no numeric parsing happens here.
                if (s.length() == 0 || s.toString().startsWith(" ")) {
                    validAmount = false;
                } else {
                    validAmount = true;
                    amount = s.toString();
                }
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Same rule as the amount: empty or starting with a space marks the remark
                // invalid.
                if (s.length() == 0 || s.toString().startsWith(" ")) {
                    validRemark = false;
                } else {
                    validRemark = true;
                    remark = s.toString();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before any error or confirmation is shown.
                CommonMethods.hideKeyboard(activity);
                // The amount is checked first, so when both fields are invalid only the amount
                // error appears.
                if (validAmount) {
                    if (validRemark) {
                        CustomAlert.showConfirmationDialog(
                                activity,
                                "Balance Update",
                                "Are you sure you want to Update Balance \n" +
                                        "User Name: " + userDetails.get(0) + "\n" +
                                        "User Id: " + userDetails.get(1) + "\n" +
                                        "User Type: " + userDetails.get(2) + "\n" +
                                        "Amount: " + amount,
                                "Proceed",
                                new IDialogListener() {
                                    @Override
                                    public void showDialogResult(boolean isClick) {
                                        // Only a positive confirmation sends the request;
                                        // declining leaves the dialog open with its input intact.
                                        if (isClick) {
                                            doTransaferWallet(amount, remark);
                                        }
                                    }
                                }
                        );

                    } else {
                        et_remark.setError("Please enter Remark");
                        et_remark.requestFocus();
                    }
                } else {
                    et_amount.setError("Please enter Amount");
                    et_amount.requestFocus();
                }
            }
        });

    }

    private void doTransaferWallet(String amount, String remark) {
        // Builds the API service from the shared Retrofit client on each transfer.
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);

        // UserId and LoginCode come from the stored login and identify the caller, while
        // UserProfileId names the target user taken from userDetails.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("UserProfileId", userDetails.get(1))
                .addFormDataPart("AddBalance", amount)
                .addFormDataPart("Remarks", remark)
                .build();

        Call<CommonResponse> mCommonResponseCall = mApiServices.amountTransferToDownline(requestBody);
        // Runs asynchronously; Retrofit on Android delivers the callbacks on the main thread, so
        // they can touch views and show alerts directly.
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Only HTTP 200 with a body is handled; other codes and a null body leave the
                // dialog open with no message.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The comparison is exact and case-sensitive: "Success" or "SUCCESS" falls
                        // through to the else branch and shows the server's getCustAlt text.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            CustomAlert.showErrorAlert(activity, "Transfer Balance", "Balace Update Successful", new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    // The listener is told "Success" before the dialog closes; it
                                    // has to be non-null at this point.
                                    mOnClickAddBalanceListener.onClickBalance("Success");
                                    dismiss();
                                }
                            });
                        } else {
                            // Leaves the dialog open so the user can change the amount or remark
                            // and try again.
                            CustomAlert.showErrorAlert(activity, "Transfer Balance", response.body().getCustAlt(), new IDialogListener() {
                                public void showDialogResult(boolean isClick) {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Network or conversion errors end up here; the request may still have reached the
                // server, so the message asks the user to check the balance instead of simply
                // resubmitting.
                CustomAlert.showErrorAlert(activity, "Transfer Balance", "Could not reach the server. Please check the balance before trying again.", new IDialogListener() {
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }

        });

    }

    /**
     * Called by this dialog only after a successful transfer, always with the string "Success".
     */
    public interface OnClickAddBalanceListener {
        public void onClickBalance(String result);
    }
}
