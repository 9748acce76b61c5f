/*
 * Shows the signed-in user's profile for the referral flow and acts as a menu of account actions.
 * initViews binds the layout and asks ServiceCall for the user's details using the session's user
 * ID and login code. The activity implements IProfileDetailsResult, and its Result method takes
 * the profile response: it fills the text fields, loads the photo, keeps the user name that the
 * share button puts in its message, and saves the profile in the session. One onClick handler
 * sends each tapped row to another screen, the logout dialog, the certificate download or a
 * contact action. The IsContactVisible flag is shared by onClick and onBackPressed, so a back
 * press closes the contact panel first. The certificate download first asks for storage permission
 * through Dexter, then runs through PRDownloader while a progress dialog shows.
 */
package com.service.supermitra.ui.profile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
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
import com.service.supermitra.ui.ProfileUpdate;
import com.service.supermitra.ui.auth.ReferralLogin;
import com.service.supermitra.ui.kyc.KYCActivity;
import com.service.supermitra.ui.kyc.PaySprintICICIEKYCActivity;
import com.service.supermitra.ui.profile.complaint.ComplaintListActivity;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.profile.noteBook.NoteBookActivity;
import com.service.supermitra.ui.profile.userManagement.viewUser.ViewUserActivity;
import com.service.supermitra.ui.report.packages.MyPackageListActivity;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import java.io.File;
import java.util.Locale;

