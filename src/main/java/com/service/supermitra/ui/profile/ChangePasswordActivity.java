/*
 * Screen where a logged-in user changes their password. onCreate builds the session and network
 * helpers, then wires the back arrow and the submit button. On submit, isValid checks the three
 * fields in order, and only if all pass is changePassword sent with the user id and login code
 * from the stored login data. The activity implements ICommonResult, and showResult turns a reply
 * into a dialog. The screen closes on success or on a null reply, and stays open otherwise.
 */
package com.service.supermitra.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

public class ChangePasswordActivity extends AppCompatActivity implements ICommonResult {
    private static final String TAG = ChangePasswordActivity.class.getSimpleName();
    private ImageView img_back;
    private TextView btn_change_password;
    private EditText edt_oldPass, edt_newPass, edt_confirmPass;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Both helpers take this activity as their context and are created before initViews, so
        // they exist by the time the submit listener can run.
        mSessionManager = new SessionManager(ChangePasswordActivity.this);
        mServiceCall = new ServiceCall(ChangePasswordActivity.this);
        initViews();
    }

    private void initViews() {
        btn_change_password = findViewById(R.id.btn_change_password);
        edt_oldPass = findViewById(R.id.edt_oldPass);
        edt_newPass = findViewById(R.id.edt_newPass);
        edt_confirmPass = findViewById(R.id.edt_confirmPass);
        img_back = findViewById(R.id.img_back);
        // The back arrow is made visible here and simply triggers the normal back navigation.
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // The passwords are trimmed the same way isValid trimmed them, so " abc " and
                    // "abc" are sent alike. A stored login must exist, because getLoginData() is
                    // dereferenced twice without a check.
                    mServiceCall.changePassword(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                            edt_oldPass.getText().toString().trim(), edt_newPass.getText().toString().trim());
                }
            }
        });
    }

    /**
     * The checks stop at the first failure, setting an error on that field and focusing it, so
     * only one message shows at a time. They run in the order old, new, confirm, then match. For
     * example, old "a", new "b" and confirm "c" pass the three emptiness checks and fail the
     * match, which flags the confirm field.
     */
    private boolean isValid() {
        if (edt_oldPass.getText().toString().trim().isEmpty()) {
            edt_oldPass.setError("Please enter OLD Password");
            edt_oldPass.requestFocus();
            return false;
        }
        if (edt_newPass.getText().toString().trim().isEmpty()) {
            edt_newPass.setError("Please enter NEW Password");
            edt_newPass.requestFocus();
            return false;
        }
        if (edt_confirmPass.getText().toString().trim().isEmpty()) {
            edt_confirmPass.setError("Please enter Confirm Password");
            edt_confirmPass.requestFocus();
            return false;
        }
        // The comparison uses trimmed text and is case-sensitive, so "Pass1" against "pass1"
        // fails.
        if (!edt_confirmPass.getText().toString().trim().equals(edt_newPass.getText().toString().trim())) {
            edt_confirmPass.setError("Password not match");
            edt_confirmPass.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // The null check runs first so equals is never called on null. Only an exact lowercase
            // "success" counts, and "Success" or a null status goes to the else branch.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                // The dialog text appends the raw status, for example "Password has been changed
                // success". Closing the dialog finishes the activity whatever isClick holds.
                CustomAlert.showErrorAlert(ChangePasswordActivity.this, "Change Password", "Password has been changed " + mCommonResponse.getStatus(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            } else {
                // The dialog stays open on the screen without finishing, so the user can retry;
                // its message shows the server's status message.
                CustomAlert.showErrorAlert(ChangePasswordActivity.this, "Change Password", "" + mCommonResponse.getStatusmsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }
        } else {
            // A null reply is treated as a failed call. Unlike a non-success reply, it closes the
            // screen once the dialog is dismissed.
            CustomAlert.showErrorAlert(ChangePasswordActivity.this, "Change Password", "Failed ! Try after sometime ", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    finish();
                }
            });
        }
    }
}
