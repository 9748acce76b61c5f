/*
 * Runs a bill-payment screen: at start it loads a biller operator list for the code "Fastag" and
 * the wallet balance, and the user picks an operator from a bottom sheet that reports the chosen
 * index back through onFragmentInteraction. Fetching a bill for the entered number stores the
 * response in mBillerBillResponse and fills the amount. Paying needs that stored response and
 * posts operator, number, amount, location and session credentials. Editing the number or picking
 * another operator clears the stored bill, so each payment follows a fresh fetch. Location is
 * looked up again on every resume and kept in latitude and longitude for the payment request.
 */
package com.service.supermitra.ui.rechargebbpsServices.fastagRecharge;

import android.Manifest;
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
import com.google.gson.Gson;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.adapter.BillerOperatorListAdapter;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerResonsePP;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.report.CommonReceiptActivity;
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
 * Implements the operator, common-result and wallet callbacks and is the listener for the operator
 * bottom sheet, so results come back into this activity's fields and views.
 */
public class FasTagRechargeActivity extends AppCompatActivity implements IOperatorResult, BBPSOperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult {

    /**
     * Set once getLastLocation asks for permissions, so later resumes without a grant do not
     * prompt again while this instance lives.
     */
    private boolean mPermissionRequested = false;
    /**
     * Request code passed to requestPermissions for the location and phone-state permission
     * request.
     */
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationProviderClient;
    protected LocationManager mLocationManager;
    private boolean isGPSEnable;
    private TextView fastag_recharge_tv_choose_operator, electricity_recharge_tv_available_balance, fastag_recharge_btn_recharge, txt_fetch_bill;
    private ImageView img_back, iv_operator;
    private EditText fastag_recharge_et_electricity, edit_amount;
    private APIServices mApiServices;
    private SessionManager mSessionManager;
    /**
     * Operator code of the chosen item; null until an operator is picked, and the fetch and
     * recharge buttons stay disabled while it is null.
     */
    private String mSelectedOperator = null;
    private ServiceCall mServiceCall;
    /**
     * Filled by getBBPSList only with a non-empty list; the position string the bottom sheet
     * reports is an index into this list.
     */
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;
    private BBPSOperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private BillerOperatorListAdapter mBillerListAdapter;
    private ImageView imageViewContaxt;
    /**
     * Last successful bill fetch; set to null on every change to the number field and on each
     * operator change, and payBill refuses to run while it is null.
     */
    private BillerResonsePP mBillerBillResponse;
    /**
     * Chosen operator entry; payBill reads both its operator code and its id from it.
     */
    private MainArrayBillerOperatorItem mainArrayBillerOperatorItem;
    /**
     * Coordinates start at 0.0 and are sent as "0.0" if no location has arrived before payment.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String IEMINo="";
    /**
     * Receives the single update asked for by requestNewLocationData and overwrites latitude and
     * longitude with the last location in the result.
     */
    private LocationCallback mLocationCallback =
            new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    Location mLastLocation = locationResult.getLastLocation();
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Session, service helper and API client must exist before initViews, because initViews at
        // once calls getBBPSList, which uses all three.
        setContentView(R.layout.activity_fas_tag_recharge);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();
    }

    @SuppressLint("MissingPermission")
    private void initViews() {
        // GPS state is read once here; isLocationEnabled queries the providers again each time
        // location is needed.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        img_back = findViewById(R.id.img_back);
        iv_operator = findViewById(R.id.iv_operator);
        fastag_recharge_et_electricity = findViewById(R.id.fastag_recharge_et_electricity);
        edit_amount = findViewById(R.id.edit_amount);
        fastag_recharge_tv_choose_operator = findViewById(R.id.fastag_recharge_tv_choose_operator);
        fastag_recharge_btn_recharge = findViewById(R.id.fastag_recharge_btn_recharge);
        txt_fetch_bill = findViewById(R.id.txt_fetch_bill);
        electricity_recharge_tv_available_balance = findViewById(R.id.electricity_recharge_tv_available_balance);
        img_back.setVisibility(View.VISIBLE);

        // Starts the operator-list request and the wallet-balance request; both answer
        // asynchronously.
        getBBPSList("Fastag");

        // Watchers on the number and amount fields drive the enabled state of the fetch and
        // recharge buttons.
        initTeviewListener();

        fastag_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the operator list has loaded, or after it came back empty or failed,
                // do nothing.
                if (mainArrayBillerOperator != null && mainArrayBillerOperator.size() != 0) {
                    // The label and icon views are handed to the sheet together with the list; the
                    // chosen position comes back through onFragmentInteraction.
                    operatorsBottomSheetFragment = BBPSOperatorsBottomSheetFragment.newInstance(mainArrayBillerOperator, fastag_recharge_tv_choose_operator,iv_operator);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "FasTag Recharge");
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fetch button is enabled only with at least 6 characters in the number field
                // and an operator chosen, so these two values are set when this runs from an
                // enabled button.
                getFastTagBill(mSelectedOperator, fastag_recharge_et_electricity.getText().toString().trim());
            }
        });

        fastag_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment runs only after the user confirms this dialog.
                CustomAlert.showConfirmationDialog(FasTagRechargeActivity.this, "Recharge", "Are you sure you want to Recharge?", "Proceed", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            // Without a fetched bill for the current number and operator,
                            // payBill asks for a fetch first.
                            payBill(mainArrayBillerOperatorItem, mBillerBillResponse, fastag_recharge_et_electricity.getText().toString().trim());
                        }
                    }
                });
            }
        });

    }

    /**
     * Builds a key-value request from the chosen operator, the fetched bill and the current
     * fields, then posts it; the fetched amount may have been edited, and whatever the amount
     * field holds is what gets sent.
     */
    private void payBill(MainArrayBillerOperatorItem mBillerData, BillerResonsePP mBillerBillResponse, String conNo) {
        if (mBillerBillResponse == null) {
            Toasty.error(this, "Please fetch the bill first").show();
            return;
        }
        // Shows the loader; each callback below hides it again with the true flag.
        mServiceCall.showLoader(FasTagRechargeActivity.this, false);

        Map<String, String> map = new HashMap<>();
        // foperator carries the operator code and fastag_operator carries the item's id, both from
        // the entry chosen in the bottom sheet.
        map.put("foperator", mBillerData.getOperatorCode());
        map.put("fastag_operator", mBillerData.getId());
        map.put("fcanumber", conNo);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("famount", edit_amount.getText().toString().trim());
        // Ties the payment to the fetched bill through the fetch reference that the server
        // returned.
        map.put("fbill_fetch", mBillerBillResponse.getBillFetch());
        map.put("UserId", mSessionManager.getLoginData().getUserId());
        map.put("LoginCode", mSessionManager.getLoginData().getLoginCode());
        map.remove(null);

        // keep the login code out of the log
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("LoginCode");
        // Logs a copy of the request with the login code removed; the map that is sent keeps it.
        Log.e("TAG", "payBill: " + new Gson().toJson(logMap));


        // Sends the key-value map built above through the pay endpoint.
        Call<CommonResponse> mCommonResponseCall = mApiServices.sendFasTagBillPay(map);
        mCommonResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);

                // A non-200 response, a missing body or a non-"success" status hides the loader
                // and shows an error. The activity closes only after the success
                // dialog is acknowledged.
                if (response.code() == 200 && response.body() != null) {

                    // The status is compared case-sensitively with "success"; any other value, or
                    // a missing one, goes to the error dialog with the server message.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {

                        // Success also uses the alert dialog, and only its positive click closes
                        // the screen; a negative or dismissed dialog leaves the activity open.
                        CustomAlert.showErrorAlert(FasTagRechargeActivity.this, "FasTag Recharge", response.body().getMessage(), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    FasTagRechargeActivity.this.finish();
                                }
                            }
                        });
                    } else {
                        CustomAlert.showErrorAlert(FasTagRechargeActivity.this, "FasTag Recharge", response.body().getMessage(), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {

                            }
                        });
                    }

                } else {
                    Toasty.error(FasTagRechargeActivity.this, "Something went Wrong...!").show();
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);
                Log.e("TAG", "onFailure: " + t.getMessage());
                Toasty.error(FasTagRechargeActivity.this, "Something went Wrong...!").show();


            }
        });


    }

    /**
     * Posts a multipart form with session credentials, operator code and number; on a "success"
     * status it stores the response and puts its amount into the amount field.
     */
    private void getFastTagBill(String mSelectedOperator, String vehicle_no) {
        mServiceCall.showLoader(this, false);

        // A local API client shadows the field; both come from the same RetrofitClient factory.
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("fastag_operator", mSelectedOperator)
                .addFormDataPart("fcanumber", vehicle_no)
                .build();

        Call<BillerResonsePP> mResponseBodyCall = mApiServices.getFastTagBill(requestBody);
        mResponseBodyCall.enqueue(new Callback<BillerResonsePP>() {
            @Override
            public void onResponse(Call<BillerResonsePP> call, Response<BillerResonsePP> response) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);

                // A non-200 code or a missing body only hides the loader, with no message, and the
                // stored bill stays null after the edit that preceded this fetch.
                if (response.code() == 200 && response.body() != null) {

                    if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                        // Storing the body is what lets payBill go ahead later.
                        mBillerBillResponse = response.body();

                        if (mBillerBillResponse.getAmount() != null) {
                            // Concatenating with "" turns the amount into text; setting it fires
                            // the amount watcher, which can enable the recharge button. With no
                            // amount in the response the field keeps what the user typed.
                            edit_amount.setText(mBillerBillResponse.getAmount() + "");
                        }
                        // Makes the amount field take focus again so the user can change the
                        // fetched amount before paying.
                        edit_amount.setFocusable(true);
                        edit_amount.setFocusableInTouchMode(true);
                    } else {
                        CustomAlert.showErrorAlert(FasTagRechargeActivity.this, "FasTag Recharge", response.body().getMessage(), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {

                            }
                        });

                    }

                }

            }

            // On failure only the loader is hidden and the error is logged; nothing is stored.
            @Override
            public void onFailure(Call<BillerResonsePP> call, Throwable t) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);
                Log.e("TAG", "onFailure: " + t.getMessage());


            }
        });
    }


    /**
     * Attaches text watchers to the number and amount fields; both forward each change to
     * validateFields with the edited field's id.
     */
    private void initTeviewListener() {

        fastag_recharge_et_electricity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number drops the previous fetch, so a payment can never use a
                // bill fetched for a different number.
                mBillerBillResponse = null;
                validateFields(s, fastag_recharge_et_electricity.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Amount edits do not clear the fetched bill; the user may change the amount after
                // fetching.
                validateFields(s, edit_amount.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Sets the enabled state and opacity of both buttons. The id picks the per-field check, and
     * the fetch and recharge rules then look at all fields. Example: operator chosen, amount
     * "500", number typed up to "ABC1234" (7 chars): fetch enabled, the number check passes since
     * 7 > 6, and recharge is enabled.
     */
    private void validateFields(CharSequence s, int id) {
        // The amount is read from the field rather than from s, so number edits also take the
        // current amount into account.
        String amt = edit_amount.getText().toString();

        boolean validData = false;
        switch (id) {

            case R.id.fastag_recharge_et_electricity:
                // This check needs more than 6 characters while the button rules below need at
                // least 6. With exactly 6, an edit to the number enables fetch but leaves recharge
                // disabled until the amount field is edited.
                validData = (s.length() > 6);
                break;

            case R.id.edit_amount:
                validData = s.length() != 0;
                break;
            // No watcher passes this id; choosing an operator does not call validateFields, so the
            // buttons change on the next text edit.
            case R.id.fastag_recharge_tv_choose_operator:
                validData = (mSelectedOperator != null);
                break;

        }

        // Fetch depends only on number length and operator, not on the amount or on the per-field
        // check.
        if (fastag_recharge_et_electricity.length() >= 6 && mSelectedOperator != null) {
            txt_fetch_bill.setEnabled(true);
            txt_fetch_bill.setAlpha(1f);
        } else {
            txt_fetch_bill.setEnabled(false);
            txt_fetch_bill.setAlpha(.5f);
        }

        // Recharge needs the per-field check to pass and also number length, operator and a
        // non-empty amount.
        if (validData) {
            if (fastag_recharge_et_electricity.length() >= 6 && mSelectedOperator != null && amt.length() != 0) {
                fastag_recharge_btn_recharge.setEnabled(true);
                fastag_recharge_btn_recharge.setAlpha(1f);
            } else {
                fastag_recharge_btn_recharge.setEnabled(false);
                fastag_recharge_btn_recharge.setAlpha(.5f);
            }
        } else {
            fastag_recharge_btn_recharge.setEnabled(false);
            fastag_recharge_btn_recharge.setAlpha(.5f);
        }

    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {

        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null) {
            mOperatorListResponse.getMainArray().size();
        }

        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        mSelectedOperator = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)).getOperatorCode();
        mainArrayBillerOperatorItem = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked));
        mBillerBillResponse = null;
        Toast.makeText(this, mSelectedOperator, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            ArrayList<String> mResults = new ArrayList<>();

            mResults.add("FasTag");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(edit_amount.getText().toString().trim());
            mResults.add(mSelectedOperator);
            mResults.add(fastag_recharge_et_electricity.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());

            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);

            fastag_recharge_et_electricity.getText().clear();
            edit_amount.getText().clear();

        } else {
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            electricity_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }

    /**
     * Posts a multipart form with the session credentials and the service code, and keeps the
     * operator list only when the response has a non-empty array. An empty array, a bad response
     * or a failure leaves the earlier list, null at start, so the operator picker stays inert.
     */
    private void getBBPSList(String code) {
        mServiceCall.showLoader(this, false);

        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);


        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("code", code)
                .build();


        Call<BillerOperatorListResponse> mBbpsListResponseCall = mApiServices.getBillerOperatorListPP(requestBody);
        mBbpsListResponseCall.enqueue(new Callback<BillerOperatorListResponse>() {
            @Override
            public void onResponse(Call<BillerOperatorListResponse> call, Response<BillerOperatorListResponse> response) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);

                if (response.code() == 200 && response.body() != null) {

                    if (response.body().getMainArrayBillerOperator() != null && response.body().getMainArrayBillerOperator().size() != 0) {
                        mainArrayBillerOperator = response.body().getMainArrayBillerOperator();
                    }

                }

            }

            @Override
            public void onFailure(Call<BillerOperatorListResponse> call, Throwable t) {
                mServiceCall.showLoader(FasTagRechargeActivity.this, true);


            }
        });

        // The wallet request is started right after the operator request is queued, without
        // waiting for it, so the two run at the same time.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * True when either the GPS or the network provider is on; used to choose between asking for a
     * fresh fix and sending the user to settings.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // The client is fetched again here; it is the same fused provider service obtained in
        // initViews.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper());

    }

    // method to get the location
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // Uses the cached last location if there is one; otherwise it asks for one fresh
            // update, or shows the settings dialog when both providers are off.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    // A failed lookup is treated like a successful lookup with no cached location
                    // and takes the null branch.
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location == null) {
                        if (isLocationEnabled()) {
                            requestNewLocationData();
                        } else {
                            // The third argument is the settings action label; showSettingsAlert
                            // adds the button that opens location settings only when this text
                            // equals "Settings".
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
            // if permissions aren't available,
            // request for permissions
            mPermissionRequested = true;
            requestPermissions();
        }
    }

    // If all permissions are given , return true
    @SuppressLint("MissingPermission")
    private boolean checkPermissions() {
        // All three permissions must be granted, phone-state included; missing any one returns
        // false and skips the location lookup.
        if (
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            return true;
        }
        return false;
    }

    // Method to request for permissions
    private void requestPermissions() {
        // All three permissions are asked for together under PERMISSION_ID; this class does not
        // act on the result itself, and the next onResume retries the lookup.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, PERMISSION_ID);
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will lauch Settings Options
     */
    public void showSettingsAlert(String title, String msg, String mType) {

        // Builds a dialog whose buttons depend on mType: "Settings" gets Cancel plus a button
        // opening the location-source settings, and any other value gets a single button that only
        // dismisses.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FasTagRechargeActivity.this);
        /* Setting Dialog Title */
        alertDialog.setTitle(title);
        /* Setting Dialog Message */
        alertDialog.setMessage(msg);
        // Case-sensitive text match; a label that differs in any character falls to the
        // dismiss-only branch.
        if (mType.equals("Settings")) {
            /* On pressing cancel button */
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            /* On pressing Settings button */
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location-source settings; coming back resumes the activity,
                    // and onResume tries the location lookup again.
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


        /* Showing Alert Message */
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after the permission dialog closes and after returning
        // from settings, so coordinates are refreshed before a payment.
        getLastLocation();
    }
}
