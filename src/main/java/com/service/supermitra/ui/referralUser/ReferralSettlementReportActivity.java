/*
 * Shows the logged-in user's referral settlement report, lets the user narrow it by date range,
 * type and status, and opens a receipt for a tapped row. onCreate builds ServiceCall and
 * SessionManager, then initViews wires every control and makes a first request with default dates
 * and empty filters. Picking an end date, a type or a status stores the choice in a field and
 * calls loadReport again with all stored values, so each filter keeps its last choice across
 * reloads. showSettlementReportResults turns a response into a fresh
 * ReferralSettlementReportAdapter, and the search box filters that adapter locally without a new
 * request.
 */
package com.service.supermitra.ui.referralUser;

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
import com.service.supermitra.ui.report.settlementReport.ISettlementReportResult;
import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements ISettlementReportResult so that showSettlementReportResults can take a
 * SettlementReportResponse and render it.
 */
public class ReferralSettlementReportActivity extends AppCompatActivity implements ISettlementReportResult {

    private static final String TAG = "AllTransactionReportAct";
    private ServiceCall mServiceCall;
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    private RecyclerView mRecyclerView;
    private SessionManager mSessionManager;
    private ReferralSettlementReportAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_startDate;
    private TextView tv_endDate;
    /**
     * Both dates stay null until the user picks them, and loadReport swaps each null for its own
     * default.
     */
    private String startStringDate;
    private String endStringDate;
    /**
     * These only seed the date picker and are reset to today on every openCalender call, so the
     * dialog never opens on an earlier choice.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * txnType and AdminStatus start empty, so the first load asks for no type or status filter.
     * Each one is replaced once the user picks a value from its dialog.
     */
    private String txnType = "";
    private SearchableDialog searchableDialog;
    private String AdminStatus = "";
    private EditText searchView;
    private TextView transition_status;
    private TextView transition_type;
    /**
     * Holds the latest search box text. It narrows only the adapter already shown and is never
     * sent with a request.
     */
    private String searchValue = "";
    private TextView btn_submit;
    private ArrayList<SearchListItem> searchListItems;
    /**
     * Passed to every loadReport call, which does not forward it.
     */
    private String mSource = "App";
    private int totalResultgot = 0;
    private ServiceCall restServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_settlement_report_activity);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    /**
     * Looks up every view and attaches the listeners before the first request, so a response can
     * always find mNoDataFound and mRecyclerView.
     */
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Each keystroke refilters the whole list. Until a report with rows has built
                // mAdapter, typing changes nothing on screen.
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
            public void onClick(View view) {
                getTranStatus();
            }
        });
        transition_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTranType();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // With both dates null and empty type and status strings, this first request uses the
        // default range and no filters.
        loadReport(null, null, txnType, AdminStatus, mSource);
    }

    /**
     * The flag "SD" sets the start date. Any other flag sets the end date and also triggers a
     * reload.
     */
    private void openCalender(final String flag) {
        // Get Current Date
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
                        String date_format;
                        // DatePicker months are zero-based, so the month gets one added and both
                        // parts are padded to two digits. For example, month index 2 and day 5
                        // become "03" and "05".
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

                        // The result has the form year-MM-dd. That is the same string that is
                        // shown in the view and sent to loadReport.
                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        // Picking only a start date does not reload. The new start takes effect on
                        // the next end-date pick or filter selection.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // If no start date has been picked yet, startStringDate is still null.
                            // loadReport then uses the default start with the end date just
                            // chosen.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Requests the settlement report for the logged-in user. Each null date is replaced on its
     * own. Index 1 of getFirstDate() becomes the start and index
     * 0 the end. Type and status are sent as filters; source is accepted but not forwarded.
     * Any exception, such as missing login data, is logged and no request is made.
     */
    private void loadReport(String startDate, String endDate, String type, String status, String source) {
        try {
            if (startDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
            }
            if (endDate == null) {
                endDate = CommonMethods.getFirstDate()[0];
            }
            mServiceCall.getSettlementReportReferralUser(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startDate, endDate, type, status);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }

    }

    /**
     * Builds a new two-entry list on each call. Every SearchListItem uses id 1, so the chosen
     * entry is found by the index i into mType and not by its id.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Settle to Wallet");
        mType.add("Settle to Bank");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");// Assign a title for dialog
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                // The exact label text is stored and sent as the type filter. It stays in effect
                // for later date or status reloads.
                txnType = mType.get(i);
                searchableDialog.dismiss();
                // Uses the stored dates. Any date still null falls back to the default range
                // inside loadReport.
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();
    }

    /**
     * Same pattern as getTranType, but for status. The chosen status is stored in AdminStatus,
     * displayed and sent with the reload.
     */
    private void getTranStatus() {
        // Rebuilds searchListItems and replaces searchableDialog, the same fields that getTranType
        // overwrites. This is harmless only because each dialog's listener reads its own local
        // mType.
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");


        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");// Assign a title for dialog
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();
    }

    /**
     * There are three outcomes. A null response or a null or empty list shows the no-data panel,
     * and any other response shows its rows.
     */
    @Override
    public void showSettlementReportResults(final SettlementReportResponse mSettlementReportResponse) {
        if (mSettlementReportResponse != null) {
            if (mSettlementReportResponse.getMainArraySettlement() != null && mSettlementReportResponse.getMainArraySettlement().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                // A new adapter replaces the previous one on every non-empty result. It snapshots
                // the list for filtering, so a filter applied to the old list does not carry over.
                mAdapter = new ReferralSettlementReportAdapter(mSettlementReportResponse.getMainArraySettlement(), this, new ReferralSettlementReportAdapter.ItemClick() {
                    @Override
                    public void onClickItem(int pos) {
                        Intent mIntent = new Intent(ReferralSettlementReportActivity.this, SettlementReceiptActivity.class);
                        // pos is the adapter position in the list currently shown. It indexes
                        // getMainArraySettlement() because the adapter filters that list in place,
                        // provided the getter returns the same list object each time. The item
                        // must implement Parcelable, or the cast throws ClassCastException.
                        mIntent.putExtra("Data", (Parcelable) mSettlementReportResponse.getMainArraySettlement().get(pos));
                        // The "From" extra is set to "Report" for SettlementReceiptActivity.
                        mIntent.putExtra("From", "Report");
                        startActivity(mIntent);

                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mNoDataFound.setVisibility(View.VISIBLE);
                // Detaching the adapter removes rows left over from an earlier result, so they are
                // not shown beside the no-data panel.
                mRecyclerView.setAdapter(null);
            }

        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        }

    }
}
