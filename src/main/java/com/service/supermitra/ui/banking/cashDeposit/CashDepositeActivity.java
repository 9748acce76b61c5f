/*
 * Runs a cash-deposit screen: it collects a customer mobile number, account number and amount,
 * sends them with the logged-in user's id, login code and the device's latest latitude and
 * longitude, then asks for an OTP. Location is refreshed on every resume, from the last known fix
 * or a single fresh high-accuracy update, and is held in two fields that default to 0.0.
 * showCashDepResult reveals the OTP panel on success and keeps the response, whose transaction id,
 * reference number and one-time token the OTP button later sends with the entered code. showResult
 * either closes the screen after an error alert or opens the receipt screen with the entered
 * values.
 */
package com.service.supermitra.ui.banking.cashDeposit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.banking.cashDeposit.model.CashDepositResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import in.aabhasjindal.otptextview.OtpTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CashDepositeActivity extends AppCompatActivity implements ICashDepositResult, ICommonResult {
    private EditText edt_cd_mobile, edt_cd_account, edt_cd_amount;
    private TextView btn_process, resent_otp_timer, resend_otp;
    private ImageView mBack;
    private RelativeLayout rl_otp_parent;
    private OtpTextView otp_view_device_verify;
    private LinearLayout ll_resend_otp_quotes;
    private Button cash_depo_otp_btn;
    /**
     * Counts down the two-minute OTP resend window; isRunning is true while it ticks and false
     * once it finishes.
     */
    private CountDownTimer mCountDownTimer;
    private boolean isRunning = false;
    private String mOTP = null;
    private boolean isOTPLayoutVisible = false;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Holds the last successful deposit response; the OTP verification call reads its transaction
     * id, reference number and one-time token.
     */
    private CashDepositResponse mCashDepositResponse_;
    private boolean isGPSEnable;
    protected LocationManager mLocationManager;
    FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Request code passed with the location and phone-state permission request.
     */
    int PERMISSION_ID = 44;
    /**
     * Keeps the permission dialog from being requested again on each resume of the same screen
     * instance.
     */
    private boolean isPermissionRequested = false;
    /**
     * Until a fix arrives, the coordinates stay 0.0 and are sent as the string "0.0".
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String IEMINo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposite);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        isGPSEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The fused client is created here so that getLastLocation, called from onResume, can use
        // it right away.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        initViews();
    }

    private void initViews() {
        edt_cd_mobile = findViewById(R.id.edt_cd_mobile);
        edt_cd_account = findViewById(R.id.edt_cd_account);
        edt_cd_amount = findViewById(R.id.edt_cd_amount);
        btn_process = findViewById(R.id.btn_process);
        resent_otp_timer = findViewById(R.id.resent_otp_timer);
        resend_otp = findViewById(R.id.resend_otp);
        mBack = findViewById(R.id.img_back);
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
        otp_view_device_verify = findViewById(R.id.otp_view_device_verify);
        ll_resend_otp_quotes = findViewById(R.id.ll_resend_otp_quotes);
        cash_depo_otp_btn = findViewById(R.id.cash_depo_otp_btn);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The deposit request goes out only when all three fields are non-empty; the coordinates
        // sent are whatever the location code last stored.
        btn_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // Mobile, account and amount are trimmed before sending, so "  500 " is sent
                    // as "500".
                    mServiceCall.doCashDeposite(mSessionManager.getLoginData().getUserId(),
                            mSessionManager.getLoginData().getLoginCode(),
                            edt_cd_mobile.getText().toString().trim(),
                            edt_cd_account.getText().toString().trim(),
                            edt_cd_amount.getText().toString().trim(),
                            String.valueOf(latitude),
                            String.valueOf(longitude));
                }
            }
        });
        // An empty OTP does nothing; otherwise the entered code goes out with the identifiers kept
        // from the successful deposit response.
        cash_depo_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!otp_view_device_verify.getOTP().isEmpty()) {
                    mServiceCall.verifyCashDepoOTP(mSessionManager.getLoginData().getUserId(),
                            mSessionManager.getLoginData().getLoginCode(),
                            mCashDepositResponse_.getMerchanttxnid(),
                            mCashDepositResponse_.getTxnreferenceno(),
                            mCashDepositResponse_.getOnetimetoken(),
                            otp_view_device_verify.getOTP());
                }
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, setting an error and
     * moving focus there. Whitespace-only input counts as empty after trimming; no format or
     * numeric check is made.
     */
    private boolean isValid() {
        if (edt_cd_mobile.getText().toString().trim().isEmpty()) {
            edt_cd_mobile.setError("Please enter mobile no");
            edt_cd_mobile.requestFocus();
            return false;
        }
        if (edt_cd_account.getText().toString().trim().isEmpty()) {
            edt_cd_account.setError("Please enter Account No");
            edt_cd_account.requestFocus();
            return false;
        }
        if (edt_cd_amount.getText().toString().trim().isEmpty()) {
            edt_cd_amount.setError("Please enter Amount");
            edt_cd_amount.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Ticks once a second for 120000 ms, showing the remaining time as mm:ss and hiding the resend
     * controls until the count ends.
     */
    private void OTPTimer() {
        mCountDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                // For example, 95000 ms left gives min 95000/60000 = 1 and sec 95 % 60 = 35, so
                // the label reads "01:35".
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                resent_otp_timer.setText(f.format(min) + ":" + f.format(sec));
                // The resend link and its text stay hidden on every tick so they cannot be used
                // before the window ends.
                resend_otp.setVisibility(View.GONE);
                ll_resend_otp_quotes.setVisibility(View.GONE);
            }

            // At zero the label is pinned to "00:00", since the last tick may have shown "00:01",
            // and the resend controls become visible.
            public void onFinish() {
                isRunning = false;
                resent_otp_timer.setText("00:00");
                resend_otp.setVisibility(View.VISIBLE);
                ll_resend_otp_quotes.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * True when either the GPS or the network provider is on, so a network-only device still
     * counts as enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Receives the single fresh fix requested by requestNewLocationData and overwrites the stored
     * coordinates with it.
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
     * Asks for one high-accuracy update with zero interval, used when no last known location is
     * available.
     */
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        // Limiting the request to one update stops it after the first fix, so the callback fires
        // at most once per request.
        mLocationRequest.setNumUpdates(1);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Delivers the callback on the calling thread's looper; it is called from a task listener,
        // which runs on the main thread by default.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Reads the cached fix when all three permissions are granted. If there is none, it requests a
     * fresh fix while a provider is on, and otherwise shows a dialog pointing to location
     * settings.
     */
    private void getLastLocation() {
        if (checkPermissions()) {
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A failed task is treated the same as an empty result, so both lead
                            // to the fresh-fix or settings path.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            if (location == null) {
                                if (isLocationEnabled()) {
                                    requestNewLocationData();
                                } else {
                                    showSettingsAlert(getString(R.string.GPSAlertDialogTitle),
                                            getString(R.string.GPSAlertDialogMessage),
                                            getString(R.string.action_settings));
                                }
                            } else {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.e("TAG", "onComplete: " + latitude + " " + longitude);
                            }
                        }
                    }
            );
        } else {
            // The result of the permission request is not handled here. Location is retried on the
            // next onResume, but the permission dialog is shown only once per screen instance.
            if (!isPermissionRequested) {
                // The flag is set before requesting so that repeated resumes while the dialog is
                // open do not stack further requests.
                isPermissionRequested = true;
                requestPermissions();
            }
        }
    }

    /**
     * All three permissions must be granted; with fine and coarse location granted but phone state
     * denied, this still returns false and no location is read.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE},
                PERMISSION_ID
        );
    }

    /**
     * Builds and shows a dialog whose buttons depend on the label passed in.
     */
    public void showSettingsAlert(String title, String msg, String mType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        // Only an exact, case-sensitive "Settings" label gives a Cancel button and a button that
        // opens the system location settings; any other label gives a single button that just
        // closes the dialog.
        if (mType.equals("Settings")) {
            alertDialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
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

    /**
     * A null response is ignored and leaves the screen unchanged.
     */
    @Override
    public void showCashDepResult(CashDepositResponse mCashDepositResponse) {
        if (mCashDepositResponse != null) {
            // Only the exact status "success" opens the OTP panel; a null status or any other
            // value, including "Success", shows the error alert.
            if (mCashDepositResponse.getStatus() != null && mCashDepositResponse.getStatus().equals("success")) {
                rl_otp_parent.setVisibility(View.VISIBLE);
                isOTPLayoutVisible = true;
                // Stored after the panel is shown; the OTP button depends on it for the
                // verification request.
                mCashDepositResponse_ = mCashDepositResponse;
            } else {
                // Closing the alert finishes the activity, so the user leaves the screen after a
                // failed deposit.
                CustomAlert.showErrorAlert(this, "Cash Deposit", mCashDepositResponse.getStatusMsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Handles the OTP verification response; a null response is ignored.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // Only the exact statuses "error" and "failed" count as failures; a null or any other
            // status, such as "Error", falls through to the receipt branch.
            if ((mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("error")) || (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("failed"))) {
                CustomAlert.showErrorAlert(this, "Cash Deposit", mCommonResponse.getStatusmsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            } else {
                // The receipt screen reads this list by position: account, amount, status, status
                // message, then the customer's mobile.
                ArrayList<String> mStrings = new ArrayList<>();
                // The account, amount and mobile values are reread from the fields at this point,
                // so they reflect the fields as they stand when the response arrives.
                mStrings.add(edt_cd_account.getText().toString().trim());
                mStrings.add(edt_cd_amount.getText().toString().trim());
                mStrings.add(mCommonResponse.getStatus());
                mStrings.add(mCommonResponse.getStatusmsg());
                mStrings.add(edt_cd_mobile.getText().toString().trim());
                Intent mIntent = new Intent(this, CashDepositeReceiptActivity.class);
                mIntent.putExtra("From", "Current");
                mIntent.putExtra("Data", mStrings);
                startActivity(mIntent);
            }
        }
    }

    /**
     * Location is refreshed every time the screen comes to the foreground, including after
     * returning from the settings screen or the permission dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLastLocation();
    }
}
