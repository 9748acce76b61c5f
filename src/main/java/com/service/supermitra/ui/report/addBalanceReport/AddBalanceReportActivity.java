/*
 * Shows the logged-in user's add-balance transactions as a searchable list, with a tappable row
 * that opens a receipt screen. onCreate creates the ServiceCall and SessionManager, then initViews
 * wires the views and requests the report at once with default dates. Picking a start and an end
 * date in openCalender sends the request again through loadReport. showAddBalanceResult, the
 * IAddBalanceReportResult callback, puts the response into a new adapter and a new touch listener.
 * Typing in the search box narrows that adapter's rows.
 */
package com.service.supermitra.ui.report.addBalanceReport;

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

import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.ui.report.addBalanceReport.model.AddBalanceReportResponse;
import com.service.supermitra.ui.report.addBalanceReport.model.MainArrayAddBalanceItem;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class AddBalanceReportActivity extends AppCompatActivity implements IAddBalanceReportResult {

    /**
     * Tag for the Log.e call in loadReport.
     */
    private static final String TAG = "AllTransactionReportAct";
    private RecyclerView mRecyclerView;
    private ServiceCall restServiceUrl;
    private LinearLayoutManager mLayoutManager;
    /**
     * The touch listener currently on the list, kept so the next result can remove it before
     * adding its own.
     */
    private RecyclerTouchListener mTouchListener;
    /**
     * Null until the first non-empty result arrives, so the search watcher checks it before
     * filtering.
     */
    private AddBalanceReportApdater mAdapter;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    private TextView transition_type, transition_status, tv_startDate, tv_endDate;
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    private String txnType = "", AdminStatus = "";
    private EditText searchView;
    /**
     * Both stay null until the user picks them; the report reloads only once both are set.
     */
    private String startStringDate, endStringDate;
    /**
     * Overwritten with today's date each time openCalender runs, so the picker always opens on
     * today.
     */
    private int mYear, mMonth, mDay;
    private int totalResultgot = 0;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates activity_all_transaction_report, whose view ids initViews looks up below.
        setContentView(R.layout.activity_all_transaction_report);

        // Both must exist before initViews, because initViews calls loadReport, which uses them to
        // send the request.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        // Sets up every view and listener, and sends the first report request.
        initViews();

    }

    private void initViews() {
        tv_startDate = findViewById(R.id.transition_tvstartdate);
        tv_endDate = findViewById(R.id.transition_tvenddate);
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.transition_recyclerview);
        searchView = (EditText) findViewById(R.id.searchView_transition);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(AddBalanceReportActivity.this, LinearLayoutManager.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Null dates make loadReport fall back to the default range from
        // CommonMethods.getFirstDate.
        loadReport(null, null, txnType, AdminStatus);


        // The "SD" flag makes the picked date the start date.
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("SD");

            }
        });
        // Any flag other than "SD" makes the picked date the end date.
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
                // Each keystroke filters with the whole current text. A new result builds a fresh
                // adapter that starts unfiltered, even if text is still in the box.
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
     * Opens a date picker set to today. flag "SD" stores the start date. Any other flag stores
     * the end date. The report reloads whenever both dates are set.
     */
    private void openCalender(final String flag) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(AddBalanceReportActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month_format;
                        // monthOfYear counts from 0, so 1 is added and single digits get a leading
                        // zero, e.g. index 2 becomes "03".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        String date_format;
                        // Single-digit days get a leading zero too, e.g. 7 becomes "07", so the
                        // result always has two digits.
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        // Builds yyyy-MM-dd, e.g. year y, month index 2 and day 7 give "y-03-07";
                        // this string goes both to the TextView and to the request.
                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                        }
                        // Loads only once both dates have been picked, and again whenever either
                        // of them changes.
                        if (startStringDate != null && endStringDate != null) {
                            // The stored fields are sent as they are; nothing checks that the
                            // start date comes before the end date.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Sends the report request with the session's user id and login code. The answer is handled in
     * showAddBalanceResult, not returned here.
     */
    private void loadReport(String startStringDate, String endStringDate, String TxnType, String adminStatus) {
        try {
            // If either date is null, both are replaced, so a lone start or end date is never
            // sent.
            if (startStringDate != null && endStringDate != null){
            } else {
                // getFirstDate()[1] becomes the start date and getFirstDate()[0] the end date.
                startStringDate = CommonMethods.getFirstDate()[1];
                endStringDate = CommonMethods.getFirstDate()[0];
            }

            mServiceCall.getAddBalanceReport(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(), startStringDate, endStringDate);
        } catch (Exception e) {
            // Any exception from building or sending the request is only logged, and the screen
            // keeps what it showed before.
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }


    /**
     * A null response, or a null or empty list, shows the no-data layout and hides the list.
     * Otherwise a new adapter and touch listener replace the old ones.
     */
    @Override
    public void showAddBalanceResult(final AddBalanceReportResponse mAddBalanceReportResponse) {
        if (mAddBalanceReportResponse != null) {
            if (mAddBalanceReportResponse.getMainArrayAddBalance() != null && mAddBalanceReportResponse.getMainArrayAddBalance().size() != 0) {
                mNoDataFound.setVisibility(View.GONE);
                // The adapter keeps this list object itself and filters it in place.
                mAdapter = new AddBalanceReportApdater(mAddBalanceReportResponse.getMainArrayAddBalance(), AddBalanceReportActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);

                // The previous result's touch listener goes, so a single tap is handled once.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // position is the tapped row's index in the RecyclerView and is looked up
                        // in the response's list.
                        MainArrayAddBalanceItem balanceItem = mAddBalanceReportResponse.getMainArrayAddBalance().get(position);
                        ArrayList<String> mStrings = new ArrayList<>();
                        mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        mStrings.add("User Name : " + balanceItem.getUserName());
                        mStrings.add("User Type : " + balanceItem.getUserType());
                        mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                        // The receipt shows getRemarks with "-" when it is null, while the list
                        // row shows getNotes.
                        if (balanceItem.getRemarks() != null) {
                            mStrings.add("Remarks : " + balanceItem.getRemarks());
                        } else {
                            mStrings.add("Remarks : -");
                        }
                        // The receipt screen gets the date as Txn_Date, the label lines as Data
                        // and an empty Txn_Status.
                        Intent mIntent = new Intent(AddBalanceReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        mIntent.putExtra("Txn_Date", balanceItem.getTxnDate());
                        mIntent.putExtra("Data", mStrings);
                        mIntent.putExtra("Txn_Status", "");
                        startActivity(mIntent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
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
