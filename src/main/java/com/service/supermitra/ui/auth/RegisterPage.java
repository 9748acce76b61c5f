/*
 * Runs a retailer sign-up screen that collects business, contact, address and identity details,
 * checks them locally, and then completes registration through a one-time code sent to the entered
 * mobile number. Pressing register runs RegistrationValidation and then SendOtp. A successful
 * reply shows the code panel and a two-minute resend countdown. Once the code is typed, the verify
 * button validates again and calls Registration, which on success opens LoginActivity in a cleared
 * task. At start the screen fetches the user types into a spinner whose selection sets userType,
 * and a pin code search can fill the state and district fields; every request is queued with
 * OkHttp, shows the shared progress dialog, and applies its results on the UI thread.
 */
package com.service.supermitra.ui.auth;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.models.UserTypeModel;
import com.service.supermitra.utils.CommonMethods;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the view fields below. OkHttp delivers its callbacks on a background
 * thread, so each callback touches these views only inside runOnUiThread.
 */
public class RegisterPage extends AppCompatActivity {
    LinearLayout ly_back;
    /**
     * Text inputs read as plain strings and trimmed by Registration before posting. et_state and
     * et_District can also be filled by the pin code lookup rather than typed.
     */
    EditText et_business_name, et_phone, et_email_id, et_state, et_District, et_city, et_pan, et_aadhar, et_address_line1;
    /**
     * rl_otp_parent is the code-entry panel. SendOtp makes it visible on success, and a failed
     * send or a failed registration hides it again.
     */
    RelativeLayout ry_discard, ry_register, rl_otp_parent;
    /**
     * device_verify_otp_btn is enabled and made fully opaque once the code view reports a complete
     * code. resent_otp_timer shows the countdown text.
     */
    TextView resend_otp, resent_otp_timer, device_verify_otp_btn;
    /**
     * Countdown started by each successful SendOtp; a new instance is assigned on every success.
     */
    CountDownTimer tt;
    /**
     * Row holding the resend prompt: hidden on each countdown tick and shown again when the
     * countdown finishes.
     */
    LinearLayout ll_resend_otp_quotes;
    /**
     * Value posted as user_type. It stays empty until the spinner reports a selection, which
     * copies the text of the chosen row's tvValue view. It is reset to empty when the user type
     * request does not report success.
     */
    String userType = "";
    /**
     * Items behind the spinner, cleared and refilled on the UI thread whenever the user type
     * request succeeds.
     */
    ArrayList<UserTypeModel> UserTypeModel1;
    UserTypeAdapter UserTypeAdapter1;
    Spinner spino;
    /**
     * Pin code last read by the search button.
     */
    String pinCode = "";
    /**
     * One progress dialog shared by all four requests: each request shows it and its callbacks
     * dismiss it. It is cancelable, so the user can close it while a call is still running.
     */
    CustomProgressBar CustomProgressBar1;
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    EditText pinCodeDetailsTV;
    LinearLayout lyPostalCodeSearch;
    String MobilePattern = "[0-9]{10}";
    private OtpTextView mDeviceVerifyOTP;
    /**
     * Code reported by the OTP view. It stays null until the view reports a complete code, and
     * Registration posts it as the otp part.
     */
    private String mOTP = null;

    /**
     * The layout must be inflated before initView, since every findViewById there looks up views
     * inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page);
        initView();
    }

    /**
     * The progress dialog is created before getDataUserType runs, because that request shows it
     * straight away. Listeners are attached last, after every view they use has been looked up.
     */
    public void initView() {
        UserTypeModel1 = new ArrayList<>();
        UserTypeModel1.clear();
        CustomProgressBar1 = new CustomProgressBar(RegisterPage.this);
        CustomProgressBar1.setCancelable(true);
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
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
        et_aadhar = findViewById(R.id.et_aadhar);
        et_pan = findViewById(R.id.et_pan);
        pinCodeDetailsTV = findViewById(R.id.et_postal_manual);
        lyPostalCodeSearch = findViewById(R.id.lyPostalCodeSearch);
        spino = findViewById(R.id.sprUserType);
        // Starts the user type request as soon as the screen opens. The spinner has no items until
        // this request answers with success.
        getDataUserType();
        onClickView();
    }

