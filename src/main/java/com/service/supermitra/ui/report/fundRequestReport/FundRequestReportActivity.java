/*
 * Shows the logged-in user's fund request report for a date range and opens a receipt screen for a
 * tapped row. onCreate creates ServiceCall, handing it this activity, and SessionManager before
 * initViews, which wires the controls and at once requests the report with default dates.
 * showFundRequestReportResult, the IFundRequestReportResult method, renders a response and builds
 * a fresh adapter and tap listener each time. Picking a start date only stores it, picking an end
 * date reloads, and typing in the search box filters the current adapter in place.
 */
package com.service.supermitra.ui.report.fundRequestReport;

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
import com.service.supermitra.ui.report.fundRequestReport.model.FundRequestReportResponse;
import com.service.supermitra.ui.report.fundRequestReport.model.MainArrayFundRequestItem;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class FundRequestReportActivity extends AppCompatActivity implements IFundRequestReportResult
{

    private TextView tv_startDate, tv_endDate;
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    private RecyclerView mRecyclerView;
    private FundRequestReportApdater mAdapter;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Log tag used by loadReport's error log.
     */
    private static final String TAG = "AllTransactionReportAct";
    private ServiceCall restServiceUrl;
    private TextView transition_status;
    /**
     * Refilled with today's date each time a picker opens, so the dialog never starts on an
     * earlier choice.
     */
    private int mYear, mMonth, mDay;
    /**
     * Both stay null until picked; loadReport replaces a null with a default.
     */
    private String startStringDate,endStringDate;
    private EditText searchView;
    private String txnType = "";
    private String AdminStatus = "";
    private int totalResultgot = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept so the next response can remove the previous listener before adding its own.
     */
    private RecyclerTouchListener mTouchListener;
    private TextView transition_type;
    private ArrayList<SearchListItem> searchListItems ;
    private SearchableDialog searchableDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_balance_report);
        // Both must exist before initViews, because its first loadReport call uses them; without
        // them the failure would only be logged by loadReport's catch.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews()
    {
        tv_startDate =  (TextView)findViewById(R.id.transition_tvstartdate);
        tv_endDate =  (TextView)findViewById(R.id.transition_tvenddate);
        back_image = (ImageView)findViewById(R.id.img_back);
        mNoDataFound =  (LinearLayout)findViewById(R.id.layout_noData);
        mRecyclerView = (RecyclerView)findViewById(R.id.transition_recyclerview);
        searchView = (EditText)findViewById(R.id.searchView_transition);
        // Vertical, non-reversed list. This manager is set once, and each response only swaps the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);

        // The back arrow behaves like the system back action.
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Null dates make loadReport fall back to its defaults for the first load.
        loadReport(null,null,txnType,AdminStatus);

        // The start and end labels open the same picker; the flag tells onDateSet which date to
        // fill.
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                openCalender("SD");
            }
        });

        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                openCalender("ED");
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // mAdapter stays null until a non-empty response arrives, so typing before that
                // changes nothing.
                if (mAdapter != null)
                mAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void openCalender(final String flag)
    {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(FundRequestReportActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String month_format,date_format;
                        // monthOfYear counts from 0, so 2 becomes "03", and a day of 5 becomes
                        // "05", giving year-03-05 in yyyy-MM-dd form.
                        if(String.valueOf(monthOfYear + 1).length() == 1){
                            month_format = "0"+(monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        if(String.valueOf(dayOfMonth).length() == 1){
                            date_format = "0"+(dayOfMonth);
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        String startStringDate_ = (year + "-" + (month_format)+ "-" + (date_format));
                        // Any flag other than "SD" is treated as the end date.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate_);
                        } else {
                            // picking the end date triggers the reload
                            endStringDate = startStringDate_;
                            tv_endDate.setText(startStringDate_);
                            // If no start date was picked yet, startStringDate is null, and
                            // loadReport then uses the default start date with the chosen
                            // end date.
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void loadReport(String startStringDate, String endStringDate, String txnType, String adminStatus)
    {
        try
        {
            // Each date falls back on its own when null; index 1 of getFirstDate is used
            // as start and index 0 as end.
            if (startStringDate == null) {
                startStringDate = CommonMethods.getFirstDate()[1];
            }
            if (endStringDate == null) {
                endStringDate = CommonMethods.getFirstDate()[0];
            }
            // The user id and login code come from the saved session. Any exception here, from the
            // session or the call, is only logged, and the list stays as it was.
            mServiceCall.getFundRequestReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startStringDate, endStringDate);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    @Override
    public void showFundRequestReportResult(final FundRequestReportResponse mFundRequestReportResponse)
    {
        if (mFundRequestReportResponse != null)
        {
            // A missing or empty list shows the no-data panel. mAdapter keeps any earlier adapter,
            // so search text still filters that hidden list.
            if ((mFundRequestReportResponse.getMainArrayAddBalance() == null) || (mFundRequestReportResponse.getMainArrayAddBalance().size() == 0))
            {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else
            {
                mNoDataFound.setVisibility(View.GONE);
                // A new adapter is made for each response; text already in the search box is not
                // applied until it changes again.
                mAdapter = new FundRequestReportApdater(mFundRequestReportResponse.getMainArrayAddBalance() , FundRequestReportActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The previous result's touch listener goes, so one tap starts one receipt screen.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                // The listener keeps the response passed to this call, so taps read the list of
                // the latest response that had rows.
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position ) {
                        // The row is read from the response's list at tap time, using the position
                        // that RecyclerTouchListener reports.
                        final MainArrayFundRequestItem balanceItem = mFundRequestReportResponse.getMainArrayAddBalance().get(position);
                        ArrayList<String> mStrings  = new ArrayList<>();
                        mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        mStrings.add("User Name : " + balanceItem.getUserName());
                        mStrings.add("User Type : " + balanceItem.getUserType());
                        mStrings.add("Amount : " + balanceItem.getAmount());
                        // Both the Remarks line and the AdminTXN line depend on adminStatus: the
                        // Remarks line shows the admin status value, and the admin id is shown
                        // only when adminStatus is non-null.
                        if (balanceItem.getAdminStatus() != null) {
                            mStrings.add("Remarks : " + balanceItem.getAdminStatus());
                        } else {
                            mStrings.add("Remarks :-");
                        }

                        if (balanceItem.getAdminStatus() != null) {
                            mStrings.add("AdminTXN No : " + balanceItem.getAdminTxnId());
                        } else {
                            mStrings.add("AdminTXN No : -");
                        }
                        // The receipt screen gets the transaction date, the label lines under
                        // "Data" and an empty Txn_Status.
                        Intent mIntent = new Intent(FundRequestReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        mIntent.putExtra("Txn_Date",balanceItem.getTxnDate());
                        mIntent.putExtra("Data", mStrings);
                        mIntent.putExtra("Txn_Status","");
                        startActivity(mIntent);
                    }
                    @Override
                    public void onLongClick(View view, int position)
                    {
                    }
                }));
            }
        } else
            {
                // A null response also hides the list and shows the no-data panel.
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
    }

}
