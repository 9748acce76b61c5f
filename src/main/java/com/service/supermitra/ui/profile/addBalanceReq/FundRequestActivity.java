/*
 * Collects and submits a request to add funds to the logged-in user's balance. On creation it
 * starts two background fetches that fill the bank list and the payment-mode list. The bank field
 * and the payment-mode field each open a searchable picker over those lists. Picking a bank starts
 * a third fetch that fills the account holder, account number, IFSC and branch fields. The submit
 * button runs the field checks in isValid and then posts a multipart form built from the session's
 * user id and login code plus the field values, finishing the screen only when the server replies
 * with a success status.
 */
package com.service.supermitra.ui.profile.addBalanceReq;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequestActivity extends AppCompatActivity {
    private RelativeLayout bank_layout, payment_mode_Layout;
    private EditText bank_holder, ac_holder, ac_number, ifsc_code, branch_name, payment_mode, amt_text, td_id, td_date, td_remak;
    private Button recharge_btn;
    /**
     * Both lists start empty in initViews and are replaced, not appended to, when their fetch
     * returns a non-empty array; until then the pickers show a "Not Found" toast instead of
     * opening.
     */
    private ArrayList<MainArray> mBankList, mPaymentMode;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private ImageView img_back;
    /**
     * Hold the titles last picked in the searchable dialogs; they start as empty strings and are
     * what gets sent for BankName and SelectPaymentMode, not the EditText contents.
     */
    private String mSelectedPaymentMode = "", mSelectedBank = "";
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    APIServices apiServices;
    /**
     * Overwritten with today's date on every openCalender call, so the picker always opens on the
     * current day rather than on an earlier choice.
     */
    private int mYear, mMonth, mDay;
    /**
     * startStringDate receives the yyyy-MM-dd text chosen in the date picker.
     */
    private String endStringDate, startStringDate;
    private TextView data_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        // The session, service helper and Retrofit service must exist before initViews, because
        // initViews immediately starts network calls that read the login data and use apiServices.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        apiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();
    }

    private void initViews() {
        bank_layout = findViewById(R.id.bank_layout);
        payment_mode_Layout = findViewById(R.id.payment_mode_Layout);
        bank_holder = findViewById(R.id.bank_holder);
        ac_holder = findViewById(R.id.ac_holder);
        ac_number = findViewById(R.id.ac_number);
        ifsc_code = findViewById(R.id.ifsc_code);
        branch_name = findViewById(R.id.branch_name);
        payment_mode = findViewById(R.id.payment_mode);
        amt_text = findViewById(R.id.amt_text);
        td_id = findViewById(R.id.td_id);
        td_date = findViewById(R.id.td_date);
        td_remak = findViewById(R.id.td_remak);
        recharge_btn = findViewById(R.id.recharge_btn);
        img_back = findViewById(R.id.img_back);
        data_holder = findViewById(R.id.data_holder);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The lists are created before the fetches are enqueued so that a tap arriving before a
        // response finds an empty list, not null.
        mBankList = new ArrayList<>();
        mPaymentMode = new ArrayList<>();
        getPaymentMode();
        getBankList();

        td_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender();
            }
        });

        // The layout and the EditText inside it share the same handler so a tap on either opens
        // the bank picker; the payment-mode pair below works the same way.
        bank_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBankList != null && mBankList.size() != 0) {
                    showBankList(mBankList);
                } else {
                    Toasty.error(FundRequestActivity.this, "Bank Not Found").show();
                }

            }
        });
        bank_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBankList != null && mBankList.size() != 0) {
                    showBankList(mBankList);
                } else {
                    Toasty.error(FundRequestActivity.this, "Bank Not Found").show();
                }
            }
        });
        payment_mode_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaymentMode != null && mPaymentMode.size() != 0) {
                    showPaymentMode(mPaymentMode);
                } else {
                    Toasty.error(FundRequestActivity.this, "Payment Mode Not Found").show();
                }
            }
        });
        payment_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaymentMode != null && mPaymentMode.size() != 0) {
                    showPaymentMode(mPaymentMode);
                } else {
                    Toasty.error(FundRequestActivity.this, "Payment Mode Not Found").show();
                }
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are passed in the order sendFundRequest declares them, so the
                // transaction id comes before the amount and the remark comes before the date;
                // swapping two of them would send the values under the wrong form keys.
                if (isValid()) {
                    sendFundRequest(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mSelectedBank, ac_holder.getText().toString().trim(), ac_number.getText().toString().trim(), ifsc_code.getText().toString().trim(), branch_name.getText().toString().trim(), mSelectedPaymentMode, td_id.getText().toString().trim(), amt_text.getText().toString().trim(), td_remak.getText().toString().trim(), td_date.getText().toString().trim());
                }
            }
        });

    }

    /**
     * Checks fields top to bottom and stops at the first empty one, showing one warning toast and
     * returning false. Only the bank field is trimmed before its check; the other checks test the
     * raw text, so a field that holds only spaces passes here and is sent as an empty string after
     * the trim in the click handler.
     */
    private boolean isValid() {
        if (bank_holder.getText().toString().trim().isEmpty()) {
            Toasty.warning(this, "Please select Bank").show();
            return false;
        }
        if (ac_holder.getText().toString().isEmpty()) {
            Toasty.warning(this, "Bank A/C holder can not be empty").show();
            return false;
        }
        if (ac_number.getText().toString().isEmpty()) {
            Toasty.warning(this, "Account no can not be empty").show();
            return false;
        }
        if (ifsc_code.getText().toString().isEmpty()) {
            Toasty.warning(this, "IFSC can not be empty").show();
            return false;
        }
        if (branch_name.getText().toString().isEmpty()) {
            Toasty.warning(this, "Branch name can not be empty").show();
            return false;
        }
        if (payment_mode.getText().toString().isEmpty()) {
            Toasty.warning(this, "Please select Payment Mode").show();
            return false;
        }
        if (amt_text.getText().toString().isEmpty()) {
            Toasty.warning(this, "Amount can not be empty").show();
            return false;
        }
        if (amt_text.getText().toString().isEmpty()) {
            Toasty.warning(this, "Amount can not be empty").show();
            return false;
        }
        if (td_id.getText().toString().isEmpty()) {
            Toasty.warning(this, "Transaction id can not be empty").show();
            return false;
        }
        if (td_date.getText().toString().isEmpty()) {
            Toasty.warning(this, "Date can not be empty").show();
            return false;
        }
        if (td_remak.getText().toString().isEmpty()) {
            Toasty.warning(this, "Remark can not be empty").show();
            return false;
        }
        return true;
    }

    /**
     * Fetches payment modes for the logged-in user. The list is replaced only on HTTP 200 with a
     * non-null, non-empty array; any other response, or a failure, which is only logged, leaves
     * mPaymentMode as it was.
     */
    private void getPaymentMode() {
        Call<OperatorListResponse> mOperatorCodeResponseCall = apiServices.getPaymentMode(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mOperatorCodeResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                // The checks run left to right and stop at the first false one, so getMainArray is
                // never called on a null body.
                if (response.code() == 200 && response.body() != null && response.body().getMainArray() != null && response.body().getMainArray().size() != 0) {
                    mPaymentMode = response.body().getMainArray();
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Fetches the bank list for the logged-in user with the same acceptance rules as
     * getPaymentMode. On success it also writes the list's toString text into data_holder.
     */
    private void getBankList() {
        Call<OperatorListResponse> mOperatorListResponseCall = apiServices.getBankList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mOperatorListResponseCall.enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getMainArray() != null && response.body().getMainArray().size() != 0) {
                    mBankList = response.body().getMainArray();
                    data_holder.setText(""+mBankList.toString());
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Looks up the account details for the chosen bank name and copies them into the four account
     * fields. The status must equal "success" exactly, case included, unlike the case-insensitive
     * check in sendFundRequest. On any other reply the fields keep whatever they held before,
     * which may be the details of an earlier bank choice.
     */
    private void getBankDetails(String mSelectedBank) {
        Call<BankDetails> mOperatorCodeResponseCall = apiServices.getBankDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mSelectedBank);
        mOperatorCodeResponseCall.enqueue(new Callback<BankDetails>() {
            @Override
            public void onResponse(Call<BankDetails> call, Response<BankDetails> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                    ac_holder.setText(response.body().getBankACName());
                    ac_number.setText(response.body().getBankACNo());
                    ifsc_code.setText(response.body().getIFSCCode());
                    branch_name.setText(response.body().getBranchName());
                }
            }

            @Override
            public void onFailure(Call<BankDetails> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Posts the fund request as multipart form data and reports the outcome in a dialog. The form
     * keys are the server's field names and must match its spelling exactly.
     */
    private void sendFundRequest(String usr_id, String logCode, String bankname, String bankac_name, String bank_ac_number, String bank_ifsc, String bankbrcnh, String paymentmode, String tan_id, String req_amt, String remark, String paydate) {
        // Called with false before the request is enqueued; both callbacks call it again with
        // true, so each outcome of the request reaches that second call.
        mServiceCall.showLoader(this, false);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("UserId", usr_id).addFormDataPart("LoginCode", logCode).addFormDataPart("BankName", bankname).addFormDataPart("BankACName", bankac_name).addFormDataPart("BankACNo", bank_ac_number).addFormDataPart("IFSCCode", bank_ifsc).addFormDataPart("BranchName", bankbrcnh).addFormDataPart("SelectPaymentMode", paymentmode).addFormDataPart("TraansactionID", tan_id).addFormDataPart("Amount", req_amt).addFormDataPart("Remarks", remark).addFormDataPart("PaymentDate", paydate).build();
        Call<CommonResponse> mCommonResponseCall = apiServices.sendFundRequest(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mServiceCall.showLoader(FundRequestActivity.this, true);
                // A reply that is not HTTP 200 or has no body only runs the loader call above and
                // shows no dialog.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        // Only this success branch finishes the activity, once the dialog reports
                        // a result; on the rejection branch the dialog listener does nothing, so
                        // the user stays on the form with their input intact and can retry.
                        CustomAlert.showErrorAlert(FundRequestActivity.this, "Fund Request", "Fund Request submitted Successfully", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                finish();
                            }
                        });
                    } else {
                        // The server's status message is shown with a leading space, so a null
                        // message appears as " null".
                        CustomAlert.showErrorAlert(FundRequestActivity.this, "Fund Request", " " + response.body().getStatusmsg(), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A network failure only runs the loader call; no dialog or toast is shown and
                // nothing is logged.
                mServiceCall.showLoader(FundRequestActivity.this, true);
            }
        });
    }

    /**
     * Opens a date picker set to today and writes the chosen date into td_date as year, two-digit
     * month and two-digit day joined by hyphens.
     */
    private void openCalender() {
        final Calendar c = Calendar.getInstance();


        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);

        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(FundRequestActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month_format;
                        String date_format;

                        // DatePicker months are zero-based, hence the +1; a one-digit result gets
                        // a leading zero, so monthOfYear 2 with dayOfMonth 5 becomes "03" and "05"
                        // and the text ends in "-03-05".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);

                        } else {

                            month_format = String.valueOf(monthOfYear + 1);

                        }

                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }

                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        startStringDate = startStringDate_;
                        td_date.setText(startStringDate_);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Builds one search item per payment mode, using the list index as the item id and the mode's
     * name as the title, and shows them in a searchable dialog. A new dialog and item list replace
     * the shared fields on each call.
     */
    private void showPaymentMode(ArrayList<MainArray> mPaymentMode) {
        searchListItems = new ArrayList<>();
        for (int i = 0; i < mPaymentMode.size(); i++) {
            searchListItems.add(new SearchListItem(i, mPaymentMode.get(i).getName()));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Payment Mode");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // The title goes both to the visible field and to mSelectedPaymentMode, which is
                // the value actually submitted.
                payment_mode.setText("" + searchListItem.getTitle());
                mSelectedPaymentMode = searchListItem.getTitle();
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    /**
     * Builds the searchable bank picker the same way as showPaymentMode. A selection fills the
     * bank field, stores the bank name and starts the details lookup for that name.
     */
    private void showBankList(ArrayList<MainArray> mBankList) {
        searchListItems = new ArrayList<>();
        for (int i = 0; i < mBankList.size(); i++) {
            searchListItems.add(new SearchListItem(i, mBankList.get(i).getName()));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Bank List");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                bank_holder.setText("" + searchListItem.getTitle());
                mSelectedBank = searchListItem.getTitle();
                // The lookup is keyed by the bank's display name, not by its list position, so the
                // name is what the server must recognise.
                getBankDetails(mSelectedBank);
                // The dialog is dismissed right after the lookup is enqueued; the account fields
                // fill in later, when its response arrives.
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }
}
