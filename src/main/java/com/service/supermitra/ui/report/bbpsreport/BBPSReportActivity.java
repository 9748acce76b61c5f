/*
 * Shows a scrolling BBPS transaction report and opens a receipt screen for a tapped row. On
 * creation it requests the report for the current date through ServiceCall. bbpsReportResult, this
 * class's IbbpsReportResult callback, takes the response, builds a fresh BBPSReportApdater and
 * attaches a tap listener. Typing in the search box filters the current adapter in place. The
 * filter dialog, the date picker and the two pick lists each call loadReport again with new
 * criteria. Chosen dates, type and status are kept in fields, so a later pick reuses the earlier
 * ones.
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
import com.service.supermitra.utils.FilterDialog;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class BBPSReportActivity extends AppCompatActivity implements IbbpsReportResult {


    private static final String TAG = "AllTransactionReportAct";
    private RecyclerView mRecyclerView;
    private ServiceCall mServiceCall;
    private BBPSReportApdater mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept so that the next result can remove this listener before adding its own.
     */
    private RecyclerTouchListener mTouchListener;
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Set only by the date picker and null until a date is chosen. loadReport then substitutes
     * defaults from CommonMethods.getFirstDate.
     */
    private String startStringDate;
    private String endStringDate;
    private LinearLayout mNoDataFound;
    private EditText searchView;
    private ServiceCall restServiceUrl;
    /**
     * Current pick-list choices start empty and are sent as they are. Each reload reuses them, so
     * a new type pick keeps the earlier status and the reverse.
     */
    private String txnType = "";
    private String AdminStatus = "";
    private String source = "";

    private int totalResultgot = 0;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;

    private ImageView back_image;
    private SessionManager mSessionManager;
    private FloatingActionButton mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_report);
        // Both objects must exist before initViews, because its first loadReport call reads the
        // login from mSessionManager and sends the request through mServiceCall.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();

    }

    // Initialize View
    private void initViews() {
        // Finds the views, wires the back button, search box and filter button, and fires the
        // first report request.
        back_image = findViewById(R.id.img_back);
        mNoDataFound = findViewById(R.id.layout_noData);
        mRecyclerView = findViewById(R.id.transition_recyclerview);
        searchView = findViewById(R.id.searchView_transition);
        mFilter = findViewById(R.id.fb_filter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        // First load sends the same CommonMethods.getCurrentDateAndTime() value as both ends of
        // the range, with empty type and status.
        loadReport(CommonMethods.getCurrentDateAndTime(),
                CommonMethods.getCurrentDateAndTime(),txnType,"",AdminStatus);


        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter stays null until the first non-empty result arrives, so typing before
                // then does nothing.
                if (mAdapter != null)
                    mAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog hands back (start, end, source, status, operator). This call reorders
                // the last two to match loadReport's (operator, status) parameter order.
                FilterDialog mFilterDialog = new FilterDialog(BBPSReportActivity.this,
                        new FilterDialog.OnFilterClickListener() {
                            @Override
                            public void onFilterClick(String startDate, String endDay, String source, String status, String operator) {
                                loadReport(startDate, endDay, source, operator, status);
                            }
                        });
                mFilterDialog.show();
            }
        });
    }

    /**
     * Opens a date picker preset to today. Flag "SD" only stores the start date. Any other flag
     * stores the end date and reloads with the stored start, so if the start was never picked,
     * loadReport falls back to its default start.
     */
    private void openCalender(String flag) {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(BBPSReportActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date_format;
                        String month_format;

                        // DatePicker months are 0-based, so 1 is added before zero-padding.
                        // Example: monthOfYear 2 and dayOfMonth 5 give "03" and "05", and
                        // selectedDate ends in "-03-05".
                        if (String.valueOf((monthOfYear + 1)).length() == 1) {
                            month_format = "0" + String.valueOf(monthOfYear + 1);
                        } else
                            month_format = String.valueOf(monthOfYear + 1);


                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + String.valueOf(dayOfMonth);
                        } else {
                            date_format = String.valueOf(dayOfMonth);
                        }

                        String selectedDate = year + "-" + month_format + "-" + date_format;

                        if (flag.equals("SD")) {
                            startStringDate = selectedDate;
                        } else {
                            endStringDate = selectedDate;
                            loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
                        }

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();


    }

    // Load Report
    private void loadReport(String startDate, String endDate, String source, String operator, String status) {
        // Null dates get defaults from CommonMethods.getFirstDate(), index 1 for the start and
        // index 0 for the end. The request carries the logged-in user's id and login code, and
        // nothing is returned here. Any exception is only logged, so the list keeps showing the
        // previous result.
        try {
            if (startDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
            }
            if (endDate == null) {
                endDate = CommonMethods.getFirstDate()[0];
            }
            mServiceCall.getBBPSReport(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(),
                    startDate, endDate,
                    source,
                    operator, status);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    /**
     * Shows a searchable list of six fixed transaction types, each with id 1. The tapped index
     * picks the label from mType and stores it in txnType, which is then sent as loadReport's
     * operator argument with the stored dates, source and status.
     */
    private void getTranType() {
        searchListItems = new ArrayList<>();
        ArrayList<String> mType = new ArrayList<>();
        mType.add("Recharge");
        mType.add("Fund");
        mType.add("Refund");
        mType.add("Balance Transfer");
        mType.add("Commission");
        mType.add("Refund Commission");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(BBPSReportActivity.this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                txnType = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    /**
     * Same pattern with two status labels. The choice goes into AdminStatus and the report reloads
     * with it.
     */
    private void getTranStatus() {
        searchListItems = new ArrayList<>();
        ArrayList<String> mType = new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(BBPSReportActivity.this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                AdminStatus = mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate, endStringDate, source, txnType, AdminStatus);
            }
        });
        searchableDialog.show();
    }

    /**
     * A null response, or a null or empty list, shows the no-data layout and hides the list.
     * Otherwise a new adapter replaces the old one, so an earlier search filter no longer applies
     * even though its text stays in the search box until edited.
     */
    @Override
    public void bbpsReportResult(BbpsReportResponse mRechargeReportResponse) {
        if (mRechargeReportResponse != null) {
            if (mRechargeReportResponse.getMainArrayRecharge() != null && mRechargeReportResponse.getMainArrayRecharge().size() != 0) {
                Log.e("RechargeReportResponse2", "" + mRechargeReportResponse.toString());

                mNoDataFound.setVisibility(View.GONE);
                mAdapter = new BBPSReportApdater(mRechargeReportResponse.getMainArrayRecharge(), BBPSReportActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);


                // The previous result's touch listener goes, so one tap opens one receipt.
                mRecyclerView.removeOnItemTouchListener(mTouchListener);
                mRecyclerView.addOnItemTouchListener(mTouchListener = new RecyclerTouchListener(BBPSReportActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // The position indexes the response list, which the adapter filters in
                        // place, so after a search it is the row that was tapped.
                        MainArrayRechargeItem balanceItem = mRechargeReportResponse.getMainArrayRecharge().get(position);

                        // Receipt lines are added in a fixed order and only for non-null fields.
                        // Remarks is the exception: it always appears, with "-" when the admin
                        // status is null.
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
                        // Only "BBPS" rows send the logo image as PNG bytes under "Pic".
                        if ("BBPS".equals(balanceItem.getTxnType())) {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bbpsassured);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 does not change the
                            // output bytes.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();

                            Intent mIntent = new Intent(BBPSReportActivity.this, GlobalCommonReceiptAcitivity.class);
                            mIntent.putExtra("Txn_Date", balanceItem.getTxnDateTime());
                            mIntent.putExtra("Data", mStrings);
                            mIntent.putExtra("Pic", byteArray);
                            // Txn_Status gets the raw admin status, which may be null, unlike the
                            // Remarks line built above.
                            mIntent.putExtra("Txn_Status", balanceItem.getAdminStatus());
                            startActivity(mIntent);
                        } else {
                            Intent mIntent = new Intent(BBPSReportActivity.this, GlobalCommonReceiptAcitivity.class);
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
                // Also reached when the server returns an empty list. The previous adapter stays
                // attached but hidden.
                mNoDataFound.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }
    }
}
