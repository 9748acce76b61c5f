/*
 * Runs the postpaid mobile recharge screen: the user enters a mobile number (typed or picked from
 * contacts), picks an operator from a bottom sheet and enters an amount, then confirms the
 * recharge. Requests run in a chain: onCreate asks for the postpaid operator list, and
 * operatorListResult stores it and then asks for the wallet balance, which showWalletResult shows.
 * Text watchers call validateFields, which enables the recharge button only when a number, an
 * operator and an amount are all present. The recharge outcome arrives in showResult, which opens
 * the receipt screen and clears both inputs.
 */
package com.service.supermitra.ui.rechargebbpsServices.postpaidMobileRecharge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.supermitra.ui.report.CommonReceiptActivity;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.OperatorsBottomSheetFragment;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class PostPaidMobileRechargeActivity extends AppCompatActivity implements IOperatorResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult {
    private ImageView img_back, iv_operator;
    private EditText postpaid_recharge_et_mobile, edit_amount_postpaid;
    private TextView postpaid_recharge_tv_available_balance, postpaid_recharge_tv_choose_operator, postpaid_recharge_btn_recharge;
    private SessionManager mSessionManager;
    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private ArrayList<MainArray> operators;
    /**
     * Operator value sent with the recharge, or null until the user picks from the bottom sheet;
     * the button stays disabled while it is null.
     */
    private String mSelectedOperator = null;
    private ServiceCall mServiceCall;
    private ImageView imageViewContaxt;
    /**
     * Request code that links the contact picker started in initViews to its result in
     * onActivityResult.
     */
    private static final int GET_CONTACT_NUMBER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_paid_mobile_recharge);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        img_back = findViewById(R.id.img_back);
        imageViewContaxt = findViewById(R.id.imageViewContaxt);
        iv_operator = findViewById(R.id.iv_operator);
        postpaid_recharge_et_mobile = findViewById(R.id.postpaid_recharge_et_mobile);
        edit_amount_postpaid = findViewById(R.id.edit_amount_postpaid);
        postpaid_recharge_tv_choose_operator = findViewById(R.id.postpaid_recharge_tv_choose_operator);
        postpaid_recharge_tv_available_balance = findViewById(R.id.postpaid_recharge_tv_available_balance);
        postpaid_recharge_btn_recharge = findViewById(R.id.postpaid_recharge_btn_recharge);
        initTeviewListener();

        // Only the operator list is requested here; the wallet request is sent later, from
        // operatorListResult.
        mServiceCall.getPostPaidOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        postpaid_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a non-empty operator list has arrived do nothing.
                if (operators != null && operators.size() != 0) {
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operators, postpaid_recharge_tv_choose_operator, iv_operator);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });

        postpaid_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlert.showConfirmationDialog(PostPaidMobileRechargeActivity.this, "Recharge", "Are you sure you want to Recharge?", "Proceed", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        if (isClick) {
                            // Mobile and amount are read when the user confirms, not when the
                            // button was tapped, so edits made while the dialog is open are sent.
                            mServiceCall.doPostPaidRecharge(
                                    mSessionManager.getLoginData().getUserId(),
                                    mSessionManager.getLoginData().getLoginCode(),
                                    postpaid_recharge_et_mobile.getText().toString().trim(),
                                    edit_amount_postpaid.getText().toString().trim(),
                                    mSelectedOperator);
                        }
                    }
                });
            }
        });


        imageViewContaxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Phone content type makes the picker return a phone-number row, whose NUMBER
                // column onActivityResult reads.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, GET_CONTACT_NUMBER);
            }
        });
    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        // A null or empty response keeps any earlier list, and the wallet request below is sent
        // either way.
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null && mOperatorListResponse.getMainArray().size() != 0) {
            operators = mOperatorListResponse.getMainArray();
        }
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    private void initTeviewListener() {
        postpaid_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, postpaid_recharge_et_mobile.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_amount_postpaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, edit_amount_postpaid.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Computes a check for the field being edited, then, only if it passes, a combined check
     * across all fields. For example, typing the first digit of the amount gives validData true,
     * but the button stays disabled unless the mobile field holds at least 6 characters and an
     * operator is chosen. Picking an operator does not call this method, so the button state
     * changes only on the next edit.
     */
    private void validateFields(CharSequence s, int id) {
        String amt = edit_amount_postpaid.getText().toString();
        boolean validData = false;
        switch (id) {
            case R.id.postpaid_recharge_et_mobile:
                // Only the text just typed into the mobile field is measured here; the combined
                // check below reads the field itself.
                validData = s.length() > 6;
                break;
            case R.id.fastag_recharge_tv_choose_operator:
                validData = mSelectedOperator != null;
                break;
            case R.id.edit_amount_postpaid:
                validData = s.length() != 0;
                break;
        }
        if (validData) {
            // parseInt throws on anything that is not a plain int, such as an amount past
            // Integer.MAX_VALUE; such input leaves c at 0, and c itself is not used after this.
            int c = 0;
            if (amt.length() != 0) {
                try {
                    c = Integer.parseInt(amt);
                } catch (NumberFormatException e) {
                    c = 0;
                }
            }
            // Clearing a field gives it length 0, which fails its own check and disables the
            // button through the else branch.
            if (postpaid_recharge_et_mobile.length() >= 6 && mSelectedOperator != null && amt.length() != 0) {
                postpaid_recharge_btn_recharge.setEnabled(true);
                postpaid_recharge_btn_recharge.setAlpha((float) 1.0);
            } else {
                postpaid_recharge_btn_recharge.setEnabled(false);
                postpaid_recharge_btn_recharge.setAlpha((float) 0.5);
            }
        } else {
            postpaid_recharge_btn_recharge.setEnabled(false);
            postpaid_recharge_btn_recharge.setAlpha((float) 0.5);
        }
    }

    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The sheet reports the chosen row as a decimal string, used as an index into operators;
        // the stored value is what is sent, and the name is only shown.
        mSelectedOperator = operators.get(Integer.parseInt(positionOfOperatorClicked)).getValue();
        Toast.makeText(this, operators.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // The receipt data is a list in this order: service label, status, amount, operator value,
        // mobile number, status message.
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("Postpaid");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(edit_amount_postpaid.getText().toString().trim());
            mResults.add(mSelectedOperator);
            mResults.add(postpaid_recharge_et_mobile.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // Clearing fires the text watchers, which disable the recharge button because the
            // cleared field is empty.
            postpaid_recharge_et_mobile.getText().clear();
            edit_amount_postpaid.getText().clear();
        } else {
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_CONTACT_NUMBER && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // Only the first row of the picked contact data is used.
            Cursor mCursor = managedQuery(contactData, null, null, null, null);
            if (mCursor.moveToFirst()) {
                int phoneIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Spaces and the "+91" and "+0" prefixes are removed before leading zeros are
                // stripped; for example "0 12 34" becomes "01234" and then "1234".
                String pPhone_ph = mCursor.getString(phoneIndex).replace(" ", "").replace("+91", "").replace("+0", "");
                String removeZero = removeZero(pPhone_ph);
                postpaid_recharge_et_mobile.setText(removeZero);
            }
        }
    }

    /**
     * Counts the leading '0' characters and deletes exactly that many; "00987" gives count 2 and
     * returns "987", an all-zero string returns "", and an empty string is returned unchanged.
     */
    private String removeZero(String number) {
        int count = 0;
        for (int i = 0; i < number.length(); i++) {
            if (number.charAt(i) == '0') {
                count++;
            } else {
                break;
            }
        }
        StringBuffer sb = new StringBuffer(number);
        sb.replace(0, count, "");
        return sb.toString();
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // A null response leaves the balance text as it was.
            postpaid_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }
}
