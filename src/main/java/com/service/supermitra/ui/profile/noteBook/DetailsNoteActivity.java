/*
 * Shows one note fetched from the server by the id in the NOTE_ID extra, and lets the user edit or
 * delete it. onCreate builds SessionManager and ServiceCall before initViews, which binds the
 * views, wires the buttons and starts getNoteDetails with the session's user id and login code.
 * The details response is kept in mNoteDetailsResponse so the edit button can hand it, with IsEdit
 * true, to WriteNoteActivity. deleteNote runs only after a confirmation dialog, posts the same
 * three form fields to the delete endpoint, and closes the screen once the success alert reports
 * back.
 */
package com.service.supermitra.ui.profile.noteBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.APIServices;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.profile.noteBook.model.NoteDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsNoteActivity extends AppCompatActivity implements ICommonResult {
    private ImageView img_back;
    private TextView tv_title, tv_description, tv_date_time, btn_edit, btn_delete;

    private SessionManager mSessionManager;
    /**
     * Set only when getNoteDetails gets a 200 response with a body; until then it stays null, and
     * that is what the edit button forwards.
     */
    private NoteDetailsResponse mNoteDetailsResponse;
    private ServiceCall mServiceCall;
    /**
     * The -1 default is replaced in onCreate; getStringExtra yields null when the extra is absent,
     * and that value is then sent as noteId.
     */
    private String noteID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_note);

        // Both helpers must exist before initViews, since it reads login data and starts a request
        // right away.
        mSessionManager = new SessionManager(DetailsNoteActivity.this);
        mServiceCall = new ServiceCall(DetailsNoteActivity.this);
        noteID = getIntent().getStringExtra("NOTE_ID");
        initViews();
    }

    private void initViews() {
        tv_title = findViewById(R.id.tv_title);
        tv_date_time = findViewById(R.id.tv_date_time);
        tv_description = findViewById(R.id.tv_description);
        btn_edit = findViewById(R.id.btn_edit);
        btn_delete = findViewById(R.id.btn_delete);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The request is started only after the text views are bound, so its callback can fill
        // tv_title, tv_description and tv_date_time.
        getNoteDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), noteID);

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(DetailsNoteActivity.this, WriteNoteActivity.class);
                mIntent.putExtra("Data", mNoteDetailsResponse);
                mIntent.putExtra("IsEdit", true);
                startActivity(mIntent);
                // Closing this screen means that when WriteNoteActivity finishes, back navigation
                // lands on the screen that opened this one rather than on these details.
                finish();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlert.showConfirmationDialog(DetailsNoteActivity.this, "Delete Note",
                        "Are you sure you want to delete?", "Yes", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                // Only a true result from the confirmation dialog sends the delete
                                // request.
                                if (isClick) {
                                    deleteNote(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), noteID);

                                }
                            }
                        });
            }
        });
    }

    private void deleteNote(String userId, String loginCode, String noteID) {
        // Called with false before the request and with true in both callbacks, so each started
        // request gets its matching true call whether it succeeds or fails.
        mServiceCall.showLoader(DetailsNoteActivity.this, false);

        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);

        // Multipart form with UserId, LoginCode and noteId; getNoteDetails builds an identical
        // body for its own endpoint.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("noteId", noteID)
                .build();

        Call<CommonResponse> mNoteDetailsResponseCall = mApiServices.deleteNote(requestBody);

        mNoteDetailsResponseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mServiceCall.showLoader(DetailsNoteActivity.this, true);
                // A non-200 code or an empty body shows no alert; only the showLoader(true) call
                // above runs.
                if (response.code() == 200 && response.body() != null) {
                    // The status must equal the exact lowercase string success; anything else,
                    // including null, gets the Error alert.
                    if (response.body().getStatus() != null && response.body().getStatus().equals("success"))
                        CustomAlert.showErrorAlert(DetailsNoteActivity.this, "Delete Note", "Note Delete", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                // finish runs whatever the dialog reports, returning to the screen
                                // that opened this one.
                                finish();
                            }
                        });
                    else
                        CustomAlert.showErrorAlert(DetailsNoteActivity.this, "Delete Note", "Error", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {

                            }
                        });
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A network failure only makes the matching showLoader(true) call; no message is
                // shown.
                mServiceCall.showLoader(DetailsNoteActivity.this, true);
            }
        });
    }

    private void getNoteDetails(String userId, String loginCode, String noteID) {
        mServiceCall.showLoader(DetailsNoteActivity.this, false);

        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("LoginCode", loginCode)
                .addFormDataPart("noteId", noteID)
                .build();

        Call<NoteDetailsResponse> mNoteDetailsResponseCall = mApiServices.getNoteDetails(requestBody);

        mNoteDetailsResponseCall.enqueue(new Callback<NoteDetailsResponse>() {
            @Override
            public void onResponse(Call<NoteDetailsResponse> call, Response<NoteDetailsResponse> response) {
                mServiceCall.showLoader(DetailsNoteActivity.this, true);
                if (response.code() == 200 && response.body() != null) {
                    // Stored before the field checks, so the edit button gets the whole response
                    // even when some fields are null.
                    mNoteDetailsResponse = response.body();
                    if (response.body().getNoteTitle() != null)
                        tv_title.setText("" + response.body().getNoteTitle());
                    if (response.body().getNoteDetails() != null)
                        tv_description.setText("" + response.body().getNoteDetails());
                    if (response.body().getTxnDate() != null) {
                        // Only the date is null-checked; date D and time T show as D|T, and string
                        // concatenation renders a null time as the text null.
                        tv_date_time.setText(response.body().getTxnDate() + "|" + response.body().getTxnTime());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoteDetailsResponse> call, Throwable t) {
                mServiceCall.showLoader(DetailsNoteActivity.this, true);
            }
        });
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {

    }
}
