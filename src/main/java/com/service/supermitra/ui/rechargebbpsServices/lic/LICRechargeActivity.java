/*
 * Runs the LIC premium screen in two phases on one button: first it fetches the bill for a policy
 * number, email and date of birth, then, after the user confirms, it pays it. A successful fetch
 * stores the reply and the policy number it was for, fills the bill fields and relabels the
 * button, and payBill later reads those stored values. payBill also sends the current latitude and
 * longitude. Those come from the fused location client, which is started from onResume once the
 * required permissions are granted; until a fix arrives both stay 0.0. The wallet balance is
 * requested on start-up and shown when showWalletResult is called back.
 */
package com.service.supermitra.ui.rechargebbpsServices.lic;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.adapter.BillerOperatorListAdapter;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerResonsePP;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.ui.rechargebbpsServices.fastagRecharge.BBPSOperatorsBottomSheetFragment;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bill fetch and payment replies arrive through Retrofit callbacks inside this class, not
 * through showResult.
 */
public class LICRechargeActivity extends AppCompatActivity implements IOperatorResult, BBPSOperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult {
    private BillerOperatorListAdapter mBillerListAdapter;
    private APIServices mApiServices;
    private LinearLayout mDynamicLayout;
    /**
     * Set together with mainArrayBillerOperatorItem when an operator is picked in the bottom
     * sheet; both stay null until then.
     */
    private String mSelectedOperator = null;
    private BBPSOperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private MainArrayBillerOperatorItem mainArrayBillerOperatorItem;
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private ImageView img_back;
    private ImageView iv_operator;
    private EditText lic_recharge_et_electricity;
    private EditText edit_amount;
    private TextView fastag_recharge_tv_choose_operator;
    private TextView lic_recharge_btn_recharge;
    private EditText lic_recharge_et_mobile;
    private TextView electricity_recharge_tv_available_balance;
    private ImageView imageViewContaxt;
    private EditText mPayeeName;
    private EditText mPayeeAmount;
    private EditText mPayeeBillDate;
    private EditText mPayeeDueDate;
    private EditText lic_recharge_et_dob;
    private TextView txt_fetch_bill;
    /**
     * Reply of the last successful bill fetch. payBill reads its bill-fetch value, so it must be
     * set before the Pay phase; getLICBill stores it before setupBillView relabels the button.
     */
    private BillerResonsePP mBillerBillResponse;
    /**
     * Policy number the stored bill belongs to. It is null before any fetch, so the button
     * handler's comparison with the typed number fails and forces a fetch.
     */
    private String mFetchedConNo;
    /**
     * Keeps getLastLocation from asking for permissions again on every resume once it has asked in
     * this activity instance.
     */
    private boolean mPermissionRequested = false;
    /**
     * Request code passed with the permission request.
     */
    int PERMISSION_ID = 44;

