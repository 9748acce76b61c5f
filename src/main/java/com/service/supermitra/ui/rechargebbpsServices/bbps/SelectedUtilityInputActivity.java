/*
 * Collects a consumer's details for a chosen bill-payment biller, fetches the bill, and pays it
 * from the wallet, online through the Airpay SDK, or both. onCreate reads the service, biller and
 * biller code from the intent. initViews then starts a wallet lookup, asks the extra-parameter
 * endpoint for the biller's input names and ccanumber, and labels the proceed button "Fetch Bill"
 * or "Pay". That label is the screen's state: a successful fetchBillerBill stores
 * mBillerBillResponse and setupBillView switches the label to "Pay", after which a tap confirms
 * and opens a mode dialog whose selectedMode drives the payment request. Wallet outcomes are shown
 * from the payment response itself, while an online outcome returns through onResult and is
 * reported to the server before a result dialog appears.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.airpay.airpaysdk_simplifiedotp.utils.AESUtil;
import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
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
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerBillResponse;
import com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IWalletResult so that showWalletResult can receive the wallet balance, and the Airpay
 * SDK's ActionResultListener so that onResult receives the online payment's Transaction. Most
 * state is kept in fields because the network callbacks, the payment dialog and onResult all run
 * after the method that started them has returned, and they need the same values.
 */
public class SelectedUtilityInputActivity extends AppCompatActivity implements IWalletResult, ActionResultListener {
    private static final String TAG = "SelectedUtilityInputAct";

    private EditText label;

    private ImageView mBack;
    private EditText mSelectedBiller;
    private EditText mPayeeNo, mPayeeAddOne, mPayeeAddTwo, mPayeeAddThree, mPayeeName, mPayeeAmount, mPayeeBillDate, mPayeeDueDate;
    private APIServices mApiServices;
    /**
     * Service category from the intent. It labels the screen, decides whether the amount field can
     * be edited, and is sent as the category of the bill fetch.
     */
    private String mService;
    private List<EditText> allEds;
    private HashMap<String, String> map;
    private ServiceCall mServiceRestService;
    private ServiceCall mServiceCall;
    private TextView mServiceName;
    /**
     * Biller chosen on the previous screen. It must be present, because initViews reads its name
     * with no null check; a non-null display name is what starts the extra-parameter request.
     */
    private MainArrayBillerOperatorItem mBillerData;

    /**
     * Names of the biller's input parameters, taken from the extra-parameter response. They serve
     * both as hints of the input fields and as form-field names in fetchBillerBill. pramName stays
     * null until a successful response, which fetchBillerBill checks. praName2 starts empty and is
     * set only for billers that describe their inputs as a list.
     */
    private String pramName, praName2 = "";

    private SessionManager mSessionManager;
    private TextView mProceed;
    private LinearLayout mDynamicLayout;
    /**
     * Operator code from the intent. A non-empty value starts the screen in fetch mode. It is sent
     * as ccbbpsoperator to the extra-parameter, bill-fetch and payment endpoints.
     */
    private String bbillCode;
    /**
     * Result of the last successful bill fetch, and null before one. The payment request takes its
     * requestId and billFetch from it, and every result dialog shows its name, so each payment
     * path depends on a fetch having succeeded.
     */
    private BillerBillResponse mBillerBillResponse;
    /**
     * Account number returned by the extra-parameter endpoint. It is shown in the payment dialog
     * and sent with the bill fetch. It is read before the status check, so an error response that
     * carries the key still sets it.
     */
    private String ccanumber;
    FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Request code passed with the combined request for the location and phone-state permissions.
     */
    int PERMISSION_ID = 44;
    /**
     * Set from the cached location or from a single fresh fix; both stay 0.0 when no fix arrives.
     */
    private double longitude = 0.0, latitude = 0.0;
    private boolean isGPSEnable;
    private String IEMINo = "";
    protected LocationManager mLocationManager;
    /**
     * Holds the result dialog now on screen, so that its back-button handler dismisses that same
     * instance.
     */
    private Dialog rechargeDialog;
    /**
     * The payment-mode dialog. It is a field so that later callbacks can dismiss it after the
     * method that built it has finished; these include the payment success branch, the result
     * dialogs' back buttons and onResult's handlers.
     */
    AlertDialog mMod;
    /**
     * Pay button of the payment-mode dialog. It is kept as a field because onResult re-enables it
     * after an online payment, and it is null until that dialog has been built once.
     */
    private Button pay_btn;
    /**
     * Main wallet balance, assigned only in showWalletResult. Until that callback runs it is 0.0,
     * which the wallet-mode check treats as an empty wallet.
     */
    double mWall = 0.0;
    /**
     * Payment mode sent as ckPayMode: "1" for wallet, "2" for online, "3" for wallet and online,
     * or empty when no mode has been accepted. An empty value makes the pay button show a prompt
     * instead of sending a request.
     */
    private String selectedMode = "";
    /**
     * Channel named by a successful payment response. "Online" starts the UPI and Airpay flow, and
     * "Wallet" shows the result straight from that response.
     */
    private String HitCheck = "";
    private String ordID = "";
    private String ckAmount = "";
    /**
     * Values received from the UPI endpoint and passed to the Airpay configuration. Only some of
     * them are set there; currency and similar settings are given to the builder as literals.
     */
    private String privatekey = "", mercid = "", orderid = "", currency = "", isocurrency = "", hiddenmod = "", buyerEmail = "", buyerPhone = "", buyerFirstName = "", buyerLastName = "", buyerAddress = "", buyerCity = "", buyerState = "", buyerCountry = "", buyerPinCode = "", amount = "", customvar = "", txnsubtype = "", checksum = "";

