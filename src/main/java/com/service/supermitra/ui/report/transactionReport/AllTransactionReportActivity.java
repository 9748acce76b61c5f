/*
 * Shows the logged-in user's transactions between two dates, narrowed by a chosen type and status,
 * and opens a receipt screen for a tapped row. onCreate creates the service call and session, then
 * initViews wires every control and makes the first request. Each end-date pick and each type or
 * status pick calls loadReport again, which sends the current dates, status and type. The answer
 * comes back through showResults, which installs a new adapter and stores the response that the
 * row-tap listener reads. The search box only filters the current adapter and never sends a new
 * request.
 */
package com.service.supermitra.ui.report.transactionReport;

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
import com.service.supermitra.ui.report.bbpsreport.BBPSReportApdater;
import com.service.supermitra.ui.report.bbpsreport.model.MainArrayRechargeItem;
import com.service.supermitra.ui.report.transactionReport.model.AllTransactionResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.RecyclerTouchListener;
import com.service.supermitra.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * All the user's transactions for a date range, filtered by type and status, with a local search;
 * a tap on a row opens its receipt.
 */
public class AllTransactionReportActivity extends AppCompatActivity implements ITransactionReportResult {
    private static final String TAG = "AllTransactionReportAct";
    private TextView tv_startDate, tv_endDate, transition_type, transition_status;
    private ImageView back_image;
    private LinearLayout mNoDataFound;
    private RecyclerView mRecyclerView;
    private EditText searchView;
    private BBPSReportApdater mAdapter;
    /**
     * Latest non-empty response. Row taps index into its list, so it must hold the same list the
     * adapter shows. It stays null until the first non-empty answer arrives.
     */
    private AllTransactionResponse mAllTransactionResponse;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Kept in a field so the selection callback can dismiss the dialog it came from. Each
     * openChoice call replaces it with a new dialog.
     */
    private SearchableDialog searchableDialog;
    /**
     * Null until the user picks a date, in which case loadReport falls back to its defaults.
     */
    private String startStringDate, endStringDate;
    /**
     * Both filters start empty and are sent unchanged until a pick sets them. No control clears a
     * pick once it is made.
     */
    private String txnType = "";
    private String AdminStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_transaction_report);
        // Both helpers must exist before initViews runs, because its last step calls loadReport,
        // which uses them.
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

        // The list needs a layout manager before any adapter set in showResults can draw rows.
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
                openCalender(tv_startDate);
            }
        });
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender(tv_endDate);
            }
        });
        transition_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoice(transition_type, "Transaction Type", "Recharge", "Fund", "Refund", "Balance Transfer", "Commission", "Refund Commission");
            }
        });
        transition_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoice(transition_status, "Transaction Status", "Success", "On process");
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first non-empty result is ignored, because no adapter exists
                // yet.
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One listener for every result: it reads the rows of the latest response, which the
        // adapter filters in place, so the position matches the row shown.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // mAllTransactionResponse is set in the same step as mAdapter, so by the time a
                // row can be tapped it is non-null.
                openReceipt(mAllTransactionResponse.getMainArrayRecharge().get(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The first request runs with no picks: default dates and an empty type and status.
        loadReport();
    }

    /** The start date only is stored; picking the end date reloads. */
    private void openCalender(final TextView dateView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. For example, month index 8 and
                // day 5 give "-09-05" after the year. Locale.ENGLISH keeps Latin digits whatever
                // the device locale.
                String date = String.format(Locale.ENGLISH, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                dateView.setText(date);
                // A reference comparison is enough, since openCalender is only ever given one of
                // the two date views.
                if (dateView == tv_startDate) {
                    startStringDate = date;
                } else {
                    // Picking the end date reloads even if no start date was picked; the start
                    // then falls back to its default.
                    endStringDate = date;
                    loadReport();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A pick sets the type or the status, as the view says, and reloads. */
    private void openChoice(final TextView choiceView, String title, final String... choices) {
        ArrayList<SearchListItem> searchListItems = new ArrayList<>();
        for (String choice : choices) {
            // Every item gets the same id, 1, so a pick is told apart only by its index i into
            // choices, which follows the order of the arguments.
            searchListItems.add(new SearchListItem(1, choice));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, title);
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                choiceView.setText(choices[i]);
                if (choiceView == transition_type) {
                    txnType = choices[i];
                } else {
                    AdminStatus = choices[i];
                }
                // The dialog is dismissed before the reload, so it is gone while the new request
                // runs.
                searchableDialog.dismiss();
                loadReport();
            }
        });
        searchableDialog.show();
    }

    /** An unpicked start is the first of the month, an unpicked end is today. */
    private void loadReport() {
        // Locals keep the fields null, so the defaults are recomputed on every call rather than
        // fixed after the first load.
        String startDate = startStringDate, endDate = endStringDate;
        if (startDate == null) {
            // getFirstDate returns an array read by index: element 1 supplies the start default
            // and element 0 the end default.
            startDate = CommonMethods.getFirstDate()[1];
        }
        if (endDate == null) {
            endDate = CommonMethods.getFirstDate()[0];
        }
        // Any exception while reading the login data or sending the request is only logged, and
        // the list keeps whatever it showed before.
        try {
            mServiceCall.getTransactionReport(mSessionManager.getLoginData().getUserId(),
                    mSessionManager.getLoginData().getLoginCode(), startDate, endDate, AdminStatus, txnType);
        } catch (Exception e) {
            Log.e(TAG, "loadReport: " + e.getMessage());
        }
    }

    @Override
    public void showResults(AllTransactionResponse allTransactionResponse) {
        // A null response, a null list or an empty list all show the no-data layout. The previous
        // response and adapter are kept but hidden, so the search box still filters them.
        if (allTransactionResponse != null && allTransactionResponse.getMainArrayRecharge() != null
                && allTransactionResponse.getMainArrayRecharge().size() != 0) {
            mAllTransactionResponse = allTransactionResponse;
            // A new adapter is built for each answer over that response's own list, so tap
            // positions and shown rows come from the same list.
            mAdapter = new BBPSReportApdater(allTransactionResponse.getMainArrayRecharge(), this);
            mRecyclerView.setAdapter(mAdapter);
            mNoDataFound.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the receipt lines in a fixed order. Operator name, mobile number and operator id are
     * added only when non-null, so a row missing all three gives four lines instead of seven.
     */
    private void openReceipt(MainArrayRechargeItem item) {
        ArrayList<String> mStrings = new ArrayList<>();
        mStrings.add("Transaction Id : " + item.getTxnNo());
        mStrings.add("Transaction Type : " + item.getTxnType());
        if (item.getOperatorName() != null) {
            mStrings.add("Operator : " + item.getOperatorName());
        }
        if (item.getMobileNo() != null) {
            mStrings.add("Operator Number : " + item.getMobileNo());
        }
        mStrings.add("Txn Amount : " + item.getTxnAmount());
        if (item.getApiOprID() != null) {
            mStrings.add("Operator ID : " + item.getApiOprID());
        }
        mStrings.add("Source : " + item.getSource());
        Intent mIntent = new Intent(this, GlobalCommonReceiptAcitivity.class);
        // The extra keys are plain strings with no shared constants, so renaming one here needs
        // the same change where the receipt screen reads it.
        mIntent.putExtra("Txn_Date", item.getTxnDateTime());
        mIntent.putExtra("Data", mStrings);
        mIntent.putExtra("Txn_Status", item.getAdminStatus());
        mIntent.putExtra("Transaction Id", item.getTxnNo());
        startActivity(mIntent);
    }
}
