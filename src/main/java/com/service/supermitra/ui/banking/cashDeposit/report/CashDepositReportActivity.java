/*
 * Lists the user's cash deposit transactions for a date range and opens a receipt screen for a
 * tapped row. onCreate builds the ServiceCall and SessionManager before initViews, which wires the
 * views and at once requests the default range. The date pickers then send new requests through
 * loadReport. As the ICashDepositReportResult implementation, showCashDepoReportResult turns each
 * response into a fresh adapter and touch listener, or into the no-data view. The search box
 * filters whichever adapter the latest result created.
 */
package com.service.supermitra.ui.banking.cashDeposit.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositItem;
import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositReportResponse;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class CashDepositReportActivity extends AppCompatActivity implements ICashDepositReportResult {
    private static final String TAG = "DMTReportActivity";
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    /**
     * Dates picked so far, as yyyy-MM-dd strings; both stay null until chosen, and loadReport
     * treats null as the default.
     */
    private String startStringDate, endStringDate;
    private TextView tv_startDate, tv_endDate;
    /**
     * Reset to today each time a picker opens, so a picker always starts at the current day rather
     * than at an earlier pick.
     */
    private int mYear, mMonth, mDay;
    private RecyclerView mRecyclerView;
    /**
     * Null until the first non-empty result arrives, then replaced by a new adapter on each such
     * result.
     */
    private CashDepositReportApdater mAdapter;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private EditText searchView;
    private LinearLayoutManager mLayoutManager;
    private ServiceCall restServiceUrl;
    private int totalResultgot = 0;
    /**
     * Kept so the listener tied to the previous result can be removed when a new result replaces
     * it.
     */
    private RecyclerTouchListener mTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmtreport);
        // Both helpers must exist before initViews, because initViews calls loadReport, which uses
        // them.
        mServiceCall = new ServiceCall(this);
        mSessionManager=new SessionManager(this);
        initViews();
    }

    private void initViews() {
        tv_startDate = findViewById(R.id.rechargerepo_tvstartdate);
        tv_endDate = findViewById(R.id.rechargerepo_tvenddate);
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.rechargereport_recyclerview);
        searchView = findViewById(R.id.searchView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // First request, with both dates null, so the default range loads before any date is
        // chosen.
        loadReport(null,null);
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("SD");
            }
        });
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("ED");
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before any result has built an adapter is ignored; otherwise each
                // keystroke refilters the current rows.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * flag selects which date the pick sets: "SD" sets the start, and any other value sets the
     * end.
     */
    private void openCalender(final String flag) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String month_format;
                        // DatePicker months are zero-based, so one is added, and single digits get
                        // a leading zero: month index 2 becomes "03" and day 9 becomes "09".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        String date_format;
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        // Built once and used for either date; the flag decides which field
                        // receives it.
                        String startStringDate_ = year + "-"
                                + (month_format) + "-" + (date_format);

                        // Picking a start date only stores and shows it, so a new start takes
                        // effect on the next end-date pick, which is the only pick that reloads.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // If no start date has been picked, startStringDate is still null
                            // here, so loadReport uses the default start with the chosen end.
                            loadReport(startStringDate, endStringDate);
                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Sends the report request. Defaults come from CommonMethods.getFirstDate(), with index 1 as
     * the start and index 0 as the end. The parameters shadow the fields of the same name, so a
     * default is never written back into them.
     */
    private void loadReport(String startStringDate, String endStringDate) {
        try {

            // Each null date falls back on its own to the default range, so a single picked date
            // is kept.
            if (startStringDate == null) {

                startStringDate = CommonMethods.getFirstDate()[1];
            }
            if (endStringDate == null) {
                endStringDate = CommonMethods.getFirstDate()[0];
            }

            // The request is keyed by the logged-in user's id and login code from the session.
            mServiceCall.getCashDeposit(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startStringDate, endStringDate);
        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and the screen
            // keeps whatever list it showed before.
            Log.e(TAG, "loadReport: " + e.getMessage());
        }

    }


    /**
     * A null response, or a null or empty main array, shows the no-data layout and hides the list.
     */
    @Override
    public void showCashDepoReportResult(final CashdepositReportResponse mCashdepositReportResponse) {

        if (mCashdepositReportResponse != null) {
            if (mCashdepositReportResponse.getMainArray() != null && mCashdepositReportResponse.getMainArray().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                mAdapter = new CashDepositReportApdater(mCashdepositReportResponse.getMainArray(), CashDepositReportActivity.this);
                mRecyclerView.setAdapter(mAdapter);

                // Drop the listener bound to the previous result before adding a new one
                if (mTouchListener != null) {
                    mRecyclerView.removeOnItemTouchListener(mTouchListener);
                }
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(CashDepositReportActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The tapped position indexes the main array of the response captured when
                        // this listener was created.
                        CashdepositItem mCashdepositItem = mCashdepositReportResponse.getMainArray().get(position);
                        // Each string is one label-value line, handed to the receipt screen in
                        // display order.
                        ArrayList<String> mStrings = new ArrayList<>();
                        mStrings.add("Transaction Id : " + mCashdepositItem.getTxnNo());
                        mStrings.add("Transaction Type : Cash Deposit");
                        mStrings.add("Name : " + mCashdepositItem.getTransferName());
                        mStrings.add("Bank : " + mCashdepositItem.getTransferToBankName());
                        mStrings.add("IFSC : " + mCashdepositItem.getTransferToIfsc());
                        mStrings.add("Amount : " + mCashdepositItem.getAmount());
                        mStrings.add("Balance : " + mCashdepositItem.getAfterwallet());
                        mStrings.add("Commission : " + mCashdepositItem.getComm());
                        // A missing admin status becomes a dash on the receipt line, while the
                        // Txn_Status extra below still carries the raw value, which may be null.
                        if (mCashdepositItem.getAdminStatus() != null) {
                            mStrings.add("Status : " + mCashdepositItem.getAdminStatus());
                        } else {
                            mStrings.add("Status : -");
                        }

                        // The receipt screen receives the transaction time, the prepared lines
                        // under "Data", and the status on its own.
                        Intent mIntent = new Intent(CashDepositReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        mIntent.putExtra("Txn_Date", mCashdepositItem.getTxnDateTime());
                        mIntent.putExtra("Data", mStrings);
                        mIntent.putExtra("Txn_Status", mCashdepositItem.getAdminStatus());
                        startActivity(mIntent);
                    }

                    // Long presses are ignored.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

                // Shown again here because an earlier empty result may have hidden it.
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
