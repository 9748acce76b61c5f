/*
 * Shows a report of LIFE INSURANCE CORPORATION bill payments as a searchable list, with the
 * operator fixed on every request. Each load asks ServiceCall.getBBPSReport for a date range,
 * source and status, and bbpsReportResult turns the response into a list or a no-data panel. The
 * date picker and the list pickers store their choice in fields and then reload, while the filter
 * dialog passes its values straight to loadReport. If the start or end date is null, loadReport
 * uses CommonMethods.getFirstDate instead. Typing in the search box filters the current adapter,
 * and tapping a row builds labelled receipt lines and opens GlobalCommonReceiptAcitivity, adding a
 * PNG logo for BBPS rows.
 */
package com.service.supermitra.ui.report.bbpsreport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.service.supermitra.ui.report.bbpsreport.model.BbpsReportResponse;
import com.service.supermitra.ui.report.bbpsreport.model.MainArrayRechargeItem;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.FilterDialogLic;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class LICReport extends AppCompatActivity implements IbbpsReportResult {
     private static final String TAG = "AllTransactionReportAct";
    private RecyclerView mRecyclerView;
    private BBPSReportApdater mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerTouchListener mTouchListener;
    private ServiceCall mServiceCall;
    /**
     * These start as empty strings, not null, so a reload before any selection sends empty type,
     * status and source values rather than nulls.
     */
    private String txnType = "";
    private String AdminStatus = "";
    private String source = "";
    private int totalResultgot = 0;
    private ImageView back_image;
    private EditText searchView;
    private FloatingActionButton mFilter;
    /**
     * Both dates are null until a date is picked, and loadReport treats a null start or end as
     * having no range.
     */
    private String startStringDate;
    private String endStringDate;
    private SessionManager mSessionManager;
    private LinearLayout mNoDataFound;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;

    /**
     * These are reset to today each time openCalender runs and serve as the picker's initial date.
     */
    private int mYear, mMonth, mDay;
    private ServiceCall restServiceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licreort);
        // Both helpers must exist before initViews, because initViews sends the first report
        // request straight away.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.transition_recyclerview);
        searchView = findViewById(R.id.searchView_transition);
        mFilter = findViewById(R.id.fb_filter);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(LICReport.this, LinearLayoutManager.VERTICAL, false));
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first load uses today's date as both start and end, with the LIC operator, like
        // every later call.
        loadReport(CommonMethods.getCurrentDateAndTime(), CommonMethods.getCurrentDateAndTime(),
                txnType, "LIFE INSURANCE CORPORATION", AdminStatus);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No adapter exists until the first non-empty result arrives, so text typed before
                // then is ignored rather than filtered.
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
                FilterDialogLic filterDialogLic = new FilterDialogLic(LICReport.this, new FilterDialogLic.OnFilterClickListener() {
                    @Override
                    public void onFilterClick(String startDate, String endDay, String source, String status,String operator) {
                        // The dialog's operator argument is not used, and the operator stays
                        // fixed. The chosen dates, source and status go straight to loadReport
                        // without being stored in the fields, so later reloads from the pickers
                        // still use the fields' values.
                        loadReport(startDate, endDay, source, "LIFE INSURANCE CORPORATION", status);
                    }
                });
                filterDialogLic.show();
            }
        });

    }

    /**
     * Opens a date picker at today's date. The flag "SD" only records the start date. Any other
     * flag records the end date and reloads with the stored start, so the start has to be picked
     * first for the chosen pair to be used.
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
                        String month_format;
                        // The month is padded to two digits after adding one, since DatePicker
                        // months start at 0. For example, monthOfYear 2 becomes "03", day 5
                        // becomes "05" and day 12 stays "12", giving a year-month-day string such
                        // as year-03-05.
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = String.valueOf(monthOfYear + 1);
                        }
                        String date_format;
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }
                        String startStringDate = year + "-" + (month_format) + "-"
                                + date_format;
                        if (flag.equals("SD")) {
                            LICReport.this.startStringDate = startStringDate;
                        } else {
                            LICReport.this.endStringDate = startStringDate;
                            // If no start has been picked yet, startStringDate is null and
                            // loadReport replaces both dates with its fallback range, discarding
                            // the picked end.
                            loadReport(LICReport.this.startStringDate, LICReport.this.endStringDate, source, "LIFE INSURANCE CORPORATION", AdminStatus);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Sends one report request for the signed-in user, and both branches pass the same arguments
     * apart from the dates. Any exception thrown inside is logged and swallowed, so the screen
     * keeps showing whatever it had before.
     */
    private void loadReport(String startDate, String endDate, String source, String operator, String status) {
        try {
            if (startDate != null && endDate != null) {
                mServiceCall.getBBPSReport(mSessionManager.getLoginData().getUserId(),
                        mSessionManager.getLoginData().getLoginCode(),
                        startDate, endDate, source, operator,status);
            } else {
                // No range chosen yet: fall back to the default date range
                startDate = CommonMethods.getFirstDate()[1];
                // Index 1 of the returned array is used as the start and index 0 as the end. A
                // null in just one of the two dates still replaces both.
                endDate = CommonMethods.getFirstDate()[0];
                mServiceCall.getBBPSReport(mSessionManager.getLoginData().getUserId(),
                        mSessionManager.getLoginData().getLoginCode(),
                        startDate, endDate, source, operator, status);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    /**
     * Shows the fixed transaction types in a searchable dialog. Every item gets id 1, so the
     * choice is read back as mType.get(i), and the order of the adds sets the order of the items.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Recharge");
        mType.add("Fund");
        mType.add("Refund");
        mType.add("Balance Transfer");
        mType.add("Commission");
        mType.add("Refund Commission");

        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // Stores the type and reloads with the stored dates, source and status. If no
                // dates have been picked, loadReport falls back to its default range.
                txnType = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, source, "LIFE INSURANCE CORPORATION", AdminStatus);
            }
        });
        searchableDialog.show();
    }

    /**
     * Follows the same pattern as getTranType, but with two status values. The pick becomes
     * AdminStatus, which loadReport sends as the status argument.
     */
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
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, source, "LIFE INSURANCE CORPORATION", AdminStatus);
            }
        });
        searchableDialog.show();
    }

    @Override
    public void bbpsReportResult(final BbpsReportResponse mRechargeReportResponse) {
        if (mRechargeReportResponse != null) {
            if (mRechargeReportResponse.getMainArrayRecharge() != null && mRechargeReportResponse.getMainArrayRecharge().size() != 0) {
                Log.e("RechargeReportResponse2", "" + mRechargeReportResponse.toString());
                mNoDataFound.setVisibility(View.GONE);
                mAdapter = new BBPSReportApdater(mRechargeReportResponse.getMainArrayRecharge(), this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The previous result's touch listener goes, so one tap opens one receipt.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(LICReport.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Reads the row from the response captured by this listener, whose list
                        // the adapter filters in place, so it is the record shown.
                        MainArrayRechargeItem balanceItem = mRechargeReportResponse.getMainArrayRecharge().get(position);
                        // Builds one labelled line for each non-null field, in a fixed order.
                        // Missing fields are left out rather than shown blank, except Remarks,
                        // which always appears.
                        ArrayList<String> mStrings = new ArrayList<>();
                        if (balanceItem.getTxnNo() != null) {
                            mStrings.add("Transaction Id : " + balanceItem.getTxnNo());
                        }
                        if (balanceItem.getOperatorName() != null) {
                            mStrings.add("Operator : " + balanceItem.getOperatorName());
                        }
                        if (balanceItem.getMobileNo() != null) {
                            mStrings.add("Operator Number : " + balanceItem.getMobileNo());
                        }
                        if (balanceItem.getUserType() != null) {
                            mStrings.add("User Type : " + balanceItem.getUserType());
                        }
                        if (balanceItem.getTxnAmount() != null) {
                            mStrings.add("Txn Amount : " + balanceItem.getTxnAmount());
                        }
                        if (balanceItem.getApiOprID() != null) {
                            mStrings.add("Operator ID : " + balanceItem.getApiOprID());
                        }
                        if (balanceItem.getSource() != null) {
                            mStrings.add("Source : " + balanceItem.getSource());
                        }

                        if (balanceItem.getAdminStatus() != null) {
                            mStrings.add("Remarks : " + balanceItem.getAdminStatus());
                        } else {
                            mStrings.add("Remarks :-");
                        }
                        // A row without a type is treated as a non-BBPS row.
                        if ("BBPS".equals(balanceItem.getTxnType())){
                            // Decodes the bundled logo and compresses it to PNG bytes so it can
                            // travel as a byte array extra. PNG is lossless, so the quality value
                            // 100 has no effect.
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bbpsassured);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            Intent mIntent = new Intent(LICReport.this, GlobalCommonReceiptAcitivity.class);
                            mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                            mIntent.putExtra("Data", mStrings);
                            mIntent.putExtra("Pic", byteArray);
                            // Txn_Status can be null here, unlike the Remarks line, which shows a
                            // dash in that case.
                            mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                            startActivity(mIntent);
                        }else{
                            // Sends the same extras as the BBPS branch, minus the Pic logo.
                            Intent mIntent = new Intent(LICReport.this, GlobalCommonReceiptAcitivity.class);
                            mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                            mIntent.putExtra("Data", mStrings);
                            mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            } else {
                // The list is hidden so rows from an earlier result no longer show behind the
                // no-data panel.
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
