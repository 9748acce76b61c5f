/*
 * Lets a referral user update state, district, city, address and date of birth. On create it
 * requests the state list. Choosing a state requests that state's districts. Each spinner
 * selection stores an id in a field that the submit handler posts, with the session's UserId and
 * LoginCode, to the referral profile update endpoint. The server's message appears in a dialog on
 * both success and failure, and its button opens ProfileActivityReferral and finishes this screen.
 * The Back button does the same.
 */
package com.service.supermitra.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.ui.profile.ProfileActivityReferral;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.adapter.SpinnerDistrict;
import com.service.supermitra.utils.adapter.SpinnerState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdate extends AppCompatActivity {

    private Spinner spnState, spnDistric;
    /**
     * Both lists are replaced wholesale by the Gson parse of each response. Spinner positions
     * index straight into them, so each list must be the same one given to its adapter.
     */
    ArrayList<ModelState> modelStates = new ArrayList<>();
    ArrayList<ModelDistrict> modelDistricts = new ArrayList<>();
    private Button btn_submit_tr_money;

    private SessionManager mSessionManager;

    /**
     * selectedStateId and SelectedDistrict are the ids posted as "state" and "district". They stay
     * null until the matching spinner reports a selection.
     */
    String selectedState, selectedStateId, SelectedDistrict;
    private EditText city, address_et, date_birth;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * These hold today's date, taken once in onCreate, and are used only as the date the picker
     * first shows.
     */
    int year, month, dayOfMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        mSessionManager = new SessionManager(this);
        spnState = findViewById(R.id.spnState);
        spnDistric = findViewById(R.id.spnDistric);
        city = findViewById(R.id.city);
        date_birth = findViewById(R.id.date_birth);
        address_et = findViewById(R.id.address_et);
        btn_submit_tr_money = findViewById(R.id.btn_submit_tr_money);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Fetching the states starts the chain: state list, then state selection, then district
        // list, then district selection.
        getSTATE();

        date_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(ProfileUpdate.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // DatePicker months are zero-based, hence the +1. No zero padding is
                        // added, so 5 March 1990 is written as "1990-3-5".
                        date_birth.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, year, month, dayOfMonth);
                // A new dialog is built on every tap and always opens at today's date, not at the
                // date already chosen.
                datePickerDialog.show();
            }
        });


        btn_submit_tr_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dob is the field's text, which is empty if no date was picked.
                AndroidNetworking.post(Constrain.UPDATE_REFERRAL_PROFILE)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("state", selectedStateId)
                        .addBodyParameter("district", SelectedDistrict)
                        .addBodyParameter("city", city.getText().toString())
                        .addBodyParameter("address", address_et.getText().toString())
                        .addBodyParameter("dob", date_birth.getText().toString())

                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Both branches show the same dialog with the server's
                                    // "message". Only that text differs between success and
                                    // failure.
                                    if (response.getString("status").equals("success")) {

                                        String msgg = response.getString("message");
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(ProfileUpdate.this);
                                        // The twofactor_dialog layout is reused here, and its
                                        // amount_view shows the message.
                                        final View customLayout = getLayoutInflater().inflate(R.layout.twofactor_dialog, null);
                                        builder.setView(customLayout);
                                        Button thnk_btn = customLayout.findViewById(R.id.thnk_btn);
                                        TextView amount_view = customLayout.findViewById(R.id.amount_view);
                                        amount_view.setText(msgg);
                                        final AlertDialog dialog = builder.create();
                                        thnk_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This screen is finished after the profile activity
                                                // starts, so Back from there won't return to this
                                                // form.
                                                Intent i1 = new Intent(ProfileUpdate.this, ProfileActivityReferral.class);
                                                startActivity(i1);
                                                finish();

                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }

                                    else {

                                        // The failure branch repeats the success dialog exactly,
                                        // including the redirect to the profile screen.
                                        String msgg = response.getString("message");
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(ProfileUpdate.this);
                                        final View customLayout = getLayoutInflater().inflate(R.layout.twofactor_dialog, null);
                                        builder.setView(customLayout);
                                        Button thnk_btn = customLayout.findViewById(R.id.thnk_btn);
                                        TextView amount_view = customLayout.findViewById(R.id.amount_view);
                                        amount_view.setText(msgg);
                                        final AlertDialog dialog = builder.create();
                                        thnk_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i1 = new Intent(ProfileUpdate.this, ProfileActivityReferral.class);
                                                startActivity(i1);
                                                finish();

                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Network errors are ignored, and the user gets no message.
                            @Override
                            public void onError(ANError anError) {

                            }
                        });
            }
        });

    }

    /**
     * Posts with no body. On success it fills the state spinner and then attaches the listener
     * that drives the district lookup.
     */
    private void getSTATE() {
        AndroidNetworking.post(Constrain.REGISTER_STATE_LIST_URL)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {

                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelState>>() {
                                }.getType();
                                // getString returns the JSON array as text, and Gson parses it
                                // into ModelState objects.
                                modelStates = gson.fromJson(response.getString("main_array"), listType);
                                SpinnerState aa = new SpinnerState(ProfileUpdate.this, R.layout.custom_mobile_operator, modelStates);
                                spnState.setAdapter(aa);
                                spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                        // position indexes modelStates, the same list the adapter
                                        // shows, so it maps to the visible item.
                                        selectedStateId = modelStates.get(position).getId();
                                        // Each state selection sends a fresh district request.
                                        // Until that response arrives and the district spinner
                                        // reports a selection, SelectedDistrict still holds the
                                        // previous state's district id.
                                        getDistrictCode(selectedStateId);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {

                                // A non-success status leaves the state spinner without an
                                // adapter, so no district request is ever made.
                                Toast.makeText(ProfileUpdate.this, "No Data Found", Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * distID is a state id, sent as "stateId", and the server returns that state's districts.
     */
    private void getDistrictCode(String distID) {
        AndroidNetworking.post(Constrain.REGISTER_DISTRICT_LIST_URL)
                .addBodyParameter("stateId", distID)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {

                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelDistrict>>() {
                                }.getType();
                                // The old district list is discarded. Its positions no longer
                                // match the spinner once the new adapter is set.
                                modelDistricts = gson.fromJson(response.getString("main_array"), listType);
                                SpinnerDistrict aa = new SpinnerDistrict(ProfileUpdate.this, R.layout.custom_mobile_operator, modelDistricts);
                                spnDistric.setAdapter(aa);
                                spnDistric.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                        // Only the district id is kept, and the district's name is
                                        // not stored.
                                        SelectedDistrict = modelDistricts.get(position).getId();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {

                                // A non-success status leaves the previous state's districts in
                                // the spinner.
                                Toast.makeText(ProfileUpdate.this, "No Data Found", Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the profile screen is opened in its place.
        super.onBackPressed();

        Intent i1=new Intent(ProfileUpdate.this,ProfileActivityReferral.class);
        startActivity(i1);
        finish();

    }
}
