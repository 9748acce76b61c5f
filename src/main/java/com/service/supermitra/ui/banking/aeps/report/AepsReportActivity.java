/*
 * Screen that lists AEPS transaction reports for a date range, with optional transaction-type and
 * status filters. On creation it builds the views and at once requests the report with default
 * dates and empty filters. After that, choosing an end date, a type or a status sends a new
 * request built from the shared fields startStringDate, endStringDate, txnType and AdminStatus.
 * Results come back through showResults, the IAepsReportResult callback. That method swaps in a
 * new adapter, along with a row-tap listener that opens AepsTransactionReceipt for the tapped
 * item.
 */
package com.service.supermitra.ui.banking.aeps.report;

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
import com.service.supermitra.ui.banking.aeps.AepsTransactionReceipt;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.AepsReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class AepsReportActivity extends AppCompatActivity implements IAepsReportResult {
    private static final String TAG = "AllTransactionReportAct";
    private TextView tv_startDate, tv_endDate, transition_status, transition_type,btn_submit;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private AepsReportApdater mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mNoDataFound;
    private RecyclerView mRecyclerView;
    private RecyclerTouchListener mTouchListener;
    /**
     * Holds today's date, read again on every openCalender call and used only as the picker's
     * initial selection.
     */
    private int mYear, mMonth, mDay;
    private SearchableDialog searchableDialog;
    private ArrayList<SearchListItem> searchListItems;
    private ServiceCall restServiceUrl;
    /**
     * Current type and status filters. Both start as empty strings, so the first request sends
     * empty values for them, and every later request sends whatever was last picked.
     */
    private String txnType = "",
            AdminStatus = "";
    private String searchValue = "";
    private ImageView back_image;
    /**
     * Passed as the module argument of every report request.
     */
    private String mSource = "App";
    private int totalResultgot = 0;
    private EditText searchView;

    /**
     * ServiceCall and SessionManager must exist before initViews runs, because initViews ends with
     * loadReport, which uses both of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_report);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        tv_startDate = (TextView) findViewById(R.id.aeps_tvstartdate);
        tv_endDate = (TextView) findViewById(R.id.aeps_tvenddate);
        back_image = (ImageView) findViewById(R.id.img_back);
        mNoDataFound = (LinearLayout) findViewById(R.id.layout_noData);
        mRecyclerView = (RecyclerView) findViewById(R.id.aeps_recyclerview);
        searchView = (EditText) findViewById(R.id.searchView_aeps);
        transition_type = (TextView) findViewById(R.id.aeps_type);
        transition_status = (TextView) findViewById(R.id.aeps_status);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalender("SD");
            }
        });
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalender("ED");
            }
        });


        // The labels start blank because both filters start as empty strings.
        transition_status.setText("" + AdminStatus);
        transition_type.setText("" + txnType);

        // Keeps searchValue equal to the text in the search box after every keystroke.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchValue = s.toString();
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
            public void onClick(View v) {

            }
        });
        // Initial load: both dates are null, so loadReport substitutes the default range.
        loadReport(null, null, txnType, AdminStatus, mSource);
    }

    /**
     * Dates picked by the user, in the form year-MM-DD. Each stays null until it is picked, and
     * loadReport reads null as "use the default".
     */
    private String startStringDate;
    private String endStringDate;

    /**
     * Opens a date picker set to today. A flag of "SD" stores the pick as the start date; any
     * other flag stores it as the end date.
     */
    private void openCalender(String flag) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String month_format, date_format;
                        // Pads the month and day to two digits. monthOfYear is zero-based, so a
                        // value of 2 becomes "03"; a day of 5 becomes "05", while 11 stays "11".
                        if (String.valueOf((monthOfYear + 1)).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        if (String.valueOf((dayOfMonth)).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        // Builds the same formatted string for both flags; only the branch below
                        // decides which date it becomes.
                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        // Picking a start date only stores and shows it, and no request is sent
                        // until the end date, a type or a status is chosen.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // Only choosing the end date reloads. If no start date was picked yet,
                            // startStringDate is null and loadReport uses the default start with
                            // the chosen end.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Each null date is replaced on its own from the default range.
     */
    private void loadReport(String fdate, String ldate, String txnType, String AdminStatus, String mModule) {

        // Index 1 of getFirstDate() supplies the default start and index 0 supplies the default
        // end.
        try {
            if (fdate == null) {
                fdate = CommonMethods.getFirstDate()[1];
            }
            if (ldate == null) {
                ldate = CommonMethods.getFirstDate()[0];
            }
            // Sends the user id and login code from the stored login data, then the dates, then
            // status before type, then the module. This order differs from this method's own
            // parameters, which take type before status.
            mServiceCall.getAepsReport(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(),
                    fdate, ldate, AdminStatus, txnType,
                    mModule,
                    "");
        } catch (Exception e) {
            // Any failure, such as absent login data causing a NullPointerException, is only
            // logged, and the screen keeps what it already shows.
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    /**
     * Offers five fixed transaction types in a searchable dialog. The chosen type becomes txnType,
     * and the report reloads with the current dates and status.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("BALANCEINFO");
        mType.add("WITHDRAWAL");
        mType.add("MINISTATEMENT");
        mType.add("Commission");
        mType.add("AADHARPAY");
        for (int i = 0; i < mType.size(); i++) {
            // Every item carries id 1, so the click handler identifies the choice by its index i
            // into mType.
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                txnType = mType.get(i);
                searchableDialog.dismiss();
                // Any date that is still null falls back to its default inside loadReport.
                loadReport(startStringDate, endStringDate,
                        txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();

    }

    /**
     * Follows the same flow as getTranType with three status values, storing the choice in
     * AdminStatus and reloading with the current dates and type.
     */
    private void getTranStatus() {
        searchListItems = new ArrayList<>();

        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");

        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate,
                        txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();
    }

    /**
     * A null response, or a list that is missing or empty, shows the no-data layout and hides the
     * list. Otherwise the list becomes visible and gets a new adapter.
     */
    @Override
    public void showResults(final AepsReportResponse aepsReportResposne) {
        if (aepsReportResposne != null) {
            if (aepsReportResposne.getMainArray() == null || aepsReportResposne.getMainArray().size() == 0) {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mNoDataFound.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // A fresh adapter is built for each result, so nothing from the previous adapter
                // carries over.
                mAdapter = new AepsReportApdater(aepsReportResposne.getMainArray(), this);
                mRecyclerView.setAdapter(mAdapter);
                // Drop the listener bound to the previous result before adding a new one
                if (mTouchListener != null) {
                    mRecyclerView.removeOnItemTouchListener(mTouchListener);
                }
                mTouchListener = new RecyclerTouchListener(this,
                        mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        Intent mIntent = new Intent(AepsReportActivity.this, AepsTransactionReceipt.class);
                        // The tapped position indexes the list of the response captured here. The
                        // item is cast to Parcelable for the extra, so MainArrayItem must
                        // implement Parcelable, or the tap throws ClassCastException.
                        mIntent.putExtra("Data", (Parcelable) aepsReportResposne.getMainArray().get(position));
                        mIntent.putExtra("From", "Report");
                        startActivity(mIntent);

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                });
                mRecyclerView.addOnItemTouchListener(mTouchListener);
            }
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
