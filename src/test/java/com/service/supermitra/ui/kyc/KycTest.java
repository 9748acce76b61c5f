/*
 * Drives the KYC screens against the Backend. KYCActivity shows the status it loads, and when KYC
 * is not uploaded it starts CompleteKycActivity for a result. The form is filled in two passes
 * through the same button: first the PAN and address details, then four gallery photos picked
 * through the chooser. The form's result code is then handed back to KYCActivity, which shows the
 * new status.
 */
package com.service.supermitra.ui.kyc;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class KycTest {

    @Test
    public void doneKycShowsAsSuccess() {
        // The retailer session is expected to have KYC done already, so the status must read
        // Success and the KYC button stays hidden.
        Sessions.retailer();
        KYCActivity kyc = Robolectric.buildActivity(KYCActivity.class).setup().get();
        Waits.until(() -> "Success".equals(text(kyc, R.id.kyc_status)));

        assertEquals(View.GONE, kyc.findViewById(R.id.btn_kyc_).getVisibility());
    }

    /** Picks a gallery image for the button, as the chooser would hand it back. */
    private void upload(CompleteKycActivity form, int button) throws Exception {
        // Each photo button opens a choice dialog, and item 0 is the gallery, which makes the form
        // start the chooser for a result.
        tap(form, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        // Three arbitrary bytes are enough, because only the file's URI goes back in the RESULT_OK
        // data the chooser would send.
        File image = File.createTempFile("kyc", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private CompleteKycActivity detailsTyped(Intent intent, String pan) {
        CompleteKycActivity form = Robolectric.buildActivity(CompleteKycActivity.class, intent).setup().get();
        type(form, R.id.edt_pan_no, pan);
        tap(form, R.id.edt_address_type);
        // Entry 1 of the address type list is what the insert call later reports as Voter Card.
        pick(1);
        type(form, R.id.edt_address_no, "VOT1234567");
        // The first tap of the process button checks the details, and only valid ones turn it into
        // the Upload button.
        tap(form, R.id.btn_kyc_process);
        return form;
    }

    @Test
    public void kycIsCompletedWithTheUploads() throws Exception {
        Sessions.referral();
        KYCActivity kyc = Robolectric.buildActivity(KYCActivity.class).setup().get();
        Waits.until(() -> "Not Uploaded".equals(text(kyc, R.id.kyc_status)));
        // The intent KYCActivity started is kept, so the form is built from that same request and
        // the result is answered back to it at the end.
        Intent intent = shadowOf(kyc).getNextStartedActivityForResult().intent;
        CompleteKycActivity form = detailsTyped(intent, "ABCDE1234F");
        assertEquals("Upload", text(form, R.id.btn_kyc_process));
        tap(form, R.id.btn_kyc_process);
        // Uploading before any photo is picked stops at the first missing one, the PAN front.
        assertEquals("Please browse PAN front photo", ShadowToast.getTextOfLatestToast());

        // The camera and storage permissions are granted up front, before any photo button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int button : new int[]{R.id.btn_pan_front, R.id.btn_address_front, R.id.btn_address_back, R.id.btn_shop}) {
            upload(form, button);
        }
        tap(form, R.id.btn_kyc_process);
        Waits.until(() -> "KYC Success!".equals(message()));
        ok();

        // The form ends with result code 11001, which is the code passed on to KYCActivity below.
        assertEquals(11001, shadowOf(form).getResultCode());
        assertEquals("Voter Card", Backend.lastCall("api-kyc-insert").text("AddressProofType"));
        // Feeding that code back to KYCActivity for the saved intent is what makes it show the
        // submitted message.
        shadowOf(kyc).receiveResult(intent, 11001, null);
        Waits.until(() -> text(kyc, R.id.kyc_status).startsWith("Your KYC is successfully submitted"));
    }

    @Test
    public void panMustHaveTenCharacters() {
        Sessions.referral();
        // "ABCDE123" has 8 characters against the 10 of "ABCDE1234F", so the PAN error shows and
        // the upload section stays GONE. An empty intent is enough because KYCActivity plays no
        // part here.
        CompleteKycActivity form = detailsTyped(new Intent(), "ABCDE123");

        assertEquals("Please enter valid PAN no", ((TextView) form.findViewById(R.id.edt_pan_no)).getError().toString());
        assertEquals(View.GONE, form.findViewById(R.id.sv_upload_layout).getVisibility());
    }
}
