/*
 * Lists commission transactions for the logged-in user, reloads them when the date range, type or
 * status changes, and opens a receipt for a tapped row. onCreate must build ServiceCall and
 * SessionManager before initViews, because initViews wires the controls and issues the first
 * request. Every request goes through loadReport to ServiceCall.getCommissionReport. showResults
 * implements the ICommissionReportResult callback and renders whatever response it receives,
 * either filling the list and total or showing the no-data view. The chosen dates, type and status
 * are kept in fields and passed again to every reload, while the search box only filters the
 * current adapter.
 */
package com.service.supermitra.ui.report.commissionReport;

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
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;
import com.service.supermitra.ui.report.commissionReport.Model.CommissionReportResponse;
import com.service.supermitra.ui.report.commissionReport.Model.MainArrayCommissionItem;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class CommissionReportActivity extends AppCompatActivity implements ICommissionReportResult {


    private static final String TAG = "AllTransactionReportAct";
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    private TextView tv_startDate, tv_endDate;
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    private RecyclerView mRecyclerView;
    private CommissionReportApdater mAdapter;
    /**
     * Both stay null until picked in openCalender; the first load does not set them, so loadReport
     * substitutes getFirstDate() values for any end that is still null.
     */
    private String startStringDate, endStringDate;
    private EditText searchView;

    private int mYear, mMonth, mDay;
    private TextView transition_type, transition_status, amtTotal;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    private LinearLayoutManager mLayoutManager;
    private RecyclerTouchListener mTouchListener;

    private ServiceCall restServiceUrl;


    /**
     * Empty until a choice is made in getTranType or getTranStatus; these filters and the two date
     * strings are reused by every later loadReport call.
     */
    private String txnType = "";
    private String AdminStatus = "";
    private int totalResultgot = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_commission_report);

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
        transition_type = findViewById(R.id.transition_type);
        transition_status = findViewById(R.id.transition_status);
        amtTotal = findViewById(R.id.amtTotal);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        back_image.setVisibility(View.VISIBLE);


        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load passes the current date directly for both ends and leaves startStringDate
        // and endStringDate null. A type or status reload made before any date is picked therefore
        // sends nulls and gets the getFirstDate() fallback, not today's date.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(), txnType, AdminStatus);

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

                // The adapter exists only after the first non-empty result arrives, so typing
                // before then filters nothing.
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


    private void openCalender(final String flag) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today's date, not on a date chosen earlier.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String month_format, date_format;
                        // monthOfYear is zero-based, hence the +1, and single digits get a leading
                        // zero; for example, monthOfYear 2 and dayOfMonth 5 become 03 and 05,
                        // giving year-03-05.
                        month_format = String.valueOf(monthOfYear + 1).length() == 1 ? "0" + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                        date_format = String.valueOf(dayOfMonth).length() == 1 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);

                        String startStringDate_ = year + "-" + month_format + "-" + date_format;


                        // Picking a start date only stores and shows it, while picking an end date
                        // also reloads. A new start date therefore takes effect only on the next
                        // end-date pick or type or status choice.
                        if (flag.equals("SD")) {
                            startStringDate = startStringDate_;
                            tv_startDate.setText(startStringDate);
                        } else {
                            endStringDate = startStringDate_;
                            tv_endDate.setText(endStringDate);
                            loadReport(startStringDate, endStringDate, txnType, AdminStatus);

                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void loadReport(String startDate, String endDate, String type, String status) {
        try {
            // Each unset end falls back on its own to the getFirstDate() range, keeping any single
            // date already chosen.
            if (startDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
            }
            if (endDate == null) {
                endDate = CommonMethods.getFirstDate()[0];
            }

            // Sends the user id and login code from the saved login together with the dates and
            // type. Any exception, including one from missing login data, is only logged, so the
            // screen keeps its previous contents.
            mServiceCall.getCommissionReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startDate, endDate, type);
        } catch (Exception ex) {
            Log.e(TAG, "loadReport: " + ex.getMessage());
        }
    }

    private void getTranType() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Commission");
        mType.add("Refund Commission");

        for (int i = 0; i < mType.size(); i++) {
            // Every item gets the same id 1, so the selection handler maps back to the value
            // through the index i into mType rather than by id.
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_type.setText("" + mType.get(i));
                txnType = mType.get(i);
                searchableDialog.dismiss();

                // Reloads at once with the new type plus the current dates and status.
                loadReport(startStringDate, endStringDate, txnType, AdminStatus);

            }
        });

        searchableDialog.show();
    }

    private void getTranStatus() {
        searchListItems = new ArrayList<>();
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
                transition_status.setText("" + mType.get(i));
                // Stored so that each later loadReport call passes it alongside the type.
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, txnType, AdminStatus);
            }
        });

        searchableDialog.show();
    }

    @Override
    public void showResults(final CommissionReportResponse commissionReportResponse) {
        // A null response and a null or empty list both show the no-data view and clear the total
        // text.
        if (commissionReportResponse != null) {
            if (commissionReportResponse.getMainArrayCommission() != null && commissionReportResponse.getMainArrayCommission().size() != 0) {
                amtTotal.setText("Total :" + commissionReportResponse.getAmt());
                mNoDataFound.setVisibility(View.GONE);
                // A new adapter is built on every non-empty result, replacing the one the search
                // box was filtering.
                mAdapter = new CommissionReportApdater(commissionReportResponse.getMainArrayCommission(), this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                // implementing single item click and long press item
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                // Keeping the new listener in mTouchListener lets the next showResults remove
                // exactly this one before adding its replacement, so a tap opens one receipt
                // rather than one per load.
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(CommissionReportActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Looks the row up by the tapped position in the response this listener
                        // captured when it was created.
                        MainArrayCommissionItem balanceItem = commissionReportResponse.getMainArrayCommission().get(position);

                        ArrayList<String> mStrings = new ArrayList<>();
                        // Only non-null fields become lines, each a label followed by its value,
                        // so a row missing some values yields a shorter receipt.
                        if (balanceItem.getTxnNo() != null) {
                            mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        }
                        if (balanceItem.getTxnType() != null) {
                            mStrings.add("Transaction Type : " + balanceItem.getTxnType());
                        }
                        if (balanceItem.getUserName() != null) {
                            mStrings.add("User Name : " + balanceItem.getUserName());
                        }
                        if (balanceItem.getUserType() != null) {
                            mStrings.add("User Type : " + balanceItem.getUserType());
                        }
                        if (balanceItem.getService_user() != null) {
                            mStrings.add("Service User : " + balanceItem.getService_user());
                        }
                        if (balanceItem.getOperator() != null) {
                            mStrings.add("Operator : " + balanceItem.getOperator());
                        }
                        if (balanceItem.getAmount() != null) {
                            mStrings.add("Amount : " + balanceItem.getAmount());
                        }
                        if (balanceItem.getRelTxnNo() != null) {
                            mStrings.add("Relation Txn No : " + balanceItem.getRelTxnNo());
                        }
                        if (balanceItem.getRelationDetails() != null) {
                            mStrings.add("Relation Details : " + balanceItem.getRelationDetails());
                        }
                        // The lines travel as a String ArrayList extra, the date travels as a
                        // separate extra, and the status is always sent as an empty string.
                        Intent mIntent = new Intent(CommissionReportActivity.this, GlobalCommonReceiptAcitivity.class);
                        mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                        mIntent.putExtra("Data", mStrings);
                        mIntent.putExtra("Txn_Status", "");
                        startActivity(mIntent);

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

            } else {
                amtTotal.setText("");
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            amtTotal.setText("");
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


}