    /**
     * Reads the service name, biller item and biller code from the launching intent. The Retrofit
     * API service is created before initViews because initViews wires the fetch button, which
     * calls fetchBillerBill, and that method uses mApiServices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_utility_input);
        mService = getIntent().getStringExtra("Service");
        mBillerData = getIntent().getParcelableExtra("BillerData");
        bbillCode = getIntent().getStringExtra("BillerCode");
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initViews();
    }

    /**
     * Binds the views, then starts three independent tasks: the wallet lookup, the extra-parameter
     * request that names the biller's inputs, and the location lookup at the end. The proceed
     * button's click handler reads its own label to choose between fetching the bill and paying,
     * so the label set here and in setupBillView is the screen's state.
     */
    private void initViews() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mSessionManager = new SessionManager(this);
        mServiceRestService = new ServiceCall(this);
        mBack = findViewById(R.id.img_back);
        mSelectedBiller = findViewById(R.id.edt_selected_biller);
        mPayeeNo = findViewById(R.id.edt_payee_number);
        mDynamicLayout = findViewById(R.id.layout_dynamic);
        mServiceName = findViewById(R.id.edt_selected_service);
        mProceed = findViewById(R.id.tv_procced);
        mPayeeAddOne = findViewById(R.id.edt_payee_add1);
        mPayeeAddTwo = findViewById(R.id.edt_payee_add2);
        mPayeeAddThree = findViewById(R.id.edt_payee_add3);
        mPayeeName = findViewById(R.id.edt_payee_name);
        mPayeeAmount = findViewById(R.id.edt_payee_amount);
        mPayeeBillDate = findViewById(R.id.edt_payee_billdate);
        mPayeeDueDate = findViewById(R.id.edt_payee_duedate);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only the Fastag service lets the user type the amount. Other services keep the field
        // non-editable and depend on the amount that setupBillView fills from the fetched bill. A
        // null service leaves the layout's default focus setting.
        if (mService != null) {
            mServiceName.setText("" + mService);
            if (mService.equals("Fastag")) {
                mPayeeAmount.setFocusableInTouchMode(true);
            } else {
                mPayeeAmount.setFocusableInTouchMode(false);
            }

        }

