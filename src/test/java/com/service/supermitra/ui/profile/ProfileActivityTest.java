/*
 * Covers the retailer's profile screen: the shown details, certificate download, the onboarding
 * and logout links, two-factor registration followed by daily authentication, and the CMS web page
 * bridge. profile waits for both the name and the two-factor details call, since the card
 * visibility depends on that answer. started waits for a launch and then consumes it, so
 * successive calls return successive launches.
 */
package com.service.supermitra.ui.profile;

import static com.service.supermitra.ui.profile.Screens.message;
import static com.service.supermitra.ui.profile.Screens.ok;
import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.AuthDaily2Factor;
import com.service.supermitra.ui.Register2FactorAuth;
import com.service.supermitra.ui.auth.FirstPage;
import com.service.supermitra.ui.banking.CMS;
import com.service.supermitra.ui.kyc.PaySprintICICIEKYCActivity;
import com.service.supermitra.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import standin.Backend;

/** The retailer's profile, its certificate, logout and two-factor cards; the CMS page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    private static ProfileActivity profile() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Waits.until(() -> text(profile, R.id.txt_user_name).length() > 0 && Backend.lastCall("api-2factor-daily-authenticatin-details") != null);
        return profile;
    }

    private static Intent started(Activity screen) {
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The peek only waits without consuming; the get then removes the intent so the next call
        // sees the following launch.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void detailsCertificateAndLogout() throws Exception {
        ProfileActivity profile = profile();
        assertEquals("Ravi Kumar (Retailer)", text(profile, R.id.txt_user_name));
        assertEquals("PAN :ABCDE1234F", text(profile, R.id.txt_user_pan));

        // The certificate is written to public storage, so the write permission is granted before
        // the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.layout_download_certificate).performClick();
        Waits.until(() -> message() != null && message().startsWith("Download Successful"));
        // The file is named after the user id, inside PORTAL under the public Pictures directory.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PORTAL/RT1001.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).contains("Certificate of Ravi Kumar (RT1001)"));
        ok();
        // The launched intent wraps the PDF viewer intent under EXTRA_INTENT.
        Intent open = started(profile).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());

        profile.findViewById(R.id.layout_onboard).performClick();
        assertEquals(PaySprintICICIEKYCActivity.class.getName(), started(profile).getComponent().getClassName());

        profile.findViewById(R.id.layout_logout).performClick();
        // Accepts the logout confirmation.
        ok();
        assertEquals(FirstPage.class.getName(), started(profile).getComponent().getClassName());
        assertFalse(new SessionManager(profile).isLogin());
        // Logout clears both the session and the stored login user type.
        assertEquals(null, OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null));
    }

    @Test
    public void twoFactorRegistrationThenDailyAuthentication() {
        ActivityController<ProfileActivity> shown = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = shown.get();
        Waits.until(() -> profile.findViewById(R.id.regs_card).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.btn_reg_2factor).performClick();
        // Stopping the profile screen means the later restart and resume rerun its lifecycle and
        // reload the cards.
        shown.pause().stop();
        Register2FactorAuth register = Robolectric.buildActivity(Register2FactorAuth.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((TextView) register.findViewById(R.id.et_mobile)).setText("9876500001");
        ((TextView) register.findViewById(R.id.et_aadhar)).setText("111122223333");
        register.findViewById(R.id.btn_submit).performClick();
        // The first Aadhaar number does not match KYC and is refused; the second one is accepted.
        Waits.until(() -> "Mobile or Aadhaar number does not match your KYC".equals(message()));
        ok();
        ((TextView) register.findViewById(R.id.et_aadhar)).setText("123412341234");
        register.findViewById(R.id.btn_submit).performClick();
        Waits.until(() -> "Two factor registration done".equals(message()));
        ok();
        Waits.until(register::isFinishing);

        shown.restart().resume();
        // After registration the register card hides.
        Waits.until(() -> profile.findViewById(R.id.regs_card).getVisibility() == View.GONE);
        profile.findViewById(R.id.btn_auth_2factor).performClick();
        Intent daily = shadowOf(profile).getNextStartedActivity();
        // The daily screen receives the registered mobile and Aadhaar numbers as extras.
        assertEquals("9876500001 123412341234", daily.getStringExtra("Mobile") + " " + daily.getStringExtra("AADHAR"));
        AuthDaily2Factor authenticate = Robolectric.buildActivity(AuthDaily2Factor.class, daily).setup().get();
        authenticate.findViewById(R.id.btn_submit).performClick();
        Waits.until(() -> "Daily authentication done".equals(message()));
        // A freshly opened profile no longer offers daily authentication.
        assertEquals(View.GONE, profile().findViewById(R.id.auth_card).getVisibility());
    }

    @Test
    public void cmsPageAnswersThroughItsBridge() throws Exception {
        CMS cms = Robolectric.buildActivity(CMS.class,
                new Intent().putExtra("url_value", "https://portal.example/dashboard/cms-page?UserId=RT1001")).setup().get();
        ShadowWebView page = shadowOf((android.webkit.WebView) cms.findViewById(R.id.cms_view));
        assertEquals("https://portal.example/dashboard/cms-page?UserId=RT1001", page.getLastLoadedUrl());

        // The page's JavaScript bridge is registered under the name "Interface"; its methods are
        // called by name through reflection.
        Object bridge = page.getJavascriptInterface("Interface");
        bridge.getClass().getMethod("paymentResponse", String.class, String.class).invoke(bridge, "C1", "T1");
        assertEquals("Payment has been Done.", ShadowToast.getTextOfLatestToast());
        bridge.getClass().getMethod("errorResponse").invoke(bridge);
        assertEquals("Transaction Error.", ShadowToast.getTextOfLatestToast());
    }
}
