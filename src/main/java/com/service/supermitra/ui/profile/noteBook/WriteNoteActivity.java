/*
 * Creates a new note or edits an existing one from a title and description, depending on the
 * IsEdit extra. onCreate reads IsEdit and, when true, the NoteDetailsResponse passed as Data;
 * initViews then prefills the fields and relabels the button Update. The click handler picks
 * create or edit by the button's text, checks the trimmed title and then the description, and
 * calls ServiceCall.createNewNote or editNote. showResult handles a CommonResponse: success shows
 * an alert whose result closes the screen, while any other status shows a failure alert and keeps
 * the form open.
 */
package com.service.supermitra.ui.profile.noteBook;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.noteBook.model.NoteDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

public class WriteNoteActivity extends AppCompatActivity implements ICommonResult {
    private EditText edt_title, edt_description;
    private TextView btn_submit;
    private SessionManager mSessionManage;

    private ImageView img_back;
    private boolean isEdit = false;
    /**
     * Only set in edit mode; it supplies the prefilled text and the id sent with editNote.
     */
    private NoteDetailsResponse mainArrayItem;

    private ServiceCall mServiceCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);
        mSessionManage = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        isEdit = getIntent().getBooleanExtra("IsEdit", false);
        if (isEdit) {
            // getParcelableExtra requires NoteDetailsResponse to be Parcelable, matching how
            // DetailsNoteActivity puts it in the intent.
            mainArrayItem = getIntent().getParcelableExtra("Data");
        }
        initViews();
    }

    private void initViews() {
        edt_title = findViewById(R.id.edt_title);
        edt_description = findViewById(R.id.edt_description);
        btn_submit = findViewById(R.id.btn_submit);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (isEdit) {
            // The empty-string prefix turns the values into text; concatenation would show a null
            // value as the word null.
            edt_title.setText("" + mainArrayItem.getNoteTitle());
            edt_description.setText("" + mainArrayItem.getNoteDetails());
            // This label is what routes the click handler to the edit branch below.
            btn_submit.setText("Update");
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text other than exactly Submit, including Update, takes the edit branch.
                if (btn_submit.getText().toString().equals("Submit")) {
                    // The title is validated before the description, so with both blank only the
                    // title error shows; for example, a title of three spaces trims to empty and
                    // is rejected.
                    if (!edt_title.getText().toString().trim().isEmpty()) {
                        if (!edt_description.getText().toString().trim().isEmpty()) {

                            // Trimmed values are sent, so leading and trailing spaces never reach
                            // the request.
                            mServiceCall.createNewNote(mSessionManage.getLoginData().getUserId(),
                                    mSessionManage.getLoginData().getLoginCode(),
                                    edt_title.getText().toString().trim(),
                                    edt_description.getText().toString().trim());
                        } else {
                            edt_description.setError("Please enter description");
                            edt_description.requestFocus();
                        }
                    } else {
                        edt_title.setError("Please enter title");
                        edt_title.requestFocus();
                    }
                } else {
                    if (!edt_title.getText().toString().trim().isEmpty()) {
                        if (!edt_description.getText().toString().trim().isEmpty()) {
                            // Edit sends the stored details response's id along with the new
                            // trimmed text.
                            mServiceCall.editNote(mSessionManage.getLoginData().getUserId(),
                                    mSessionManage.getLoginData().getLoginCode(),
                                    edt_title.getText().toString().trim(),
                                    edt_description.getText().toString().trim(),
                                    mainArrayItem.getId());
                        } else {
                            edt_description.setError("Please enter description");
                            edt_description.requestFocus();
                        }
                    } else {
                        edt_title.setError("Please enter title");
                        edt_title.requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // Only the exact lowercase status success counts as success; a null response shows no
            // alert at all.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                CustomAlert.showErrorAlert(WriteNoteActivity.this, "Note", "Successful", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        // finish runs whatever the dialog reports, returning to the screen that
                        // started this one.
                        finish();
                    }
                });
            } else {
                // The form stays open with its text, so the user can submit again.
                CustomAlert.showErrorAlert(WriteNoteActivity.this, "Note", "Failed ! Try after sometime", new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {

                    }
                });
            }
        }
    }
}
