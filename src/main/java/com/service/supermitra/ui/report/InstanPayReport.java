/*
 * Screen for a payout report over a date range. Both date fields start at today's date, and
 * tapping either opens a date picker that rewrites its text. Search posts the user id, login code
 * and the two date strings. On a "success" status, "main_array" is parsed with Gson into
 * CashDropModel objects and shown through a new CashDropAdapter. User id and login code are read
 * once in onCreate and reused by every search.
 */
package com.service.supermitra.ui.report;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.ui.report.adapters.CashDropAdapter;
import com.service.supermitra.utils.SessionManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanPayReport extends AppCompatActivity {

    private EditText from_date;
    private EditText to_date;
    private Button search_btn;
    private RecyclerView rv_cashdrop;

    String u_id, log_code,amt;

    private SessionManager mSessionManager;
    Calendar calendar;
    int year, month, dayOfMonth;
    DatePickerDialog datePickerDialog;
    String cuurentdate, pref;

    ArrayList<CashDropModel> cashDropModels;
    CashDropAdapter cashDropAdapter;

    SharedPreferences prefs_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instan_pay_report);

        mSessionManager = new SessionManager(this);
        // Read once at creation; a later change in session data is not seen until the screen is
        // recreated.
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();

        cashDropModels = new ArrayList<>();

        from_date = (EditText) findViewById(R.id.from_date);
        to_date = (EditText) findViewById(R.id.to_date);
        search_btn = (Button) findViewById(R.id.search_btn);
        rv_cashdrop = (RecyclerView) findViewById(R.id.rv_cashdrop);

        calendar = Calendar.getInstance();
        // These fields seed every date picker and are never updated, so each picker opens on the
        // launch date, not on the date already chosen.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Default text has a four-digit year and two-digit month and day, separated by hyphens.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);

        from_date.setText(cuurentdate);
        to_date.setText(cuurentdate);


        from_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(InstanPayReport.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Month and day are not
                        // zero-padded, so a single-digit month or day gives shorter text than the
                        // default.
                        from_date.setText(year+"-"+(month+1)+"-"+day);
                    }
                }, year, month, dayOfMonth);

                datePickerDialog.show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(InstanPayReport.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        to_date.setText(year+"-"+(month+1)+"-"+day);
                    }
                }, year, month, dayOfMonth);

                datePickerDialog.show();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();
                // The field text is sent as typed by the pickers; nothing checks that the from
                // date comes before the to date.
                getCashDropreport(u_id, log_code, frmDate, toDate);
            }
        });
    }


    private void getCashDropreport(String user_id, String loginCode, String fromDate, String toDate) {
        AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v1/view-report-payout-view")
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", loginCode)
                .addBodyParameter("fromDate", fromDate)
                .addBodyParameter("toDate", toDate)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("response", "" + response);
                    String sts = response.getString("status");
                    // Only a "success" status replaces the list. Any other status leaves the
                    // previous results on screen; a network error clears them.
                    if (sts.equals("success")) {
                        // Empties the list object the previous adapter holds, then the field is
                        // pointed at the newly parsed list below.
                        cashDropModels.clear();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<CashDropModel>>() {
                        }.getType();
                        // A missing "main_array" throws JSONException, caught below, so the old
                        // adapter stays attached but shows an already cleared list.
                        cashDropModels = gson.fromJson(response.getString("main_array"), listType);
                        // A fresh adapter is built for each successful search rather than
                        // refreshing the old one.
                        cashDropAdapter = new CashDropAdapter(cashDropModels, InstanPayReport.this);
                        rv_cashdrop.setAdapter(cashDropAdapter);
                        cashDropAdapter.notifyDataSetChanged();
                        // The layout manager is set again on each success; the list only gets one
                        // after the first successful search.
                        LinearLayoutManager manager = new LinearLayoutManager(InstanPayReport.this, LinearLayoutManager.VERTICAL, false);
                        rv_cashdrop.setLayoutManager(manager);
                        rv_cashdrop.setItemAnimator(new DefaultItemAnimator());
                        rv_cashdrop.setNestedScrollingEnabled(true);
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Detaching the adapter removes the previous results from the screen.
                rv_cashdrop.setAdapter(null);
                Toast.makeText(InstanPayReport.this, "Unable to load report. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
