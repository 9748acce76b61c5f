/*
 * Shows a list of balance reversals for a date range, with a text filter and a receipt screen for
 * each row. On creation it requests the report for a default range through ServiceCall, using the
 * session's user id and login code. Picking an end date in the date dialog sends a new request for
 * the picked range. A response given to showRevertBalanceReport either shows the empty-state
 * layout or installs a fresh adapter and tap listener. The search field then narrows that
 * adapter's rows in place, and a tapped row opens a receipt built from its fields.
 */
package com.service.supermitra.ui.report.revertBalanceReport;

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
import com.service.supermitra.ui.report.revertBalanceReport.model.MainArrayRevertBalanceItem;
import com.service.supermitra.ui.report.revertBalanceReport.model.RevertBalanceReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class RevertBalanceReportActivity extends AppCompatActivity implements IRevertBalanceReportResult {

    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first non-empty response. Each later non-empty response replaces it, so
     * the search listener always filters the newest list.
     */
    private RevertBalanceReportApdater mAdapter;
    private LinearLayout mNoDataFound;
    private TextView tv_startDate, tv_endDate, transition_type, transition_status;
    /**
     * The picked dates are stored as yyyy-MM-dd text and stay null until the user picks them.
     * txnType and AdminStatus stay empty and are only passed along to loadReport.
     */
    private String startStringDate, endStringDate, txnType = "", AdminStatus = "";
    private ImageView back_image;
    private SearchableDialog searchableDialog;
    private ArrayList<SearchListItem> searchListItems;
    private EditText searchView;

    //date picker
    private int mYear;
    private int mMonth;
    private int mDay;

    private static final String TAG = "AllTransactionReportAct";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private int totalResultgot = 0;
    private LinearLayoutManager mLayoutManager;
    private RecyclerTouchListener mTouchListener;
    private ServiceCall restServiceUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_balance_report);

        // Both must exist before initViews runs, because initViews sends the first report request
        // through them.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        initViews();
    }

    private void initViews() {

        tv_startDate = findViewById(R.id.transition_tvstartdate);
        tv_endDate = findViewById(R.id.transition_tvenddate);
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.transition_recyclerview);
        searchView = findViewById(R.id.searchView_transition);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Load data for the default date range
        loadReport(null, null, txnType, AdminStatus);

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

        // Filtering runs on every text change. Before any response arrives mAdapter is null and
        // the typed text is dropped. An adapter built later starts unfiltered even if the field
        // still holds text.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //Open Calender; picking the end date reloads the report
    private void openCalender(final String flag) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The dialog opens on today's date every time, not on a date picked earlier. The month is
        // zero-based, as Calendar gives it.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based and neither part is zero-padded. For
                        // example, monthOfYear 2 becomes "03" and dayOfMonth 5 becomes "05", so
                        // the result is "<year>-03-05".
                        String month_format = "", date_format = "";
                        if (String.valueOf(monthOfYear + 1).length() == 1)
                            month_format = "0" + String.valueOf(monthOfYear + 1);
                        else
                            month_format = String.valueOf(monthOfYear + 1);

                        if (String.valueOf(dayOfMonth).length() == 1)
                            date_format = "0" + dayOfMonth;
                        else
                            date_format = String.valueOf(dayOfMonth);

                        // Holds the picked date whichever flag opened the dialog, and is stored
                        // below in the start or the end field.
                        String startStringDate_ = year + "-" + month_format + "-" + date_format;

                        // "SD" only records and displays the start date. The screen keeps its
                        // current rows until an end date is picked.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // Only picking the end date triggers a reload; if no start date was
                            // picked yet, startStringDate is null and loadReport uses the default
                            // start with the chosen end.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Fills in any missing date and sends the report request. Only the two dates and the session's
     * user id and login code go into the request, and nothing is returned here.
     */
    private void loadReport(String startDate, String endDate, String valu, String status) {
        try {
            // Each missing date falls back on its own, so a lone start date is kept.
            if (startDate == null) {
                // The default start comes from index 1 and the default end from index 0 of
                // CommonMethods.getFirstDate().
                startDate = CommonMethods.getFirstDate()[1];
            }
            if (endDate == null) {
                endDate = CommonMethods.getFirstDate()[0];
            }
            mServiceCall.getRevertBalanceReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                    startDate, endDate);
        } catch (Exception e) {
            // Any exception while building or sending the request is logged and swallowed, so the
            // list and empty-state views keep whatever they showed before.
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    /**
     * Swaps the list views for the given response. A null response, a null list and an empty list
     * all show the no-data layout and hide the list.
     */
    @Override
    public void showRevertBalanceReport(final RevertBalanceReportResponse mRevertBalanceReportResponse) {
        if (mRevertBalanceReportResponse != null) {

            if (mRevertBalanceReportResponse.getMainArrayAddBalance() == null || mRevertBalanceReportResponse.getMainArrayAddBalance().size() == 0) {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mNoDataFound.setVisibility(View.GONE);

                // A new adapter is built for each response. Its filter keeps its own snapshot of
                // this list, so earlier filtering does not carry over.
                mAdapter = new RevertBalanceReportApdater(mRevertBalanceReportResponse.getMainArrayAddBalance(), this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);

                // The previous response's touch listener goes, so one tap fires once.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The row is read from the response's list at the tapped adapter position
                        // when the tap happens, not when the listener is created.
                        MainArrayRevertBalanceItem balanceItem = mRevertBalanceReportResponse.getMainArrayAddBalance().get(position);

                        // The receipt gets the lines in this order, and a null remark becomes
                        // "Remarks :-" so that line is never left out.
                        ArrayList<String> mStrings = new ArrayList<>();
                        mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        mStrings.add("User Name : " + balanceItem.getUserName());
                        mStrings.add("User Type : " + balanceItem.getUserType());
                        mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                        if (balanceItem.getRemarks() != null) {
                            mStrings.add("Remarks : " + balanceItem.getRemarks());
                        } else {
                            mStrings.add("Remarks :-");
                        }

                        Intent mIntent = new Intent(RevertBalanceReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        // The receipt screen receives the row's date, the label lines as a string
                        // list, and an empty status.
                        mIntent.putExtra("Txn_Date", balanceItem.getTxnDate());
                        mIntent.putExtra("Data", mStrings);
                        mIntent.putExtra("Txn_Status", "");
                        startActivity(mIntent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            }
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
