/*
 * Picks one image through the system content picker, reads it whole into memory and posts it as a
 * multipart KYC upload with the stored login and the bank id. The chosen Uri is the state shared
 * between the picker result and the upload tap, which refuses to run until a Uri is set.
 * ServiceCall is built with this activity, which implements IKYCCommonResponse; showKYCResponse
 * closes the screen only on a Success status.
 */
package com.service.supermitra.ui.banking.settlement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.kyc.IKYCCommonResponse;
import com.service.supermitra.ui.kyc.model.KYCInsertResponse;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a KYC document (passbook or cheque image from the gallery) for the settlement bank
 * whose id comes in the "id" extra; the bank id goes up as the FileName of the KYC upload.
 */
public class UploadPPKyc extends AppCompatActivity implements IKYCCommonResponse {
    private static final String TAG = "UploadPPKyc";
    private ImageView mBack;
    private TextView mChooseFile, mFileName, mUpload;
    private String mBankId;
    private Uri mFileUri;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pp_kyc);
        mBankId = getIntent().getStringExtra("id");
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mBack = findViewById(R.id.img_back);
        mChooseFile = findViewById(R.id.tv_choose_file);
        mFileName = findViewById(R.id.tv_file_name);
        mUpload = findViewById(R.id.btn_upload);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that serves images can answer this picker; 1011 is the request code
                // onActivityResult matches.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1011);
            }
        });
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileUri == null) {
                    Toasty.warning(UploadPPKyc.this, "Please choose a file").show();
                } else {
                    upload();
                }
            }
        });
    }

    private void upload() {
        // try-with-resources closes the input stream even when reading or the call throws.
        try (InputStream in = getContentResolver().openInputStream(mFileUri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream; a
            // 20000-byte image takes three reads of 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The part is labelled image/jpeg and named from the bank id, so bank id 7 gives
            // bank_7.jpg.
            RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
            MultipartBody.Part part = MultipartBody.Part.createFormData("FileUpload", "bank_" + mBankId + ".jpg", file);
            // Login fields go as text/plain parts, and "BankKyc" is passed as the flag argument.
            mServiceCall.uploadPan(part,
                    RequestBody.create(MediaType.parse("text/plain"), mSessionManager.getLoginData().getUserId()),
                    RequestBody.create(MediaType.parse("text/plain"), mSessionManager.getLoginData().getLoginCode()),
                    RequestBody.create(MediaType.parse("text/plain"), mBankId), "BankKyc");
        } catch (Exception e) {
            // Any failure, from an unreadable Uri to the upload call throwing, is logged and shown
            // as a read error.
            Log.e(TAG, "upload: " + e.getMessage());
            Toasty.error(this, "Could not read the file").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data replaces the Uri; the view shows the Uri's last path
        // segment, not necessarily the file's display name.
        if (requestCode == 1011 && resultCode == RESULT_OK && data != null) {
            mFileUri = data.getData();
            mFileName.setText(mFileUri.getLastPathSegment());
        }
    }

    @Override
    public void showKYCResponse(KYCInsertResponse mKycInsertResponse, String flag) {
        // A null response or any status other than exactly "Success" counts as failure and keeps
        // the screen open for another try.
        if (mKycInsertResponse != null && "Success".equals(mKycInsertResponse.getmStatus())) {
            Toasty.info(this, "Document uploaded").show();
            finish();
        } else {
            Toasty.error(this, "Upload failed, try again").show();
        }
    }
}
