/*
 * Shows the Micro ATM transaction report as a filterable list. On creation it requests a report
 * for the current date, and later the date pickers and the type and status dialogs each request it
 * again using filter state kept in fields. Every request goes through loadReport to ServiceCall
 * with the logged-in user's id and login code. Responses come in through showResult, the results
 * callback, which builds a new adapter, replaces the row-tap listener and switches between the
 * list and the no-data layout. Text in the search box filters the current adapter in place, and
 * tapping a row opens a receipt screen.
 */
package com.service.supermitra.ui.banking.microAtm.report;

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

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.microAtm.models.MainArrayMatmReportItem;
import com.service.supermitra.ui.banking.microAtm.models.MicroATMReportResponse;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class MicroATMReportActivity extends AppCompatActivity implements IMicroATMReportResults {
    private static final String TAG = "AllTransactionReportAct";
    private ImageView back_image;
    private RecyclerView mRecyclerView;
    private MicroATMReportApdater mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView transition_status, transition_type;
    /**
     * Picked dates as yyyy-MM-dd text. They stay empty until a picker sets them, so any reload
     * before that uses loadReport's fallback range rather than the date shown in the views.
     */
    private String startStringDate = "";
    private String endStringDate = "";
    private TextView tv_startDate, tv_endDate;
    /**
     * Today's date, refreshed each time a picker opens and used as the picker's preselected day.
     */
    private int mYear, mMonth, mDay;
    private EditText searchView;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    /**
     * Type and status filters sent with every reload; both stay empty until chosen in their
     * dialogs.
     */
    private String txnType = "";
    private String AdminStatus = "";
    private int totalResultgot = 0;
    private LinearLayout mNoDataFound;
    private ServiceCall restServiceUrl;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Row-tap listener added by the latest showResult, kept so the next result can remove it;
     * without that, listeners from earlier results would keep reacting to taps.
     */
    private RecyclerTouchListener mTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_transaction_report);
        // Both helpers must be set before initViews, because initViews already issues the first
        // report request through them.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {


        tv_startDate = (TextView) findViewById(R.id.transition_tvstartdate);
        tv_endDate = (TextView) findViewById(R.id.transition_tvenddate);
        back_image = (ImageView) findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = (RecyclerView) findViewById(R.id.transition_recyclerview);
        searchView = (EditText) findViewById(R.id.searchView_transition);
        transition_type = (TextView) findViewById(R.id.transition_type);
        transition_status = (TextView) findViewById(R.id.transition_status);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The first request uses the current date for both ends. The date views get the same text
        // below, but startStringDate and endStringDate stay empty.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(), txnType, AdminStatus);
        transition_type.setVisibility(View.VISIBLE);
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

        tv_startDate.setText(CommonMethods.getCurrentDateAndTime());
        tv_endDate.setText(CommonMethods.getCurrentDateAndTime());

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter is null until a non-empty result arrives, so text typed earlier filters
                // nothing.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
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


    }

    /**
     * Opens a date picker preset to today. Flag "SD" only stores and shows the start date; any
     * other flag stores the end date and reloads with the current start date, type and status.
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
                        String month_format, date_format;

                        // monthOfYear is zero-based, so it is shifted by one, and single digits
                        // get a leading zero: monthOfYear 2 becomes "03", and day 7 becomes "07".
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

                        String startStringDate_ = year + "-" + month_format + "-"
                                + date_format;

                        // Picking a start date alone does not reload; the report refreshes only
                        // when an end date is picked.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // If no start date was picked, startStringDate is still empty here,
                            // so loadReport falls back to its default range.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus);
                        }

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Offers a fixed list of three transaction types. Choosing one stores it in txnType, shows it,
     * and reloads with the current dates and status.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("AEPS Settlement");
        mType.add("WITHDRAWAL");
        mType.add("BALANCEINFO");

        for (int i = 0; i < mType.size(); ++i) {
            // Every item gets id 1, so the choice is read back by the position i given to onClick,
            // which requires searchListItems and mType to keep the same order.
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                txnType = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    /**
     * Sends one report request for the given range and filters through ServiceCall, using the user
     * id and login code from the stored login data. Nothing is returned here; any exception raised
     * while building or sending the request is only logged, and the screen keeps its current
     * contents.
     */
    private void loadReport(String strt, String end, String record, String status) {
        try {

            // Null or empty dates fall back to the getFirstDate range, index 1 as the start and
            // index 0 as the end.
            if (strt == null || end == null || strt.isEmpty() || end.isEmpty()) {
                strt = CommonMethods.getFirstDate()[1];
                end = CommonMethods.getFirstDate()[0];
            }

            mServiceCall.getMicroATMReport(mSessionManager.getLoginData().getUserId(),mSessionManager.getLoginData().getLoginCode(),strt,end,record,status);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }

    }

    /**
     * Same pattern as getTranType for the two statuses; the choice goes into AdminStatus and
     * triggers a reload with the current dates and type.
     */
    private void getTranStatus() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("Failed");

        for (int i = 0; i < mType.size(); ++i) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }

        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText("" + mType.get(i));
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    @Override
    public void showResult(final MicroATMReportResponse microATMReportResponse) {
        // A null response and a response with a null or empty list both end in the no-data layout
        // with the list hidden.
        if (microATMReportResponse != null) {
            if (microATMReportResponse.getMainArrayMatmReport()!= null&&microATMReportResponse.getMainArrayMatmReport().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                // A new adapter is built for each result, so it starts unfiltered even if the
                // search box still holds text.
                mAdapter = new MicroATMReportApdater(microATMReportResponse.getMainArrayMatmReport(), this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);

                // Drop the listener bound to the previous result before adding a new one
                if (mTouchListener != null) {
                    mRecyclerView.removeOnItemTouchListener(mTouchListener);
                }
                // The listener reads the tapped item from this response's list by position.
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        MainArrayMatmReportItem balanceItem = microATMReportResponse.getMainArrayMatmReport().get(position);
                        // Exact, case-sensitive match here, unlike the adapter, which compares
                        // upper-cased types. Commission receipts list only id, type and amount;
                        // every other type also gets card, source, balance and status lines.
                        if ("Commission".equals(balanceItem.getTxnType())) {
                            ArrayList<String> mStrings = new ArrayList<>();
                            mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                            mStrings.add("Transaction Type : " + balanceItem.getTxnType());
                            mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                            Intent mIntent = new Intent(MicroATMReportActivity.this, GlobalCommonReceiptAcitivity.class);
                            // The receipt screen gets the date, the text lines under "Data" and
                            // the raw status, which may be null.
                            mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                            mIntent.putExtra("Data", mStrings);
                            mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                            startActivity(mIntent);
                        } else {
                            ArrayList<String> mStrings = new ArrayList<>();
                            mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                            mStrings.add("Transaction Type : " + balanceItem.getTxnType());
                            mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                            mStrings.add("Card No : " + balanceItem.getMobileNo());
                            mStrings.add("Source : " + balanceItem.getSource());
                            mStrings.add("Current Balance : " + balanceItem.getBalanceAmount());
                            // A null status is printed as "-".
                            if (balanceItem.getAdminStatus() != null) {
                                mStrings.add("Status : " + balanceItem.getAdminStatus());
                            } else {
                                mStrings.add("Status : " + "-");
                            }


                            Intent mIntent = new Intent(MicroATMReportActivity.this, GlobalCommonReceiptAcitivity.class);
                            mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                            mIntent.putExtra("Data", mStrings);
                            mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                            startActivity(mIntent);
                        }

                    }

                    // Long presses are ignored.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            } else {
                // The response came back with a null or empty list.
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // No response object at all.
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
