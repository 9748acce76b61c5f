/*
 * Shows a settlement report with date, type, status and text filters. The filter choices live in
 * fields (startStringDate, endStringDate, txnType, AdminStatus) that every loadReport call reads,
 * so each request carries the latest value of all of them. The screen asks for a report once when
 * it is created, and again after each end-date pick and each type or status choice. Replies come
 * back through showSettlementReportResults, which builds a new adapter; the search box then
 * filters that adapter in place. Tapping a row opens SettlementReceiptActivity with that row as a
 * Parcelable extra.
 */
package com.service.supermitra.ui.report.settlementReport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.settlement.SettlementReceiptActivity;
import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class SettlementReportActivity extends AppCompatActivity implements ISettlementReportResult {

    /**
     * Used only as the tag for the failure log in loadReport.
     */
    private static final String TAG = "AllTransactionReportAct";
    /**
     * txnType and AdminStatus start empty, so requests send empty strings for both until the user
     * picks from the type or status dialog.
     */
    private String txnType = "", AdminStatus = "", searchValue = "";
    private TextView btn_submit,tv_endDate, tv_startDate, transition_type, transition_status;
    /**
     * Both dates stay null until the user picks them. loadReport replaces a null date with a
     * fallback, so an early request never sends null.
     */
    private String startStringDate, endStringDate,mSource = "App";
    /**
     * mYear, mMonth and mDay are reset to today each time the calendar opens, so the picker always
     * starts on the current date.
     */
    private int mYear, mMonth, mDay, totalResultgot = 0;
    private ImageView back_image;
    private EditText searchView;
    private RecyclerView mRecyclerView;
    private ServiceCall restServiceUrl;
    private LinearLayoutManager mLayoutManager;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private LinearLayout mNoDataFound;
    private SettlementReportApdater mAdapter;
    private SearchableDialog searchableDialog;
    private ArrayList<SearchListItem> searchListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sttlement_report);
        // Both helpers must exist before initViews, because initViews ends with a request that
        // uses mServiceCall and reads the login data from mSessionManager.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(SettlementReportActivity.this);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        tv_startDate = findViewById(R.id.aeps_tvstartdate);
        tv_endDate = findViewById(R.id.aeps_tvenddate);
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.settlement_recyclerview);
        searchView = findViewById(R.id.searchView_aeps);
        transition_type = findViewById(R.id.aeps_type);
        transition_status = findViewById(R.id.aeps_status);
        btn_submit = findViewById(R.id.btn_submit);

        // Rows are laid out in a single vertical, non-reversed column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SettlementReportActivity.this, LinearLayoutManager.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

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
                // The query is saved on every keystroke. Before the first reply mAdapter is still
                // null, so typing only records the text and filters nothing.
                searchValue = s.toString();
                if (mAdapter != null) {
                    mAdapter.filter(searchValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        transition_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTranStatus();
            }
        });

        transition_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTranType();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The first request uses the same current value from CommonMethods as both start and end,
        // with empty type and status.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(), txnType, AdminStatus, mSource);
    }

    /**
     * A flag of "SD" sets only the start date. Any other flag sets the end date and then reloads.
     */
    private void openCalender(String flag) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(SettlementReportActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month_format, date_format, dateString;
                        // monthOfYear is zero-based, so 1 is added before padding. Picking day 5
                        // of the third month gives monthOfYear 2 and dayOfMonth 5, which become
                        // "03" and "05", so the result is year + "-03-05".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        if (String.valueOf((dayOfMonth)).length() == 1) {
                            date_format = "0" + (dayOfMonth);
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        dateString = year + "-" + (month_format) + "-" + date_format;
                        // Choosing a start date does not reload by itself. The new start takes
                        // effect with the next end-date pick or type or status choice.
                        if (flag.equals("SD")) {
                            startStringDate = dateString;
                            tv_startDate.setText(dateString);
                        } else {
                            endStringDate = dateString;
                            tv_endDate.setText(dateString);
                            // If the end date is picked before any start date, startStringDate is
                            // still null here, and loadReport substitutes its fallback start.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * A null start or end date means the user has not picked it, so it falls back on its own to
     * the getFirstDate pair, index 1 as start and index 0 as end. from is accepted but not sent;
     * any failure is only logged.
     */
    private void loadReport(String start_date, String end_date, String TxnType, String AdminStatus, String from) {
        try {
            if (start_date == null) {
                start_date = CommonMethods.getFirstDate()[1];
            }
            if (end_date == null) {
                end_date = CommonMethods.getFirstDate()[0];
            }
            mServiceCall.getSettlementReportReferralUser(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(), start_date, end_date, TxnType, AdminStatus);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    /**
     * Builds a fresh two-item list on every open. Every item gets id 1, so the selection is
     * identified by the position i, which indexes mType.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();

        ArrayList<String> mType = new ArrayList<>();
        mType.add("Settle to Wallet");
        mType.add("Settle to Bank");

        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(SettlementReportActivity.this, searchListItems, "Transaction Type");

        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                // The chosen label itself becomes the request's type value, and the report reloads
                // with the current dates and status.
                txnType = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });

        searchableDialog.show();
    }

    /**
     * Works like getTranType, but for the three status labels; the choice is stored in
     * AdminStatus.
     */
    private void getTranStatus() {
        searchListItems = new ArrayList<>();

        ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");

        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(SettlementReportActivity.this, searchListItems, "Transaction Type");

        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                // The visible label is sent unchanged as the status filter in the reload below.
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });

        searchableDialog.show();
    }

    @Override
    public void showSettlementReportResults(SettlementReportResponse mSettlementReportResponse) {
        // A null reply is handled the same way as an empty one.
        if (mSettlementReportResponse != null) {
            // An empty or missing list shows the no-data layout and takes the previous rows away.
            if (mSettlementReportResponse.getMainArraySettlement() != null && mSettlementReportResponse.getMainArraySettlement().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                // Each non-empty reply replaces the adapter, so any earlier filtered view is
                // dropped. The new adapter wraps the reply's own list, which its filter later
                // clears and refills.
                mAdapter = new SettlementReportApdater(mSettlementReportResponse.getMainArraySettlement(), SettlementReportActivity.this, new SettlementReportApdater.ItemClick() {
                    @Override
                    public void onClickItem(int pos) {
                        Intent mIntent = new Intent(SettlementReportActivity.this, SettlementReceiptActivity.class);
                        // The adapter filters this same list object in place, so pos from a tap
                        // lines up with the filtered rows read here. The cast requires each item
                        // to be Parcelable, or it throws ClassCastException.
                        mIntent.putExtra("Data", (Parcelable) mSettlementReportResponse.getMainArraySettlement().get(pos));
                        mIntent.putExtra("From", "Report");
                        startActivity(mIntent);
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(null);
            }
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        }
    }
}
