/*
 * Lists the user's complaints for a date range and opens the register screen from its floating
 * button. Every onResume loads a default range from CommonMethods.getFirstDate, so the list also
 * reloads after returning from registration. Choosing a start date only stores and shows it.
 * Choosing an end date stores it and requests the report for the stored start and the new end.
 * showComplainResult handles the results by swapping the adapter or showing the empty-state text.
 */
package com.service.supermitra.ui.profile.complaint;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.complaint.model.ComplaintResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import java.util.Calendar;

public class ComplaintListActivity extends AppCompatActivity implements IComplainReportResult {
    private ImageView img_back;
    private RecyclerView rv_complain_list;
    private FloatingActionButton fb_create_complaint;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private String txnType = "";
    private String AdminStatus = "";
    private TextView tv_no_complaint;
    private TextView transition_tvstartdate, transition_tvenddate;
    /**
     * Null until picked in this activity; loadReport's default range does not set them. If an end
     * date is chosen before any start date, loadReport gets a null start and falls back to the
     * default range for both.
     */
    private String startStringDate, endStringDate;
    /**
     * Overwritten with today's date on each openCalender call, so the picker always opens on today
     * rather than on a date picked earlier.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        img_back = findViewById(R.id.img_back);
        rv_complain_list = findViewById(R.id.rv_complain_list);
        fb_create_complaint = findViewById(R.id.fb_create_complaint);
        tv_no_complaint = findViewById(R.id.tv_no_complaint);
        transition_tvenddate = findViewById(R.id.transition_tvenddate);
        transition_tvstartdate = findViewById(R.id.transition_tvstartdate);
        rv_complain_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintListActivity.this.onBackPressed();
            }
        });
        transition_tvenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("ED");
            }
        });

        transition_tvstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("SD");
            }
        });

        fb_create_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the register screen without a "Transaction Id" extra.
                startActivity(new Intent(ComplaintListActivity.this, ComplainRegisterActivity.class));
            }
        });


    }

    /**
     * Null or empty results show the empty-state text and take the old adapter off, so no earlier
     * row remains.
     */
    @Override
    public void showComplainResult(ComplaintResponse mComplaintResponse) {
        if (mComplaintResponse != null) {
            if (mComplaintResponse.getComplainLists() != null && mComplaintResponse.getComplainLists().size() != 0) {
                tv_no_complaint.setVisibility(View.GONE);
                rv_complain_list.setAdapter(new ComplaintListAdapter(mComplaintResponse.getComplainLists(), ComplaintListActivity.this));
            } else {
                tv_no_complaint.setVisibility(View.VISIBLE);
                rv_complain_list.setAdapter(null);
            }
        } else {
            tv_no_complaint.setVisibility(View.VISIBLE);
            rv_complain_list.setAdapter(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, resetting both labels to the default range. The
        // stored startStringDate and endStringDate are left unchanged.
        loadReport(null, null);
    }

    /**
     * A flag of "SD" sets the start date. Any other flag, such as the "ED" used here, sets the end
     * date and loads the report.
     */
    private void openCalender(final String flag) {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String sdate, month_format, date_format;
                        // DatePicker months count from 0, so 1 is added, and one-digit months and
                        // days get a leading zero to build year-MM-dd text. For example,
                        // monthOfYear 2 and dayOfMonth 5 become "03" and "05".
                        if (String.valueOf(monthOfYear + 1).length() == 1) {
                            month_format = "0" + (monthOfYear + 1);
                        } else {
                            month_format = "" + (monthOfYear + 1);
                        }
                        if (String.valueOf(dayOfMonth).length() == 1) {
                            date_format = "0" + dayOfMonth;
                        } else {
                            date_format = "" + dayOfMonth;
                        }
                        sdate = year + "-" + month_format + "-" + date_format;
                        if (flag.equals("SD")) {
                            startStringDate = sdate;
                            transition_tvstartdate.setText(sdate);
                        } else {
                            endStringDate = sdate;
                            transition_tvenddate.setText(sdate);
                            // Only the end-date pick starts a request, using whatever start is
                            // stored, which may still be null.
                            loadReport(startStringDate, endStringDate);
                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Sends the complaint report request for the given range. If either bound is null, both are
     * replaced: index 1 of CommonMethods.getFirstDate becomes the start, index 0 becomes the end,
     * and the labels show them. Any exception is logged and not rethrown.
     */
    private void loadReport(String startDate, String endDate) {
        try {
            if (startDate == null || endDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
                endDate = CommonMethods.getFirstDate()[0];
                transition_tvstartdate.setText(startDate);
                transition_tvenddate.setText(endDate);
            }
            mServiceCall.getComplainReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startDate, endDate);
        } catch (Exception ex) {
            Log.e("TAG", "loadReport: " + ex.getMessage());
        }
    }
}
