/*
 * Drives a referral sign-up screen: it fills a state spinner and, for each chosen state, a
 * district spinner from server lists, looks up the referring user from the code typed in, sends a
 * one-time password to the entered mobile number, and submits the sign-up with that password.
 * onCreate calls initView, which binds every view, starts the state request and then wires the
 * click handlers in onClickView. The register button validates and calls SendOtp; a successful
 * send reveals the OTP panel and starts a two-minute countdown. Entering all digits stores the
 * code in mOTP, and the verify button validates again and calls Registration, which sends refid
 * (set by FetchReferral) together with that code. Each HTTP callback runs off the main thread, so
 * every UI change is posted through runOnUiThread, and only while the activity is not finishing.
 */
package com.service.supermitra.ui.auth;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.ui.ModelDistrict;
import com.service.supermitra.ui.ModelState;
import com.service.supermitra.ui.auth.models.UserTypeModel;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.adapter.SpinnerDistrict;
import com.service.supermitra.utils.adapter.SpinnerState;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields hold the bound views plus the values that the asynchronous callbacks and
 * click handlers pass to each other: refid, mOTP, the selected state and district ids, and the
 * parsed state and district lists.
 */
public class ReferralRegister extends AppCompatActivity {
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+" +
            "(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+" +
            "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Id of the district last picked in the district spinner; it stays null until a district list
     * has loaded and a selection has been reported.
     */
    String SelectedDistrict;
    /**
     * Progress dialog shown at the start of the OTP, registration, referral and pin code requests
     * and dismissed from their callbacks on the UI thread.
     */
    CustomProgressBar CustomProgressBar1;
    private CheckBox check_btn_active;
    Spinner spino;
    /**
     * User types parsed by getDataUserType; the same list object is handed to UserTypeAdapter1, so
     * clearing it also empties the spinner's data.
     */
    ArrayList<UserTypeModel> UserTypeModel1;
    UserTypeAdapter UserTypeAdapter1;
    LinearLayout lyReferrralCodeSearch,ly_back;
    LinearLayout ll_resend_otp_quotes,lyPostalCodeSearch,lyaadharCodeSearch;
    RelativeLayout rl_otp_parent;
    /**
     * Code entry view; its listener copies the finished code into mOTP.
     */
    private OtpTextView mDeviceVerifyOTP;
    TextView device_verify_otp_btn, resend_otp, resent_otp_timer;
    private TextView user_name;
    private TextView term_condition;
    NestedScrollView nsAllView;
    LinearLayout lySubmitAll;
    RelativeLayout ry_discard, ry_register;
    EditText et_business_name, et_phone, et_email_id, et_city, et_address_line1, et_referal, et_gender, et_dob;
    EditText pinCodeDetailsTV, et_aadhar_manual;
    Spinner et_District,et_state;
    String pinCode = "";
    String MobilePattern = "[0-9]{10}";
    Dialog otp_view;
    /**
     * Countdown created after each successful OTP send; it hides the resend row until two minutes
     * have passed.
     */
    CountDownTimer tt;
    /**
     * Code typed into the OTP view. It is null until entered, becomes empty after a resend, and is
     * sent unchanged as the "otp" form part by Registration.
     */
    private String mOTP = null;
    /**
     * Server user id of the referrer, set only by a successful FetchReferral. It is reset to empty
     * on lookup failures and is sent as "refid" by Registration.
     */
    String refid = "";
    String ViewOTP = "";
    /**
     * selectedStateId is set from the state spinner and is the value passed to getDistrictCode.
     */
    String selectedState, selectedStateId;
    /**
     * Replaced by each parsed state response. Spinner positions index straight into this list, so
     * it has to be the same list that was given to the adapter.
     */
    ArrayList<ModelState> modelStates = new ArrayList<>();
    ArrayList<ModelDistrict> modelDistricts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_register);
        // Must come after setContentView, because initView looks up views in that layout.
        initView();
    }

    /**
     * Binds every view the class uses, creates the progress dialog, wires the terms link, starts
     * the asynchronous state load and registers the click handlers. Views have to be found before
     * onClickView runs, or its setOnClickListener calls would hit null views.
     */
    public void initView() {
        UserTypeModel1 = new ArrayList<UserTypeModel>();
        UserTypeModel1.clear();
        CustomProgressBar1 = new CustomProgressBar(ReferralRegister.this);
        // Lets the user dismiss the progress dialog with back; the request keeps running and its
        // callback still dismisses the dialog when it arrives.
        CustomProgressBar1.setCancelable(true);
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
        lyReferrralCodeSearch = findViewById(R.id.lyReferrralCodeSearch);
        lyaadharCodeSearch = findViewById(R.id.lyaadharCodeSearch);
        nsAllView = findViewById(R.id.nsAllView);
        lySubmitAll = findViewById(R.id.lySubmitAll);
        et_referal = findViewById(R.id.et_referal);
        ry_discard = findViewById(R.id.ry_discard);
        ry_register = findViewById(R.id.ry_register);
        resend_otp = findViewById(R.id.resend_otp);
        resent_otp_timer = findViewById(R.id.resent_otp_timer);
        device_verify_otp_btn = findViewById(R.id.device_verify_otp_btn);
        ll_resend_otp_quotes = findViewById(R.id.ll_resend_otp_quotes);
        et_business_name = findViewById(R.id.et_business_name);
        et_phone = findViewById(R.id.et_phone);
        et_email_id = findViewById(R.id.et_email_id);
        et_state = findViewById(R.id.et_state);
        et_District = findViewById(R.id.et_District);
        et_city = findViewById(R.id.et_city);
        ly_back = findViewById(R.id.ly_back);
        et_address_line1 = findViewById(R.id.et_address_line1);
        et_gender = findViewById(R.id.et_gender);
        user_name = findViewById(R.id.user_name);
        check_btn_active = findViewById(R.id.check_btn_active);
        et_dob = findViewById(R.id.et_dob);
        term_condition = findViewById(R.id.term_condition);
        pinCodeDetailsTV = findViewById(R.id.et_postal_manual);
        lyPostalCodeSearch = findViewById(R.id.lyPostalCodeSearch);
        spino = findViewById(R.id.sprUserType);

        // Opens the terms page in whatever app handles ACTION_VIEW for that URI.
        term_condition.setOnClickListener(v ->{
            Uri uri = Uri.parse("https://terms-site.example/terms.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        // Returns at once; the state spinner fills later, inside the network callback.
        getSTATE();
        onClickView();
    }

    /**
     * Attaches every button and input listener. Referral lookup, OTP send and registration are
     * only triggered from here.
     */
    public void onClickView() {
        // Looks up the referral code currently in et_referal; a success fills refid and locks the
        // field.
        lyReferrralCodeSearch.setOnClickListener(v -> {
            FetchReferral();
        });

        // The verify button becomes usable only once the OTP view reports every digit entered.
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                // Keeps the finished code for Registration and hides the keyboard so the verify
                // button is visible.
                mOTP = otp;
                device_verify_otp_btn.setEnabled(true);
                device_verify_otp_btn.setAlpha(1);
                CommonMethods.hideKeyboard(ReferralRegister.this);

            }
        });
        // Clears the code box and mOTP, then requests a new code only if the form still validates.
        // The verify button is enabled here even though mOTP is now empty.
        resend_otp.setOnClickListener(v -> {
            mDeviceVerifyOTP.resetState();
            mOTP = "";
            device_verify_otp_btn.setEnabled(true);
            device_verify_otp_btn.setAlpha(1);
            if (RegistrationValidation()) {
                SendOtp();
            }
        });
        // Validation runs again because fields can be edited while the OTP panel is open;
        // Registration sends whatever text they hold at this moment.
        device_verify_otp_btn.setOnClickListener(v -> {
            if (RegistrationValidation()) {
                Registration();
            }
        });
        // Sending the code is the first server step of sign-up; the OTP panel appears only after
        // the server answers with a success status.
        ry_register.setOnClickListener(v -> {
            if (RegistrationValidation()) {

                SendOtp();
            }
        });
        // Back and discard both just close the screen; nothing typed is kept.
        ly_back.setOnClickListener(v -> {
            finish();
        });
        ry_discard.setOnClickListener(v -> {
            finish();
        });
        // Only the trimmed length is checked here. For example "5600" (four characters) shows the
        // toast, while any six-character entry produces no message.
        lyPostalCodeSearch.setOnClickListener(v ->{
            pinCode= pinCodeDetailsTV.getText().toString().trim();
            if(pinCode.length()!=6){
                Toast.makeText(ReferralRegister.this, "Please enter valid pin code", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Checks fields in a fixed order (name, phone, email presence, email format, consent checkbox)
     * and stops at the first failure, putting the error on that field and focusing it. Returns
     * true only when the checkbox is ticked after all earlier checks pass. Referral, state,
     * district and address fields are not checked here.
     */
    private boolean RegistrationValidation() {
        // Rejects empty text or text that is exactly one space; two spaces or a name with
        // surrounding spaces still pass, because the text is not trimmed here.
        if (et_business_name.getText().toString().length() == 0 || et_business_name.getText().toString().isEmpty() || et_business_name.getText().toString().equalsIgnoreCase(" ")) {
            et_business_name.setError("Please enter  name");
            et_business_name.requestFocus();
            return false;
        } else {
            // Clears an error left over from an earlier failed attempt.
            et_business_name.setError(null);
        }
        // Three phone rules apply in turn: not empty, exactly 10 characters after trimming, and
        // not ten zeros. Whether the characters are digits is not tested by this code.
        if (et_phone.getText().toString().isEmpty()) {
            et_phone.requestFocus();
            et_phone.setError("Please enter mobile number");
            return false;
        } else if (et_phone.getText().toString().trim().length() != 10) {
            et_phone.requestFocus();
            et_phone.setError("Mobile number digits should be restricted by value ie.10 digits");
            return false;
        }else if (et_phone.getText().toString().equalsIgnoreCase("0000000000")) {
            et_phone.requestFocus();
            et_phone.setError("Mobile Number can not accepted");
            return false;
        }
        // Same blank rule as the name field before the pattern check.
        if (et_email_id.getText().toString().length() == 0 || et_email_id.getText().toString().isEmpty() || et_email_id.getText().toString().equalsIgnoreCase(" ")) {
            et_email_id.setError("Please enter your Email Id");
            et_email_id.requestFocus();
            return false;
        } else {
            if (!isValidEmail(et_email_id.getText().toString())) {
                et_email_id.setError("Please enter a valid Email");
                et_email_id.requestFocus();
                return false;
            } else {
                // The checkbox has no error text of its own, so a toast is shown instead; this is
                // the only branch that returns true.
                if (!check_btn_active.isChecked()) {
                    Toast.makeText(this, "Please Check on Box", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    et_email_id.setError(null);
                    return true;
                }
            }
        }
    }

    public boolean isValidEmail(String email) {
        Pattern pat = Pattern.compile(EMAIL_PATTERN);
        return pat.matcher(email).matches();
    }

    /**
     * Posts to the state list endpoint with no parameters. On status "success" it parses
     * "main_array" into ModelState objects, puts them in the state spinner and attaches a listener
     * that loads districts for each selected state. Any other status shows "No Data Found", and a
     * network error leaves the spinner empty with no message.
     */
    private void getSTATE(){

        AndroidNetworking.post(Constrain.REGISTER_STATE_LIST_URL)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException when "status" or "main_array" is
                            // absent; the catch below only logs it.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelState>>() {
                                }.getType();
                                // Gson reads the array from its JSON text. The list is replaced
                                // before the adapter is built, so adapter rows and listener
                                // positions refer to the same objects.
                                modelStates = gson.fromJson(response.getString("main_array"), listType);
                                SpinnerState stateAdapter = new SpinnerState(ReferralRegister.this, R.layout.custom_mobile_operator, modelStates);
                                et_state.setAdapter(stateAdapter);
                                // Android spinners usually report the first item as selected once
                                // an adapter is set, so the first state's districts load without a
                                // tap.
                                et_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                        // Position i indexes modelStates because the same list
                                        // backs the adapter.
                                        selectedStateId = modelStates.get(i).getId();

                                        // Every new state selection sends a fresh district
                                        // request, which replaces the district list and adapter
                                        // when it answers.
                                        getDistrictCode(selectedStateId);

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                            } else {
                                Toast.makeText(ReferralRegister.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the spinner keeps its previous
                            // contents.
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored, so the state spinner simply stays empty.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Posts the id it receives as the "stateId" form field, even though the parameter is named
     * distID. On success it swaps in a new district list and adapter, and any other status shows
     * "No Data Found".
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
                                // Replaces the list before the adapter is created so that position
                                // lookups in the listener stay in step with the rows.
                                modelDistricts = gson.fromJson(response.getString("main_array"), listType);

                                SpinnerDistrict districtAdapter = new SpinnerDistrict(ReferralRegister.this, R.layout.custom_mobile_operator, modelDistricts);
                                // A new adapter is set on each response; SelectedDistrict keeps
                                // its old id until the spinner reports a selection from the new
                                // list.
                                et_District.setAdapter(districtAdapter);
                                et_District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                        // Only the district id is kept; the name is not stored.
                                        SelectedDistrict = modelDistricts.get(i).getId();


                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                                }else {
                                Toast.makeText(ReferralRegister.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Parse errors are logged and the district spinner keeps whatever it
                            // showed before.
                            e.printStackTrace();
                        }


                    }

                    // Network failures leave the district spinner unchanged with no message.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Sends a GET for the given pin code to a postal lookup service and returns true as soon as
     * the call is queued, or false if building it throws; the lookup result arrives only in the
     * callback. An "Error" status writes a message into the pin code field itself. Otherwise the
     * first post office's district, state and country are read and only logged.
     */
    public Boolean getDataFromPinCode(String pinCode) {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder().url("http://www.postalpincode.in/api/pincode/" + pinCode).get().build();
            // Forces HTTP/1.1 on this client; each method builds its own OkHttpClient with the
            // same kind of settings.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    // This callback runs on an OkHttp worker thread, so UI work is posted to the
                    // main thread, and only while the activity is not finishing.
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        ReferralRegister.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                public void onResponse(Response response) throws IOException {

                    // The body can be read only once, so it is turned into a string before the
                    // status code is checked; the error branches parse the same string.
                    String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // Read before the status test. If "PostOffice" is
                                            // missing or not an array, this throws and the catch
                                            // below writes the invalid-pin message into the field.
                                            JSONArray postOfficeArray = response_obj.getJSONArray("PostOffice");
                                            if (response_obj.getString("Status").equals("Error")) {
                                                pinCodeDetailsTV.setText("Pin code is not valid.");

                                            } else {
                                                // Only the first post office in the array is used;
                                                // an empty array throws and ends in the same catch.
                                                JSONObject obj = postOfficeArray.getJSONObject(0);
                                                String district = obj.getString("District");
                                                String state = obj.getString("State");
                                                String country = obj.getString("Country");

                                                String details = "Details of pin code is : \nDistrict is : " + district + "\nState : " + state + "\nCountry : " + country;
                                                // The assembled details only go to the log; nothing
                                                // on screen changes on success.
                                                Log.e("dada", "" + details);


                                            }
                                        } catch (Exception ex) {
                                            // Any lookup or parse failure here replaces the
                                            // field's text with the invalid message.
                                            CustomProgressBar1.dismiss();
                                            ex.printStackTrace();
                                            pinCodeDetailsTV.setText("Pin code is not valid");
                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else if (response.code() == 401 || response.code() == 422) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        // Any other status code gets a generic toast.
                        if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                            ReferralRegister.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }

                }
            });
            // true only means the request was queued; the outcome arrives through the callbacks
            // above.
            return true;
        } catch (Exception ex) {
            return false;
        }


    }

    /**
     * Sends a GET for the user type list. On status "success" it rebuilds UserTypeModel1 from
     * "main_array" entries (each with "value" and "name") and sets a new UserTypeAdapter on spino.
     * On another status it shows a toast and sets an adapter over the empty list. It returns true
     * once the call is queued, or false if building it throws.
     */
    public Boolean getDataUserType() {
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder().url("https://app-service.example/dashboard/api/user-app-v1/get-usertype").get().build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        ReferralRegister.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                public void onResponse(Response response) throws IOException {

                    String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            // optString yields an empty string when "status" is
                                            // absent, so a missing status takes the else branch
                                            // instead of throwing.
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                UserTypeModel1.clear();
                                                JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                // org.json reports isNull as true for an index past
                                                // the end, so an empty array adds nothing. A missing
                                                // "main_array" gives null and throws, which the
                                                // outer catch handles by dismissing the dialog.
                                                if (jsonArray.isNull(0)) {

                                                } else {
                                                    // getString throws when an entry lacks "value" or
                                                    // "name", which stops the loop; entries already
                                                    // added stay in the list.
                                                    for (int i = 0; i < jsonArray.length(); i += 1) {
                                                        JSONObject team = jsonArray.getJSONObject(i);
                                                        UserTypeModel categoryBean = new UserTypeModel();

                                                        categoryBean.setValue(team.getString("value"));
                                                        categoryBean.setName(team.getString("name"));
                                                        UserTypeModel1.add(categoryBean);
                                                    }
                                                }
                                            } else {
                                                // A non-success status empties the list and binds an
                                                // adapter over it, so the spinner shows no rows.
                                                Toast toast = Toast.makeText(ReferralRegister.this, "Sorry,User type found", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                UserTypeModel1.clear();
                                                try {
                                                    Resources res_no = getResources();
                                                    UserTypeAdapter1 = new UserTypeAdapter(ReferralRegister.this, R.layout.spinner_single_item, UserTypeModel1, res_no);
                                                    spino.setAdapter(UserTypeAdapter1);
                                                } catch (Exception ex) {
                                                }
                                            }
                                            // an empty list leaves the spinner as it is
                                            if (UserTypeModel1.size() <= 0) {
                                                return;
                                            }
                                            // The adapter gets the filled list and the app
                                            // Resources; the item listener is attached only on
                                            // this path.
                                            try {
                                                Resources res_no = getResources();
                                                UserTypeAdapter1 = new UserTypeAdapter(ReferralRegister.this, R.layout.spinner_single_item, UserTypeModel1, res_no);
                                                spino.setAdapter(UserTypeAdapter1);
                                                spino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    public void onItemSelected(AdapterView<?> parentView, View itemView, int position, long id) {
                                                        // Reads the chosen row's text from its tvName and
                                                        // tvValue views rather than from UserTypeModel1.
                                                        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
                                                        String selectedName = tvName.getText().toString();
                                                        TextView tvValue = (TextView) itemView.findViewById(R.id.tvValue);
                                                        String selectedValue = tvValue.getText().toString();


                                                    }

                                                    public void onNothingSelected(AdapterView<?> parentView) {
                                                    }
                                                });
                                            } catch (Exception ex) {

                                            }
                                        } catch (Exception ex) {
                                            // Errors while handling the response only dismiss the
                                            // dialog and log; the list may be partly filled.
                                            CustomProgressBar1.dismiss();
                                            ex.printStackTrace();

                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        // Other status codes show a generic message.
                        if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                            ReferralRegister.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }

                }
            });
            return true;
        } catch (Exception ex) {
            return false;
        }


    }

    /**
     * Posts a multipart form with refid, the trimmed referral text as "refunm", the trimmed name
     * as "business_name", the trimmed mobile number and the stored code. It uses 100-second
     * timeouts, longer than the 60 seconds of the other calls. On a success status it opens
     * ReferralLogin as a new task; any failure hides the OTP panel, so a new code must be
     * requested through the register button.
     */
    public Boolean Registration() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("refid", "" + refid)
                    .addFormDataPart("refunm", "" + et_referal.getText().toString().trim()).addFormDataPart("business_name", "" + et_business_name.getText().toString().trim())
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim()).addFormDataPart("otp", mOTP).build();
            Request request = new Request.Builder()
                    .url("https://app-service.example/dashboard/api/user-app-v1/customer-signup")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(100, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(100, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(100, TimeUnit.SECONDS);    // socket timeout
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        ReferralRegister.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // On a network failure the OTP panel closes, so the user starts
                                // again from the register button.
                                rl_otp_parent.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                public void onResponse(Response response) throws IOException {

                    String jsonData = response.body().string();
                    // Raw body and status code are logged before any parsing.
                    Log.e("response re", "" + jsonData);
                    Log.e("response reg code", "" + response.code());
                    if (response.code() == 200) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                Intent mIntent = new Intent(ReferralRegister.this, ReferralLogin.class);
                                                // NEW_TASK together with CLEAR_TASK removes this
                                                // screen and everything below it, so back from the
                                                // login screen does not return here.
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                ReferralRegister.this.startActivity(mIntent);
                                            } else {
                                                // A non-success status closes the OTP panel and
                                                // shows the server's message.
                                                rl_otp_parent.setVisibility(View.GONE);
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception ex) {
                                            CustomProgressBar1.dismiss();
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Closes the OTP panel before showing the server's
                                            // error message.
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                            ReferralRegister.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Unexpected status codes also close the OTP panel.
                                    rl_otp_parent.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }

                }
            });
            // Only reports that the request was queued; the click handler ignores the value.
            return true;
        } catch (Exception ex) {
            return false;
        }


    }

    /**
     * Posts only the trimmed mobile number. On a success status it starts a two-minute countdown,
     * shows the server message and reveals the OTP panel. Any other status, parse error or error
     * code hides the panel instead.
     */
    public Boolean SendOtp() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim()).build();
            Request request = new Request.Builder()
                    .url("https://app-service.example/dashboard/api/user-app-v1/signup-otp")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        ReferralRegister.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                public void onResponse(Response response) throws IOException {

                    String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                // 120000 ms in 1000 ms ticks. Each tick shows whole
                                                // seconds left; for example, at 90500 ms remaining
                                                // the text is "90". The finish handler shows "00:00"
                                                // and brings back the resend row.
                                                tt = new CountDownTimer(120000, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        resent_otp_timer.setText("" + millisUntilFinished / 1000);
                                                        // Hiding the row on every tick keeps resend
                                                        // unavailable until onFinish runs.
                                                        ll_resend_otp_quotes.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        resent_otp_timer.setText("00:00");
                                                        ll_resend_otp_quotes.setVisibility(View.VISIBLE);
                                                    }
                                                }.start();
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // The panel is shown only after the timer has
                                                // started, so the countdown text is already running
                                                // when it appears.
                                                rl_otp_parent.setVisibility(View.VISIBLE);
                                            } else {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                rl_otp_parent.setVisibility(View.GONE);
                                            }
                                        } catch (Exception ex) {
                                            // Any failure while handling a success response still
                                            // hides the panel.
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            ex.printStackTrace();

                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Error codes hide the panel first, then show the
                                            // server's message.
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();

                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                            ReferralRegister.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Other status codes hide the panel and show a generic
                                    // message.
                                    rl_otp_parent.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }

                }
            });
            return true;
        } catch (Exception ex) {
            return false;
        }


    }

    /**
     * Posts the trimmed referral text as "refunm". On a success status it stores "user_id" in
     * refid, shows "fname" and locks the referral field and its search button. Offline failures,
     * non-success statuses and 400/401/402/422 responses reset refid to empty. Other status codes
     * show a generic message and leave refid as it was.
     */
    public Boolean FetchReferral() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("refunm", "" + et_referal.getText().toString().trim()).build();
            Request request = new Request.Builder()
                    .url("https://app-service.example/dashboard/api/user-app-v1/get-username")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        ReferralRegister.this.runOnUiThread(new Runnable() {
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // Clears any earlier referrer so that Registration does not send a
                                // stale id.
                                refid = "";
                            }
                        });
                    }
                }

                public void onResponse(Response response) throws IOException {

                    String jsonData = response.body().string();
                    // The raw lookup response is logged before parsing.
                    Log.e("response referral", "" + jsonData);
                    if (response.code() == 200) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                // optString returns an empty string for a missing
                                                // "user_id", so refid can end up empty even on
                                                // success.
                                                refid = "" + response_obj.optString("user_id");
                                                String refidnm = "" + response_obj.optString("fname");
                                                user_name.setText("Referral User is " + refidnm);
                                                // Locks the field and the search button so the code
                                                // matches the stored refid; nothing in this class
                                                // unlocks them again.
                                                et_referal.setFocusable(false);
                                                lyReferrralCodeSearch.setClickable(false);
                                                lyReferrralCodeSearch.setEnabled(false);
                                                Toast toast = Toast.makeText(getApplicationContext(), "Fetch data successful", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } else {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // A rejected code clears refid, and the field stays
                                                // editable for another try.
                                                refid = "";
                                            }
                                        } catch (Exception ex) {
                                            CustomProgressBar1.dismiss();
                                            ex.printStackTrace();

                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                ReferralRegister.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();

                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            // Error responses also clear refid after showing the
                                            // server's message.
                                            refid = "";
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                            ReferralRegister.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Other status codes show a generic message; refid keeps its
                                    // previous value.
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }

                }
            });
            return true;
        } catch (Exception ex) {
            return false;
        }


    }

    /**
     * Uses the same blank rule as the name field: empty text or a single space fails, puts an
     * error on et_referal and focuses it, and anything else clears the error and returns true.
     */
    private boolean ReferralValidation() {
        if (et_referal.getText().toString().length() == 0 || et_referal.getText().toString().isEmpty() || et_referal.getText().toString().equalsIgnoreCase(" ")) {
            et_referal.setError("Please enter referral code");
            et_referal.requestFocus();
            return false;
        } else {

            et_referal.setError(null);
            return true;
        }

    }
}