        mSelectedBiller.setText(mBillerData.getName() + " ");
        // The session's user id and login code authenticate every request in this activity. The
        // balance from this lookup is what the payment dialog later shows and compares against the
        // amount.
        mServiceRestService.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // Input names and ccanumber are requested only for billers with a non-null display name.
        // For other billers pramName and ccanumber stay null, and fetchBillerBill refuses to run.
        if (mBillerData.getDisplayname() != null) {
            AndroidNetworking.post(Constrain.CCBBPS_EXTRA_PRAM)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("ccbbpsoperator", bbillCode)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // status, messages and ccanumber must all be present. An absent
                                // key throws JSONException, which is only printed, so no toast
                                // appears and any fields already set keep their values.
                                String  statusAlart = response.getString("status");
                                String msg = response.getString("messages");
                                ccanumber = response.getString("ccanumber");
                                if (statusAlart.equals("success")) {
                                    // On success the parameter description sits at
                                    // data.biller.billerInputParams.paramInfo, and it may be a
                                    // single object or a list.
                                    JSONObject data = response.getJSONObject("data");
                                    JSONObject biller = data.getJSONObject("biller");
                                    JSONObject billerinputparms = biller.getJSONObject("billerInputParams");


                                    // The text form of paramInfo tells the two shapes apart. A
                                    // list means two inputs: the first entry's paramName labels
                                    // the consumer-number field, and the second's labels
                                    // mPayeeAddOne, which is made visible. Both names later become
                                    // form-field names in fetchBillerBill.
                                    if (billerinputparms.getString("paramInfo").startsWith("[")) {
                                        mPayeeAddOne.setVisibility(View.VISIBLE);
                                        JSONArray hobbiesArray = billerinputparms.getJSONArray("paramInfo");
                                        for (int i = 0; i < hobbiesArray.length(); i++) {
                                            JSONObject hobby = hobbiesArray.getJSONObject(0);

                                            pramName = hobby.getString("paramName");
                                            mPayeeNo.setHint(pramName);
                                            JSONObject hobby1 = hobbiesArray.getJSONObject(1);

                                            praName2 = hobby1.getString("paramName");
                                            mPayeeAddOne.setHint(praName2);


                                        }
                                    } else {
                                        // A single object means one input. Its paramName labels
                                        // the consumer-number field, and praName2 keeps its
                                        // earlier value.
                                        JSONObject mpara = billerinputparms.getJSONObject("paramInfo");
                                        pramName = mpara.getString("paramName");
                                        mPayeeNo.setHint(pramName);

                                    }

                                }
                                // An error status shows the server's messages text as a toast. A
                                // status other than success or error shows nothing.
                                if (statusAlart.equals("error")) {
                                    Toast.makeText(SelectedUtilityInputActivity.this, msg, Toast.LENGTH_LONG).show();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // A failed request shows nothing. pramName and ccanumber stay null, so a
                        // later Fetch Bill tap ends in fetchBillerBill's "not available yet"
                        // message.
                        @Override
                        public void onError(ANError anError) {

                        }

                    });


        }
        // A non-empty biller code starts in fetch mode. An empty code starts with Pay, and the
        // click handler refuses that until a fetch has filled mBillerBillResponse. The code must
        // not be null here, because equals is called on it.
        if (!bbillCode.equals("")) {
            mProceed.setText("Fetch Bill");
        } else {
            mProceed.setText("Pay");
        }
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action. "Fetch Bill" passes the trimmed consumer number to
                // fetchBillerBill. After a successful fetch, setupBillView has changed the label
                // to "Pay", so the next tap takes the payment path.
                if (mProceed.getText().toString().equals("Fetch Bill")) {
                    fetchBillerBill(bbillCode, mPayeeNo.getText().toString().trim());
                } else if (mBillerBillResponse == null) {
                    Toast.makeText(SelectedUtilityInputActivity.this, "Bill details are not available", Toast.LENGTH_LONG).show();
                } else {
                    // The payment-mode dialog is built only when the user confirms; declining
                    // leaves the screen as it is.
                    CustomAlert.showConfirmationDialog(SelectedUtilityInputActivity.this,
                            "BBPS",
                            "Are you sure you want to Pay?",
                            "Proceed",
                            new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {

                                    if (isClick) {
                                        // A new dialog and layout are built on every confirmed
                                        // tap, so the radio listener and the pay_btn field refer
                                        // to the latest dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);

                                        LayoutInflater inflater = getLayoutInflater();
                                        final View customLayout = inflater.inflate(R.layout.gateway_section_final, null);

                                        TextView optnumber = customLayout.findViewById(R.id.optnumber);
                                        TextView optName = customLayout.findViewById(R.id.optName);
                                        final TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                                        RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                                        RadioButton wallet_mode = customLayout.findViewById(R.id.wallet_mode);
                                        RadioButton online_mode = customLayout.findViewById(R.id.online_mode);
                                        RadioButton wallonline_mode = customLayout.findViewById(R.id.wallonline_mode);
                                        TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                                        pay_btn = customLayout.findViewById(R.id.pay_btn);
                                        final ImageView back2 = customLayout.findViewById(R.id.back2);

                                        builder.setView(customLayout);
                                        mMod = builder.create();
                                        mMod.show();
                                        // back2 only dismisses the dialog and sends nothing.
                                        back2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mMod.dismiss();
                                            }
                                        });
                                        // Shows mWall as it is at this moment; if the wallet
                                        // callback has not run yet, it reads 0.0.
                                        walletbalance.setText("Wallet Balance:" + (mWall));

                                        // The account number shown is the server-supplied
                                        // ccanumber, not the consumer number the user typed.
                                        optnumber.setText(ccanumber);
                                        // This dereferences mBillerBillResponse, which is filled
                                        // only by a successful fetchBillerBill call; a Pay tap
                                        // without one is refused above.
                                        optName.setText(mBillerBillResponse.getName() + " ");
                                        // The amount shown is the current text of the amount
                                        // field, which is also the value the payment request
                                        // sends.
                                        otpAmount.setText(mPayeeAmount.getText().toString().trim());
                                        rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                                // Choosing a radio button only records a mode or
                                                // adjusts which options are visible; nothing is sent
                                                // until pay_btn is tapped.
                                                switch (i) {
                                                    case R.id.wallet_mode:
                                                        // The wallet balance is compared with the amount
                                                        // field on every selection. An empty or non-numeric
                                                        // amount shows a message instead.
                                                        double payAmount;
                                                        try {
                                                            payAmount = Double.parseDouble(mPayeeAmount.getText().toString().trim());
                                                        } catch (NumberFormatException e) {
                                                            Toast.makeText(SelectedUtilityInputActivity.this, "Please enter a valid amount", Toast.LENGTH_LONG).show();
                                                            break;
                                                        }
                                                        // Worked cases. With mWall 500 and amount 750, OK
                                                        // hides wallet-only and keeps the combined and
                                                        // online options. With mWall 0 and 750, only online
                                                        // stays visible. With mWall 1000 and 750, the
                                                        // combined option is hidden and mode "1" is
                                                        // recorded. In the two short-balance cases
                                                        // selectedMode is not set, and the options change
                                                        // only after OK is pressed.
                                                        if (mWall < payAmount){
                                                            // With a zero balance, the OK handler hides the
                                                            // combined option as well, leaving online as the
                                                            // only visible choice.
                                                            if (mWall == 0) {
                                                                final AlertDialog.Builder builder1 = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
                                                                builder1.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                                                builder1.setCancelable(false);
                                                                builder1.setNegativeButton(
                                                                        "OK",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {

                                                                                wallonline_mode.setVisibility(View.GONE);
                                                                                online_mode.setVisibility(View.VISIBLE);
                                                                                wallet_mode.setVisibility(View.GONE);
                                                                                dialog.cancel();

                                                                            }
                                                                        });
                                                                final AlertDialog alert11 = builder1.create();
                                                                alert11.show();
                                                            } else {
                                                                // With a partial balance, the OK handler keeps both
                                                                // the combined and the online option and hides the
                                                                // wallet-only one.
                                                                final AlertDialog.Builder builder1 = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
                                                                builder1.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                                                builder1.setCancelable(false);
                                                                builder1.setNegativeButton(
                                                                        "OK",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {

                                                                                wallonline_mode.setVisibility(View.VISIBLE);
                                                                                online_mode.setVisibility(View.VISIBLE);
                                                                                wallet_mode.setVisibility(View.GONE);
                                                                                dialog.cancel();

                                                                            }
                                                                        });
                                                                final AlertDialog alert11 = builder1.create();
                                                                alert11.show();
                                                            }
                                                        }else if (mWall >= payAmount){
                                                            wallonline_mode.setVisibility(View.GONE);
                                                            online_mode.setVisibility(View.VISIBLE);
                                                            wallet_mode.setVisibility(View.VISIBLE);
                                                            selectedMode = "1";
                                                        }
                                                        break;
                                                    case R.id.online_mode:
                                                        // Online mode is recorded at once, with no balance
                                                        // check.
                                                        selectedMode = "2";
                                                        break;

                                                    case R.id.wallonline_mode:
                                                        // The combined mode is recorded at once, with no
                                                        // comparison between the balance and the amount.
                                                        selectedMode = "3";
                                                        break;

                                                }
                                            }
                                        });
                                        pay_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The button is disabled at once to block duplicate
                                                // payment requests. It is re-enabled on the shown
                                                // wallet outcomes, on request errors, or when no
                                                // mode is chosen. Online payments leave it
                                                // disabled.
                                                pay_btn.setEnabled(false);
                                                if (!selectedMode.equals("")) {
                                                    // The request links the entered amount to the
                                                    // fetched bill through its requestId and billFetch.
                                                    // The ccanumber parameter here is the typed consumer
                                                    // number, whereas fetchBillerBill sends the
                                                    // server-supplied ccanumber field under the same
                                                    // name.
                                                    AndroidNetworking.post(Constrain.BBPS_PAYMENT)
                                                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                            .addBodyParameter("ckPayMode", selectedMode)
                                                            .addBodyParameter("ccbbpsoperator", bbillCode)
                                                            .addBodyParameter("ccanumber", mPayeeNo.getText().toString().trim())
                                                            .addBodyParameter("requestId", mBillerBillResponse.getRequestId())
                                                            .addBodyParameter("amount", mPayeeAmount.getText().toString().trim())
                                                            .addBodyParameter("billPaymentRequestxml", mBillerBillResponse.getBillFetch())
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    try {
                                                                        String status = response.getString("status");


                                                                        // On success the amount field is cleared and the
                                                                        // mode dialog dismissed before HitCheck is read, so
                                                                        // both paths below start with the dialog closed. The
                                                                        // keyboard is hidden using the window token of the
                                                                        // dialog layout.
                                                                        if (status.equals("success")) {
                                                                            mPayeeAmount.getText().clear();
                                                                            mMod.dismiss();
                                                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                            imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                                            // An absent HitCheck throws JSONException and lands
                                                                            // in the catch below, which re-enables pay_btn and
                                                                            // reports that the status is unknown. A value other
                                                                            // than Online or Wallet takes neither branch.
                                                                            HitCheck = response.getString("HitCheck");
                                                                            if (HitCheck.equals("Online")) {
                                                                                // The online leg uses the server's ORDERID and
                                                                                // OnlineCutAmt rather than the typed amount. Both
                                                                                // are sent to the UPI endpoint to obtain the Airpay
                                                                                // parameters.
                                                                                ordID = response.getString("ORDERID");
                                                                                ckAmount = response.getString("OnlineCutAmt");
                                                                                AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                                                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                                                        .addBodyParameter("Amount", ckAmount)
                                                                                        .addBodyParameter("orderid", ordID)
                                                                                        .addBodyParameter("tp", "2")
                                                                                        .setPriority(Priority.HIGH)
                                                                                        .build()
                                                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                                                            @Override
                                                                                            public void onResponse(JSONObject response) {
                                                                                                try {
                                                                                                    String status = response.getString("status");
                                                                                                    // Only a success status starts the payment; any
                                                                                                    // other status ends the flow here with no message.
                                                                                                    if (status.equals("success")) {
                                                                                                        // Every key read here must be present. One absent
                                                                                                        // key throws JSONException before initiatePayment
                                                                                                        // and shows the "unable to start" message.
                                                                                                        privatekey = response.getString("privatekey");
                                                                                                        mercid = response.getString("mercid");
                                                                                                        orderid = response.getString("orderid");
                                                                                                        buyerEmail = response.getString("buyerEmail");
                                                                                                        buyerPhone = response.getString("buyerPhone");
                                                                                                        buyerFirstName = response.getString("buyerFirstName");
                                                                                                        buyerLastName = response.getString("buyerLastName");
                                                                                                        buyerAddress = response.getString("buyerAddress");
                                                                                                        buyerCity = response.getString("buyerCity");
                                                                                                        buyerState = response.getString("buyerState");
                                                                                                        buyerCountry = response.getString("buyerCountry");
                                                                                                        buyerPinCode = response.getString("buyerPinCode");
                                                                                                        amount = response.getString("amount");
                                                                                                        checksum = response.getString("checksum");
                                                                                                        // The configuration takes the merchant id, order id,
                                                                                                        // amount, buyer details and checksum from the UPI
                                                                                                        // response. Environment, type, currency and language
                                                                                                        // are fixed values, and the app's package name is
                                                                                                        // passed after encryption with the SDK's AESUtil.
                                                                                                        AirpayConfig airpayConfig = new AirpayConfig.Builder(SelectedUtilityInputActivity.this)
                                                                                                                .setEnvironment("mode_production")
                                                                                                                .setType(102)
                                                                                                                .setPrivateKey(privatekey)
                                                                                                                .setMerchantId(mercid)
                                                                                                                .setOrderId(orderid)
                                                                                                                .setCurrency("356")
                                                                                                                .setIsoCurrency("INR")
                                                                                                                .setEmailId(buyerEmail)
                                                                                                                .setMobileNo(buyerPhone)
                                                                                                                .setBuyerFirstName(buyerFirstName)
                                                                                                                .setBuyerLastName(buyerLastName)
                                                                                                                .setBuyerAddress(buyerAddress)
                                                                                                                .setBuyerCity(buyerCity)
                                                                                                                .setBuyerState(buyerState)
                                                                                                                .setBuyerCountry(buyerCountry)
                                                                                                                .setBuyerPinCode(buyerPinCode)
                                                                                                                .setAmount(amount)
                                                                                                                .setWallet("0")
                                                                                                                .setCustomVar("")
                                                                                                                .setTxnSubType("")
                                                                                                                .setChmod("")
                                                                                                                .setChecksum(checksum)
                                                                                                                .setAppPackage(AESUtil.encrypt(getPackageName(), SelectedUtilityInputActivity.this))
                                                                                                                .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                                                .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                                                .setLanguage("EN")
                                                                                                                .build();


                                                                                                        // Control passes to the Airpay SDK. This activity
                                                                                                        // learns the outcome in onResult, which reports it
                                                                                                        // to AIRPAY_RESPONSE before showing a result dialog.
                                                                                                        airpayConfig.initiatePayment();

                                                                                                    }
                                                                                                } catch (JSONException e) {
                                                                                                    e.printStackTrace();
                                                                                                    Toast.makeText(SelectedUtilityInputActivity.this, "Unable to start online payment. Don't worry if the money is deducted, auto return will be done within 24 hours", Toast.LENGTH_LONG).show();
                                                                                                }

                                                                                            }

                                                                                            @Override
                                                                                            public void onError(ANError anError) {
                                                                                                Toast.makeText(SelectedUtilityInputActivity.this, "Unable to start online payment. Don't worry if the money is deducted, auto return will be done within 24 hours", Toast.LENGTH_LONG).show();
                                                                                            }
                                                                                        });

                                                                            }
                                                                            // The wallet outcome comes in this same response as
                                                                            // status, messages, userCommission and Amount. Any
                                                                            // absent key throws and falls to the catch below.
                                                                            if (HitCheck.equals("Wallet")) {
                                                                                String rechargeStatus = response.getString("status");
                                                                                String rechargeStatusMsg = response.getString("messages");
                                                                                String userCommission = response.getString("userCommission");
                                                                                String txnAmt = response.getString("Amount");
                                                                                // The success dialog shows the server message, the
                                                                                // name from mBillerBillResponse, the commission and
                                                                                // the amount. pay_btn is re-enabled first.
                                                                                if (rechargeStatus.equals("success")) {
                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                                                    rechargeDialog.show();
                                                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);
                                                                                    // Closing the result dialog clears the amount,
                                                                                    // broadcasts message_subject_intent to local
                                                                                    // receivers, opens ReferralDashboard and dismisses
                                                                                    // the mode dialog. The other result dialogs in this
                                                                                    // file close the same way.
                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();

                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(intent2);
                                                                                            mMod.dismiss();
                                                                                        }
                                                                                    });


                                                                                }
                                                                                if (rechargeStatus.equals("on process")) {
                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                                                    rechargeDialog.show();
                                                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);

                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {

                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();

                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(intent2);
                                                                                            mMod.dismiss();
                                                                                        }
                                                                                    });

                                                                                }
                                                                                if (rechargeStatus.equals("error")) {
                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                                                    rechargeDialog.show();
                                                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);
                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {

                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();

                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(intent2);
                                                                                            mMod.dismiss();
                                                                                        }
                                                                                    });

                                                                                }

                                                                                mPayeeAmount.getText().clear();

                                                                            }

                                                                        } else {
                                                                            // A non-success status shows the server's messages
                                                                            // in a warning dialog, with a refund note.
                                                                            // Confirming takes the same exit as the result
                                                                            // dialogs and also dismisses the warning.
                                                                            String stsMdg = response.getString("messages");
                                                                            new SweetAlertDialog(SelectedUtilityInputActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                                                    .setTitleText(stsMdg + "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            mPayeeAmount.getText().clear();
                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(intent2);
                                                                                            sDialog.dismiss();
                                                                                            mMod.dismiss();
                                                                                        }
                                                                                    })
                                                                                    .show();


                                                                        }

                                                                    } catch (Exception e) {
                                                                        // Any exception, including one from an absent key,
                                                                        // re-enables pay_btn so the user can tap again, and
                                                                        // reports that the payment status is unknown.
                                                                        e.printStackTrace();
                                                                        pay_btn.setEnabled(true);
                                                                        Toast.makeText(SelectedUtilityInputActivity.this, "Payment status unknown. Don't worry if the money is deducted, auto return will be done within 24 hours", Toast.LENGTH_LONG).show();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    pay_btn.setEnabled(true);
                                                                    Toast.makeText(SelectedUtilityInputActivity.this, "Payment request failed. Don't worry if the money is deducted, auto return will be done within 24 hours", Toast.LENGTH_LONG).show();
                                                                }
                                                            });

                                                } else {
                                                    // No payment mode chosen yet: let the user pick one and try again
                                                    pay_btn.setEnabled(true);
                                                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
                                                    builder1.setMessage("Please select valid payment method");
                                                    builder1.setCancelable(false);
                                                    builder1.setNegativeButton(
                                                            "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {

                                                                    dialog.cancel();

                                                                }
                                                            });
                                                    final AlertDialog alert11 = builder1.create();
                                                    alert11.show();


                                                }
                                            }
                                        });


                                    }

                                }
                            });
                }


            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The location lookup starts last, after all listeners are set, and runs independently of
        // the bill and payment flow.
        getLastLocation();
    }


    /**
     * Posts the consumer number, plus the second input when one was typed, as a multipart form to
     * getBillerBill. The form-field names are pramName and praName2 from the extra-parameter
     * response; for example, a biller whose paramName is "Consumer Number" receives a part of that
     * name holding conNo. The mBillerData parameter holds the biller code, not the field of the
     * same name. On success the response is stored and setupBillView switches the screen to pay
     * mode.
     */
    private void fetchBillerBill(String mBillerData, String conNo) {
        // Both values come from the extra-parameter response. A tap made before that response has
        // succeeded returns here without starting the loader.
        if (pramName == null || ccanumber == null) {
            Toast.makeText(this, "Biller details are not available yet, please try again", Toast.LENGTH_LONG).show();
            return;
        }
        // showLoader is called with false before the request, and each response and failure
        // callback below calls it with true, so the two calls pair up for every request.
        mServiceRestService.showLoader(this, false);
        // A typed second input selects the two-parameter form. When that input is empty, only the
        // first parameter is sent, whatever shape paramInfo had.
        if (!mPayeeAddOne.getText().toString().isEmpty()) {
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("category", mService)
                    .addFormDataPart("ccbbpsoperator", mBillerData)
                    .addFormDataPart("ccanumber", ccanumber)
                    .addFormDataPart(pramName, conNo)
                    .addFormDataPart(praName2, mPayeeAddOne.getText().toString())
                    .build();
            Call<BillerBillResponse> mBillerBillResponseCall = mApiServices.getBillerBill(requestBody);
            mBillerBillResponseCall.enqueue(new Callback<BillerBillResponse>() {
                @Override
                public void onResponse(Call<BillerBillResponse> call, Response<BillerBillResponse> response) {
                    SelectedUtilityInputActivity.this.mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);

                    // A non-200 code or an empty body does nothing beyond the loader call. No
                    // message is shown, and mBillerBillResponse keeps its previous value.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            // Storing the body here is what the Pay path, the payment request and
                            // every result dialog rely on.
                            mBillerBillResponse = response.body();
                            Log.d("ELECTRIC RESPONSE", response.body().toString());

                            setupBillView(mBillerBillResponse);
                        } else {
                            // In this branch a failed fetch shows the server message rendered from
                            // HTML, and Close finishes the activity. The one-parameter branch
                            // below keeps the screen open instead.
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SelectedUtilityInputActivity.this);
                            builder.setTitle("Failed").
                                    setMessage(Html.fromHtml(response.body().getMessages())).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SelectedUtilityInputActivity.this.finish();

                                }
                            }).setIcon(R.drawable.logoappiconown).show();

                        }
                    }


                }

                // A network failure only makes the loader call. The label stays "Fetch Bill", so
                // the user can tap again.
                @Override
                public void onFailure(Call<BillerBillResponse> call, Throwable t) {

                    SelectedUtilityInputActivity.this.mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);

                }
            });
        } else {
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("category", mService)
                    .addFormDataPart("ccbbpsoperator", mBillerData)
                    .addFormDataPart("ccanumber", ccanumber)
                    .addFormDataPart(pramName, conNo)
                    .build();
            Call<BillerBillResponse> mBillerBillResponseCall = mApiServices.getBillerBill(requestBody);
            mBillerBillResponseCall.enqueue(new Callback<BillerBillResponse>() {
                @Override
                public void onResponse(Call<BillerBillResponse> call, final Response<BillerBillResponse> response) {
                    SelectedUtilityInputActivity.this.mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);

                    // Uses the same checks as the two-parameter branch: a non-200 code or an empty
                    // body shows nothing.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            mBillerBillResponse = response.body();


                            setupBillView(mBillerBillResponse);
                        } else {
                            // Here the failure is shown through CustomAlert and the activity stays
                            // open; the listener only logs the message.
                            CustomAlert.showErrorAlert(SelectedUtilityInputActivity.this, "Failed", response.body().getMessages(),
                                    new IDialogListener() {
                                        @Override
                                        public void showDialogResult(boolean isClick) {
                                            Log.d("ALRT", response.body().getMessages());

                                        }
                                    });

                        }
                    }


                }

                // As in the other branch, a failure only makes the loader call and leaves fetch
                // mode in place.
                @Override
                public void onFailure(Call<BillerBillResponse> call, Throwable t) {

                    SelectedUtilityInputActivity.this.mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);

                }
            });
        }

    }

    /**
     * Opens the bill section and switches the proceed label to "Pay", which changes what the next
     * tap does. Amount, name, bill date and due date are each shown with their value when the
     * response has one and hidden when it is null. A hidden amount field keeps its earlier text,
     * and that text is what the payment request sends.
     */
    private void setupBillView(BillerBillResponse billerBillResponse) {
        mDynamicLayout.setVisibility(View.VISIBLE);
        mProceed.setText("Pay");
        if (billerBillResponse.getAmount() != null) {
            mPayeeAmount.setText(billerBillResponse.getAmount());
            mPayeeAmount.setVisibility(View.VISIBLE);
        } else
            mPayeeAmount.setVisibility(View.GONE);

        if (billerBillResponse.getName() != null) {
            mPayeeName.setText(billerBillResponse.getName());
            mPayeeName.setVisibility(View.VISIBLE);
        } else
            mPayeeName.setVisibility(View.GONE);

        if (billerBillResponse.getBilldate() != null) {
            mPayeeBillDate.setText(billerBillResponse.getBilldate());
            mPayeeBillDate.setVisibility(View.VISIBLE);
        } else
            mPayeeBillDate.setVisibility(View.GONE);

        if (billerBillResponse.getDuedate() != null) {
            mPayeeDueDate.setText(billerBillResponse.getDuedate());
            mPayeeDueDate.setVisibility(View.VISIBLE);
        } else
            mPayeeDueDate.setVisibility(View.GONE);
    }

    // method to check
    // if location is enabled
    private boolean isLocationEnabled() {
        // Either GPS or the network provider is enough. getLastLocation uses this result to choose
        // between asking for a fresh fix and showing the settings prompt.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // method to request for new location if
    // the last known location is unavailable
    private void requestNewLocationData() {

        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = new LocationRequest();
        // High accuracy, zero intervals and a single update ask for one fix as soon as possible;
        // after that, updates stop on their own.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // setting LocationRequest
        // on FusedLocationClient
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // The callback is delivered on the looper of the calling thread, which here is the thread
        // running the completion listener in getLastLocation.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    // method to get the location

    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // With every permission granted, the cached location is tried first. Only when it is
            // null does a fresh fix or the settings prompt follow.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // A failed task, for example from a revoked permission, is treated like a
                    // successful lookup with no cached location.
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location == null) {
                        if (isLocationEnabled()) {
                            requestNewLocationData();
                        } else {
                            showSettingsAlert(getString(R.string.GPSAlertDialogTitle), getString(R.string.GPSAlertDialogMessage), getString(R.string.action_settings));
                        }
                    } else {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        Log.e(TAG, "onComplete: " + latitude + " " + longitude);
                    }
                }
            });
        } else {

            // if permissions aren't available,
            // request for permissions
            requestPermissions();
        }

    }

    // method to check
    // if permissions are given
    private boolean checkPermissions() {

        // All three permissions must be granted. Because READ_PHONE_STATE is part of the check, a
        // denied phone-state permission also stops the location lookup.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

    }

    // method to request for permissions

    private void requestPermissions() {

        // All three permissions are requested together under PERMISSION_ID, even when only one of
        // them is missing.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, PERMISSION_ID);
    }

    // Initializing the location callback

    private LocationCallback mLocationCallback = new LocationCallback() {

        // With setNumUpdates(1), this runs once per fresh-fix request and overwrites any
        // coordinates taken from the cached location.
        @Override

        public void onLocationResult(LocationResult locationResult) {

            Location mLastLocation = locationResult.getLastLocation();
            // Below are the latitude and longitude of the location
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };

    // GPS alert

    public void showSettingsAlert(String title, String msg, final String mType) {
        // The two-button form appears only when mType equals "Settings" exactly. getLastLocation
        // passes the action_settings string, so that resource's text decides which form shows. Any
        // other label gives a single button that only dismisses the dialog.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(msg);
        // On pressing Settings button
        if (mType.equals("Settings")) {
            alertDialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location settings. Nothing here requests the location again
                    // when the user returns.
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


    /**
     * A null response leaves mWall unchanged. getMainWallet must hold a decimal string, so
     * "1250.50" gives 1250.5; null or any other text makes parseDouble throw.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());


        }
    }

    /**
     * Runs when the Airpay SDK returns a result; results that are not a Transaction are ignored.
     * Every transaction field is forwarded as a string to AIRPAY_RESPONSE, and the server's
     * adminStatus picks the result dialog. The handlers use pay_btn, mBillerBillResponse and mMod
     * from the payment dialog, so a payment dialog must have been built first.
     */
    @Override
    public void onResult(Object result) {
        if (result instanceof Transaction) {
            Transaction transaction = (Transaction) result;
            // transid is the merchant transaction id, while apTransactionID and
            // MacchentTransctionId are both read from getTRANSACTIONID.
            String transid = transaction.getMERCHANTTRANSACTIONID();
            String apTransactionID = transaction.getTRANSACTIONID();
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            String MacchentTransctionId = transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();
            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid", transid)
                    .addBodyParameter("apTransactionID", apTransactionID)
                    .addBodyParameter("amount", amount)
                    .addBodyParameter("transtatus", transtatus)
                    .addBodyParameter("message", message)
                    .addBodyParameter("MerchentPostType", MerchentPostType)
                    .addBodyParameter("txn_code", txn_code)
                    .addBodyParameter("MacchentTransctionId", MacchentTransctionId)
                    .addBodyParameter("txn_date_time", txn_date_time)
                    .addBodyParameter("txn_currency_code", txn_currency_code)
                    .addBodyParameter("txn_variante", txn_variante)
                    .addBodyParameter("chmod", chmod)
                    .addBodyParameter("bankname", bankname)
                    .addBodyParameter("settlementdate", settlementdate)
                    .addBodyParameter("surcharge", surcharge)
                    .addBodyParameter("billamt", billamt)
                    .addBodyParameter("isrisk", isrisk)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The status value is discarded, but reading it still throws when
                                // the key is absent. A JSONException from any of these reads is
                                // only printed, and no dialog appears.
                                response.getString("status");
                                String msg = response.getString("adminStatus");
                                String userCommission = response.getString("userCommission");
                                String txnAmt = response.getString("txnAmount");
                                // adminStatus values are capitalised here ("Success", "On
                                // process", "Failed"), unlike the lowercase statuses compared in
                                // the wallet path. Any other value shows nothing.
                                if (msg.equals("Success")) {
                                    pay_btn.setEnabled(true);
                                    // These dialogs use Theme_Dialog, whereas the wallet path's
                                    // dialogs use AppBaseTheme. Their back buttons close the same
                                    // way as there.
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();

                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });


                                }
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();

                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });

                                }
                                // The failure dialog adds the refund note below the server status.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();

                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // A failed report shows only a toast pointing to the transaction history,
                        // and pay_btn stays as it was.
                        @Override
                        public void onError(ANError anError) {
                            Toast.makeText(SelectedUtilityInputActivity.this, "Payment status could not be updated. Please check your transaction history", Toast.LENGTH_LONG).show();
                        }
                    });


        }
    }
}