    protected LocationManager mLocationManager;
    private boolean isGPSEnable;
    /**
     * Both coordinates are sent with the payment as they stand, as "0.0" when no fix has arrived
     * yet.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String IEMINo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_recharge);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();

    }

    private void initViews() {
        // GPS state is read once here; later checks go through isLocationEnabled, which also
        // accepts the network provider.
        mLocationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        isGPSEnable = mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Created here because onCreate runs before onResume, and onResume's getLastLocation call
        // uses this client.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mDynamicLayout = findViewById(R.id.layout_dynamic);
        img_back = findViewById(R.id.img_back);
        iv_operator = findViewById(R.id.iv_operator);
        lic_recharge_et_electricity = findViewById(R.id.lic_recharge_et_electricity);
        edit_amount = findViewById(R.id.edit_amount);
        fastag_recharge_tv_choose_operator = findViewById(R.id.fastag_recharge_tv_choose_operator);
        lic_recharge_btn_recharge = findViewById(R.id.lic_recharge_btn_recharge);
        txt_fetch_bill = findViewById(R.id.txt_fetch_bill);
        lic_recharge_et_mobile = findViewById(R.id.lic_recharge_et_mobile);
        electricity_recharge_tv_available_balance = findViewById(R.id.electricity_recharge_tv_available_balance);
        mPayeeName = findViewById(R.id.edt_payee_name);
        mPayeeAmount = findViewById(R.id.edt_payee_amount);
        mPayeeBillDate = findViewById(R.id.edt_payee_billdate);
        mPayeeDueDate = findViewById(R.id.edt_payee_duedate);
        lic_recharge_et_dob = findViewById(R.id.lic_recharge_et_dob);

        img_back.setVisibility(View.VISIBLE);
        // Watchers are attached only after every view is found, because validateFields reads
        // edit_amount and changes the button.
        initTeviewListener();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lic_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phase is chosen from the button's visible label, so setupBillView must
                // change the text to anything other than "Fetch Bill" before a payment can be
                // started. A policy number edited after the fetch is fetched again before paying.
                if (lic_recharge_btn_recharge.getText().toString().equals("Fetch Bill")
                        || !lic_recharge_et_electricity.getText().toString().trim().equals(mFetchedConNo)) {
                   getLICBill(lic_recharge_et_mobile.getText().toString().trim(), lic_recharge_et_electricity.getText().toString().trim());
                }else{
                    // Nothing happens when the dialog reports no click; the bill stays shown and
                    // the button stays on its Pay label.
                    CustomAlert.showConfirmationDialog(LICRechargeActivity.this, "Recharge", "Are you sure you want to Recharge?", "Proceed", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {
                            if (isClick) {
                                // The typed text equals mFetchedConNo here, because the handler
                                // has just compared the two.
                                payBill(mainArrayBillerOperatorItem, mBillerBillResponse, lic_recharge_et_electricity.getText().toString().trim());
                            }
                        }
                    });
                }

            }
        });
        // Wallet balance is fetched once at start-up, and again on each operator list reply.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * Sends the payment as form fields through sendLICPayment. The policy number is trimmed, while
     * the date of birth is sent as typed.
     */
    private void payBill(MainArrayBillerOperatorItem mBillerData, BillerResonsePP mBillerBillResponse, String conNo) {
        // showLoader(false) shows the loader; every callback path below calls it with true to hide
        // it.
        mServiceCall.showLoader(this, false);
        Map<String, String> map = new HashMap<>();
        map.put("lcanumber", conNo);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        // Amount comes from the payee field that setupBillView filled from the fetched bill, or
        // whatever the user typed over it.
        map.put("lamount", mPayeeAmount.getText().toString().trim());
        // Needs a fetched bill; a null mBillerBillResponse would throw here, which the button
        // handler prevents by requiring a matching fetch first.
        map.put("fbill_fetch", mBillerBillResponse.getBillFetch());
        map.put("UserId", mSessionManager.getLoginData().getUserId());
        map.put("LoginCode", mSessionManager.getLoginData().getLoginCode());
        map.put("dob", lic_recharge_et_dob.getText().toString());
        map.remove(null);
        Call<CommonResponse> mCommonResponseCall = mApiServices.sendLICPayment(map);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // The loader is hidden on every reply, including non-200 codes and an empty body,
                // which then show an error message to the user.
                mServiceCall.showLoader(LICRechargeActivity.this, true);
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A null status is treated like a failure status. Both branches show the
                        // server message and close the screen once the alert is acknowledged.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            CustomAlert.showErrorAlert(LICRechargeActivity.this, "LIC Premium", response.body().getMessage(), new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    if (isClick) {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            CustomAlert.showErrorAlert(LICRechargeActivity.this, "LIC Premium", response.body().getMessage(), new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    if (isClick) {
                                        finish();
                                    }
                                }
                            });
                        }

                    } else {
                        // A non-200 code or an empty body only shows a toast; the screen stays
                        // open with the bill in place, so Pay can be pressed again.
                        Toasty.error(LICRechargeActivity.this, "Something went Wrong...!").show();
                    }
                } else {
                    Toasty.error(LICRechargeActivity.this, "Something went Wrong...!").show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                mServiceCall.showLoader(LICRechargeActivity.this, true);
                Log.e("TAG", "onFailure: " + t.getMessage());
                // A transport failure leaves the outcome open, so the screen stays open and only
                // this message warns against paying twice.
                Toasty.error(LICRechargeActivity.this, "Payment status unknown. Please check your report before paying again.").show();
            }
        });
    }

    /**
     * Fetches the bill as a multipart form. The email argument is read from
     * lic_recharge_et_mobile, which validateFields checks as an email address. Only a 200 reply
     * with status "success" changes state.
     */
    private void getLICBill(String email, String policy_no) {
        mServiceCall.showLoader(this, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("lemail", email)
                .addFormDataPart("lcanumber", policy_no)
                .addFormDataPart("dob", lic_recharge_et_dob.getText().toString())
                .build();
        Call<BillerResonsePP> mResponseBodyCall = mApiServices.getLICBill(requestBody);
        mResponseBodyCall.enqueue(new Callback<BillerResonsePP>() {
            @Override
            public void onResponse(Call<BillerResonsePP> call, Response<BillerResonsePP> response) {
                mServiceCall.showLoader(LICRechargeActivity.this, true);
                // A non-200 code or a null body hides the loader and shows nothing, leaving the
                // button on its current label.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            mBillerBillResponse = response.body();
                            // policy_no is the trimmed text, matching how the button handler trims
                            // before comparing.
                            mFetchedConNo = policy_no;
                            setupBillView(response.body());
                        } else {
                            // The server message is shown and the alert callback does nothing, so
                            // the user can correct the input and fetch again.
                            CustomAlert.showErrorAlert(LICRechargeActivity.this, "Lic Recharge", response.body().getMessage(), new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {

                                }
                            });
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<BillerResonsePP> call, Throwable t) {
                mServiceCall.showLoader(LICRechargeActivity.this, true);
                // Network failures are only logged; the user sees the loader disappear with no
                // message.
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Each watcher passes its own field id so validateFields applies the rule for that field.
     */
    private void initTeviewListener() {
        lic_recharge_et_electricity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, lic_recharge_et_electricity.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lic_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, lic_recharge_et_mobile.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lic_recharge_et_dob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, lic_recharge_et_dob.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the field that just changed is tested, and the button's enabled state follows that
     * single test, not all three fields together. Example: a policy number "1234567" enables the
     * button (7 > 6), then typing the first character of an email disables it until the email is
     * valid.
     */
    private void validateFields(CharSequence s, int id) {
        String amount = edit_amount.getText().toString();
        boolean validData = false;
        switch (id) {
            case R.id.lic_recharge_et_electricity:
                // Strictly more than six characters: "123456" fails, "1234567" passes.
                validData = s.length() > 6;
                break;
            case R.id.lic_recharge_et_mobile:
                validData = CommonMethods.isValidEmail(s.toString());
                break;
            case R.id.lic_recharge_et_dob:
                // Any length up to ten passes, including an empty field; "01/01/1990" is exactly
                // ten characters and passes.
                validData = (s.length() <= 10);
                break;
        }
        if (validData) {
            lic_recharge_btn_recharge.setEnabled(true);
            lic_recharge_btn_recharge.setAlpha(1);
            lic_recharge_btn_recharge.setEnabled(true);
        } else {
            lic_recharge_btn_recharge.setEnabled(false);
            lic_recharge_btn_recharge.setAlpha(0.5f);
            lic_recharge_btn_recharge.setEnabled(false);
        }
    }


    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        if (mOperatorListResponse != null) {
            if (mOperatorListResponse.getMainArray() != null) {
                int size = mOperatorListResponse.getMainArray().size();
            }
        }
        // Refreshes the wallet balance whenever an operator list arrives; the list itself changes
        // nothing on this screen.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }


    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The bottom sheet reports the position as a decimal string. A non-numeric string throws
        // NumberFormatException, and a position outside the list throws IndexOutOfBoundsException.
        mSelectedOperator = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)).getId();
        mainArrayBillerOperatorItem = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked));
        Toast.makeText(this, mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            // A positional list for the receipt screen: title, status, amount, biller label,
            // policy number and status message, passed under "Data".
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("LIC Premium");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mPayeeAmount.getText().toString().trim());
            mResults.add("LIC");
            mResults.add(lic_recharge_et_electricity.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // Finishing here means Back from the receipt does not return to this form.
            finish();
        } else {
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // A null reply leaves the balance text unchanged.
        if (mWalletResponse != null) {
            electricity_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True if either GPS or network location is on, so a fresh fix can still be requested with
        // GPS off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // requests a single fresh location fix when no last known location is available
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        // One update makes the client stop after the first fix, so no removeLocationUpdates call
        // is needed.
        mLocationRequest.setNumUpdates(1);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Results are delivered on the looper of the calling thread.
        mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Uses the newest location in the result batch; the values are read only when payBill
            // builds its map.
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // All three permissions must be granted, phone state included; if any is missing, no
        // location is read.
        if (checkPermissions()) {
                mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // A failed task is handled the same way as a missing last location.
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        if (location == null) {
                            if (isLocationEnabled()) {
                                requestNewLocationData();
                            } else {
                                // The third argument becomes the button label; showSettingsAlert
                                // adds the settings button only if that text equals "Settings".
                                showSettingsAlert(getString(R.string.GPSAlertDialogTitle), getString(R.string.GPSAlertDialogMessage), getString(R.string.action_settings));
                            }
                        } else {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            Log.e("TAG", "onComplete: " + latitude + " " + longitude);

                        }
                    }
                });

        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            requestPermissions();
        }
    }

    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                        permission.ACCESS_COARSE_LOCATION,
                        permission.ACCESS_FINE_LOCATION,
                        permission.READ_PHONE_STATE
                },
                PERMISSION_ID
        );
    }

    /**
     * With mType exactly "Settings", the dialog gets Cancel and a button that opens the location
     * settings screen. Any other text, including a different case, gives a single button that only
     * dismisses it.
     */
    public void showSettingsAlert(String title, String msg, String mType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        if (mType.equals("Settings")) {
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen tries to get a location
        // again.
        getLastLocation();
    }

    /**
     * Switches the screen to the Pay phase. Each bill field is filled and shown only when the
     * reply has a value; a null value hides the field but keeps any earlier text in it, and
     * payBill still reads the amount field when it is hidden.
     */
    private void setupBillView(BillerResonsePP mBillerBillResponse) {
        mDynamicLayout.setVisibility(View.VISIBLE);
        lic_recharge_btn_recharge.setText("Pay");
        if (mBillerBillResponse.getAmount() != null) {
            mPayeeAmount.setText(mBillerBillResponse.getAmount());
            mPayeeAmount.setVisibility(View.VISIBLE);
        } else {
            mPayeeAmount.setVisibility(View.GONE);
        }
        if (mBillerBillResponse.getName() != null) {
            mPayeeName.setText(mBillerBillResponse.getName());
            mPayeeName.setVisibility(View.VISIBLE);
        } else {
            mPayeeName.setVisibility(View.GONE);
        }
        if (mBillerBillResponse.getBilldate() != null) {
            mPayeeBillDate.setText(mBillerBillResponse.getBilldate());
            mPayeeBillDate .setVisibility(View.VISIBLE);
        } else {
            mPayeeBillDate .setVisibility(View.GONE);
        }
        if (mBillerBillResponse.getDuedate() != null) {
            mPayeeDueDate.setText(mBillerBillResponse.getDuedate());
            mPayeeDueDate.setVisibility(View.VISIBLE);
        } else {
            mPayeeDueDate.setVisibility(View.GONE);
        }
    }

}