public class ProfileActivityReferral extends AppCompatActivity implements IProfileDetailsResult, View.OnClickListener {
    /**
     * Log tag used by every Log call in this activity.
     */
    private static final String TAG = "ProfileActivity";
    private LinearLayout mMerchantOnBoard, mChangePassword, mKYC, mLogout, mNote, mPinAllortment, mCommissionPackage;
    private LinearLayout mViewUser, mDownloadCertificate, mSelfBankDetails;
    private TextView mName, mFirmName, mEmail, mMobile, mAddress, mSelectedLang;
    private ImageView mBack;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private ProgressDialog mProgressDialog;
    /**
     * Id returned by PRDownloader.download; it stays 0 until the first download starts.
     * downloadCertificate checks its status so a paused download is resumed rather than started
     * again.
     */
    private int downloadId;
    private LinearLayout mContactUs;
    private RelativeLayout rl_contact_us;
    /**
     * Tracks whether rl_contact_us is shown. onClick sets and clears it for the contact row and
     * the close icon, and onBackPressed reads and resets it.
     */
    private boolean IsContactVisible = false;
    private ImageView img_close;
    private TextView tv_aadress, tv_web, tv_email, tv_call_center;
    private Button tv_youtube;
    private TextView txt_user_id;
    private Button share_referal, updateprofile_referal;
    private String user_mobil, wusr;
    private ImageView profile_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SessionManager and ServiceCall are created before initViews because initViews reads
        // login data and sends the profile request straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_referral);
        mSessionManager = new SessionManager(ProfileActivityReferral.this);
        mServiceCall = new ServiceCall(ProfileActivityReferral.this);
        initViews();
    }

    private void initViews() {
        // The dialog starts indeterminate; onProgress switches it to a byte-based bar once sizes
        // arrive. Being cancelable, the user can dismiss it with back.
        mProgressDialog = new ProgressDialog(ProfileActivityReferral.this);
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
        tv_aadress = findViewById(R.id.tv_aadress);
        tv_web = findViewById(R.id.tv_web);
        tv_email = findViewById(R.id.tv_email);
        tv_call_center = findViewById(R.id.tv_call_center);

        mName = findViewById(R.id.txt_user_name);
        mFirmName = findViewById(R.id.txt_user_firm_name);
        mEmail = findViewById(R.id.txt_user_email);
        mMobile = findViewById(R.id.txt_user_mobile);
        mAddress = findViewById(R.id.txt_user_address);
        mBack = findViewById(R.id.img_back);
        mSelectedLang = findViewById(R.id.txt_selected_lang);
        mNote = findViewById(R.id.layout_note);
        img_close = findViewById(R.id.img_close);
        txt_user_id = findViewById(R.id.txt_user_id);
        share_referal = findViewById(R.id.share_referal);
        updateprofile_referal = findViewById(R.id.updateprofile_referal);
        profile_photo = findViewById(R.id.profile_photo);
        tv_youtube = findViewById(R.id.tv_youtube);
        // The profile is requested only here, once per activity creation. It assumes a logged-in
        // session, because getLoginData() is dereferenced at once for the user ID and login code.
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed means an open contact panel is closed
                // before the screen is left.
                onBackPressed();
            }
        });
        // All these rows share this activity as their listener; onClick tells them apart by
        // comparing view references.
        mMerchantOnBoard.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        mKYC.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mPinAllortment.setOnClickListener(this);
        mCommissionPackage.setOnClickListener(this);
        mViewUser.setOnClickListener(this);
        mDownloadCertificate.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        tv_call_center.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_web.setOnClickListener(this);
        tv_aadress.setOnClickListener(this);
        img_close.setOnClickListener(this);

        tv_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens a fixed channel address with ACTION_VIEW, leaving the choice of app to the
                // system.
                String url = "https://youtube.com/@examplechannel";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        share_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message goes in the text query of a share link, with the referral ID from
                // wusr placed in the sentence; Uri.parse accepts the raw spaces.
                String url = "https://api.whatsapp.com/send?text=Hi, Do you want high earning please register with  www.payportal.example  and don't forget to use my referral id " + wusr + "Download latest app from website . Thank you. ";
                try {
                    PackageManager pm = v.getContext().getPackageManager();
                    // getPackageInfo throws NameNotFoundException when that package is not
                    // installed. In both the found and not-found paths, the same ACTION_VIEW
                    // intent for the link is started.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    v.getContext().startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });


        updateprofile_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the profile editor. Details here are fetched only in initViews, so edits
                // appear only after this activity is created again.
                startActivity(new Intent(ProfileActivityReferral.this, ProfileUpdate.class));
            }
        });


    }


    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {
        // A null response is ignored: the views keep their layout defaults and nothing is saved to
        // the session.
        if (mProfileDetailsResponse != null) {
            setupViews(mProfileDetailsResponse);
            // The fresh profile is stored after the views are filled, so other screens can read it
            // from SessionManager.
            mSessionManager.saveUserProfileDetails(mProfileDetailsResponse);
        }
    }

    private void setupViews(ProfileDetailsResponse mProfileDetailsResponse) {
        // The role label comes from CommonMethods.getUserType applied to the session's UType code,
        // giving text such as "User :Name (label)".
        mName.setText("User :" + mProfileDetailsResponse.getYourName() + " (" + new CommonMethods().getUserType(mSessionManager.getLoginData().getUType()) + ")");
        mFirmName.setText("Business Name :" + mProfileDetailsResponse.getBusinessName());
        // A null email shows only the label, so the text never reads "Email :null".
        if (mProfileDetailsResponse.getEmail() != null) {
            mEmail.setText("Email :" + mProfileDetailsResponse.getEmail());
        } else {
            mEmail.setText("Email :");
        }
        mMobile.setText("Mobile Number :" + mProfileDetailsResponse.getMobileNumber());

        // The address line is built only when all four parts are non-null; if any one is null, for
        // example City, only "Address :" is shown.
        if (mProfileDetailsResponse.getAddress() != null &&
                mProfileDetailsResponse.getCity() != null &&
                mProfileDetailsResponse.getState() != null &&
                mProfileDetailsResponse.getPIN() != null) {

            mAddress.setText("Address :" + mProfileDetailsResponse.getAddress() + "," +
                    mProfileDetailsResponse.getCity() + "," + mProfileDetailsResponse.getState() +
                    "," + mProfileDetailsResponse.getPIN());
        } else {
            mAddress.setText("Address :");
        }
        txt_user_id.setText("User ID :" + mProfileDetailsResponse.getUser_name());
        // The image URL is a fixed upload path plus the photo file name from the response; Glide
        // loads it asynchronously into profile_photo.
        Glide.with(ProfileActivityReferral.this)
                .load("https" + "://" + "kycstore" + "." + "example/dashboard/uploads/kyc-document/large/" + mProfileDetailsResponse.getProfilePhoto())
                .into(profile_photo);

        user_mobil = mProfileDetailsResponse.getMobileNumber();
        // wusr holds the account user name, which the share button puts in its message as the
        // referral ID.
        wusr = mProfileDetailsResponse.getUser_name();

        // UType codes "5" and "6" hide the view-user row and any other code shows it. getUType()
        // must be non-null because equals is called on it.
        if (!mSessionManager.getLoginData().getUType().equals("5") && !mSessionManager.getLoginData().getUType().equals("6")) {
            mViewUser.setVisibility(View.VISIBLE);
        } else {
            mViewUser.setVisibility(View.GONE);
        }

        // Payment status "0" hides the commission package row and any other value shows it.
        // getPayment_status() must be non-null, since equals is called on it.
        if (mProfileDetailsResponse.getPayment_status().equals("0")) {
            mCommissionPackage.setVisibility(View.GONE);
        } else {
            mCommissionPackage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Reference checks run in order and the first match wins; a view not listed here does
        // nothing on click.
        if (v == mMerchantOnBoard) {
            startActivity(new Intent(ProfileActivityReferral.this, PaySprintICICIEKYCActivity.class));
        } else if (v == mChangePassword) {
            startActivity(new Intent(ProfileActivityReferral.this, ChangePasswordActivity.class));
        } else if (v == mKYC) {
            startActivity(new Intent(ProfileActivityReferral.this, KYCActivity.class));
        } else if (v == mLogout) {
            // Logout runs only when the confirmation returns true; dismissing or declining leaves
            // the session as it is.
            CustomAlert.showConfirmationDialog(ProfileActivityReferral.this, "Logout", "Are you sure you want to LOGOUT?", "Yes", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    if (isClick) {
                        doLogout();
                    }
                }
            });
        } else if (v == mNote) {
            startActivity(new Intent(ProfileActivityReferral.this, NoteBookActivity.class));
        } else if (v == mPinAllortment) {
            startActivity(new Intent(ProfileActivityReferral.this, ComplaintListActivity.class));
        } else if (v == mCommissionPackage) {
            startActivity(new Intent(ProfileActivityReferral.this, MyPackageListActivity.class));
        } else if (v == mViewUser) {
            startActivity(new Intent(ProfileActivityReferral.this, ViewUserActivity.class));
        } else if (v == mDownloadCertificate) {
            // The certificate download always goes through the runtime permission check before any
            // file is written.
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
            // Setting the flag together with the visibility lets the back button close this panel
            // instead of leaving the screen.
            rl_contact_us.setVisibility(View.VISIBLE);
            IsContactVisible = true;

        } else if (v == img_close) {
            rl_contact_us.setVisibility(View.GONE);
            IsContactVisible = false;

        }
    }

    private void openwebBrowser() {
        String fullUrl = "";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
        // ActivityNotFoundException is caught when no installed app can handle the intent, and a
        // toast is shown instead of crashing.
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ProfileActivityReferral.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void opemEmail() {
        String[] TO = {""};
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email; createChooser
        // always shows the picker, even when only one app fits.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, TO);
        i.putExtra(Intent.EXTRA_SUBJECT, "Query ");
        i.putExtra(Intent.EXTRA_TEXT, "");

        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ProfileActivityReferral.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openDialer() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is taken from the text shown in tv_call_center and trimmed. ACTION_DIAL only
        // fills in the dialer, so no call permission is needed.
        intent.setData(Uri.parse("tel:" + tv_call_center.getText().toString().trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ProfileActivityReferral.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMap() {
        // The geo:0,0?q= form asks a map app to search for the displayed address text instead of
        // going to a coordinate.
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=" + tv_aadress.getText().toString().trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ProfileActivityReferral.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void doLogout() {
        // Every key in the login-ID preferences is cleared and written synchronously with commit
        // before the session is marked logged out.
        OwnPayApp.editorLogin_user_id=OwnPayApp.sharedPreferencesLogin_user_id.edit();
        OwnPayApp.editorLogin_user_id.clear();
        OwnPayApp.editorLogin_user_id.commit();
        mSessionManager.setIsLogin(false);
        Intent i = new Intent(ProfileActivityReferral.this, ReferralLogin.class);
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back on the login screen cannot
        // return to this profile.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // The fade animation replaces the default transition into the login screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void downloadCertificate() {
        //Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        // The downloader is set up with its database enabled, which lets an unfinished download
        // resume even after the app process has been killed.
        PRDownloader.initialize(getApplicationContext(), config);
        String pathname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/payportal/";
        // The certificate request identifies the user by UserId and LoginCode query parameters
        // taken from the session.
        String mURL = "https://payportal.example/dashboard/api/user-app-v1/certificate" +
                "?UserId=" + mSessionManager.getLoginData().getUserId() +
                "&LoginCode=" + mSessionManager.getLoginData().getLoginCode();
        Log.e(TAG, "downloadCertificate: UserId=" + mSessionManager.getLoginData().getUserId());
        // This file is used only for the path shown in the success alert; the open action builds
        // its own File from the same parts.
        File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");

        // If the last download is paused, it is resumed and no new request is built. Before any
        // download, downloadId is 0.
        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }
        // The PDF is saved in the public Pictures folder under the user's name plus ".pdf", and
        // the new id replaces the previous one.
        downloadId = PRDownloader.download(mURL, pathname, mSessionManager.getLoginData().getUserName() + ".pdf")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.e(TAG, "onStartOrResume: ");
                        // The dialog is shown both when the download starts and when it resumes
                        // after a pause.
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
                        // With real sizes known, the bar becomes determinate; for example, 200000
                        // of 500000 bytes shows 40 percent.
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
                        // The alert shows where the file was saved, and confirming it offers to
                        // open the PDF.
                        CustomAlert.showErrorAlert(ProfileActivityReferral.this, "Success", "Download Successful\nDownload Location: " + file, new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");
                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    target.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    // NO_HISTORY keeps the viewer out of the back stack once the
                                    // user leaves it.
                                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    Intent intent = Intent.createChooser(target, "Open File");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // no app available to open the PDF
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The whole error object is serialized with Gson so the log shows all of
                        // its fields.
                        Log.e(TAG, "onError: " + new Gson().toJson(error));
                        mProgressDialog.dismiss();
                        // Reads the connection exception's message when the error carries one;
                        // otherwise, such as for a server error, a general message is shown.
                        String message = error.getConnectionException() != null
                                ? error.getConnectionException().getLocalizedMessage()
                                : "Download failed";
                        // The error alert's listener does nothing, so the alert only informs the
                        // user and triggers no retry.
                        CustomAlert.showErrorAlert(ProfileActivityReferral.this, "Error", message, new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open contact panel; only when it is hidden does back
        // leave the activity.
        if (IsContactVisible) {
            IsContactVisible = false;
            rl_contact_us.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    private void requestPermissionAndSave() {

        // The download is started only from onPermissionGranted, so nothing is written until
        // WRITE_EXTERNAL_STORAGE is granted.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        downloadCertificate();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A permanent denial points the user to settings with a toast; an ordinary
                        // denial is silent, and tapping the row again asks once more.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(ProfileActivityReferral.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                        // The request goes on to the system dialog without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();

                    }
                }).check();
    }
}
