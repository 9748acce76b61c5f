/*
 * Collects a merchant's name, shop name, mobile and email, charges an onboarding fee from the main
 * wallet, and hands the merchant to the imported onboarding library's HostActivity for e-KYC.
 * Profile details prefill the form on creation, and each onResume fetches the wallet balance and
 * tries to get a location fix. Submitting starts a chain of ServiceCall requests whose answers
 * come back through the four result interfaces: fee lookup, confirmation and balance check, new
 * agent code, library launch with request code 999, and finally a report of the outcome to the
 * server. mFlag, the coordinates and the wallet amount carry state between these callbacks.
 */
package com.service.supermitra.ui.kyc;

import android.Manifest;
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.paysprint.onboardinglib.activities.HostActivity;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.kyc.model.GetNewAgentResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

public class PaySprintICICIEKYCActivity extends AppCompatActivity implements INewAgentCodeResult, ICommonResult, IProfileDetailsResult, IWalletResult {

    private static final String TAG = "PaySprintEKYCActivity";
    /**
     * mGenAgentCode is kept from the agent-code response so it can be sent with the final report.
     * mWalletAmount starts at "0.00", so the balance check fails for any positive charge until a
     * wallet response arrives. detailedResponse is built in onActivityResult and shown when the
     * report succeeds.
     */
    private String mGenAgentCode = null, mWalletAmount = "0.00", detailedResponse;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Tells showResult(CommonResponse) which request it is answering, since the fee lookup and the
     * e-KYC report both reply through that one callback: "Charge" means the fee lookup and
     * "Response" means the report.
     */
    private String mFlag;
    private EditText mName, mFirmName, mMobile, mEmail;
    private TextView mSubmit;
    private ImageView mBack;


    private boolean mPermissionRequested = false;
    /**
     * Request code passed with the location permission prompt.
     */
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationProviderClient;
    protected LocationManager mLocationManager;
    private boolean isGPSEnable;
    /**
     * Both start at 0.0. They are overwritten either by the last known location or by the one-shot
     * callback below. If neither has arrived before the library is launched, 0.0 is sent as the
     * coordinates.
     */
    private double longitude = 0.0, latitude = 0.0;
    double walletAmount = 0.0;

    /**
     * Receives the single fix asked for in requestNewLocationData and stores it in the fields that
     * showResult(GetNewAgentResponse) later reads.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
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
        setContentView(R.layout.activity_pay_sprint_ekycactivity);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);

        mLocationManager = (LocationManager) getSystemService(
                LOCATION_SERVICE);
        // getting GPS status
        isGPSEnable = mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Created here so that getLastLocation, first called from onResume, has a client.
        // requestNewLocationData gets a client again before each request.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        initViews();
    }

    private void initViews() {
        mName = findViewById(R.id.ted_name);
        mFirmName = findViewById(R.id.ted_firmName);
        mMobile = findViewById(R.id.ted_mobile);
        mEmail = findViewById(R.id.ted_email);
        mSubmit = findViewById(R.id.btn_onboardmerchent);
        mBack = findViewById(R.id.img_back);
        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isValid()) {
                    return;
                }
                // The fee is looked up only after all four fields pass validation. The reply then
                // drives the confirmation dialog in showResult(CommonResponse).
                mServiceCall.getOnBoardingCharge(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
                mFlag = "Charge";
            }
        });
        // Profile data is requested once per creation and arrives in Result, which fills every
        // field whose value is non-null. If that reply comes late, it overwrites text the user has
        // already typed.
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    private boolean isValid() {
        // Fields are checked top to bottom, and only the first empty one gets an error and focus.
        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (mName.getText().toString().trim().isEmpty()) {
            mName.setError("Please enter Name");
            mName.requestFocus();
            return false;
        }
        if (mFirmName.getText().toString().trim().isEmpty()) {
            mFirmName.setError("Please enter Shop Name");
            mFirmName.requestFocus();
            return false;
        }
        if (mMobile.getText().toString().trim().isEmpty()) {
            mMobile.setError("Please enter Mobile Number");
            mMobile.requestFocus();
            return false;
        }
        if (mEmail.getText().toString().trim().isEmpty()) {
            mEmail.setError("Please enter Email");
            mEmail.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * True if either the GPS or the network provider is on. A device with only network location
     * therefore gets a fresh request rather than the settings prompt.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void requestNewLocationData() {
        // High accuracy with zero intervals and a single update asks for one fix as soon as
        // possible. The request ends once that update has been delivered to mLocationCallback on
        // the calling thread's looper.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper());
    }

    private void getLastLocation() {
        // When permission is missing, this only requests it, once per screen instance. No
        // permission result handler is shown, so the location is fetched again on the next onResume.
        if (checkPermissions()) {
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // A failed task is treated like a missing last location. A fresh fix
                            // is requested when a provider is on; otherwise the user is asked to
                            // turn location on.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            if (location == null) {
                                if (isLocationEnabled()) {
                                    requestNewLocationData();
                                } else {
                                    showSettingsAlert(getString(R.string.GPSAlertDialogTitle), getString(R.string.GPSAlertDialogMessage),
                                            getString(R.string.action_settings));
                                }
                            } else {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.e(TAG, "onComplete: " + latitude + " " + longitude);

                            }
                        }
                    }
            );
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            requestPermissions();
        }
    }

    private boolean checkPermissions() {
        // Both coarse and fine location must be granted. If only one of them is, getLastLocation
        // takes the permission request path.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID);
    }

    /**
     * The cancel button and the link to the system location settings are added only when mType is
     * exactly "Settings". Any other label gives a single button that just closes the dialog.
     * getLastLocation passes the action_settings string, so that string's value decides the
     * branch.
     */
    public void showSettingsAlert(String title, String msg, String mType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Running both on every resume refreshes the location and the balance after the user
        // returns from settings, the permission prompt or the onboarding library.
        getLastLocation();
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }


