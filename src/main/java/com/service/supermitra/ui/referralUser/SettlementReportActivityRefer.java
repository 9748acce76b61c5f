/*
 * Shows the logged-in user's settlement report as a list, reloading whenever a date range,
 * transaction type or status is chosen. onCreate sets up the service and session and then wires
 * the views. initViews ends with a first load for the current date. Each later pick goes through
 * openCalender, getTranType or getTranStatus, which update the shared filter fields and call
 * loadReport again. Results arrive in showSettlementReportResults, which swaps in a new adapter or
 * shows the no-data layout. Text typed in the search box filters only the adapter currently
 * attached.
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
import com.service.supermitra.ui.report.settlementReport.SettlementReportApdater;
import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class SettlementReportActivityRefer extends AppCompatActivity implements ISettlementReportResult {

    private static final String TAG = "AllTransactionReportAct";

    private TextView tv_startDate, tv_endDate;
    private EditText searchView;
    private ImageView back_image;
    private TextView transition_type, transition_status, btn_submit;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private SettlementReportApdater mAdapter;

    private int mYear, mMonth, mDay;

    private ArrayList<SearchListItem> searchListItems;
    /**
     * Starts empty, so until a type is picked every request sends an empty transaction type;
     * AdminStatus below behaves the same way for status.
     */
    private String txnType = "";
    private String AdminStatus = "";

    private LinearLayout mNoDataFound;
    /**
     * Holds the latest search text; it is only stored here, and a list that arrives later comes
     * with a new adapter that this text is not applied to.
     */
    private String searchValue = "";

    private SearchableDialog searchableDialog;

    private String mSource = "App";
    private int totalResultgot = 0;
    /**
     * Both stay null until the user picks a date; loadReport turns a null into its default date
     * range.
     */
    private String startStringDate, endStringDate;

    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    private ServiceCall restServiceUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sttlement_report);
        // The activity is handed to ServiceCall, and report results come back to this activity
        // through the ISettlementReportResult callback.
        mServiceCall = new ServiceCall(this);

        mSessionManager = new SessionManager(this);
        // initViews must run after setContentView, because it looks up views in that layout.
        initViews();
    }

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


        // A layout manager is set up front, so the RecyclerView can take an adapter as soon as
        // results arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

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
                searchValue = s.toString();
                // Before the first non-empty result there is no adapter, so text typed then is
                // kept in searchValue but filters nothing.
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

        // The first load uses the current date and time for both ends and the empty type and
        // status, before the user has picked anything.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(), txnType, AdminStatus, mSource);

    }


    /**
     * flag "SD" sets the start date; any other value sets the end date and reloads.
     */
    private void openCalender(final String flag) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today's date, not on a date picked earlier.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String month_format;
                        // Month and day are zero-padded to two digits: a month index of 2 (March)
                        // becomes "03" and day 9 becomes "09", giving year + "-03-09".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = 0 + "" + (monthOfYear + 1);
                        } else {
                            month_format = "" + (monthOfYear + 1);
                        }

                        String date_format;
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = 0 + "" + dayOfMonth;
                        } else {
                            date_format = "" + dayOfMonth;
                        }
                        String startStringDate_ = year + "-" + month_format + "-" + date_format;

                        // Picking only a start date stores it without loading; the list refreshes
                        // once an end date, a type or a status is picked.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);

                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // The end date triggers the load. If no start date was picked,
                            // startStringDate is still null, and loadReport then uses the
                            // default start with the chosen end.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Sends the report request. The result comes back asynchronously through
     * showSettlementReportResults. The dates, txnType and AdminStatus go to the service; mSource is
     * accepted but not sent.
     */
    private void loadReport(String mStartDate, String mEndDate, String txnType, String AdminStatus, String mSource) {
        try {
            // A null at either end is replaced on its own. getFirstDate()[1] is used as the start and
            // getFirstDate()[0] as the end, so the array order matters here.
            if (mStartDate == null) {
                mStartDate = CommonMethods.getFirstDate()[1];
            }
            if (mEndDate == null) {
                mEndDate = CommonMethods.getFirstDate()[0];
            }

            // User id and login code are read fresh from the session on every request. Any
            // exception here is only logged, and nothing on screen changes.
            mServiceCall.getSettlementReport(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(),
                    mStartDate,
                    mEndDate,
                    txnType,
                    AdminStatus);

        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }


    private void getTranType() {
        // The item ids are all 1 and are not read. The pick is resolved by position i in mType, so
        // both lists must be built in the same order.
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Settle to Wallet");
        mType.add("Settle to Bank");


        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(SettlementReportActivityRefer.this, searchListItems, "Transaction Type");

        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                // The display label itself is stored and sent as the transaction type, so these
                // strings must match what the service expects.
                txnType = mType.get(i);
                searchableDialog.dismiss();
                // The reload uses whatever dates are currently held; null dates fall back to the
                // defaults in loadReport.
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();

    }

    private void getTranStatus() {
        // Built the same way as getTranType: positions in mType map picks to labels, and the
        // chosen label is sent unchanged as AdminStatus.
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");


        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(SettlementReportActivityRefer.this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                // Changing the status keeps the current type and dates, so filters add up across
                // picks.
                loadReport(startStringDate, endStringDate, txnType, AdminStatus, mSource);
            }
        });
        searchableDialog.show();

    }

    /**
     * A null response, a null list and an empty list all show the no-data layout. In those cases
     * the previous adapter is taken off the RecyclerView.
     */
    @Override
    public void showSettlementReportResults(final SettlementReportResponse mSettlementReportResponse) {
        if (mSettlementReportResponse != null) {
            if (mSettlementReportResponse.getMainArraySettlement() != null && mSettlementReportResponse.getMainArraySettlement().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                // A new adapter is built for every non-empty result. It starts unfiltered even if
                // the search box still holds text.
                mAdapter = new SettlementReportApdater(mSettlementReportResponse.getMainArraySettlement(), SettlementReportActivityRefer.this, new SettlementReportApdater.ItemClick() {
                    @Override
                    public void onClickItem(int pos) {
                        Intent mIntent = new Intent(SettlementReportActivityRefer.this, SettlementReceiptActivity.class);
                        // pos is used as an index into the response's own list, and each element
                        // is cast to Parcelable so it can travel in the Intent. The receipt screen
                        // gets "From" set to "Report".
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
