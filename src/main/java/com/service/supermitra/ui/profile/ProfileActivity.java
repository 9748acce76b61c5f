/*
 * Shows the logged-in user's profile and routes taps on its rows to other screens, device apps,
 * logout, a certificate download and a contact panel. onCreate builds the session and service
 * helpers, and initViews wires every view and issues the profile request. Result receives the
 * profile response, fills the text views through setupViews and stores it in the session. onResume
 * calls getAuthDetails, which sets the visibility of the two two-factor cards and keeps the mobile
 * and aadhar values later sent to AuthDaily2Factor. The certificate download needs the storage
 * permission first, and the contact panel's open state is shared between onClick and onBackPressed
 * through IsContactVisible.
 */
package com.service.supermitra.ui.profile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.AuthDaily2Factor;
import com.service.supermitra.ui.Register2FactorAuth;
import com.service.supermitra.ui.auth.FirstPage;
import com.service.supermitra.ui.kyc.KYCActivity;
import com.service.supermitra.ui.kyc.PaySprintICICIEKYCActivity;
import com.service.supermitra.ui.profile.complaint.ComplaintListActivity;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.profile.noteBook.NoteBookActivity;
import com.service.supermitra.ui.profile.userManagement.viewUser.ViewUserActivity;
import com.service.supermitra.ui.report.packages.MyPackageListActivity;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.Constrain;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements IProfileDetailsResult, View.OnClickListener {
    private static final String TAG = "ProfileActivity";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private ImageView mBack;
    /**
     * Row layouts whose taps all go to this activity's onClick, which tells them apart by
     * reference.
     */
    private LinearLayout mChangePassword, mKYC, mLogout, mSelfBankDetails, mCommissionPackage, mViewUser, mDownloadCertificate, mPinAllortment, mMerchantOnBoard, mContactUs, mNote;
    private TextView mName, mFirmName, mEmail, mMobile, mAddress, txt_user_pan, txt_user_aadhar, tv_call_center, tv_email, tv_web, tv_aadress;
    private TextView mSelectedLang;
    private RelativeLayout rl_contact_us;
    private ImageView img_close;
    /**
     * Mirrors whether rl_contact_us is shown, so onBackPressed can close the panel before leaving
     * the screen.
     */
    private boolean IsContactVisible = false;
    private ProgressDialog mProgressDialog;
    /**
     * Id returned by the last PRDownloader.download call; it stays 0 until the first download in
     * this activity instance.
     */
    private int downloadId;
    private CardView regs_card, auth_card;
    private TextView btn_auth_2factor, btn_reg_2factor;
    /**
     * mob and aadhar are filled from aeps_auth, and mob_auth and aadhar_auth from aeps_reg; each
     * pair stays null until getAuthDetails parses a non-empty value.
     */
    private String mob, mob_auth;
    private String aadhar, aadhar_auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mSessionManager = new SessionManager(ProfileActivity.this);
        mServiceCall = new ServiceCall(ProfileActivity.this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two-factor card visibility is loaded independently of the profile request, and again on
        // every return, so a registration made meanwhile is seen. Both requests are in flight at
        // once, and their results can arrive in either order.
        getAuthDetails();
    }

    private void initViews() {

        // The dialog starts indeterminate and becomes a byte bar on the first progress callback.
        // Dismissing it has no effect on the download, since no listener is attached to the
        // dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading....");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        mViewUser = findViewById(R.id.layout_view_user);
        mChangePassword = findViewById(R.id.layout_change_password);
        mContactUs = findViewById(R.id.layout_contact_us);
        mLogout = findViewById(R.id.layout_logout);
        mPinAllortment = findViewById(R.id.layout_pin_allortment);
        mKYC = findViewById(R.id.layout_kyc);
        mSelfBankDetails = findViewById(R.id.layout_bank_details);
        mCommissionPackage = findViewById(R.id.layout_comssion_packages);
        mDownloadCertificate = findViewById(R.id.layout_download_certificate);
        mMerchantOnBoard = findViewById(R.id.layout_onboard);
        mNote = findViewById(R.id.layout_note);
        rl_contact_us = findViewById(R.id.rl_contact_us);

        btn_reg_2factor = findViewById(R.id.btn_reg_2factor);
        btn_auth_2factor = findViewById(R.id.btn_auth_2factor);
        tv_aadress = findViewById(R.id.tv_aadress);
        tv_web = findViewById(R.id.tv_web);
        tv_email = findViewById(R.id.tv_email);
        tv_call_center = findViewById(R.id.tv_call_center);
        mName = findViewById(R.id.txt_user_name);
        mFirmName = findViewById(R.id.txt_user_firm_name);
        mEmail = findViewById(R.id.txt_user_email);
        mMobile = findViewById(R.id.txt_user_mobile);
        mAddress = findViewById(R.id.txt_user_address);
        txt_user_pan = findViewById(R.id.txt_user_pan);
        txt_user_aadhar = findViewById(R.id.txt_user_aadhar);
        mBack = findViewById(R.id.img_back);
        mSelectedLang = findViewById(R.id.txt_selected_lang);
        mNote = findViewById(R.id.layout_note);
        img_close = findViewById(R.id.img_close);
        auth_card = findViewById(R.id.auth_card);
        regs_card = findViewById(R.id.regs_card);
        // The profile is requested once per creation, unlike the two-factor details, which
        // onResume fetches on every return.
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());

        mBack.setVisibility(View.VISIBLE);


        // Writes the session's user type to the log at error level on every creation.
        Log.e("USERTYPE", mSessionManager.getLoginData().getUType());

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mChangePassword.setOnClickListener(this);
        mKYC.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mPinAllortment.setOnClickListener(this);
        mCommissionPackage.setOnClickListener(this);
        mViewUser.setOnClickListener(this);
        mDownloadCertificate.setOnClickListener(this);
        mMerchantOnBoard.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        tv_call_center.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_web.setOnClickListener(this);
        tv_aadress.setOnClickListener(this);
        img_close.setOnClickListener(this);
        // Sends the values parsed from aeps_reg; if the card is tapped before getAuthDetails has
        // answered, both extras are null.
        btn_auth_2factor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent authRegData = new Intent(ProfileActivity.this, AuthDaily2Factor.class);
                authRegData.putExtra("Mobile", mob_auth);
                authRegData.putExtra("AADHAR", aadhar_auth);
                startActivity(authRegData);
            }
        });
        btn_reg_2factor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, Register2FactorAuth.class));

            }
        });
    }


    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {
        // A null response is ignored, so the views keep their layout text and nothing is saved to
        // the session.
        if (mProfileDetailsResponse != null) {
            setupViews(mProfileDetailsResponse);
            mSessionManager.saveUserProfileDetails(mProfileDetailsResponse);
        }
    }

    private void setupViews(ProfileDetailsResponse mProfileDetailsResponse) {

        // Joins the name with the label CommonMethods returns for the session's user type, giving
        // "<name> (<label>)".
        mName.setText(mProfileDetailsResponse.getYourName() + " (" + new CommonMethods().getUserType(mSessionManager.getLoginData().getUType()) + ")");
        // Prefixing "" turns a null field into the text "null" instead of throwing.
        mFirmName.setText("" + mProfileDetailsResponse.getBusinessName());
        mEmail.setText("" + mProfileDetailsResponse.getEmail());
        mMobile.setText("" + mProfileDetailsResponse.getMobileNumber());
        // Fields are joined with bare commas: address "12 Main Rd", city "Pune", state "MH" and
        // PIN "411001" give "12 Main Rd,Pune,MH,411001".
        mAddress.setText("" + mProfileDetailsResponse.getAddress() + "," + mProfileDetailsResponse.getCity() + "," + mProfileDetailsResponse.getState() + "," + mProfileDetailsResponse.getPIN());
        txt_user_pan.setText("PAN :" + mProfileDetailsResponse.getPan());
        txt_user_aadhar.setText("AADHAR No. " + mProfileDetailsResponse.getAadhar());

        // User type "5" hides the view-user row; no code here shows it again for other types.
        if (mSessionManager.getLoginData().getUType().equals("5")) {
            mViewUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this listener reach this chain, and an unmatched view does
        // nothing. The back arrow and the two two-factor buttons have their own listeners.
        if (v == mChangePassword) {
            startActivity(new Intent(ProfileActivity.this, ChangePasswordActivity.class));
        } else if (v == mKYC) {
            startActivity(new Intent(ProfileActivity.this, KYCActivity.class));
        } else if (v == mLogout) {
            // Logout runs only when the confirmation dialog reports a positive tap.
            CustomAlert.showConfirmationDialog(ProfileActivity.this, "Logout", "Are you sure you want to LOGOUT?", "Yes", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    if (isClick) {
                        doLogout();
                    }
                }
            });
        } else if (v == mNote) {
            startActivity(new Intent(ProfileActivity.this, NoteBookActivity.class));
        } else if (v == mPinAllortment) {
            startActivity(new Intent(ProfileActivity.this, ComplaintListActivity.class));
        } else if (v == mCommissionPackage) {
            startActivity(new Intent(ProfileActivity.this, MyPackageListActivity.class));
        } else if (v == mViewUser) {
            startActivity(new Intent(ProfileActivity.this, ViewUserActivity.class));
        } else if (v == mMerchantOnBoard) {
            startActivity(new Intent(ProfileActivity.this, PaySprintICICIEKYCActivity.class));
        } else if (v == mDownloadCertificate) {
            // The certificate is fetched only after the storage permission check grants access.
            requestPermissionAndSave();
        } else if (v == tv_aadress) {
            openMap();
        } else if (v == tv_call_center) {
            openDialer();
        } else if (v == tv_email) {
            opemEmail();
        } else if (v == tv_web) {
            openwebBrowser();
        } else if (v == mContactUs) {
            rl_contact_us.setVisibility(View.VISIBLE);
            IsContactVisible = true;
        } else if (v == img_close) {
            rl_contact_us.setVisibility(View.GONE);
            IsContactVisible = false;
        }
    }

    private void openwebBrowser() {
        // Each external intent below is wrapped in a try so that a device without a matching app
        // gets a toast instead of a crash.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example"));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void opemEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@portal.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Query ");
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openDialer() {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Takes the number from the displayed call-centre text. ACTION_DIAL only pre-fills the
        // dialer and does not place the call.
        intent.setData(Uri.parse("tel:" + tv_call_center.getText().toString().trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMap() {
        // Coordinates 0,0 with a q parameter ask the map app to search for the displayed address
        // text.
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=" + tv_aadress.getText().toString().trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void doLogout() {
        // Clears every entry in the login preferences, and commit writes them at once, before the
        // session flag is reset and the first page opens. finish removes this screen, so back does
        // not return to it.
        OwnPayApp.editorLogin_user_id = OwnPayApp.sharedPreferencesLogin_user_id.edit();
        OwnPayApp.editorLogin_user_id.clear();
        OwnPayApp.editorLogin_user_id.commit();
        mSessionManager.setIsLogin(false);
        startActivity(new Intent(ProfileActivity.this, FirstPage.class));
        finish();
    }

    private void downloadCertificate() {

        // Initialises PRDownloader on each download with its database enabled, so the library
        // records download state.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        // Saves to a PORTAL folder under the public Pictures directory, named after the session's
        // user name plus ".pdf".
        final String pathname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/PORTAL/";
        // The user id and login code travel as query parameters of the certificate URL.
        String mURL = "https://portal.example/dashboard/api/user-app-v6/certificate" + "?UserId=" + mSessionManager.getLoginData().getUserId() + "&LoginCode=" + mSessionManager.getLoginData().getLoginCode();
        Log.e(TAG, "downloadCertificate: ");
        // Used only to show the path in the success message.
        File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");
        // A paused download is resumed instead of starting a new one
        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        // Replaces the stored id, so a later pause check looks at this download.
        downloadId = PRDownloader.download(mURL, pathname, mSessionManager.getLoginData().getUserName() + ".pdf")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.e(TAG, "onStartOrResume: ");
                        // The dialog is shown on start or resume and dismissed on pause, cancel,
                        // completion and error.
                        mProgressDialog.show();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        mProgressDialog.dismiss();
                        Log.e(TAG, "onPause: ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mProgressDialog.dismiss();
                        Log.e(TAG, "onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                        Log.e(TAG, "onProgress: ");
                        // Byte counts go from long to int through their decimal text: totalBytes
                        // 204800 and currentBytes 51200 put the bar at 25 percent.
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.setMax(Integer.parseInt(String.valueOf(progress.totalBytes)));
                        mProgressDialog.setProgress(Integer.parseInt(String.valueOf(progress.currentBytes)));

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e(TAG, "onDownloadComplete: ");

                        mProgressDialog.dismiss();
                        // The error-alert helper is reused here with a "Success" title, and the
                        // message shows the file path.
                        CustomAlert.showErrorAlert(ProfileActivity.this, "Success", "Download Successful"
                                + "\nDownload Location: " + file, new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    // Rebuilds the same path so the chooser can offer apps to open
                                    // the saved PDF.
                                    File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");

                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    target.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                    Intent intent = Intent.createChooser(target, "Open File");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.e(TAG, "onError: " + new Gson().toJson(error));

                        mProgressDialog.dismiss();
                        // Shows the connection exception's message when one exists, and fixed text
                        // for any other failure.
                        String message = error.getConnectionException() != null
                                ? error.getConnectionException().getLocalizedMessage() : "Download failed";
                        CustomAlert.showErrorAlert(ProfileActivity.this, "Error", message, new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open contact panel first; only a second press leaves the activity.
        if (IsContactVisible) {
            IsContactVisible = false;
            rl_contact_us.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    private void requestPermissionAndSave() {
        // Dexter asks for WRITE_EXTERNAL_STORAGE. Only a grant starts the download; a permanent
        // denial shows the settings hint, and a plain denial does nothing.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                downloadCertificate();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request goes on without showing any rationale to the user.
                token.continuePermissionRequest();
            }
        }).check();
    }

    private void getAuthDetails() {
        // Posts UserId and LoginCode. The response carries status, aeps_auth and aeps_reg, and
        // each of the last two is either the text "[]" or a JSON object holding mobile and aadhar.
        AndroidNetworking.post(Constrain.API_2FACTOR_dAILY_AUTHENTICATIN_DETAILS)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" leaves both cards and the stored
                            // values as they were.
                            if (response.getString("status").equals("success")) {

                                String aeps_auth = response.getString("aeps_auth");
                                // "[]" means no daily authentication record, so auth_card is
                                // shown; any other text is parsed as an object and the card is
                                // hidden.
                                if (!aeps_auth.equals("[]")) {
                                    auth_card.setVisibility(View.GONE);
                                    JSONObject object = new JSONObject(aeps_auth);
                                    mob = object.getString("mobile");
                                    aadhar = object.getString("aadhar");
                                } else {
                                    auth_card.setVisibility(View.VISIBLE);
                                }
                                String aeps_reg = response.getString("aeps_reg");
                                // "[]" shows regs_card and keeps mob_auth and aadhar_auth from any
                                // earlier response; otherwise the card is hidden and both values
                                // are replaced.
                                if (!aeps_reg.equals("[]")) {
                                    regs_card.setVisibility(View.GONE);

                                    JSONObject object = new JSONObject(aeps_reg);
                                    mob_auth = object.getString("mobile");
                                    aadhar_auth = object.getString("aadhar");

                                } else {
                                    regs_card.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException e) {
                            // Changes made before the failing key stay applied; if aeps_auth fails
                            // to parse, aeps_reg is never read.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
