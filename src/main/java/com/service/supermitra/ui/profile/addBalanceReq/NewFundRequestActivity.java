/*
 * An Android screen where a logged-in user reports a payment made into one of the service's bank
 * accounts so that balance can be added. On creation it sends two independent POST requests. One
 * fills the payment-mode spinner and the other fills the bank spinner. Picking a bank sends a
 * third request that pre-fills the account fields and switches between showing the IFSC and branch
 * fields or a QR image. The submit button checks the form, disables itself and posts every field
 * along with the spinner choices last stored in selectedOperator and selectedOperatorBank.
 */
package com.service.supermitra.ui.profile.addBalanceReq;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFundRequestActivity extends AppCompatActivity {

    /**
     * Created fresh by each getRequest call and dismissed on every response path of that call.
     */
    private ProgressDialog mDialog;
    /**
     * Replaced wholesale by the list parsed in getOperatorList; its items back spnMode.
     */
    ArrayList<OperatorModel>  optCodeList = new ArrayList<>();
    /**
     * Replaced wholesale by the list parsed in getBankList; its items back spnOperator.
     */
    ArrayList<FunRequestBankListModel>  optBankList = new ArrayList<>();
    private SessionManager mSessionManager;
    /**
     * selectedOperator holds the getValue() of the chosen payment mode and selectedOperatorBank
     * the getName() of the chosen bank. Both start empty, so a submit made before the lists load
     * sends empty strings for them.
     */
    String selectedOperator = "", selectedOperatorBank = "", u_id, log_code;
    String cuurentdate, amt;


    /**
     * spnOperator holds the bank list and spnMode holds the payment modes, as the adapters set in
     * getBankList and getOperatorList show.
     */
    private Spinner spnOperator, spnMode;
    private EditText ac_holder,ac_number,ifsc_code,branch_name, td_id, td_date,td_remak,amt_text;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * Today's date, captured once in onCreate and used as the picker's starting date every time it
     * opens; month is zero-based as Calendar returns it.
     */
    int year, month, dayOfMonth;
    SharedPreferences prefs_register;
    TextView retun_msg;
    private ImageButton back_fragment;
    private Button recharge_btn, cancel_btn;
    private ImageView qr_img_view;
    /**
     * Whether these layouts are visible decides, in the submit check, if IFSC and branch are
     * required; BankData toggles them.
     */
    private RelativeLayout ifsc_layout, branch_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fund_request);

        mSessionManager = new SessionManager(this);

        spnOperator =  (Spinner) findViewById(R.id.spnOperator);

        spnMode =  (Spinner) findViewById(R.id.spnMode);

        amt_text = (EditText) findViewById(R.id.amt_text);

        td_id = (EditText) findViewById(R.id.td_id);

        td_date = (EditText) findViewById(R.id.td_date);

        td_remak = (EditText) findViewById(R.id.td_remak);

        ac_holder = (EditText) findViewById(R.id.ac_holder);

        ac_number = (EditText) findViewById(R.id.ac_number);

        ifsc_code = (EditText) findViewById(R.id.ifsc_code);

        branch_name = (EditText) findViewById(R.id.branch_name);

        recharge_btn = (Button) findViewById(R.id.recharge_btn);

        qr_img_view = (ImageView) findViewById(R.id.qr_img_view);

        ifsc_layout = (RelativeLayout) findViewById(R.id.ifsc_layout);

        branch_layout = (RelativeLayout) findViewById(R.id.branch_layout);

        // Read once here, so a picker opened later in the session still starts on the day the
        // screen was created, not on the last picked date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        td_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePickerDialog = new DatePickerDialog(NewFundRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Parts are not
                        // zero-padded, so month index 2 and day 5 give a text ending in "-3-5".
                        td_date.setText(year + "-" + (month+1) + "-" + day);
                    }

                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }

        });


        // This request and the next run in parallel, and their responses can arrive in either
        // order; each fills only its own spinner.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        getBankList( mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All inputs are read once here, and these are the exact values passed to
                // getRequest. The IFSC and branch text is read even when its layout is hidden.
                String holder_name = ac_holder.getText().toString();
                String holderac = ac_number.getText().toString();
                String holderifsc = ifsc_code.getText().toString();
                String holderBranch = branch_name.getText().toString();
                String holderTransctionid  = td_id.getText().toString();
                String holderTdate  = td_date.getText().toString();
                String holderRfemark  = td_remak.getText().toString();
                String tAmount  = amt_text.getText().toString();

                // Fields are checked in a fixed order and only the first empty one gets an error,
                // which stops submission. Branch and IFSC count only while their layouts are
                // visible, that is, when the chosen bank supplied them. The remark is never
                // required.
                if (branch_layout.getVisibility() == View.VISIBLE && branch_name.getText().toString().isEmpty()){
                    branch_name.setError("Field Should not be blank");
                }else if (ac_holder.getText().toString().isEmpty()){
                    ac_holder.setError("Field Should not be blank");
                }else if (ac_number.getText().toString().isEmpty()) {
                    ac_number.setError("Field Should not be blank");
                }else if (ifsc_layout.getVisibility() == View.VISIBLE && ifsc_code.getText().toString().isEmpty()) {
                    ifsc_code.setError("Field Should not be blank");
                }else if (td_id.getText().toString().isEmpty()){
                    td_id.setError("Field Should not be blank");
                }else if (td_date.getText().toString().isEmpty()) {
                    td_date.setError("Field Should not be blank");
                }else if (amt_text.getText().toString().isEmpty()) {
                    amt_text.setError("Field Should not be blank");
                }
                else {
                    // The button is turned off so a second tap cannot send a duplicate request;
                    // every callback path in getRequest turns it back on.
                    recharge_btn.setEnabled(false);
                    // Argument order follows getRequest's parameters: the chosen bank name goes in
                    // as bankname and the chosen payment-mode value as paymentmode.
                    getRequest(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),selectedOperatorBank, holder_name,
                            holderac, holderifsc,holderBranch, selectedOperator,holderTransctionid, tAmount,holderRfemark, holderTdate);
                }
            }
        });
    }

    /**
     * Posts one balance request built from the form and blocks the screen with a spinner dialog
     * until the server answers or the call fails.
     */
    private void getRequest( String usr_id, String logCode, String bankname, String bankac_name, String bank_ac_number, String bank_ifsc,
                             String bankbrcnh, String paymentmode, String tan_id, String req_amt,String remark, String paydate){
        mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        // Not cancelable, so the user cannot reach the form again until a callback dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();

        AndroidNetworking.post(Constrain.REQUEST_BANK_BALANCE)
                .addBodyParameter("UserId", usr_id)
                .addBodyParameter("LoginCode", logCode)
                .addBodyParameter("BankName", bankname)
                .addBodyParameter("BankACName", bankac_name)
                .addBodyParameter("BankACNo", bank_ac_number)
                .addBodyParameter("IFSCCode", bank_ifsc)
                .addBodyParameter("BranchName",  bankbrcnh)
                .addBodyParameter("SelectPaymentMode",  paymentmode)
                .addBodyParameter("TraansactionID",  tan_id)
                .addBodyParameter("Amount",  req_amt)
                .addBodyParameter("Remarks",  remark)
                .addBodyParameter("PaymentDate",  paydate)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the exact status "success" counts. All text inputs are cleared,
                            // but both spinners keep their selection, so the account fields stay
                            // empty until another bank is picked.
                            if (response.getString("status").equals("success")) {
                                ac_holder.getText().clear();
                                ac_number.getText().clear();
                                ifsc_code.getText().clear();
                                branch_name.getText().clear();
                                td_id.getText().clear();
                                td_date.getText().clear();
                                td_remak.getText().clear();
                                amt_text.getText().clear();
                                ShowSuccessDialog();
                                recharge_btn.setEnabled(true);
                                mDialog.dismiss();
                            } else {
                                // Any other status shows the failure dialog and leaves the form as
                                // it was so the user can retry.
                                ShowErrorDialog();
                                recharge_btn.setEnabled(true);
                                mDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // A response without a "status" key lands here. The form is unlocked
                            // without any message to the user.
                            e.printStackTrace();
                            recharge_btn.setEnabled(true);
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network or HTTP failure is handled the same silent way: the button is
                        // re-enabled and the dialog dismissed.
                        recharge_btn.setEnabled(true);
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Shows the success message in a custom layout inside an AlertDialog.
     */
    private void ShowSuccessDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only for layout parameters; attachToRoot is false, so the
        // inflated view belongs to the dialog alone.
        View dialogView = getLayoutInflater().inflate(R.layout.sucess_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        // The message view is kept in the retun_msg field, which is overwritten on each call.
        retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("'Balance Request Done!!");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        // The custom OK button is the layout's own way to close the dialog.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Same pattern as ShowSuccessDialog but with the failure layout, and the message view is not
     * kept in a field.
     */
    private void ShowErrorDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = getLayoutInflater().inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        ((TextView) dialogView.findViewById(R.id.retun_msg)).setText("'Balance Request Not Done!!");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Loads the payment modes for this user and binds them to spnMode.
     */
    private void getOperatorList(String user_id, String login_code) {
        AndroidNetworking.post(Constrain.PAYMENT_MODE)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")){
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList< OperatorModel >>(){}.getType();
                                // "main_array" holds the list as a JSON string; Gson turns it into
                                // OperatorModel objects using the TypeToken's generic type.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                SpinnerAdapter aa = new SpinnerAdapter(NewFundRequestActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, optCodeList);

                                spnMode.setAdapter(aa);
                                // Android reports the initial selection once the adapter is set,
                                // so selectedOperator takes the first item's value even if the
                                // user never touches the spinner.
                                spnMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        OperatorModel myModel = (OperatorModel) parent.getSelectedItem();
                                        selectedOperator = myModel.getValue();

                                    }

                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            } else {
                                // On any non-success status the spinner stays empty and
                                // selectedOperator stays as it was.
                                Toast.makeText(NewFundRequestActivity.this, "No Data Found",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, leaving the payment-mode spinner without items.
                    @Override
                    public void onError(ANError error) {
                    }
                });

    }

    /**
     * Loads the banks the user can pay into, binds them to spnOperator and chains BankData on each
     * selection.
     */
    private void getBankList(String user_id, String login_code) {

        AndroidNetworking.post(Constrain.ALL_BANK_LIST)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")){
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList< FunRequestBankListModel >>(){}.getType();
                                // Parsed the same way as the payment modes, into
                                // FunRequestBankListModel items.
                                optBankList = gson.fromJson(response.getString("main_array"), listType);
                                FunRequestBankListSpinnerAdapter aa = new FunRequestBankListSpinnerAdapter(NewFundRequestActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, optBankList);

                                spnOperator.setAdapter(aa);
                                // This also fires for the initial item, so the first bank's
                                // details are fetched automatically once the list loads.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        FunRequestBankListModel myModel = (FunRequestBankListModel) parent.getSelectedItem();
                                        selectedOperatorBank = myModel.getName();
                                        // An empty name is treated as no bank chosen. The account
                                        // fields are cleared locally with no request, and an empty
                                        // bank name would be sent on submit.
                                        if (selectedOperatorBank.equals("")){
                                            ac_holder.getText().clear();
                                            ac_number.getText().clear();
                                            ifsc_code.getText().clear();
                                            branch_name.getText().clear();
                                        }else {

                                            // Every new selection sends its own details request,
                                            // and the response that arrives overwrites the account
                                            // fields.
                                            BankData( mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), selectedOperatorBank);
                                        }

                                    }

                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            } else {
                                Toast.makeText(NewFundRequestActivity.this, "No Data Found",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });

    }


    /**
     * Fetches one bank's account details and fills the form. It either shows the IFSC and branch
     * fields or hides them and shows the account's image.
     */
    private void BankData(String user_id, String login_code, String SelectedBank) {

        AndroidNetworking.post(Constrain.INDIVIDUAL_BANK_DETAILS)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("BankName", SelectedBank)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")){
                               String acholder = response.getString("BankACName");
                               String acnumber = response.getString("BankACNo");
                               String ac_ifsc = response.getString("IFSCCode");
                               String ac_branch = response.getString("BranchName");
                               // "img" is a file name that is appended to a fixed base path when
                               // the image is loaded.
                               String ac_img = response.getString("img");

                               // Without IFSC and branch the account is shown as a QR code image
                               if (!ac_ifsc.equals("null") && !ac_branch.equals("null")) {
                                    // Both values are real, so all four fields are filled. The QR
                                    // image is hidden and the IFSC and branch layouts are shown,
                                    // which makes them required in the submit check.
                                    ac_holder.setText(acholder);
                                    ac_number.setText(acnumber);
                                    ifsc_code.setText(ac_ifsc);
                                    branch_name.setText(ac_branch);
                                    qr_img_view.setVisibility(View.GONE);
                                    branch_layout.setVisibility(View.VISIBLE);
                                    ifsc_layout.setVisibility(View.VISIBLE);
                                }else {
                                   // Only holder name and account number are filled. IFSC and
                                   // branch keep whatever text they held before, and that text is
                                   // hidden but still sent on submit.
                                   ac_holder.setText(acholder);
                                   ac_number.setText(acnumber);
                                   // Picasso fetches the image asynchronously and sets it on
                                   // qr_img_view when it arrives; the view is made visible right
                                   // away.
                                   Picasso.get().load("https://payhub.example/dashboard/images/app-banner/"+ac_img).into(qr_img_view);
                                   qr_img_view.setVisibility(View.VISIBLE);
                                   branch_layout.setVisibility(View.GONE);
                                   ifsc_layout.setVisibility(View.GONE);
                               }
                            } else {
                                // A non-success status leaves the previously shown account details
                                // in place.
                                Toast.makeText(NewFundRequestActivity.this, "No Data Found",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, so the fields keep the values from the last bank that
                    // loaded.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

}