    public void onClickView() {

        // When the code is complete, the listener stores it in mOTP, enables the verify button at
        // full opacity and hides the keyboard.
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                mOTP = otp;
                device_verify_otp_btn.setEnabled(true);
                device_verify_otp_btn.setAlpha(1f);
                CommonMethods.hideKeyboard(RegisterPage.this);
            }
        });

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend runs the full form check again. A field edited into an invalid state
                // after the first send therefore blocks a new code until it is corrected.
                if (RegistrationValidation()) {
                    SendOtp();
                }
            }
        });

        device_verify_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is validated again at verify time, and Registration reads the fields
                // afresh. The posted details are the ones on screen when verify is pressed, not
                // those present when the code was sent.
                if (RegistrationValidation()) {
                    Registration();
                }
            }
        });

        // Register does not create the account. It only requests a code for the entered mobile
        // number; the account is created from the verify button.
        ry_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RegistrationValidation()) {
                    SendOtp();
                }
            }
        });

        // Back and discard both just close the screen; nothing typed is kept.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ry_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lyPostalCodeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked here, not whether the characters are digits. "56001"
                // shows the toast, while any six characters start a lookup.
                pinCode = pinCodeDetailsTV.getText().toString();
                if (pinCode.length() != 6) {
                    Toast.makeText(RegisterPage.this, "Please enter valid pin code", Toast.LENGTH_SHORT).show();
                } else {
                    // getDataFromPinCode shows the same dialog again itself, so the dialog is
                    // already up before the request is built.
                    CustomProgressBar1.show();
                    getDataFromPinCode(pinCode);
                }
            }
        });
    }

    /**
     * Checks fields from top to bottom and stops at the first failure, putting an error message on
     * that field, focusing it and returning false. True means every check passed. A field counts
     * as blank when it is empty or exactly one space, so a value of two spaces passes the blank
     * test.
     */
    private boolean RegistrationValidation() {
        if ((et_business_name.getText().toString().length() == 0) || (et_business_name.getText().toString().isEmpty()) || (et_business_name.getText().toString().equalsIgnoreCase(" "))) {
            et_business_name.setError("Please enter business name");
            et_business_name.requestFocus();
            return false;
        } else {
            et_business_name.setError(null);
            // Phone checks run in order: empty, then a trimmed length other than 10, then the
            // all-zero number. Each check sets its own message.
            if ((et_phone.getText().toString().isEmpty())) {
                et_phone.requestFocus();
                et_phone.setError("Please enter mobile number");
                return false;
            } else if ((et_phone.getText().toString().trim().length() != 10)) {
                et_phone.requestFocus();
                et_phone.setError("Mobile number digits should be restricted by value ie.10 digits");
                return false;
            } else if ((et_phone.getText().toString().equalsIgnoreCase("0000000000"))) {
                et_phone.requestFocus();
                et_phone.setError("Mobile Number can not accepted");
                return false;
            } else if ((et_email_id.getText().toString().length() == 0) || (et_email_id.getText().toString().isEmpty()) || (et_email_id.getText().toString().equalsIgnoreCase(" "))) {
                et_email_id.setError("Please enter your Email Id");
                et_email_id.requestFocus();
                return false;
            } else if (!isValidEmail(et_email_id.getText().toString())) {
                et_email_id.setError("Please enter a valid Email");
                et_email_id.requestFocus();
                return false;
            } else {
                et_email_id.setError(null);

                // The pin code is checked for blank and then for a trimmed length of 6, so "56001"
                // gets the 6-digit message. When a lookup finds no match it writes a message into
                // this same field. That text fails the length check, so the user has to type the
                // code again.
                if ((pinCodeDetailsTV.getText().toString().length() == 0) || (pinCodeDetailsTV.getText().toString().isEmpty()) || (pinCodeDetailsTV.getText().toString().equalsIgnoreCase(" "))) {
                    pinCodeDetailsTV.setError("Please enter Pin code");
                    pinCodeDetailsTV.requestFocus();
                    return false;
                } else {
                    if ((pinCodeDetailsTV.getText().toString().trim().length() != 6)) {
                        pinCodeDetailsTV.setError("Postal code must be 6 digits");
                        pinCodeDetailsTV.requestFocus();
                        return false;
                    } else {
                        pinCodeDetailsTV.setError(null);
                        // From state onward each field only needs to be non-blank. State and
                        // district may already have been filled by the pin code lookup; city is
                        // not filled by it.
                        if ((et_state.getText().toString().length() == 0) || (et_state.getText().toString().isEmpty()) || (et_state.getText().toString().equalsIgnoreCase(" "))) {
                            et_state.setError("Please enter state name");
                            et_state.requestFocus();
                            return false;
                        } else {
                            et_state.setError(null);
                            if ((et_District.getText().toString().isEmpty() || et_District.getText().toString().equalsIgnoreCase(" "))) {
                                et_District.setError("Please enter district name");
                                et_District.requestFocus();
                                return false;
                            } else {
                                et_District.setError(null);
                                if ((et_city.getText().toString().isEmpty() || et_city.getText().toString().equalsIgnoreCase(" "))) {
                                    et_city.setError("Please enter city name");
                                    et_city.requestFocus();
                                    return false;
                                } else {
                                    et_city.setError(null);
                                    // The pan and aadhar values are only checked for being
                                    // present; no format is enforced here.
                                    if ((et_pan.getText().toString().isEmpty() || et_pan.getText().toString().equalsIgnoreCase(" "))) {
                                        et_pan.setError("Please enter PAN Card Number");
                                        et_pan.requestFocus();
                                        return false;
                                    } else {
                                        et_pan.setError(null);
                                        if ((et_aadhar.getText().toString().isEmpty() || et_aadhar.getText().toString().equalsIgnoreCase(" "))) {
                                            et_aadhar.setError("Please enter Aadhar Number");
                                            et_aadhar.requestFocus();
                                            return false;
                                        } else {
                                            et_aadhar.setError(null);
                                            if ((et_address_line1.getText().toString().isEmpty() || et_address_line1.getText().toString().equalsIgnoreCase(" "))) {
                                                et_address_line1.setError("Please enter address");
                                                et_address_line1.requestFocus();
                                                return false;
                                            } else {
                                                et_address_line1.setError(null);
                                                // Reached only when every earlier check has passed.
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The pattern is compiled on every call. matches() requires the whole address to fit
     * EMAIL_PATTERN, not just part of it.
     */
    public boolean isValidEmail(final String email) {
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Looks up the pin code with a plain GET, appending the code to the path. On a hit, it copies
     * the first post office's state and district into the form. Returns true as soon as the call
     * is queued, not when the lookup succeeds, and false only if building or queueing the request
     * throws.
     */
    public Boolean getDataFromPinCode(String pinCode) {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder()
                    .url("http://www.postalpincode.in/api/pincode/" + pinCode)
                    .get()
                    .build();
            // Limits the client to HTTP/1.1 and gives connect, read and write 60 seconds each.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue returns at once and runs the call on OkHttp's own threads, so both callbacks
            // below run off the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, IOException e) {
                    // UI work is skipped once the screen is finishing, so a late reply does not
                    // touch a closing activity.
                    if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                        RegisterPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A response body can be read only once, so it is kept as a string for every
                    // branch below.
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            // The JSON is parsed before switching to the UI thread, and the parsed
                            // object is then read inside the Runnable.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {

                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // The PostOffice array is read before Status is
                                            // checked. A reply without that array throws and lands
                                            // in the catch below, which writes the same not-valid
                                            // text into the pin code field.
                                            final JSONArray postOfficeArray = response_obj.getJSONArray("PostOffice");
                                            if (response_obj.getString("Status").equals("Error")) {
                                                pinCodeDetailsTV.setText("Pin code is not valid.");

                                            } else {
                                                // Only the first post office is used. A first entry
                                                // with District "X" and State "Y" fills et_District
                                                // with "X" and et_state with "Y"; country goes only
                                                // to the log.
                                                JSONObject obj = postOfficeArray.getJSONObject(0);
                                                String district = obj.getString("District");
                                                String state = obj.getString("State");
                                                String country = obj.getString("Country");
                                                et_state.setText("" + state);
                                                et_District.setText("" + district);
                                                String da = "Details of pin code is : " + "\n" + "District is : " + district + "\n" + "State : " + state + "\n" + "Country : " + country;
                                                Log.e("dada", "" + da);
                                            }
                                        } catch (Exception e) {
                                            CustomProgressBar1.dismiss();
                                            e.printStackTrace();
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
                            final JSONObject response_obj1 = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // Any other status code shows a generic toast.
                        if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                            RegisterPage.this.runOnUiThread(new Runnable() {
                                @Override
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
     * Fetches the user types for the spinner with a GET and the same 60-second timeouts. Like the
     * other requests, it returns true once queued and false only if setting up the call throws.
     */
    public Boolean getDataUserType() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v1/get-usertype")
                    .get()
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, IOException e) {
                    if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                        RegisterPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // Only a status of "success", in any letter case,
                                            // fills the list. optString gives an empty string when
                                            // status is missing, which takes the else branch.
                                            if ((response_obj.optString("status").equalsIgnoreCase("success"))) {
                                                // The list is cleared before refilling, so a
                                                // repeated successful fetch does not duplicate
                                                // entries.
                                                UserTypeModel1.clear();
                                                JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                // The loop runs only when the first element of
                                                // main_array is present and not null. Each entry
                                                // must carry value and name, because getString
                                                // throws on a missing key and sends control to the
                                                // outer catch.
                                                if (!jsonArray.isNull(0)) {

                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject team = jsonArray.getJSONObject(i);

                                                        UserTypeModel categoryBean = (new UserTypeModel());
                                                        categoryBean.setValue(team.getString("value"));
                                                        categoryBean.setName(team.getString("name"));

                                                        UserTypeModel1.add(categoryBean);
                                                    }
                                                }

                                                // An adapter is built only for a non-empty list;
                                                // otherwise the spinner keeps whatever adapter it
                                                // had.
                                                if (UserTypeModel1.size() > 0) {
                                                    try {
                                                        Resources res_no = getResources();
                                                        // The selection listener below expects each row view
                                                        // built from spinner_single_item to contain tvName
                                                        // and tvValue, since it looks both up on the
                                                        // selected view.
                                                        UserTypeAdapter1 = new UserTypeAdapter(RegisterPage.this, R.layout.spinner_single_item, UserTypeModel1, res_no);
                                                        spino.setAdapter(UserTypeAdapter1);

                                                        spino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                            @Override
                                                            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                                                                // userType is taken from the selected row's tvValue
                                                                // text, not from the model list.
                                                                String userTypeStr = ((TextView) v.findViewById(R.id.tvName)).getText().toString();
                                                                String v_id = ((TextView) v.findViewById(R.id.tvValue)).getText().toString();
                                                                userType = v_id;
                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> parentView) {

                                                            }

                                                        });
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            } else {
                                                // A non-success reply clears userType and the list
                                                // and sets an empty adapter, so no earlier choice
                                                // remains to be posted.
                                                try {
                                                    Toast toast = Toast.makeText(RegisterPage.this, "Sorry,User type found", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                    userType = "";
                                                    UserTypeModel1.clear();
                                                    Resources res_no = getResources();
                                                    UserTypeAdapter1 = new UserTypeAdapter(RegisterPage.this, R.layout.spinner_single_item, UserTypeModel1, res_no);
                                                    spino.setAdapter(UserTypeAdapter1);

                                                } catch (Exception es) {

                                                }
                                            }
                                        } catch (Exception e) {
                                            CustomProgressBar1.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {

                            final JSONObject response_obj1 = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                            RegisterPage.this.runOnUiThread(new Runnable() {
                                @Override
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
     * The sign-up POST sends the trimmed form fields, the chosen user type and the typed OTP as
     * multipart form data. Its timeouts are 100 seconds, longer than the 60 used for the other
     * calls.
     */
    public Boolean Registration() {
        // Returns true once the call is queued; the account result arrives later in the callbacks.
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {
            // Each typed field is trimmed before sending, so "  Shop  " is posted as "Shop". The
            // otp and user_type parts are added exactly as held in mOTP and userType.
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("business_name", "" + et_business_name.getText().toString().trim())
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim())
                    .addFormDataPart("email", "" + et_email_id.getText().toString().trim())
                    .addFormDataPart("pincode", "" + pinCodeDetailsTV.getText().toString().trim())
                    .addFormDataPart("state", "" + et_state.getText().toString().trim())
                    .addFormDataPart("district", "" + et_District.getText().toString().trim())
                    .addFormDataPart("city_or_village", "" + et_city.getText().toString().trim())
                    .addFormDataPart("pan", "" + et_pan.getText().toString().trim())
                    .addFormDataPart("aadhar", "" + et_aadhar.getText().toString().trim())
                    .addFormDataPart("address", "" + et_address_line1.getText().toString().trim())
                    .addFormDataPart("otp", mOTP)
                    .addFormDataPart("user_type", userType)
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v1/retailer-signup")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(100, TimeUnit.SECONDS);
            client.setReadTimeout(100, TimeUnit.SECONDS);
            client.setWriteTimeout(100, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, IOException e) {
                    // A transport failure hides the code panel, so the user has to press register
                    // again to get a new code.
                    if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                        RegisterPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                rl_otp_parent.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    // The body and status code are written to the error log before branching.
                    Log.e("response re", "" + jsonData);
                    Log.e("response reg code", "" + response.code());
                    if (response.code() == 200) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {

                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // On success the server's message is toasted, and
                                            // LoginActivity starts with NEW_TASK and CLEAR_TASK.
                                            // Those flags remove every activity in the task, this
                                            // one included, so back does not return to the form.
                                            if ((response_obj.optString("status").equalsIgnoreCase("success"))) {
                                                Toast toast = Toast.makeText(RegisterPage.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                final Intent mIntent = new Intent(RegisterPage.this, LoginActivity.class);
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(mIntent);
                                            } else {
                                                // A 200 reply without a success status hides the
                                                // panel and shows the server's message.
                                                rl_otp_parent.setVisibility(View.GONE);
                                                Toast toast = Toast.makeText(RegisterPage.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception e) {
                                            CustomProgressBar1.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            final JSONObject response_obj1 = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // Any other status hides the panel and shows a generic toast.
                        if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                            RegisterPage.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
     * Asks the server to send a code to the trimmed mobile number, the only form part posted.
     * Returns true once queued and false only if setting up the call throws.
     */
    public Boolean SendOtp() {
        CustomProgressBar1.show();
        OkHttpClient client = new OkHttpClient();
        try {

            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim())
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v1/rsignup-otp")
                    .post(requestBody)
                    .build();

            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, IOException e) {
                    if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                        RegisterPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressBar1.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {

                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            CustomProgressBar1.dismiss();
                                            // On success the countdown starts, the server's
                                            // message is toasted and the code panel becomes
                                            // visible.
                                            if ((response_obj.optString("status").equalsIgnoreCase("success"))) {
                                                // Two-minute countdown before the resend option is shown again
                                                tt = new CountDownTimer(120000, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {

                                                        // Shows whole seconds left using integer division,
                                                        // so 119999 ms remaining shows "119". The finish
                                                        // handler switches to a different format, "00:00".
                                                        resent_otp_timer.setText("" + millisUntilFinished / 1000);
                                                        ll_resend_otp_quotes.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                        resent_otp_timer.setText("00:" + "00");
                                                        // Only after the full two minutes does the resend
                                                        // row come back.
                                                        ll_resend_otp_quotes.setVisibility(View.VISIBLE);
                                                    }
                                                }.start();
                                                Toast toast = Toast.makeText(RegisterPage.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                rl_otp_parent.setVisibility(View.VISIBLE);
                                            } else {
                                                Toast toast = Toast.makeText(RegisterPage.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                rl_otp_parent.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            // If reading the reply fails, the panel is hidden and
                                            // the dialog dismissed, leaving the form as it was
                                            // before the request.
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {
                            final JSONObject response_obj1 = new JSONObject(jsonData);
                            if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                                RegisterPage.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            rl_otp_parent.setVisibility(View.GONE);
                                            CustomProgressBar1.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // Any other status hides the panel and shows a generic toast.
                        if (RegisterPage.this != null && !RegisterPage.this.isFinishing()) {
                            RegisterPage.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
}
