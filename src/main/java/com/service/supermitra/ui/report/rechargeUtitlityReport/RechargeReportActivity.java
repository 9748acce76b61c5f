/*
 * Recharge and utility transaction report screen: it requests report rows for a date range plus
 * optional source, operator and status filters, then lists them with a live text search and opens
 * a receipt for a tapped row. onCreate must create the service and session helpers before
 * initViews, which sends the first request with CommonMethods.getCurrentDateAndTime() as both
 * bounds. Later requests come from the filter dialog or from the date, type and status pickers,
 * which keep their choices in fields and call loadReport again. rechargeReportResult puts a new
 * adapter and touch listener in place for each non-empty response.
 */
package com.service.supermitra.ui.report.rechargeUtitlityReport;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.ui.report.rechargeUtitlityReport.model.MainArrayRechargeItem;
import com.service.supermitra.ui.report.rechargeUtitlityReport.model.RechargeReportResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.FilterDialog;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class RechargeReportActivity extends AppCompatActivity implements IRechargeReportResult {
    private static final String TAG = "AllTransactionReportAct";
    private SearchableDialog searchableDialog;
    private ArrayList<SearchListItem> searchListItems;
    private TextView amtTotal;
    private EditText searchView;
    private ServiceCall restServiceUrl;
    private ImageView back_image;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private FloatingActionButton mFilter;
    private RecyclerView mRecyclerView;
    private RechargeReportApdater mAdapter;
    private LinearLayout mNoDataFound;
    /**
     * Chosen transaction type, empty until the type picker sets it. The first request passes it in
     * the source slot of loadReport, while the pickers pass it in the operator slot.
     */
    private String txnType = "";
    /**
     * Chosen status label, empty until getTranStatus sets it, then passed as the status argument
     * of every picker reload.
     */
    private String AdminStatus = "";
    /**
     * Date bounds set by openCalender as year-MM-dd strings; both stay null until picked, and
     * loadReport then uses its fallback dates.
     */
    private String startStringDate;
    private String endStringDate;
    private int mYear, mMonth, mDay;
    private String source = "";
    private int totalResultgot = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept so that the next result can remove it before adding its own; it is null until the first
     * non-empty result.
     */
    private RecyclerTouchListener mTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.transition_recyclerview);
        searchView = (EditText) findViewById(R.id.searchView_transition);
        amtTotal = findViewById(R.id.amtTotal);
        mFilter = findViewById(R.id.fb_filter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The back arrow is made visible here and simply runs the normal back action.
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // First load: the same value for start and end, an empty operator, and txnType and
        // AdminStatus, both still empty, in the source and status slots.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(), txnType, "", AdminStatus);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An adapter exists only after a non-empty result, so text typed before that
                // filters nothing.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterDialog mFilterDialog = new FilterDialog(RechargeReportActivity.this, new FilterDialog.OnFilterClickListener() {
                    @Override
                    public void onFilterClick(String startDate, String endDay, String source, String status, String operator) {
                        // The dialog reports status before operator while loadReport takes
                        // operator before status, so the two are swapped here to line up. These
                        // choices are not stored in fields, so later picker reloads do not reuse
                        // them.
                        loadReport(startDate, endDay, source, operator, status);
                    }
                });
                mFilterDialog.show();
            }
        });
    }

    private void openCalender(final String flag) {
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date; mYear, mMonth and mDay are refreshed each time it
        // opens.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month_format, date_format;
                        // DatePicker months are zero-based, hence the +1. Month and day are padded
                        // to two digits, so monthOfYear 2 and dayOfMonth 7 give 03 and 07.
                        if (String.valueOf(monthOfYear + 1).length() == 1)
                            month_format = "0" + (monthOfYear + 1);
                        else
                            month_format = String.valueOf(monthOfYear + 1);
                        if (String.valueOf(dayOfMonth).length() == 1)
                            date_format = "0" + (dayOfMonth);
                        else
                            date_format = String.valueOf(dayOfMonth);

                        String startStringDate_ = year + "-" + month_format + "-" + date_format;
                        // Only SD sets the start, and it does not reload. Any other flag sets the
                        // end and reloads. If no start was picked yet, startStringDate is still
                        // null and loadReport falls back.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                        } else {
                            endStringDate = startStringDate_;
                            loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Argument order is start, end, source, operator, status, and each caller must pass values in
     * that order.
     */
    private void loadReport(String startDate, String endDate, String source, String operator, String status) {
        try {
            // The filter hands on null dates when none were picked: fall back to the month so far.
            if (startDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
            }
            if (endDate == null) {
                endDate = CommonMethods.getFirstDate()[0];
            }
            // Nothing is returned here: this only starts the request, using the user id and login
            // code from the stored login data.
            mServiceCall.getRechargeReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startDate, endDate, source, operator, status);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());

        }
    }

    private void getTranType() {
        searchListItems = new ArrayList<SearchListItem>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Recharge");
        mType.add("Fund");
        mType.add("Refund");
        mType.add("Balance Transfer");
        mType.add("Commission");
        mType.add("Refund Commission");
        // Every entry gets id 1, so the id cannot tell entries apart; the choice is resolved
        // through the index i into mType instead.
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                txnType = mType.get(i);

                searchableDialog.dismiss();
                // Reloads with the stored dates, source and status, with the chosen type in the
                // operator slot.
                loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    private void getTranStatus() {
        searchListItems = new ArrayList<SearchListItem>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // Stores the chosen label as it is; for example, index 1 gives On process. It is
                // then used as the status argument of this and later picker reloads.
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    @Override
    public void rechargeReportResult(final RechargeReportResponse mRechargeReportResponse) {
        // A null response and a missing or empty list all end in the no-data view.
        if (mRechargeReportResponse != null) {
            if (mRechargeReportResponse.getMainArrayRecharge() == null
                    || mRechargeReportResponse.getMainArrayRecharge().size() == 0) {
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                Log.e("RechargeReportResponse2", "" + mRechargeReportResponse);
                mNoDataFound.setVisibility(View.GONE);
                // Each response gets a new adapter, which replaces the one the search box filters.
                mAdapter = new RechargeReportApdater(mRechargeReportResponse.getMainArrayRecharge(), this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);

                // The previous result's touch listener goes, so one tap opens one receipt; the
                // response list it reads is the one the adapter filters in place.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The position is used as an index into the response's own list, so it
                        // relies on that list matching the rows on screen.
                        MainArrayRechargeItem balanceItem = mRechargeReportResponse.getMainArrayRecharge().get(position);
                        ArrayList<String> mStrings = new ArrayList<>();
                        // Only fields that are present become receipt lines, so the number of
                        // lines varies from row to row. Remarks is the exception: it is always
                        // added, with a dash when there is no status.
                        if (balanceItem.getTxnNo() != null)
                            mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        if (balanceItem.getOperatorName() != null)
                            mStrings.add("Operator : " + balanceItem.getOperatorName());
                        if (balanceItem.getMobileNo() != null)
                            mStrings.add("Operator Number : " + balanceItem.getMobileNo());
                        if (balanceItem.getUserType() != null)
                            mStrings.add("User Type : " + balanceItem.getUserType());
                        if (balanceItem.getTxnAmount() != null)
                            mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                        if (balanceItem.getApiOprID() != null)
                            mStrings.add("Operator ID : " + balanceItem.getApiOprID());
                        if (balanceItem.getSource() != null)
                            mStrings.add("Source : " + balanceItem.getSource());
                        if (balanceItem.getAdminStatus() != null) {
                            mStrings.add("Remarks : " + balanceItem.getAdminStatus());
                        } else {
                            mStrings.add("Remarks :-");

                        }

                        Intent mIntent = new Intent(RechargeReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                        // The ArrayList is passed as a Serializable extra.
                        mIntent.putExtra("Data", mStrings);
                        // Unlike the Remarks line, this extra carries the raw value and can be
                        // null.
                        mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                        mIntent.putExtra("Transaction Id", balanceItem.getTxnNo());
                        startActivity(mIntent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            }

        } else {
            // Null response: the same no-data view is shown. Any earlier adapter stays attached
            // but hidden, and the search box still filters it.
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
