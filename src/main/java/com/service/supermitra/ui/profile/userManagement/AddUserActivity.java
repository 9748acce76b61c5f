/*
 * Collects a new user's details in ten text fields, checks each one as it changes, and posts them
 * as a multipart form that asks the server to add the user. onCreate builds the main API service,
 * the session and the loader helper, then initViews binds the views, attaches the watchers,
 * requests the joining-kit count and sets the submit handler. Each watcher stores its field's text
 * and flag, shows or hides a tick icon and calls checkValidnessOfFields, which enables the button
 * only when all ten flags are true. A pin code of six or more characters also starts a lookup
 * whose city and state results are written back into those fields, which fires their own watchers.
 */
package com.service.supermitra.ui.profile.userManagement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.RetrofitClientForPINCode;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.userManagement.model.PinCodeResponseItem;
import com.service.supermitra.ui.profile.userManagement.model.joining_pin.JoiningKITResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserActivity extends AppCompatActivity {

    private static final String TAG ="AddUserActivity" ;
    private EditText et_name, et_firmname, et_email, et_pincode, et_mobile, et_address, et_city, et_state;
    private ImageView iv_validName, iv_validFirm, iv_vaildEmail, iv_validPin, iv_validMobile, iv_validAddress, iv_validCity, iv_validState,iv_bankName,iv_aadhar,iv_pan;
    /**
     * All flags start false and change only in the text watchers; checkValidnessOfFields combines
     * ten of them with a logical AND.
     */
    private boolean validName = false, validFirm = false, validEmail = false, validPin = false, validMobile = false, validAddress = false, validCity = false, validState = false, validBankName=false,validAadhar=false,validPan=false;
    private APIServices mApiServices;
    private SessionManager mSessionManager;
    private TextView tv_join_kit;
    private Button btnAddUser;
    private ImageView img_back;
    private ServiceCall mServiceCall;
private EditText ted_panNo, ted_addharNo;

    /**
     * Holds the last accepted text of each field. A watcher overwrites its value only on valid
     * input, so an edit that fails the check clears the flag but leaves the older value here. The
     * submit handler passes these fields, not the live EditText contents.
     */
    private String name, firm, email, pin, mobile, address, city, state,bankName,panNo,aadharNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        // This client serves the joining-kit and add-user calls; the pin lookup builds its own
        // service from RetrofitClientForPINCode.
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        et_name = findViewById(R.id.ted_userName);
        et_firmname = findViewById(R.id.ted_firmName);
        et_email = findViewById(R.id.ted_email);
        et_pincode = findViewById(R.id.ted_pinCode);
        et_mobile = findViewById(R.id.ted_mobile);
        et_address = findViewById(R.id.ted_address);
        et_city = findViewById(R.id.ted_city);
        et_state = findViewById(R.id.ted_state);
        tv_join_kit = findViewById(R.id.tv_join_kit);
        ted_panNo=findViewById(R.id.ted_panNo);
        ted_addharNo=findViewById(R.id.ted_addharNo);

        iv_validName = findViewById(R.id.iv_name_correct);
        iv_validFirm = findViewById(R.id.iv_firmname);
        iv_vaildEmail = findViewById(R.id.iv_email);
        iv_validPin = findViewById(R.id.iv_pincode);
        iv_validMobile = findViewById(R.id.iv_mobile);
        iv_validAddress = findViewById(R.id.iv_address);
        iv_validCity = findViewById(R.id.iv_city);
        iv_validState = findViewById(R.id.iv_state);
        iv_bankName=findViewById(R.id.iv_bankName);
        iv_aadhar=findViewById(R.id.iv_aadhar);
        iv_pan=findViewById(R.id.iv_pan);

        img_back = findViewById(R.id.img_back);
        // The back icon is made visible here and simply delegates to the normal back handling.
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnAddUser = findViewById(R.id.add_new_user);
        // Watchers are attached before any text is set programmatically, so the city and state
        // filled in by the pin lookup pass through the same checks as typed input.
        addTextChangeListenerForViews();
        // Starts the joining-kit request as soon as the screen is built; its result only updates
        // the tv_join_kit label.
        getJoiningKit();
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.hideKeyboard(AddUserActivity.this);
                // Arguments follow AddUser's parameter order, with aadharNo before panNo, and the
                // firm value arrives there as sName.
                AddUser(name,firm,email,pin,mobile,address,city,state,aadharNo,panNo);
            }
        });

    }

    private void addTextChangeListenerForViews() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A field counts as valid if it is non-empty and its first character is not a
                // space; later spaces are allowed, so "A b " passes and " Ab" fails.
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validName = true;
                    name = editable.toString();
                    iv_validName.setVisibility(View.VISIBLE);
                } else {
                    validName = false;
                    iv_validName.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_firmname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validFirm = true;
                    firm = editable.toString();
                    iv_validFirm.setVisibility(View.VISIBLE);
                } else {
                    validFirm = false;
                    iv_validFirm.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0 && !editable.toString().startsWith(" ") && Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches()) {
                    validEmail = true;
                    email = editable.toString();
                    iv_vaildEmail.setVisibility(View.VISIBLE);
                } else {
                    validEmail = false;
                    iv_vaildEmail.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The test is a minimum length, not an exact one, so seven characters also pass.
                // Every edit that leaves at least six characters starts another lookup: typing
                // "560001" triggers one at the sixth character, and a seventh character triggers a
                // second.
                if (editable.length() >= 6 && !editable.toString().startsWith(" ")) {
                    validPin = true;
                    pin = editable.toString();
                    iv_validPin.setVisibility(View.VISIBLE);
                    // The lookup runs asynchronously; checkValidnessOfFields below runs at once
                    // with whatever the city and state flags hold at that moment.
                    getAddressByPin(pin);
                } else {
                    validPin = false;
                    iv_validPin.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length must be exactly 10, so 9 or 11 characters clear the flag; this check
                // does not look at which characters were typed.
                if (editable.length() == 10 && !editable.toString().startsWith(" ")) {
                    validMobile = true;
                    mobile = editable.toString();
                    iv_validMobile.setVisibility(View.VISIBLE);
                } else {
                    validMobile = false;
                    iv_validMobile.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validAddress = true;
                    address = editable.toString();
                    iv_validAddress.setVisibility(View.VISIBLE);
                } else {
                    validAddress = false;
                    iv_validAddress.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validCity = true;
                    city = editable.toString();
                    iv_validCity.setVisibility(View.VISIBLE);
                } else {
                    validCity = false;
                    iv_validCity.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        et_state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validState = true;
                    state = editable.toString();
                    iv_validState.setVisibility(View.VISIBLE);
                } else {
                    validState = false;
                    iv_validState.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });

        ted_panNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The PAN field uses the same rule as the name field: non-empty and no leading
                // space.
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validPan = true;
                    panNo = editable.toString();
                    iv_pan.setVisibility(View.VISIBLE);
                } else {
                    validPan = false;
                    iv_pan.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
        ted_addharNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The Aadhaar field uses the same rule as the name field: non-empty and no leading
                // space.
                if (editable.length() != 0 && !editable.toString().startsWith(" ")) {
                    validAadhar = true;
                    aadharNo = editable.toString();
                    iv_aadhar.setVisibility(View.VISIBLE);
                } else {
                    validAadhar = false;
                    iv_aadhar.setVisibility(View.GONE);
                }
                checkValidnessOfFields();
            }
        });
    }

    /**
     * Looks up a pin code on a separate client, building a new service on each call. On success it
     * overwrites the city and state fields and their stored values.
     */
    private void getAddressByPin(String pin1) {
        // The loader is shown with false before the request and called again with true in each
        // callback, so both the success and failure paths reach the second call.
        mServiceCall.showLoader(this, false);
        APIServices mApiServices = RetrofitClientForPINCode.getClient().create(APIServices.class);
        Call<List<PinCodeResponseItem>> mPinCodeResponseCall = mApiServices.getPinCode(pin1);
        mPinCodeResponseCall.enqueue(new Callback<List<PinCodeResponseItem>>() {
            @Override
            public void onResponse(Call<List<PinCodeResponseItem>> call, Response<List<PinCodeResponseItem>> response) {
                mServiceCall.showLoader(AddUserActivity.this, true);
                // Only an HTTP 200 response with a non-empty list whose first item has at least
                // one post office changes anything. Any other outcome leaves city and state as
                // they were.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().size() != 0) {
                        if (response.body().get(0).getPostOffice() != null && response.body().get(0).getPostOffice().size() != 0) {
                            // Only the first post office of the first item is used: its division
                            // becomes the city and its state becomes the state.
                            city = response.body().get(0).getPostOffice().get(0).getDivision();
                            state = response.body().get(0).getPostOffice().get(0).getState();
                            // Setting the text fires the et_city and et_state watchers, which set
                            // city, state and their flags again. The "" + concatenation turns a
                            // null value into the text "null".
                            et_city.setText("" + city);
                            et_state.setText("" + state);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<PinCodeResponseItem>> call, Throwable t) {
                mServiceCall.showLoader(AddUserActivity.this, true);
                // A failed lookup is only logged; the user sees no message and the fields stay
                // unchanged.
                Log.e(TAG, "onFailure: "+t.getMessage() );
            }
        });

    }

    /**
     * Recomputed after every watcher runs; the button is both disabled and dimmed to half opacity
     * unless all ten field flags are true.
     */
    private void checkValidnessOfFields() {
        if (validName && validFirm && validEmail && validPin && validMobile && validAddress && validCity && validState && validPan && validAadhar) {
            btnAddUser.setEnabled(true);
            btnAddUser.setAlpha(1.0f);
        } else {
            btnAddUser.setEnabled(false);
            btnAddUser.setAlpha(0.5f);
        }
    }

    /**
     * Requests the joining-kit counts for the logged-in user, using the user id and login code
     * from the session's login data.
     */
    private void getJoiningKit() {
        mServiceCall.showLoader(this, false);
        Call<JoiningKITResponse> mJoiningKITResponseCall = mApiServices.getJoiningKIT(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mJoiningKITResponseCall.enqueue(new Callback<JoiningKITResponse>() {
            @Override
            public void onResponse(Call<JoiningKITResponse> call, Response<JoiningKITResponse> response) {
                mServiceCall.showLoader(AddUserActivity.this, true);
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Only a status exactly equal to "success" updates the label; for example,
                        // an available count of 3 and a total of 10 show "Available Joining Kit :
                        // 3/10". Any other status, a null body or a non-200 code leaves the label
                        // unchanged.
                        if (response.body().getStatus().equals("success")) {
                            tv_join_kit.setText("Available Joining Kit : "+response.body().getAvailable()+"/"+response.body().getTotal());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JoiningKITResponse> call, Throwable t) {
                // A failed request only ends the loader; the label keeps its layout text.
                mServiceCall.showLoader(AddUserActivity.this, true);
            }
        });
    }

    /**
     * Sends a multipart form built from the session's user id, login code and user type plus the
     * ten values passed in. The sName parameter is sent as BusinessName.
     */
    private void AddUser(String name, String sName, String email, String pinCode, String mobile, String address, String city, String state,String aadharNo,String panNo) {
        mServiceCall.showLoader(this, false);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("uType", mSessionManager.getLoginData().getUType())
                .addFormDataPart("YourName", name)
                .addFormDataPart("BusinessName", sName)
                .addFormDataPart("Mobile", mobile)
                .addFormDataPart("Email", email)
                .addFormDataPart("Address", address)
                .addFormDataPart("PIN", pinCode)
                .addFormDataPart("State", state)
                .addFormDataPart("City", city)
                .addFormDataPart("aadhar", aadharNo)
                .addFormDataPart("pan", panNo)
                .build();
        // Logs the RequestBody object itself under the "UDTA" tag, not the individual form fields.
        Log.d("UDTA", "result" + requestBody.toString());
        Call<CommonResponse> mCommonResponseCall = mApiServices.AddUser(requestBody);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mServiceCall.showLoader(AddUserActivity.this, true);
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Three outcomes come from the status field: "success" shows a
                        // confirmation dialog, "already" shows a duplicate-mobile message, and any
                        // other value, including null, shows a generic failure. A non-200 code or
                        // a null body shows nothing after the loader ends.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            CustomAlert.showErrorAlert(AddUserActivity.this, "Add User", "User Added Successfully", new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    // The screen closes only when the dialog reports isClick as
                                    // true; otherwise the user stays on the filled form.
                                    if (isClick)
                                        finish();
                                }
                            });
                        } else if (response.body().getStatus() != null && response.body().getStatus().equals("already")) {
                            CustomAlert.showErrorAlert(AddUserActivity.this, "Add User", "Register mobile no already exist", new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                }
                            });
                        } else {
                            CustomAlert.showErrorAlert(AddUserActivity.this, "Add User", "Failed to add user! try after sometime", new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A transport failure only ends the loader; no dialog appears and the form stays
                // as it was, so the button can be pressed again.
                mServiceCall.showLoader(AddUserActivity.this, true);
            }
        });
    }

}