    @Override
    public void showResult(GetNewAgentResponse mGetNewAgentResponse) {
        if (mGetNewAgentResponse != null && mGetNewAgentResponse.getAgentCode() != null) {
            String firmName = mFirmName.getText().toString().trim();
            String email = mEmail.getText().toString().trim();
            String mobile = mMobile.getText().toString().trim();
            mGenAgentCode = mGetNewAgentResponse.getAgentCode();
            Intent dmtServiceIntent = new Intent(this, HostActivity.class);
            // The partner id and API key are passed to the library as literal strings under these
            // keys.
            dmtServiceIntent.putExtra("pId", "YOUR_PARTNER_ID");
            dmtServiceIntent.putExtra("pApiKey", "YOUR_API_KEY");

            /**
             * Agent code generated for this merchant
             */
            dmtServiceIntent.putExtra("mCode", mGenAgentCode);

            /**
             * Below param are mendatory and field to get filled with agent details
             */
            dmtServiceIntent.putExtra("mobile", mobile);
            // Coordinates are sent as text through String.valueOf. For example, 12.5 becomes
            // "12.5", and 0.0 becomes "0.0" when no fix has been stored.
            dmtServiceIntent.putExtra("lat", String.valueOf(latitude));
            dmtServiceIntent.putExtra("lng", String.valueOf(longitude));
            dmtServiceIntent.putExtra("firm", firmName);
            dmtServiceIntent.putExtra("email", email);


            /*
              The EKYC Activity is started for a result; it calls back
              with a data packet carrying the onboarding outcome.
             */
            dmtServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // Request code 999 must match the check in onActivityResult, which handles only an OK
            // result from the library.
            startActivityForResult(dmtServiceIntent, 999);

            Log.e(TAG, "showResult: " + mGenAgentCode);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads status (default false), response (default 0) and message from the returned extras.
        // Example: status true, response 1 and message "Done" give "Status:true\nResponse:
        // 1\nMessage: Done\nAgent Code: " followed by the stored code.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            boolean status = data.getBooleanExtra("status", false);
            int response_code = data.getIntExtra("response", 0);
            String message = data.getStringExtra("message");

            detailedResponse = "Status:" + status +
                    "\nResponse: " + response_code +
                    "\nMessage: " + message +
                    "\nAgent Code: " + mGenAgentCode
            ;


            // mFlag is switched before the report is sent, so the reply goes to the success or
            // error dialog instead of the fee dialog.
            mFlag = "Response";
            mServiceCall.sendEKYCResponse(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mGenAgentCode, String.valueOf(status),
                    String.valueOf(status), message);
            Log.e(TAG, "showDATA: " + detailedResponse);
        }
    }


    @Override
    public void showResult(CommonResponse mCommonResponse) {

        if (mCommonResponse != null) {
            // For the fee reply, the dialog quotes getCharge(), and the balance check runs only
            // when the dialog reports isClick as true.
            if (mFlag.equals("Charge")) {
                CustomAlert.showConfirmationDialog(this, "E-KYC", "For completing on-boarding Rs." + mCommonResponse.getCharge() + " non refundable charges will be deducted from your main wallet. Please maintain wallet balance or add.", "Agree", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            // The balance must be strictly greater than the charge: a wallet of
                            // "100.00" with a charge of 100 fails, while "100.01" passes. Only
                            // then is a new agent code requested with the trimmed form values.
                            walletAmount = Double.parseDouble(mWalletAmount);
                            double chargeAmount = Double.parseDouble(String.valueOf(mCommonResponse.getCharge()));
                            if (walletAmount > chargeAmount) {
                                mServiceCall.getNewAgetCode(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mFirmName.getText().toString().trim(), mMobile.getText().toString().trim(), mEmail.getText().toString().trim());
                            } else {
                                CustomAlert.showErrorAlert(PaySprintICICIEKYCActivity.this, "E-KYC", "Insufficient Wallet Balance", new IDialogListener() {
                                    @Override
                                    public void showDialogResult(boolean isClick) {

                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Any status other than exactly "success" shows the generic error. Neither dialog
                // can be cancelled, and the Ok button on either one closes the screen.
                if (mCommonResponse.getStatus().equals("success")) {
                    builder.setTitle("Success");
                    builder.setMessage(detailedResponse);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                } else {
                    builder.setTitle("Error");
                    builder.setMessage("Please try after sometime...");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                }
                builder.show();
            }
        }
    }

    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {

        // Each field is set only when its value is non-null. The "" + prefix turns a non-String
        // value into text.
        if (mProfileDetailsResponse != null) {
            if (mProfileDetailsResponse.getYourName() != null) {
                mName.setText("" + mProfileDetailsResponse.getYourName());
            }
            if (mProfileDetailsResponse.getBusinessName() != null) {
                mFirmName.setText("" + mProfileDetailsResponse.getBusinessName());
            }
            if (mProfileDetailsResponse.getMobileNumber() != null) {
                mMobile.setText("" + mProfileDetailsResponse.getMobileNumber());
            }
            if (mProfileDetailsResponse.getEmail() != null) {
                mEmail.setText("" + mProfileDetailsResponse.getEmail());
            }
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {

        if (mWalletResponse != null) {
            // Kept as the raw string. It is parsed with Double.parseDouble only when the user
            // accepts the fee.
            mWalletAmount = mWalletResponse.getMainWallet();
        }
    }
}
