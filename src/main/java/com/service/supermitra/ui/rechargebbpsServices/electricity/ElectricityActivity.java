/*
 * Runs one screen for paying an electricity bill: it loads the electricity biller list and the
 * wallet balance, lets the user choose a biller, fetches the bill for a consumer number, and then
 * posts a payment. The chosen biller decides which extra input fields appear and which regexes
 * check them. A successful fetch stores the bill and records which biller and consumer number it
 * was for, and the pay step reuses that stored bill. Each onResume refreshes the device location,
 * and latitude and longitude go into both the fetch and the payment requests. Network replies
 * arrive on callbacks, and the loader is shown before each request and hidden in its callbacks.
 */
package com.service.supermitra.ui.rechargebbpsServices.electricity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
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
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerBillResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerResonsePP;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.ui.rechargebbpsServices.fastagRecharge.BBPSOperatorsBottomSheetFragment;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the receiver for three callbacks: the operator-list result, the position chosen in the
 * biller bottom sheet, and the wallet balance result.
 */
public class ElectricityActivity extends AppCompatActivity implements IOperatorResult, BBPSOperatorsBottomSheetFragment.OnFragmentInteractionListener, IWalletResult {

    private int positionOfClickedOperator = -1;

    /**
     * Holds the id of the chosen biller, set together with mBillerData on each selection.
     */
    private String mSelectedOperator = null;
    private boolean mPermissionRequested = false;
    /**
     * Request code sent with the combined location and phone-state permission request.
     */
    int PERMISSION_ID = 44;
    /**
     * The location manager and the GPS flag are captured once in initViews, while
     * isLocationEnabled asks the system again each time it runs.
     */
    protected LocationManager mLocationManager;
    private boolean isGPSEnable;
    FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Both stay 0.0 until a location fix arrives, and they are sent as they stand, so a fetch made
     * before any fix posts "0.0" for each.
     */
    private double longitude = 0.0, latitude = 0.0;
    APIServices mApiServices;
    /**
     * Request code that onActivityResult matches to handle a picked contact.
     */
    private static final int GET_CONTACT_NUMBER = 1;
    /**
     * Null until getBBPSList receives a non-empty list; the bottom sheet's positions index into
     * this list.
     */
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;
    /**
     * The biller the user last chose; null until the first choice, which is why the button handler
     * checks it before validating.
     */
    private MainArrayBillerOperatorItem mBillerData;
    /**
     * Result of the last successful bill fetch; payBill takes the amount and bill_fetch values
     * from it.
     */
    private BillerResonsePP mBillerBillResponse;
    /**
     * Biller and consumer number of the last successful fetch; the button handler compares the
     * biller by reference and the number by text to decide whether a fresh fetch is needed before
     * paying.
     */
    private MainArrayBillerOperatorItem mFetchedBiller;
    private String mFetchedConNo;
    /**
     * Shows and hides the loader and asks for wallet details for this screen.
     */
    private ServiceCall mServiceCall;
    private String IEMINo =  "";
    private HashMap<String, String> userDetails;
    private SessionManager mSessionManager;
    private LinearLayout mDynamicLayout;
    private ImageView mBack, mContact;
    private LinearLayout layout_customer_name, layout_customer_bill_due;
    private String serviceTypeRequest;
    private TextView txt_name_label, txt_due_date_label;
    private ImageView img_back;

    /**
     * The consumer-number field plus the three optional biller fields, followed by fields filled
     * from a fetched bill.
     */
    private EditText
            mPayeeNo,
            mPayeeAddOne,
            mPayeeAddTwo,
            mPayeeAddThree,
            mPayeeName,
            mPayeeAmount,
            mPayeeBillDate,
            mPayeeDueDate;

    /**
     * electricity_recharge_btn_recharge is the single action button, and its text ("Fetch Bill" or
     * "Pay Bill") is the state the click handler reads.
     */
    private TextView
            electricity_recharge_tv_choose_operator,
            electricity_recharge_btn_plans,
            electricity_recharge_btn_recharge,
            electricity_recharge_tv_available_balance,
            txt_fetch_bill;

    private EditText
            electricity_recharge_et_mobile,
            electricity_recharge_et_electricity,
            edit_amount;

