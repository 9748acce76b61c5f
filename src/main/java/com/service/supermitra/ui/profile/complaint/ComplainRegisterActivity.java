/*
 * Lets the user register a complaint. It loads complaint types from the server on open, lets one
 * be picked in a searchable dialog, checks the form and submits it through ServiceCall. The
 * subject field is prefilled from the intent extra "Transaction Id". Picking a type stores its
 * value in mSelectedType, which both validation and the request read. showResult handles the
 * outcome; on success it shows an alert and closes the screen once the alert calls back.
 */
package com.service.supermitra.ui.profile.complaint;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.complaint.model.ComplainTypeResponse;
import com.service.supermitra.ui.profile.complaint.model.MainArrayComplainTypeItem;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ComplainRegisterActivity extends AppCompatActivity implements IComplainTypeResult, ICommonResult {
    private EditText edt_complain_type, edt_complain_subject_, edt_complain_description;
    private TextView btn_register_complain;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Stays null until showComplainType receives a non-empty list. Until then, tapping the type
     * field does nothing.
     */
    private List<MainArrayComplainTypeItem> mainArrayComplainTypeItem;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    /**
     * Null until a type is picked in the dialog. isValid blocks submission while it is null, and
     * the request sends this value, not the displayed name.
     */
    private String mSelectedType = null;
    private ImageView img_back;
    /**
     * Recipient codes sent with the complaint; which one is used depends on the logged-in user's
     * type.
     */
    String Upline = "UPLINE";
    String Admin = "ADMIN";
    String mDatatrn,strtext;
    String complainto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_register);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        // Null when the caller adds no such extra, as ComplaintListActivity's create button does.
        // The subject field then starts empty, and validation asks the user to fill it.
        mDatatrn=getIntent().getStringExtra("Transaction Id");
        edt_complain_type = findViewById(R.id.edt_complain_type);
        edt_complain_subject_ = findViewById(R.id.edt_complain_subject_);
        edt_complain_description = findViewById(R.id.edt_complain_description);
        btn_register_complain = findViewById(R.id.btn_register_complain);

        edt_complain_subject_.setText(mDatatrn);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplainRegisterActivity.this.onBackPressed();
            }
        });

        // Types are requested only once, on open. If the reply is empty or never arrives, the type
        // field stays unusable for the life of this screen.
        mServiceCall.getComplainType(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        edt_complain_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainArrayComplainTypeItem != null && mainArrayComplainTypeItem.size() != 0) {
                    getComplainType(mainArrayComplainTypeItem);
                }
            }
        });

        btn_register_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // A user type of exactly "1" sends the complaint to ADMIN. Every other value,
                    // including one that differs in case or spacing, sends it to UPLINE.
                    if (mSessionManager.getLoginData().getUType().equals("1")) {
                        complainto = Admin;
                    } else {
                        complainto = Upline;
                    }
                    // Subject and description are sent trimmed, matching the trimmed checks in
                    // isValid.
                    mServiceCall.registerComplain(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), complainto, mSelectedType, edt_complain_subject_.getText().toString().trim(), edt_complain_description.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure. A missing type gets a toast, while an
     * empty subject or description gets an inline error and focus.
     */
    private boolean isValid() {
        if (mSelectedType == null) {
            Toasty.warning(this, "Please select Complain Type").show();
            return false;
        } else if (edt_complain_subject_.getText().toString().trim().isEmpty()) {
            edt_complain_subject_.setError("Please enter Subject or Transaction ID");
            edt_complain_subject_.requestFocus();
            return false;
        } else if (edt_complain_description.getText().toString().trim().isEmpty()) {
            edt_complain_description.setError("Please enter write about Complain");
            edt_complain_description.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void showComplainType(ComplainTypeResponse mComplainTypeResponse) {
        if (mComplainTypeResponse != null) {
            // An empty or missing list leaves any earlier stored list in place.
            if (mComplainTypeResponse.getMainArrayComplainType() != null && mComplainTypeResponse.getMainArrayComplainType().size() != 0) {
                mainArrayComplainTypeItem = mComplainTypeResponse.getMainArrayComplainType();
            }
        }
    }

    /**
     * Rebuilds the items and the dialog on every tap. Because the first type is dropped, dialog
     * position i maps to entry i + 1 of the stored list. For stored types A, B, C the dialog lists
     * B and C, and picking position 1 selects C's value. With only one stored type, the dialog
     * opens empty.
     */
    private void getComplainType(List<MainArrayComplainTypeItem> complainTypes) {
        searchListItems = new ArrayList<>();
        // the first entry is skipped; work on a copy so the stored list stays intact
        final List<MainArrayComplainTypeItem> mainArrayComplainTypeItem = new ArrayList<>(complainTypes);
        mainArrayComplainTypeItem.remove(0);
        for (int i = 0; i < mainArrayComplainTypeItem.size(); i++) {
            // Every entry gets the same id 1, so the selection is resolved by position against the
            // trimmed copy, not by id.
            searchListItems.add(new SearchListItem(1, mainArrayComplainTypeItem.get(i).getName()));
        }
        searchableDialog = new SearchableDialog(this, searchListItems, "Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                mSelectedType = mainArrayComplainTypeItem.get(i).getValue();
                // The field shows the type's name; the value sent with the complaint is kept
                // separately in mSelectedType.
                edt_complain_type.setText("" + mainArrayComplainTypeItem.get(i).getName());
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // Success is matched ignoring case. The screen closes when the alert's callback fires,
            // whatever isClick holds.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equalsIgnoreCase("Success")) {
                CustomAlert.showErrorAlert(this, "Complain", "Complain Rise Successfully", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            } else {
                // On failure the alert callback does nothing, so the form keeps its input for
                // another try. A null response shows nothing at all.
                CustomAlert.showErrorAlert(this, "Complain", "Failed ! Try after sometime", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }
        }
    }
}
