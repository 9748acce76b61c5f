/*
 * Shows a report of UPI balance additions filtered by a date range and a status. onCreate reads
 * the saved registration details, wires two date fields to date pickers and a status spinner, and
 * requests today's records at once. The search button repeats the request with whatever the date
 * fields hold. getFundDrechargre posts the range and status; on a success reply it rebuilds the
 * shared addUPIBalanceModels list from main_array and attaches a fresh adapter. A non-cancelable
 * progress dialog blocks input for the length of every request.
 */
package com.service.supermitra.ui.report;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.supermitra.R;
import com.service.supermitra.ui.report.adapters.AddUPIBalanceAdapter;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddUpiBalanceReport extends AppCompatActivity {

    private EditText full_name,from_date,to_date;
    /**
     * u_id and log_code come from the "Register Details" preferences. userType holds the status
     * last picked in the spinner and is sent as the sstatus filter.
     */
    String u_id, log_code, pref, user_type, userType, amt;
    SharedPreferences prefs_register;
    private ProgressDialog mDialog;
    private SessionManager mSessionManager;
    DatePickerDialog datePickerDialog;
    /**
     * Today's year, month and day, captured once in onCreate. Both date pickers open at this date
     * whatever was picked before.
     */
    int year;
    int month;
    int dayOfMonth;
    Calendar calendar;

    /**
     * Rows of the last successful reply. The same list object is cleared and refilled on each
     * success and handed to each new adapter.
     */
    ArrayList<AddUPIBalanceModel> addUPIBalanceModels;
    AddUPIBalanceAdapter addUPIBalanceAdapter;
    private RecyclerView rv_upi_history;
    private Button search_btn;
    private Button search_byuser_btn;

    /**
     * Status values offered in the spinner, sent to the server exactly as shown, including the
     * space and mixed case of the third.
     */
    String[] uType = {"SUCCESS", "FAILED", "On process"};
    String selectedUserType, cuurentdate;

    private Spinner spnsearchUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_upi_balance_report);

        mSessionManager = new SessionManager(this);
        prefs_register = getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        user_type = prefs_register.getString("USER_TYPE", "");
        addUPIBalanceModels = new ArrayList<>();



        from_date = (EditText) findViewById(R.id.from_date);
        to_date = (EditText) findViewById(R.id.to_date);
        search_btn = (Button) findViewById(R.id.search_btn);
        rv_upi_history = (RecyclerView) findViewById(R.id.rv_upi_history);
        spnsearchUser = (Spinner) findViewById(R.id.spnsearchUser);

        /* Initialize Calendar instance*/
        calendar = Calendar.getInstance();

        /* Get current year/month/day */
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);


        // Formats today with a four-digit year and two-digit month and day, so month 3 and day 5
        // become 03 and 05 and the first request sends a zero-padded date.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);


        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, uType);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnsearchUser.setAdapter(adapter2);
        spnsearchUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item from the spinner rather than using the position argument; either
                // way the result is one of the strings in uType.
                userType = spnsearchUser.getSelectedItem().toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Loads today's records on opening by passing the same date as both ends of the range.
        getFundDrechargre(u_id, log_code, cuurentdate, cuurentdate, userType);

        from_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /* Create Start Date PickerDialog*/
                datePickerDialog = new DatePickerDialog(AddUpiBalanceReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence the plus one. Values are not
                        // zero-padded, so month index 2 and day 5 give year-3-5 rather than the
                        // year-03-05 form of the first request. Picking either date enables the
                        // search button.
                        from_date.setText(+ year + "-" + (month + 1) + "-" + dayOfMonth);
                        search_btn.setEnabled(true);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }

        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /* Create End Date PickerDialog*/
                datePickerDialog = new DatePickerDialog(AddUpiBalanceReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        to_date.setText(+ year + "-" + (month + 1) + "-" + dayOfMonth);
                        search_btn.setEnabled(true);


                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }

        });


        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either field may be empty here, because both are cleared after each successful
                // reply and nothing checks them before the request.
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();


                getFundDrechargre(u_id, log_code, frmDate, toDate, userType);


            }
        });



    }


    //  Add Upi Balance List
    private void getFundDrechargre(final String user_id, final String login_code, final String frmdat, final String t_date, final String us_alter) {

        // A new non-cancelable dialog is made per request; it is dismissed in every response path,
        // including a parse failure.
        mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();

        // The user id and login code sent come from the session manager's stored login data, not
        // from the preferences read in onCreate.
        AndroidNetworking.post(Constrain.ADD_UPI_BALANCE_LIST)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .addBodyParameter("sstatus", us_alter)

                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a status of exactly "success" touches the list. Any other
                            // status just closes the dialog and leaves the list, the date fields
                            // and the RecyclerView as they were.
                            if (response.getString("status").equals("success")) {
                                mDialog.dismiss();

                                addUPIBalanceModels.clear();

                                // Because the date fields are cleared after a success, a later
                                // search without new picks sends empty dates.
                                from_date.getText().clear();
                                to_date.getText().clear();

                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every key is read with getString, which throws if the key is
                                    // absent, so one incomplete row aborts the whole parse.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    AddUPIBalanceModel rechargeHistoryModel = new AddUPIBalanceModel();


                                    rechargeHistoryModel.setCnt(jsonObject1.getString("cnt"));
                                    rechargeHistoryModel.setId(jsonObject1.getString("id"));
                                    rechargeHistoryModel.setORDERID(jsonObject1.getString("ORDERID"));
                                    rechargeHistoryModel.setSTATUS(jsonObject1.getString("STATUS"));
                                    rechargeHistoryModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    rechargeHistoryModel.setUserName(jsonObject1.getString("userName"));
                                    rechargeHistoryModel.setUserMobile(jsonObject1.getString("userMobile"));
                                    rechargeHistoryModel.setTxnAmt(jsonObject1.getString("txnAmt"));
                                    rechargeHistoryModel.setTxnDate(jsonObject1.getString("txnDate"));
                                    rechargeHistoryModel.setNotes(jsonObject1.getString("notes"));

                                    addUPIBalanceModels.add(rechargeHistoryModel);
                                }

                                // A new adapter and layout manager are attached on every success,
                                // replacing whatever the previous reply set up.
                                addUPIBalanceAdapter = new AddUPIBalanceAdapter(addUPIBalanceModels, AddUpiBalanceReport.this);

                                rv_upi_history.setAdapter(addUPIBalanceAdapter);
                                addUPIBalanceAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(AddUpiBalanceReport.this, RecyclerView.VERTICAL, false);
                                rv_upi_history.setLayoutManager(manager);
                                rv_upi_history.setItemAnimator(new DefaultItemAnimator());
                                rv_upi_history.setNestedScrollingEnabled(true);

                            } else {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A missing key in any row lands here after the list has already been
                            // cleared and partly refilled. No adapter is attached or notified for
                            // that partial list.
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP errors only close the dialog; nothing is shown to the
                        // user and no state changes.
                        mDialog.dismiss();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super finishes this activity, then a new ReferralReportList screen is started on top of
        // the back stack.
        startActivity(new Intent(AddUpiBalanceReport.this,ReferralReportList.class));




    }
}