    private ImageView
            imageViewContaxt,
            iv_operator;

    /**
     * A new sheet is built on every tap of the operator label.
     */
    private BBPSOperatorsBottomSheetFragment operatorsBottomSheetFragment;

    /**
     * Kept only when operatorListResult receives a non-empty list.
     */
    private ArrayList<MainArray> operators;


    /**
     * The order matters: the session manager and ServiceCall must exist before initViews, because
     * initViews starts getBBPSList, which reads login data and uses the loader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();
    }

    /**
     * Binds the views, starts the biller-list and wallet requests, and wires the back, operator
     * and action buttons.
     */
    private void initViews() {
        //GPS
        mLocationManager =(LocationManager)getSystemService(LOCATION_SERVICE);
        isGPSEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Created here so that getLastLocation, which first runs from onResume after onCreate,
        // always finds a client.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);


        img_back = (ImageView) findViewById(R.id.img_back);
        iv_operator = (ImageView) findViewById(R.id.iv_operator);
        imageViewContaxt = (ImageView) findViewById(R.id.imageViewContaxt);
        layout_customer_bill_due = (LinearLayout) findViewById(R.id.layout_customer_bill_due);
        electricity_recharge_tv_choose_operator = (TextView) findViewById(R.id.electricity_recharge_tv_choose_operator);
        txt_due_date_label = (TextView) findViewById(R.id.txt_due_date_label);
        electricity_recharge_et_mobile = (EditText) findViewById(R.id.electricity_recharge_et_mobile);
        txt_name_label = (TextView) findViewById(R.id.txt_name_label);
        txt_fetch_bill = (TextView) findViewById(R.id.txt_fetch_bill);
        edit_amount = (EditText) findViewById(R.id.edit_amount);
        electricity_recharge_tv_available_balance = (TextView) findViewById(R.id.electricity_recharge_tv_available_balance);
        electricity_recharge_btn_recharge = (TextView) findViewById(R.id.electricity_recharge_btn_recharge);
        mPayeeNo = (EditText) findViewById(R.id.edt_payee_number);
        mDynamicLayout = (LinearLayout) findViewById(R.id.layout_dynamic);
        mPayeeAddOne = (EditText) findViewById(R.id.edt_payee_add1);
        mPayeeAddTwo = (EditText) findViewById(R.id.edt_payee_add2);
        mPayeeAddThree = (EditText) findViewById(R.id.edt_payee_add3);
        mPayeeName = (EditText) findViewById(R.id.edt_payee_name);
        mPayeeAmount = (EditText) findViewById(R.id.edt_payee_amount);
        mPayeeBillDate = (EditText) findViewById(R.id.edt_payee_billdate);
        mPayeeDueDate = (EditText) findViewById(R.id.edt_payee_duedate);


        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Asynchronous; until the list arrives, the operator tap below does nothing because of its
        // null and empty guard.
        getBBPSList("Electricity");

        electricity_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainArrayBillerOperator != null && mainArrayBillerOperator.size() != 0) {
                    // The label and icon views are passed into the sheet, and the activity
                    // receives the choice in onFragmentInteraction as a position string.
                    operatorsBottomSheetFragment = BBPSOperatorsBottomSheetFragment.newInstance(mainArrayBillerOperator, electricity_recharge_tv_choose_operator, iv_operator);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "FasTag Recharge");
                }
            }
        });

        electricity_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the screen's state: it reads "Fetch Bill" until a
                // bill has been fetched, and setupBillView switches it to "Pay Bill". Changing
                // either string breaks this branch. An operator or consumer number changed since
                // the last fetch is fetched again before any payment.
                if (electricity_recharge_btn_recharge.getText().toString().equals("Fetch Bill")
                        || mBillerData != mFetchedBiller || !mPayeeNo.getText().toString().trim().equals(mFetchedConNo)) {
                    // The null check comes first because isValidField reads the biller's regexes;
                    // the fetch runs only when every check passes.
                    if (mBillerData == null)
                        Toast.makeText(ElectricityActivity.this, "Please select operator", Toast.LENGTH_SHORT).show();
                    else if (isValidField(mBillerData))
                    fetchBillerBill(mBillerData, String.valueOf(mPayeeNo.getText().toString().trim()));
                } else {
                    // Payment goes ahead only when the user confirms; cancelling leaves the
                    // fetched bill in place for another try.
                    CustomAlert.showConfirmationDialog(ElectricityActivity.this, "BBPS", "Are you sure you want to Pay?", "Proceed", new IDialogListener() {
                        @Override
                        public void showDialogResult(boolean isClick) {
                            if (isClick)
                                payBill(mBillerData, mBillerBillResponse, String.valueOf(mPayeeNo.getText().toString().trim()));

                        }
                    });
                }
            }
        });

    }


    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {

        // A null or empty result keeps any earlier list, and the wallet request below runs in
        // every case.
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null && mOperatorListResponse.getMainArray().size() != 0) {
            operators = mOperatorListResponse.getMainArray();
        }
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override


    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a picked contact is handled; other request codes fall through without action.
        switch (reqCode) {
            case (GET_CONTACT_NUMBER):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    // Only the first row of the cursor is read.
                    if (c.moveToFirst()) {

                        int phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        // Removes every space, "+91" and "+0" wherever they appear, not only at
                        // the start; for example "+91 98765 43210" becomes "9876543210".
                        String pPhone_ph = c.getString(phoneIndex).replace(" ", "").replace("+91", "").replace("+0", "");
                        // Strips any zeros still left at the front, so "098765" becomes "98765".
                        pPhone_ph = removeZero(pPhone_ph);
                        electricity_recharge_et_mobile.setText(pPhone_ph);
                    }
                }
                break;

        }
    }

    /**
     * Counts the leading '0' characters and deletes that prefix; for example "00123" gives i = 2
     * and returns "123". An all-zero input such as "000" returns "", and "" returns "".
     */
    private String removeZero(String str) {
        int i = 0;
        while (i < str.length() && str.charAt(i) == '0')
            i++;

        StringBuffer sb = new StringBuffer(str);
        sb.replace(0, i, "");
        return sb.toString();
    }


    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {


        mSelectedOperator = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)).getId();
        mBillerData = mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked));
        // Shows and hides the extra input fields and sets their hints for this biller.
        setupOtherFiels(mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)));
        Toast.makeText(ElectricityActivity.this, mainArrayBillerOperator.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();


    }


    /**
     * Returns false at the first failure, after setting an error on that field and focusing it.
     * The biller regexes are applied with String.matches, which must match the whole text and
     * throws on a null pattern.
     */
    public boolean isValidField(MainArrayBillerOperatorItem mBillerData) {

        if (mPayeeNo.getText().toString().trim().isEmpty()) {
            mPayeeNo.setError("Please enter value");
            mPayeeNo.requestFocus();
            return false;
        }else {
            // The regex is tested against the untrimmed text, so leading or trailing spaces fail
            // unless the biller's pattern allows them, even though the empty check above trims.
            if (!mPayeeNo.getText().toString().matches(mBillerData.getRegex())) {
                mPayeeNo.setError("Please enter valid value");
                mPayeeNo.requestFocus();
                return false;
            }
        }

        // Visibility here is what setupOtherFiels set for the chosen biller, so a hidden field is
        // never checked.
        if (mPayeeAddOne.getVisibility() == View.VISIBLE){
            if (mPayeeAddOne.getText().toString().trim().isEmpty()) {
                mPayeeAddOne.setError("Please enter value");
                mPayeeAddOne.requestFocus();
                return false;
            }else {
                if (!mPayeeAddOne.getText().toString().matches(mBillerData.getAd1Regex())) {
                    mPayeeAddOne.setError("Please enter valid value");
                    mPayeeAddOne.requestFocus();
                    return false;
                }
            }
        }else if (mPayeeAddTwo.getVisibility() == View.VISIBLE){
            if (mPayeeAddTwo.getText().toString().trim().isEmpty()) {
                mPayeeAddTwo.setError("Please enter value");
                mPayeeAddTwo.requestFocus();
                return false;
            }else {
                if (!mPayeeAddTwo.getText().toString().matches(mBillerData.getAd2Regex())) {
                    mPayeeAddTwo.setError("Please enter valid value");
                    mPayeeAddTwo.requestFocus();
                    return false;
                }
            }
        }else if (mPayeeAddThree.getVisibility() == View.VISIBLE){
            if (mPayeeAddThree.getText().toString().trim().isEmpty()) {
                mPayeeAddThree.setError("Please enter value");
                mPayeeAddThree.requestFocus();
                return false;
            }else {
                if (!mPayeeAddThree.getText().toString().matches(mBillerData.getAd3Regex())) {
                    mPayeeAddThree.setError("Please enter valid value");
                    mPayeeAddThree.requestFocus();
                    return false;
                }
            }
        }


        return true;
    }





    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // A null result leaves the previous balance text unchanged.
        if (mWalletResponse != null) {
            electricity_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());

        }
    }



    /**
     * Posts the login credentials with a category code and stores the returned biller list. The
     * loader is shown before the call and hidden in both callbacks.
     */
    private void getBBPSList(String code) {

        mServiceCall.showLoader(ElectricityActivity.this, false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("code", code)
                .build();

        Call<BillerOperatorListResponse> mBbpsListResponseCall = mApiServices.getBillerOperatorListPP(requestBody);
        mBbpsListResponseCall.enqueue(new Callback<BillerOperatorListResponse>() {
            @Override
            public void onResponse(Call<BillerOperatorListResponse> call, Response<BillerOperatorListResponse> response) {

                mServiceCall.showLoader(ElectricityActivity.this, true);
                // A non-200 status, an empty body or an empty list leaves mainArrayBillerOperator
                // as it was, so the operator tap stays inert if no list ever loaded.
                if (response.code() == 200 && response.body() != null && response.body().getMainArrayBillerOperator() != null && response.body().getMainArrayBillerOperator().size() != 0) {
                    mainArrayBillerOperator = response.body().getMainArrayBillerOperator();
                }
            }

            @Override
            public void onFailure(Call<BillerOperatorListResponse> call, Throwable t) {
                mServiceCall.showLoader(ElectricityActivity.this, true);

            }
        });

        // Issued right after enqueueing, without waiting for the biller list.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());


    }

    /**
     * Posts the biller's id, name, operator code and mode with the consumer number and location,
     * and on success records what was fetched so the pay step can be reached.
     */
    private void fetchBillerBill(MainArrayBillerOperatorItem mBillerData, String conNo) {

        mServiceCall.showLoader(ElectricityActivity.this, false);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bbpsoperator", mBillerData.getId())
                .addFormDataPart("name", mBillerData.getName())
                .addFormDataPart("category", "Electricity")
                .addFormDataPart("operator", mBillerData.getOperatorCode())
                .addFormDataPart("mode", mBillerData.getMode())
                .addFormDataPart("canumber", conNo)
                .addFormDataPart("latitude", String.valueOf(latitude))
                .addFormDataPart("longitude", String.valueOf(longitude))
                .build();

        Call<BillerResonsePP> mBillerBillResponseCall = mApiServices.getBillerBillpp(requestBody);
        mBillerBillResponseCall.enqueue(new Callback<BillerResonsePP>() {
            @Override
            public void onResponse(Call<BillerResonsePP> call, Response<BillerResonsePP> response) {
                mServiceCall.showLoader(ElectricityActivity.this, true);
                // A non-200 status or an empty body only hides the loader; no message is shown.
                if (response.code() == 200 && response.body() != null) {
                    // The status must equal "success" exactly; any other value, including a
                    // different letter case, shows the server's message as an error.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                        mBillerBillResponse = response.body();
                        // These two values let the button handler later tell whether the stored
                        // bill still matches the selected biller and typed number.
                        mFetchedBiller = mBillerData;
                        mFetchedConNo = conNo;
                        setupBillView(response.body());
                    } else {
                        CustomAlert.showErrorAlert(ElectricityActivity.this, "Failed", response.body().getMessage(), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<BillerResonsePP> call, Throwable t) {
                mServiceCall.showLoader(ElectricityActivity.this, true);
            }
        });

    }

    /**
     * Each optional field is shown with its display name as the hint when the biller supplies one,
     * and hidden otherwise; isValidField later relies on this visibility.
     */
    private void setupOtherFiels(MainArrayBillerOperatorItem mBillerData) {

        if (mBillerData.getDisplayname() != null) {
            mPayeeNo.setVisibility(View.VISIBLE);
            mPayeeNo.setHint(mBillerData.getDisplayname());
        } else {
            mPayeeAddOne.setVisibility(View.GONE);
        }

        if (mBillerData.getAd1DName() != null) {
            mPayeeAddOne.setVisibility(View.VISIBLE);
            mPayeeAddOne.setHint(mBillerData.getAd1DName());
        } else {
            mPayeeAddOne.setVisibility(View.GONE);
        }

        if (mBillerData.getAd2DName() != null) {
            mPayeeAddTwo.setVisibility(View.VISIBLE);
            mPayeeAddTwo.setHint(mBillerData.getAd2DName());
        } else {
            mPayeeAddTwo.setVisibility(View.GONE);
        }

        if (mBillerData.getAd3DName() != null) {
            mPayeeAddThree.setVisibility(View.VISIBLE);
            mPayeeAddThree.setHint(mBillerData.getAd3DName());
        } else {
            mPayeeAddThree.setVisibility(View.GONE);
        }
    }

    /**
     * Switching the button text to "Pay Bill" moves the click handler to its payment branch. Each
     * bill field is filled and shown only when the response has a value for it.
     */
    private void setupBillView(BillerResonsePP billerBillResponseResponse) {
        mDynamicLayout.setVisibility(View.VISIBLE);
        electricity_recharge_btn_recharge.setText("Pay Bill");

        if (billerBillResponseResponse.getAmount() != null) {
            mPayeeAmount.setText(billerBillResponseResponse.getAmount());
            mPayeeAmount.setVisibility(View.VISIBLE);
        } else {
            mPayeeAmount.setVisibility(View.GONE);
        }

        if (billerBillResponseResponse.getName() != null) {
            mPayeeName.setText(billerBillResponseResponse.getName());
            mPayeeName.setVisibility(View.VISIBLE);
        } else {
            mPayeeName.setVisibility(View.GONE);
        }

        if (billerBillResponseResponse.getBilldate() != null) {
            mPayeeBillDate.setText(billerBillResponseResponse.getBilldate());
            mPayeeBillDate.setVisibility(View.VISIBLE);
        } else {
            mPayeeBillDate.setVisibility(View.GONE);
        }

        if (billerBillResponseResponse.getDuedate() != null) {
            mPayeeDueDate.setText(billerBillResponseResponse.getDuedate());
            mPayeeDueDate.setVisibility(View.VISIBLE);
        } else {
            mPayeeDueDate.setVisibility(View.GONE);
        }

    }

    /**
     * True if either the GPS or the network provider is on, so a network-only device still gets a
     * fresh request instead of the settings dialog.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks for a single high-accuracy fix with zero intervals. It is called from getLastLocation
     * when no cached location exists, and the result lands in mLocationCallback on the current
     * thread's looper.
     */
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * Overwrites latitude and longitude with the newest fix, which later fetch and payment
     * requests then send.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };

    /**
     * Called from every onResume, so the location is refreshed each time the screen returns.
     * Without the required permissions it asks for them instead, once per screen instance.
     */
    private void getLastLocation() {
        if (checkPermissions()) {
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A failed task is handled the same way as a missing cached location.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            if (location == null) {
                                if (isLocationEnabled()) {
                                    requestNewLocationData();
                                } else {
                                    // This dialog opens only when no location provider is on;
                                    // otherwise a fresh fix is requested.
                                    showSettingsAlert(getString(R.string.GPSAlertDialogTitle), getString(R.string.GPSAlertDialogMessage), getString(R.string.action_settings));
                                }
                            } else {

                                // to save variables for later use
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.e("TAG", "onComplete: " + latitude + " " + longitude);
                            }
                        }
                    }
            );
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            requestPermissions();

        }
    }

    /**
     * All three permissions must be granted; if phone-state access is denied, no location is read
     * even when location access is granted.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions in one system prompt, using PERMISSION_ID as the request
     * code.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                PERMISSION_ID
        );
    }

    public void showSettingsAlert(String title, String msg, String mType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ElectricityActivity.this);

        alertDialog.setTitle(title);

        alertDialog.setMessage(msg);

        // The cancel button and the button that opens location settings appear only when the label
        // is exactly "Settings"; any other label, such as a translated action_settings string,
        // gives a single dismiss button instead.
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
        alertDialog.show();
    }



    private void payBill1(MainArrayBillerOperatorItem mBillerData, BillerBillResponse billerBillResponse, String conNo) {

        mServiceCall.showLoader(ElectricityActivity.this, false);
        Map<String, String> map = new HashMap<>();
        map.put("bbpsoperator", mBillerData.getId());
        map.put("name", mBillerData.getName());
        map.put("operator", mBillerData.getOperatorCode());
        map.put("canumber", conNo);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("amount", billerBillResponse.getAmount());
        map.put("bill_fetch", billerBillResponse.getBillFetch());
        map.put(mBillerData.getAd1Name(), mPayeeAddOne.getText().toString().trim());
        map.put(mBillerData.getAd2Name(), mPayeeAddTwo.getText().toString().trim());
        map.put(mBillerData.getAd3Name(), mPayeeAddThree.getText().toString().trim());

        Log.e("bbpsoperator", " " + mBillerData.getId());
        Log.e("name", ": " + mBillerData.getName());
        Log.e("operator", ": " + mBillerData.getOperatorCode());
        Log.e("canumber", ": " + conNo);
        Log.e("latitude", ": " + latitude);
        Log.e("longitude", ": " + longitude);
        Log.e("amount", ": " + billerBillResponse.getAmount());
        Log.e("bill_fetch", ": " + billerBillResponse.getBillFetch());
        Log.e("one " + mBillerData.getAd1Name(), ": " + mPayeeAddOne.getText().toString().trim());
        Log.e("two " + mBillerData.getAd2Name(), ": " + mPayeeAddTwo.getText().toString().trim());
        Log.e("three " + mBillerData.getAd3Name(), ": " + mPayeeAddThree.getText().toString().trim());

    }

    /**
     * Retrofit form post of the payment fields to sendBillPaymentRequest1. On the status "success"
     * it shows the message and closes the screen when the user taps; every other outcome only
     * hides the loader.
     */
    private void payBill2(MainArrayBillerOperatorItem mBillerData, BillerResonsePP billerBillResponse, String conNo) {

        mServiceCall.showLoader(ElectricityActivity.this, false);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bbpsoperator", mBillerData.getId())
                .addFormDataPart("name", mBillerData.getName())
                .addFormDataPart("category", "Electricity")
                .addFormDataPart("operator", mBillerData.getOperatorCode())
                .addFormDataPart("canumber", conNo)
                .addFormDataPart("amount", billerBillResponse.getAmount())
                .addFormDataPart("bill_fetch", billerBillResponse.getBillFetch())
                .addFormDataPart("latitude", String.valueOf(latitude))
                .addFormDataPart("longitude", String.valueOf(longitude))
                .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart(mBillerData.getAd1Name(), mPayeeAddOne.getText().toString().trim())
                .addFormDataPart(mBillerData.getAd2Name(), mPayeeAddTwo.getText().toString().trim())
                .addFormDataPart(mBillerData.getAd3Name(), mPayeeAddThree.getText().toString().trim())
                .build();

        Call<CommonResponse> mBillerBillResponseCall = mApiServices.sendBillPaymentRequest1(requestBody);
        mBillerBillResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mServiceCall.showLoader(ElectricityActivity.this, true);
                if (response.code() == 200 && response.body() != null) {
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            CustomAlert.showErrorAlert(ElectricityActivity.this, "Electricity Bill Pay", response.body().getMessage(), new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    if (isClick) finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                mServiceCall.showLoader(ElectricityActivity.this, true);
            }
        });

    }


    /**
     * Posts the payment with the older OkHttp client and handles the reply on its callbacks. The
     * returned value only reports whether the request was built and enqueued: true once enqueued,
     * false if building threw. It says nothing about whether the payment succeeded.
     */
    public  Boolean payBill(MainArrayBillerOperatorItem mBillerData, BillerResonsePP billerBillResponse, String conNo) {
        mServiceCall.showLoader(ElectricityActivity.this, false);
        OkHttpClient client = new OkHttpClient();
        try {
            // Each additional field the biller names is added. Its part name comes from the biller's
            // getAd1Name, getAd2Name or getAd3Name, so the server receives it under whatever key the
            // biller list supplied.
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("bbpsoperator", mBillerData.getId())
                    .addFormDataPart("name", mBillerData.getName())
                    .addFormDataPart("category", "Electricity")
                    .addFormDataPart("operator", mBillerData.getOperatorCode())
                    .addFormDataPart("canumber", conNo)
                    .addFormDataPart("amount", billerBillResponse.getAmount())
                    .addFormDataPart("bill_fetch", billerBillResponse.getBillFetch())
                    .addFormDataPart("latitude", String.valueOf(latitude))
                    .addFormDataPart("longitude", String.valueOf(longitude))
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode());
            // An additional field is added only when the biller names it, so billers without extra
            // fields send just the fixed parts.
            if (mBillerData.getAd1Name() != null)
                builder.addFormDataPart(mBillerData.getAd1Name(), mPayeeAddOne.getText().toString().trim());
            if (mBillerData.getAd2Name() != null)
                builder.addFormDataPart(mBillerData.getAd2Name(), mPayeeAddTwo.getText().toString().trim());
            if (mBillerData.getAd3Name() != null)
                builder.addFormDataPart(mBillerData.getAd3Name(), mPayeeAddThree.getText().toString().trim());
            com.squareup.okhttp.RequestBody requestBody = builder.build();


            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app-v1/bbps-bill-payment")
                    .post(requestBody)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            // Forces HTTP/1.1 and allows 60 seconds each for connecting, reading and writing
            // before onFailure runs.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            com.squareup.okhttp.Call call = client.newCall(request);
            // OkHttp calls these callbacks off the main thread, so every UI step is wrapped in
            // runOnUiThread.
            call.enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request call, IOException e) {

                    if (ElectricityActivity.this == null) {
                        return;
                    }
                    // A closing activity gets no toast or loader change.
                    if (ElectricityActivity.this.isFinishing()) {
                        return;
                    }

                    ElectricityActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mServiceCall.showLoader(ElectricityActivity.this, true);

                            Toast toast = Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }

                @Override
                public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                    // The body can be read only once, so it is saved as a string for both the log
                    // and the JSON parse.
                    String jsonData = response.body().string();
                    Log.e("response", "" + jsonData);

                    // success
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject response_obj = null;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ElectricityActivity.this == null) {
                                //Do Nothing, as there is nothing to send the message to!
                            } else if (ElectricityActivity.this.isFinishing()) {
                                //Do Nothing, as there is nothing to send the message to!
                            } else {
                                final JSONObject finalResponse_obj = response_obj;
                                ElectricityActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mServiceCall.showLoader(ElectricityActivity.this, true);
                                            // If "message" is missing, getString throws and the
                                            // catch below swallows it; the loader is already
                                            // hidden but no dialog appears.
                                            CustomAlert.showErrorAlert(ElectricityActivity.this, "Electricity Bill Pay", finalResponse_obj.getString("message"), new IDialogListener() {
                                                @Override
                                                public void showDialogResult(boolean isClick) {
                                                    // The screen closes only after the user taps the
                                                    // dialog.
                                                    if (isClick) finish();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ((response.code() == 401 || response.code() == 422 || response.code() == 400)) {
                        try {
                            if (ElectricityActivity.this == null) {
                                //Do Nothing, as there is nothing to send the message to!
                            } else if (ElectricityActivity.this.isFinishing()) {
                                //Do Nothing, as there is nothing to send the message to!
                            } else {
                                ElectricityActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            mServiceCall.showLoader(ElectricityActivity.this, true);
                                            Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } catch (Exception e) {
                                                /* ignore */
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                                        /* ignore */
                        }

                    } else {
                        if (ElectricityActivity.this == null) {
                            //Do Nothing, as there is nothing to send the message to!
                        } else if (ElectricityActivity.this.isFinishing()) {
                            //Do Nothing, as there is nothing to send the message to!
                        } else {
                            ElectricityActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mServiceCall.showLoader(ElectricityActivity.this, true);
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });

        } catch (Exception exception) {
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return to the screen, so the location used by the next
        // fetch or payment is as fresh as possible.
        super.onResume();
        // GPS
        getLastLocation();
    }

}
