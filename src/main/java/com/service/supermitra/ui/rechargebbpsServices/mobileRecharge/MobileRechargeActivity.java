/*
 * Runs the mobile recharge screen, from picking a number and operator through paying and showing a
 * receipt. On creation it asks ServiceCall for the operator and circle lists, which come back
 * through operatorListResult and circleResult, and the wallet balance is fetched only after the
 * operator list returns. When the number field reaches exactly ten characters, a second endpoint
 * returns that number's operators and circles, which fill the two spinners. Picks from the bottom
 * sheets or spinners set the operator and circle fields that the plans screen, the offers screen
 * and doRecharge read. The recharge button opens a payment-mode dialog that checks the amount
 * against the wallet balance, and the recharge result comes back through showResult, which opens
 * the receipt.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.CircleModel;
import com.service.supermitra.ui.NewMobileModel;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.offers.OfferListActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.CircleBottomSheetFragment;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;
import com.service.supermitra.utils.SessionManager;
import com.service.supermitra.utils.adapter.NewMobileAdapter;
import com.service.supermitra.utils.adapter.SpinnerCircleAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRechargeActivity extends AppCompatActivity implements IOperatorResult, ICircleListResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult, CircleBottomSheetFragment.OnCircleFragmentInteractionListener {


    /**
     * Request code for the contact picker, handled in onActivityResult. The plans and offers
     * screens use the literal 1011 instead.
     */
    private static final int GET_CONTACT_NUMBER = 1;
    private SessionManager mSessionManager;
    private ImageView operator_iv_backbtn, operator_iv_logo, mContactList;
    private EditText mobile_recharge_et_mobile;
    /**
     * Static, so the value outlives this instance. initViews resets it to empty, onResume copies
     * it into the amount field, and a 1011 result with result code 1011 copies it in as well.
     */
    public static String amountRecharge = "";
    private EditText mobile_recharge_et_amt;
    private TextView mobile_recharge_tv_choose_operator, mobile_recharge_tv_available_balance;
    private TextView tv_showEnterNumber;
    private TextView mobile_recharge_tv_choose_circle, mobile_recharge_btn_plans, mobile_recharge_btn_best_offer, mobile_recharge_btn_recharge;
    private ServiceCall mServiceCall;
    /**
     * Both lists stay null until a non-empty response arrives, and until then the two choosers
     * ignore clicks.
     */
    private ArrayList<MainArray> operatorList;
    private ArrayList<MainArrayCircle> circleArrayList;
    /**
     * Written by both the operator sheet pick and the operator spinner, so the latest of the two
     * wins. It is shown in the payment dialog, sent to doRecharge and put on the receipt.
     */
    private String selectedOperator;
    /**
     * Set only by the circle spinner and sent to the plans screen as "Circle". It is null until a
     * lookup response has filled the spinner.
     */
    private String selectedOperatorCircleCode;
    private RadioButton radioButton_prepaid,radioButton_postpay;
    private int radioBtnClickedId = 0;
    private Spinner spnOperator,spnCircle;
    /**
     * Set only by a bottom-sheet pick. getOperatorCode falls back to it when its request fails.
     */
    private String mSelectedOperator = null;
    private String mSelectedCircle = null;
    private String selectedOperatorName;
    /**
     * Holds the circle value from either the circle sheet or the circle spinner. doRecharge
     * receives it as the argument right after the amount.
     */
    private String mandetoryselectedOperator;
    /**
     * Null until getOperatorCode gets a non-empty answer. It is passed as "Operator" to the plans
     * and offers screens.
     */
    private String mOperatorCode = null;
    private CircleBottomSheetFragment circleBottomSheetFragment;
    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private String opdcode;
    /**
     * Both lists are replaced by each successful number lookup and back the two spinners.
     */
    ArrayList<NewMobileModel> optCodeList = new ArrayList<>();
    ArrayList<CircleModel> circleModels = new ArrayList<>();

    /**
     * A new progress dialog is created for every number lookup.
     */
    private ProgressDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ServiceCall and SessionManager must exist before initViews, because initViews sends
        // requests with the login data straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        // Clears any amount left in the static field by an earlier visit, so onResume starts with
        // an empty field.
        amountRecharge = "";
        operator_iv_backbtn = findViewById(R.id.img_back);
        operator_iv_logo = findViewById(R.id.iv_operator);
        mobile_recharge_et_mobile = findViewById(R.id.mobilerecharge_recharge_et_mobile);
        mobile_recharge_et_amt = findViewById(R.id.mobile_recharge_et_amt);
        mobile_recharge_tv_choose_operator = findViewById(R.id.mobile_recharge_tv_choose_operator);
        mobile_recharge_tv_available_balance = findViewById(R.id.mobile_recharge_tv_available_balance);
        mContactList = findViewById(R.id.imageViewContaxt);
        tv_showEnterNumber = findViewById(R.id.tv_showEnterNumber);
        mobile_recharge_tv_choose_circle = findViewById(R.id.mobile_recharge_tv_choose_circle);
        mobile_recharge_btn_plans = findViewById(R.id.mobile_recharge_btn_plans);
        mobile_recharge_btn_best_offer = findViewById(R.id.mobile_recharge_btn_best_offer);
        mobile_recharge_btn_recharge = findViewById(R.id.mobile_recharge_btn_recharge);
        spnOperator = findViewById(R.id.spnOperator);
        spnCircle = findViewById(R.id.spnCircle);
        // Both requests use the "Mobile" category. Their replies arrive asynchronously through
        // operatorListResult and circleResult, not as return values.
        mServiceCall.getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile", "");
        mServiceCall.getCircleList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile");
        initiateTextChangeListener();
        operator_iv_backbtn.setVisibility(View.VISIBLE);
        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        // The sheet gets the label and logo views to update itself. The picked position comes back
        // through onFragmentInteraction.
        mobile_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorList != null && operatorList.size() != 0) {
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operatorList, mobile_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });


        mobile_recharge_tv_choose_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until circleResult has stored a non-empty list. The pick arrives in
                // onCircleFragmentInteraction.
                if (circleArrayList != null && circleArrayList.size() != 0) {

                    circleBottomSheetFragment = CircleBottomSheetFragment.newInstance(circleArrayList, mobile_recharge_tv_choose_circle);
                    circleBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });


        mContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Setting the phone content type makes the returned URI point at a phone row, so
                // onActivityResult can read its NUMBER column.
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, GET_CONTACT_NUMBER);

            }
        });


        mobile_recharge_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a non-empty number is required here. The circle and operator codes may
                // still be null if no spinner selection or code lookup has finished.
                if (!mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) {
                    Intent mIntent = new Intent(MobileRechargeActivity.this, PlansActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Circle", selectedOperatorCircleCode);
                    mIntent.putExtra("Operator", mOperatorCode);
                    startActivityForResult(mIntent, 1011);
                }
            }
        });


        // Same as the plans button, except that no circle is passed. The result also comes back
        // under request code 1011.
        mobile_recharge_btn_best_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) {
                    Intent mIntent = new Intent(MobileRechargeActivity.this, OfferListActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Operator", mOperatorCode);
                    startActivityForResult(mIntent, 1011);
                }
            }
        });

        mobile_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog is built on every click and kept in mMod so that the pay button
                // can dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(MobileRechargeActivity.this, R.style.AppBaseTheme);
                LayoutInflater inflater = getLayoutInflater();
                View customLayout = inflater.inflate(R.layout.gateway_section_final, null);
                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                final RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                final RadioButton wallet_mode = customLayout.findViewById(R.id.wallet_mode);
                final RadioButton online_mode = customLayout.findViewById(R.id.online_mode);
                final RadioButton wallonline_mode = customLayout.findViewById(R.id.wallonline_mode);
                TextView view = customLayout.findViewById(R.id.walletbalance);
                Button pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView backImage = customLayout.findViewById(R.id.back2);
                builder.setView(customLayout);
                mMod = builder.create();
                mMod.show();
                optnumber.setText(mobile_recharge_et_mobile.getText().toString().trim());
                optName.setText(selectedOperator);
                otpAmount.setText(mobile_recharge_et_amt.getText().toString().trim());

                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // clearCheck below calls this listener again with -1, which matches no
                        // case, so clearing does not re-run the checks.
                        switch (checkedId) {
                            case R.id.wallet_mode:
                                // Compares the balance with the typed amount. For example, with a
                                // balance of 50 and an amount of 100 the wallet choice is rejected
                                // and the alert's OK leaves wallet-plus-online and online visible.
                                // With a balance of 0 only online stays visible, and with a
                                // balance of 150 the mode becomes "1".
                                if (mWall < Double.parseDouble(mobile_recharge_et_amt.getText().toString().trim())) {
                                    selectedMode = "";
                                    // Unchecks the rejected wallet option so that no mode appears
                                    // chosen while selectedMode is empty.
                                    rd_grp.clearCheck();
                                    if (mWall == 0) {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MobileRechargeActivity.this);
                                        builder1.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                        builder1.setCancelable(false);

                                        builder1.setNegativeButton(
                                                "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // With no balance at all, the combined option is of
                                                        // no use, so only online payment is left.
                                                        wallonline_mode.setVisibility(View.GONE);
                                                        online_mode.setVisibility(View.VISIBLE);
                                                        wallet_mode.setVisibility(View.GONE);
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();

                                    } else {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MobileRechargeActivity.this);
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

                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();

                                    }
                                } else if (mWall >= Double.parseDouble(mobile_recharge_et_amt.getText().toString().trim())) {
                                    wallonline_mode.setVisibility(View.GONE);
                                    online_mode.setVisibility(View.VISIBLE);
                                    wallet_mode.setVisibility(View.VISIBLE);
                                    selectedMode = "1";
                                }
                                break;
                            // The modes are sent as strings: "1" for wallet, "2" for online and
                            // "3" for wallet plus online.
                            case R.id.online_mode:
                                selectedMode = "2";
                                break;
                            case R.id.wallonline_mode:
                                selectedMode = "3";
                                break;
                        }
                    }
                });
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty mode means nothing was chosen or the wallet choice was
                        // rejected, so payment stays blocked.
                        if (selectedMode.isEmpty()) {
                            Toasty.error(MobileRechargeActivity.this, "Please select a payment mode").show();
                            return;
                        }
                        mMod.dismiss();
                        // The recharge reply arrives later in showResult. The "0" and "false"
                        // arguments are fixed for every recharge from this screen.
                        mServiceCall.doRecharge(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile",
                                mobile_recharge_et_amt.getText().toString().trim(), mandetoryselectedOperator, mobile_recharge_et_mobile.getText().toString().trim(),
                                "0", "false", selectedOperator, selectedMode);
                    }
                });

            }
        });
    }

    @Override
    public void circleResult(CircleListResponse mCircleListResponse) {
        // An empty or missing list keeps whatever list was stored before.
        if (mCircleListResponse != null && mCircleListResponse.getMainArrayCircle() != null && mCircleListResponse.getMainArrayCircle().size() != 0) {
            circleArrayList = mCircleListResponse.getMainArrayCircle();
        }
    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null && mOperatorListResponse.getMainArray().size() != 0) {
            operatorList = mOperatorListResponse.getMainArray();
        }
        // The wallet request runs even when the operator list is empty, so the balance, and mWall,
        // only arrive after this callback.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The sheet reports the position as a string. It is parsed back into an index into
        // operatorList, which must still be the list the sheet was built from. The pick is also
        // what the payment sends, until the spinner is changed again.
        selectedOperator = mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getValue();
        Toast.makeText(this, operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();
        // Resolves the plan operator code for the picked value asynchronously into mOperatorCode.
        getOperatorCode(mSelectedOperator);
    }

    @Override
    public void onCircleFragmentInteraction(String circle) {
        // Same position-as-string contract for circles. The circle value is what the payment sends;
        // selectedOperatorCircleCode is set by the circle spinner instead.
        mandetoryselectedOperator = mSelectedCircle = circleArrayList.get(Integer.parseInt(circle)).getValue();
        Toast.makeText(this, circleArrayList.get(Integer.parseInt(circle)).getName(), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_CONTACT_NUMBER:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // Reads the first row of the picked phone entry. Without RESULT_OK, data is
                    // not touched.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String pPhone_ph = cursor.getString(phoneIndex);
                        // Trims the number to bare digits. "+91 98765 43210" loses its spaces,
                        // then "+91", and becomes "9876543210". replace removes every occurrence,
                        // not only a leading one.
                        pPhone_ph = pPhone_ph.replace(" ", "");
                        pPhone_ph = pPhone_ph.replace("+91", "");
                        pPhone_ph = pPhone_ph.replace("+0", "");
                        String removeZero = removeZero(pPhone_ph);
                        // Setting the text fires the number watcher, so a ten-character result
                        // starts the operator lookup.
                        mobile_recharge_et_mobile.setText(removeZero);
                    }
                }
                break;

            case 1011:
                // The amount is taken from the static amountRecharge only when the launched screen
                // returned result code 1011.
                if (resultCode == 1011) {
                    mobile_recharge_et_amt.setText(amountRecharge);
                    Log.e("main rs", "" + amountRecharge);
                }
        }
    }

    /**
     * Strips leading zeros by finding the first non-zero character. "0098" gives index 2 and
     * returns "98", while an all-zero or empty string returns "".
     */
    private String removeZero(String number) {
        int index = 0;
        for (index = 0; index < number.length(); index++) {
            if(number.charAt(index) != '0') {
                break;
            }
        }
        StringBuffer sb = new StringBuffer(number);
        sb.replace(0,index,"");
        return sb.toString();

    }

    /**
     * Only the first amount watcher and the number watcher do any work. The remaining watchers
     * have empty bodies.
     */
    private void initiateTextChangeListener() {
        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mobile_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the recharge button's state follows the number as it
                // is typed.
                validateFields(s, mobile_recharge_et_mobile.getId());

                tv_showEnterNumber.setText(s.toString());

                // Exactly ten characters starts a lookup. Deleting and retyping the last digit
                // sends another request and shows another progress dialog.
                if (s.toString().length() == 10)
                {
                    String opData = s.toString();
                    getOperatorList(mSessionManager.getLoginData().getUserId(),mSessionManager.getLoginData().getLoginCode(),opData);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile_recharge_tv_choose_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The field that changed decides whether the full check runs. A number must be 10 characters
     * long, and an amount must be 2 to 4 characters long.
     */
    private void validateFields(CharSequence s, int id) {
        boolean validData = false;
        switch (id) {
            case R.id.mobilerecharge_recharge_et_mobile:
                validData = s.length() == 10;
                break;

            case R.id.mobile_recharge_et_amt:
                // Allows 2 to 4 characters, such as 10 to 9999 for plain digits. A one-character
                // amount like "5" typed last disables the button.
                validData = s.length() > 1 && s.length() < 5;
                break;
        }
        if (validData) {
            // Both fields are then checked again, but the amount only has to parse to at least 1.
            // With amount "5" already typed, completing the ten-digit number enables the button,
            // while typing "5" after the number disables it.
            String mobileNo = mobile_recharge_et_mobile.getText().toString();
            String amt = mobile_recharge_et_amt.getText().toString();
            int amount = -1;
            // An empty amount keeps -1, which fails the ≥1 test.
            if (amt.length() != 0) {
                amount = Integer.valueOf(mobile_recharge_et_amt.getText().toString());
            }
            if (mobileNo.length() == 10 && amount >= 1) {
                //RECHARGE ACTIVE
                mobile_recharge_btn_recharge.setAlpha(1);
                mobile_recharge_btn_recharge.setEnabled(true);
            } else {
                mobile_recharge_btn_recharge.setAlpha(0.5f);
                mobile_recharge_btn_recharge.setEnabled(false);
            }
        } else {
            mobile_recharge_btn_recharge.setAlpha(0.5f);
            mobile_recharge_btn_recharge.setEnabled(false);
        }
    }


    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            // The receipt expects six items in this order: title, status, amount, operator, number
            // and status message.
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("Mobile Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mobile_recharge_et_amt.getText().toString().trim());
            mResults.add(selectedOperator);
            mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // Clearing the fields fires their watchers, which disables the recharge button again.
            mobile_recharge_et_amt.getText().clear();
            mobile_recharge_et_mobile.getText().clear();

        } else {
            Toasty.error(MobileRechargeActivity.this, "Something went Wrong...!").show();

        }
    }

    private void demoIntent() {
        // Builds the same six-item receipt list as showResult, with a fixed "Success" status, a
        // fixed message and the sheet-picked operator.
        ArrayList<String> mResults = new ArrayList<>();
        mResults.add("Mobile Recharge");
        mResults.add("Success");
        mResults.add(mobile_recharge_et_amt.getText().toString().trim());
        mResults.add(mSelectedOperator);
        mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
        mResults.add("Try after sometime");
        Intent mIntent = new Intent(this, CommonReceiptActivity.class);
        mIntent.putExtra("Data", mResults);
        startActivity(mIntent);
    }

    /**
     * Stays 0 until showWalletResult runs, so a payment dialog opened earlier treats the wallet as
     * empty.
     */
    double mWall = 0;

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // The balance arrives as a string. It is parsed for the comparison, but the label
            // shows the raw text.
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
            mobile_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }

    private void getOperatorList(String user_id, String login_code, String mob_num) {

        // The dialog cannot be cancelled, so it stays up until the response or error handler
        // dismisses it.
        mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        AndroidNetworking.post(Constrain.MOBILE_PREPAID_RECHARGE_OPERATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("mobile", mob_num)

                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" dismisses the dialog and shows "No
                            // Data Found" without changing the spinners.
                            if (response.getString("status").equals("success")) {
                                mDialog.dismiss();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // The whole operator list is replaced, and a new adapter is set on
                                // the spinner.
                                optCodeList = gson.fromJson(response.getString("operator_array"), listType);
                                NewMobileAdapter aa = new NewMobileAdapter(MobileRechargeActivity.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);

                                // A Spinner reports its first item once an adapter is set, so the
                                // first operator becomes the selection without a tap.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // A spinner selection overwrites any sheet pick and starts
                                        // a new operator-code lookup.
                                        selectedOperator = optCodeList.get(position).getValue();
                                        opdcode = optCodeList.get(position).getOpCode();
                                        getOperatorCode(selectedOperator);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                Gson gsoncircle = new Gson();
                                Type listTypeCircle = new TypeToken<ArrayList<CircleModel>>() {
                                }.getType();
                                // Circles come from the same response, so both spinners always
                                // reflect the same looked-up number.
                                circleModels = gsoncircle.fromJson(response.getString("circle_array"), listTypeCircle);
                                SpinnerCircleAdapter adapter = new SpinnerCircleAdapter(MobileRechargeActivity.this, android.R.layout.simple_spinner_dropdown_item, circleModels);
                                spnCircle.setAdapter(adapter);

                                spnCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // One circle selection sets both the circle value sent to
                                        // doRecharge and the circle code sent to plans.
                                        CircleModel myModel = (CircleModel) parent.getSelectedItem();
                                        selectedOperatorName = myModel.getValue();
                                        mandetoryselectedOperator = myModel.getValue();
                                        selectedOperatorCircleCode = myModel.getCircleCode();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                mDialog.dismiss();
                                Toast.makeText(MobileRechargeActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mDialog.dismiss();
                        Toasty.error(MobileRechargeActivity.this, "Something went Wrong...!").show();
                    }
                });

    }

    /**
     * Posts the operator value as a multipart form field and stores the returned plan code in
     * mOperatorCode. The call is asynchronous, so callers cannot rely on the code being set when
     * it returns.
     */
    public void getOperatorCode(String operator) {
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator)
                .build();

        Call<OperatorCodeResponse> mBodyCall = mApiServices.getOperatorName(requestBody);

        mBodyCall.enqueue(new Callback<OperatorCodeResponse>() {
            @Override
            public void onResponse(Call<OperatorCodeResponse> call, Response<OperatorCodeResponse> response) {
                // A non-200 status or an empty plan code leaves the previous mOperatorCode
                // unchanged.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().getMplan() != null && !response.body().getMplan().isEmpty()) {
                        mOperatorCode = response.body().getMplan();
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                // On a network failure the sheet-picked value is used instead, which is null if
                // only the spinner was used.
                mOperatorCode = mSelectedOperator;
            }
        });
    }
    /**
     * Holds the most recently built payment dialog so that its pay button can dismiss it.
     */
    AlertDialog mMod;
    /**
     * Empty means no usable payment mode. Otherwise it holds "1", "2" or "3" as set by the radio
     * group.
     */
    private String selectedMode ="";


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and fires the amount watcher, so the button state is re-checked. On
        // the first resume the field is emptied, because initViews has just reset the static
        // value.
        mobile_recharge_et_amt.setText(amountRecharge);

    }
}
