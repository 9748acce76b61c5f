/*
 * Collects KYC data in two stages on one screen, a form for the PAN number, the address proof type
 * and its card number, then an upload section where a photo is picked for each slot. Each pick
 * button passes its own request code, and onActivityResult uses that code to decide which path
 * field and label receive the chosen file. The process button's label holds the stage: once the
 * form passes isValid the label becomes "Upload", and later presses start a chain of network
 * calls. Each call returns through showKYCResponse with a flag naming its step, and that handler
 * starts the next step. The chain ends with the details submission.
 */
package com.service.supermitra.ui.kyc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.kyc.model.KYCInsertResponse;
import com.service.supermitra.utils.CustomAlert;
import com.service.supermitra.utils.GetPath;
import com.service.supermitra.utils.IDialogListener;
import com.service.supermitra.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The flag strings this activity passes to uploadPan and doKycInsertion are the same strings
 * showKYCResponse switches on, so a renamed flag must be changed in both places.
 */
public class CompleteKycActivity extends AppCompatActivity implements IKYCCommonResponse {

    private ImageView mBack;
    /**
     * Request code sent with the system permission request in checkPermissions; no code in this
     * class reads it back.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    private EditText edt_pan_no, edt_address_type, edt_address_no;
    /**
     * The btn_ views are TextViews used as buttons. Each tv_ path label shows the chosen file path
     * with a trailing space, and onActivityResult trims that text back into the matching photo
     * field.
     */
    private TextView btn_pan_front, tv_pan_front_path, btn_pan_back, tv_pan_bank_path, btn_address_front, tv_selected_add_path, btn_address_back, tv_selected_add_back_path, btn_shop, tv_shop_path, btn_kyc_process, tv_profile_path, btn_profile;
    private ArrayList<SearchListItem> searchListItems;
    private SearchableDialog searchableDialog;
    private SessionManager mSessionManager;
    /**
     * The photo fields hold local file paths and stay null until a pick for that slot succeeds.
     * mSelectedAddProof stays null until an entry is chosen in the address proof list, which is
     * how isValid detects a missing choice.
     */
    private String mSelectedAddProof = null, PANFPhoto = null, PANBPhoto = null, ADDAPhoto = null, ADDBPhoto = null, SHOPPhoto = null, PROFILEPhoto = null;
    private SharedPreferences permissionStatus;
    private RelativeLayout rl_from_layout;
    private ScrollView sv_upload_layout;
    private static final int PERMISSION_CALLBACK_CONSTANT = 105;
    /**
     * The list checkPermissions walks; only the entries not yet granted are requested.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Records which source was launched last, "Camera" or "Gallery", so onActivityResult knows
     * whether to read a bitmap extra or a content Uri. It is reset to "" after each stored pick,
     * and any value other than "Camera" takes the Uri branch.
     */
    private String mSelectedMethod = "";
    private String mSelectedTransType = null;
    private ServiceCall mServiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_kyc);
        // Both helpers are built before initViews wires the click handlers, because those handlers
        // and showKYCResponse call them.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    /**
     * Binds every view and attaches the listeners; no listener is active until this runs from
     * onCreate.
     */
    private void initViews() {
        rl_from_layout = (RelativeLayout) findViewById(R.id.rl_from_layout);
        sv_upload_layout = (ScrollView) findViewById(R.id.sv_upload_layout);
        mBack = findViewById(R.id.img_back);
        edt_pan_no = (EditText) findViewById(R.id.edt_pan_no);
        edt_address_type = (EditText) findViewById(R.id.edt_address_type);
        edt_address_no = (EditText) findViewById(R.id.edt_address_no);
        btn_pan_front = (TextView) findViewById(R.id.btn_pan_front);
        tv_pan_front_path = (TextView) findViewById(R.id.tv_pan_front_path);
        btn_pan_back = (TextView) findViewById(R.id.btn_pan_back);
        tv_pan_bank_path = (TextView) findViewById(R.id.tv_pan_bank_path);
        btn_address_front = (TextView) findViewById(R.id.btn_address_front);
        tv_selected_add_path = (TextView) findViewById(R.id.tv_selected_add_path);
        btn_address_back = (TextView) findViewById(R.id.btn_address_back);
        tv_selected_add_back_path = (TextView) findViewById(R.id.tv_selected_add_back_path);
        btn_shop = (TextView) findViewById(R.id.btn_shop);
        tv_shop_path = (TextView) findViewById(R.id.tv_shop_path);
        btn_kyc_process = (TextView) findViewById(R.id.btn_kyc_process);
        tv_profile_path = (TextView) findViewById(R.id.tv_profile_path);
        btn_profile = (TextView) findViewById(R.id.btn_profile);

        // Each photo button follows this pattern: with all three permissions already held the
        // source dialog opens at once with the slot's request code. Otherwise checkPermissions has
        // already sent a system request for the missing ones, and permissionCheck then asks
        // through Dexter and opens the dialog only if everything ends up granted.
        btn_pan_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1010);
                } else {
                    permissionCheck(1010);
                }
            }
        });

        btn_pan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1012);
                } else {
                    permissionCheck(1012);
                }
            }
        });

        // Request code 1013 makes onActivityResult store the result in ADDAPhoto, the address
        // proof front.
        btn_address_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1013);
                } else {
                    permissionCheck(1013);
                }
            }
        });

        // Request code 1014 stores the result in ADDBPhoto, the address proof back.
        btn_address_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1014);
                } else {
                    permissionCheck(1014);
                }
            }
        });
        // Request code 1015 stores the result in SHOPPhoto, which the upload check calls the self
        // photo.
        btn_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1015);
                } else {
                    permissionCheck(1015);
                }
            }
        });
        // Request code 1016 stores the result in PROFILEPhoto; isUploadSectionValid does not
        // require this slot.
        btn_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissions()) {
                    ChooseGallerOrCamera(1016);
                } else {
                    permissionCheck(1016);
                }
            }
        });
        // The address type is filled from the searchable list, and that selection is also what
        // sets mSelectedAddProof.
        edt_address_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddressProofLists();
            }
        });
        btn_kyc_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed label is compared exactly with "Upload"; any other label means the
                // form stage is still showing.
                if (btn_kyc_process.getText().toString().trim().equals("Upload")) {
                    // Only the first upload starts here; showKYCResponse starts each later one.
                    // The loader is shown only after the photo slots are checked.
                    if (isUploadSectionValid()) {
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                        uploadPanImage(PANFPhoto, "PanFrontUpload");
                    }
                } else {
                    // On success the form is hidden, the upload section shown and the label
                    // changed, so the next press takes the upload branch instead.
                    if (isValid()) {
                        rl_from_layout.setVisibility(View.GONE);
                        sv_upload_layout.setVisibility(View.VISIBLE);
                        btn_kyc_process.setText("Upload");
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error and focus on that
     * field. The length test uses the untrimmed text, so "ABCDE1234" (9 characters) fails, and so
     * does "ABCDE1234F " (11 characters, with a trailing space).
     */
    private boolean isValid() {
        if (edt_pan_no.getText().toString().trim().isEmpty()) {
            edt_pan_no.setError("Please enter PAN no");
            edt_pan_no.requestFocus();
            return false;
        }
        if (edt_pan_no.getText().toString().length() != 10) {
            edt_pan_no.setError("Please enter valid PAN no");
            edt_pan_no.requestFocus();
            return false;
        }
        if (mSelectedAddProof == null) {
            Toasty.warning(CompleteKycActivity.this, "Please select address proof").show();
            return false;
        }
        // Only emptiness is checked for the card number; no format is enforced.
        if (edt_address_no.getText().toString().trim().isEmpty()) {
            edt_address_no.setError("Please enter Card No");
            edt_address_no.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Checks every photo slot the upload chain sends before it starts.
     */
    private boolean isUploadSectionValid() {
        if (PANFPhoto == null) {
            Toasty.warning(CompleteKycActivity.this, "Please browse PAN front photo").show();
            return false;
        }
        if (ADDAPhoto == null) {
            Toasty.warning(CompleteKycActivity.this, "Please browse Card front photo").show();
            return false;
        }
        if (ADDBPhoto == null) {
            Toasty.warning(CompleteKycActivity.this, "Please browse Card back photo").show();
            return false;
        }
        if (SHOPPhoto == null) {
            Toasty.warning(CompleteKycActivity.this, "Please browse Self photo").show();
            return false;
        }
        return true;
    }

    /**
     * Shows a list dialog of sources for the slot given by id. The tapped row is matched by its
     * label text, so renaming an entry in items must be matched in the comparisons below. An id of
     * 1019 selects the video variants, and every other id selects the image ones.
     */
    private void ChooseGallerOrCamera(final int id) {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (id == 1019) {
                        startCameraforVideo(id);
                    } else {
                        startCamera(id);
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    if (id == 1019) {
                        startGalleryforVideo(id);
                    } else {
                        startGallery(id);
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * mSelectedMethod is set before launch so the result is read as a bitmap extra. If no activity
     * can handle the capture intent, nothing is launched and the user gets no feedback.
     */
    private void startCamera(int ImageFor) {
        mSelectedMethod = "Camera";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, ImageFor);
        }
    }

    /**
     * Same as startCamera but with the video capture action; the shared mSelectedMethod value
     * means the result is handled on the same "Camera" path.
     */
    private void startCameraforVideo(int ImageFor) {
        mSelectedMethod = "Camera";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, ImageFor);
        }
    }

    private void startGallery(int imageFor) {
        mSelectedMethod = "Gallery";
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), imageFor);
    }

    /**
     * Video counterpart of startGallery; it marks the source as "Gallery" in the same way.
     */
    private void startGalleryforVideo(int imageFor) {
        mSelectedMethod = "Gallery";
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), imageFor);
    }

    /**
     * Picking starts only when all three are granted; a denial leaves the button doing nothing.
     */
    private void permissionCheck(final int imageFrom) {
        // The request code is captured in imageFrom so that, once everything is granted, the
        // dialog opens for the same slot the user tapped.
        Dexter.withActivity(CompleteKycActivity.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            ChooseGallerOrCamera(imageFrom);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system dialog appear without any rationale
                        // being shown first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Builds a "package:" Uri from this app's package name so the system opens this app's details
     * page.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Returns true only when every entry in permissions is granted, and requests the others as a
     * side effect. For example, with the camera granted and both storage permissions denied, the
     * two storage permissions are requested in one call and the method returns false.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * The list is rebuilt on each tap, and every item gets id 1, so the selection is read back by
     * the index i into mType instead of by id. The stored value keeps each label exactly as
     * written, including the trailing space on the first entry, and is sent to the server
     * untrimmed.
     */
    private void getAddressProofLists() {
        searchListItems = new ArrayList<>();
        final ArrayList<String> mType = new ArrayList<>();
        mType.add("Aadhaar Card ");
        mType.add("Voter Card");
        mType.add("Passport");
        mType.add("Driving License");
        mType.add("NRC Card");
        for (int i = 0; i < mType.size(); i++) {
            searchListItems.add(new SearchListItem(1, mType.get(i)));
        }
        searchableDialog = new SearchableDialog(CompleteKycActivity.this, searchListItems, "Address Proof");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                edt_address_type.setText("" + mType.get(i));
                mSelectedAddProof = "" + mType.get(i);
                searchableDialog.dismiss();
            }
        });
        searchableDialog.show();
    }

    // Each successful upload starts the next one; after the shop photo the KYC details are submitted.
    @Override
    public void showKYCResponse(KYCInsertResponse mKycInsertResponse, String flag) {
        // A null response matches no case, so nothing else happens, including no showLoader call.
        if (mKycInsertResponse != null) {
            switch (flag) {
                case "Details":
                    // Success is an exact, case-sensitive match on "Success"; a null status counts
                    // as a failure.
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        mServiceCall.showLoader(CompleteKycActivity.this, true);
                        // The result code 11001 is set only when the dialog reports a click, but
                        // the activity finishes either way.
                        CustomAlert.showErrorAlert(this, "KYC", "KYC Success!", new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    setResult(11001);
                                }
                                finish();
                            }
                        });
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        // Each failure branch shows the server message and calls showLoader with
                        // false, and the chain stops at that step.
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
                // The chain order is PanFrontUpload, then AddressProofFrontUpload, then
                // AddressProofBackUpload, then ShopUpload, then Details; each case starts the next
                // one only on success.
                case "PanFrontUpload":
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        uploadPanImage(ADDAPhoto, "AddressProofFrontUpload");
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
                case "AddressProofFrontUpload":
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        uploadPanImage(ADDBPhoto, "AddressProofBackUpload");
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
                case "AddressProofBackUpload":
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        uploadPanImage(SHOPPhoto, "ShopUpload");
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
                case "ProfilePhoto":
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        uploadPanImage(PROFILEPhoto, "ProfilePhoto");
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
                // The details request goes out only after a successful shop upload.
                case "ShopUpload":
                    if (mKycInsertResponse.getmStatus() != null && mKycInsertResponse.getmStatus().equals("Success")) {
                        // The user id and login code come from the stored login data. The PAN and
                        // card numbers are read from the fields at this moment, so edits made
                        // after the form stage are what gets sent.
                        mServiceCall.doKycInsertion(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), edt_pan_no.getText().toString().trim(),
                                mSelectedAddProof, edt_address_no.getText().toString().trim(), "Details");
                    } else {
                        Toasty.error(CompleteKycActivity.this, mKycInsertResponse.getmStatusmsg()).show();
                        mServiceCall.showLoader(CompleteKycActivity.this, false);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a multipart request: the file goes under the field "FileUpload" with its own file
     * name and an image/jpeg type, and the user id, login code and flag follow as plain-text
     * parts. The flag is passed again so the response can be routed back in showKYCResponse. Any
     * exception, such as new File(null) throwing NullPointerException for an unset path, is
     * printed and no request is sent.
     */
    private void uploadPanImage(String path, String flag) {
        try {
            File file = new File(path);
            RequestBody requestFileAadharFont = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part pan = MultipartBody.Part.createFormData("FileUpload", file.getName(), requestFileAadharFont);
            RequestBody UserId_ = RequestBody.create(MediaType.parse("text/plain"), mSessionManager.getLoginData().getUserId());
            RequestBody LoginCode_ = RequestBody.create(MediaType.parse("text/plain"), mSessionManager.getLoginData().getLoginCode());
            RequestBody FileName_ = RequestBody.create(MediaType.parse("text/plain"), flag);
            mServiceCall.uploadPan(pan, UserId_, LoginCode_, FileName_, flag);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010) {
                if (mSelectedMethod != null && mSelectedMethod.equals("Camera")) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        // For a camera result the small bitmap in the "data" extra is scaled and
                        // saved through getImageUri, and the new entry's file path is read by
                        // getRealPathFromURI. That path is shown with a trailing space and then
                        // trimmed back into PANFPhoto, so the label text is where the stored value
                        // comes from.
                        tv_pan_front_path.setText(getRealPathFromURI(getImageUri(CompleteKycActivity.this, imageBitmap)) + " ");
                        mSelectedMethod = "";
                        PANFPhoto = tv_pan_front_path.getText().toString().trim();
                    }
                } else {
                    // Any source other than "Camera", including "", reaches this branch. The path
                    // comes from GetPath, and a URISyntaxException is printed and leaves the field
                    // unchanged.
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        try {
                            tv_pan_front_path.setText(GetPath.getPath(CompleteKycActivity.this, returnUri) + " ");
                            mSelectedMethod = "";
                            PANFPhoto = tv_pan_front_path.getText().toString().trim();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 1013) {
                if (mSelectedMethod != null && mSelectedMethod.equals("Camera")) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        // Same camera steps as the PAN front, storing the address proof front
                        // path.
                        tv_selected_add_path.setText(getRealPathFromURI(getImageUri(CompleteKycActivity.this, imageBitmap)) + " ");
                        mSelectedMethod = "";
                        ADDAPhoto = tv_selected_add_path.getText().toString().trim();
                    }
                } else {
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        try {
                            tv_selected_add_path.setText(GetPath.getPath(CompleteKycActivity.this, returnUri) + " ");
                            mSelectedMethod = "";
                            ADDAPhoto = tv_selected_add_path.getText().toString().trim();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 1014) {
                if (mSelectedMethod != null && mSelectedMethod.equals("Camera")) {
                    if (data != null) {
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        // Camera steps for the address proof back; the extras are read inline
                        // without a separate Bundle variable.
                        tv_selected_add_back_path.setText(getRealPathFromURI(getImageUri(CompleteKycActivity.this, imageBitmap)) + " ");
                        mSelectedMethod = "";
                        ADDBPhoto = tv_selected_add_back_path.getText().toString().trim();
                    }
                } else {
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        try {
                            tv_selected_add_back_path.setText(GetPath.getPath(CompleteKycActivity.this, returnUri) + " ");
                            mSelectedMethod = "";
                            ADDBPhoto = tv_selected_add_back_path.getText().toString().trim();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 1015) {
                if (mSelectedMethod != null && mSelectedMethod.equals("Camera")) {
                    if (data != null) {
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        // Camera steps for the self photo slot, stored in SHOPPhoto.
                        tv_shop_path.setText(getRealPathFromURI(getImageUri(CompleteKycActivity.this, imageBitmap)) + " ");
                        mSelectedMethod = "";
                        SHOPPhoto = tv_shop_path.getText().toString().trim();
                    }
                } else {
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        try {
                            tv_shop_path.setText(GetPath.getPath(CompleteKycActivity.this, returnUri) + " ");
                            mSelectedMethod = "";
                            SHOPPhoto = tv_shop_path.getText().toString().trim();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 1016) {
                if (mSelectedMethod != null && mSelectedMethod.equals("Camera")) {
                    if (data != null) {
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        // Camera steps for the profile slot, stored in PROFILEPhoto.
                        tv_profile_path.setText(getRealPathFromURI(getImageUri(CompleteKycActivity.this, imageBitmap)) + " ");
                        mSelectedMethod = "";
                        PROFILEPhoto = tv_profile_path.getText().toString().trim();
                    }
                } else {
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        try {
                            tv_profile_path.setText(GetPath.getPath(CompleteKycActivity.this, returnUri) + " ");
                            mSelectedMethod = "";
                            PROFILEPhoto = tv_profile_path.getText().toString().trim();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the Uri and reads the MediaStore DATA column from the first row. The method returns
     * "" when there is no content resolver or the query returns no cursor, and the cursor is
     * closed once the value is read.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }


    /**
     * The bitmap is scaled to exactly 640 by 480, so the aspect ratio is not kept, and it is
     * inserted into MediaStore under a title ending in the current time in milliseconds. The
     * string that insertImage returns is parsed into the Uri that getRealPathFromURI then
     * resolves.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap OutImage = Bitmap.createScaledBitmap(inImage, 640, 480, true);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), OutImage, "Big9_KYC" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

}
