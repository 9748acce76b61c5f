/*
 * Tests the ICICI eKYC onboarding screen, which hands the merchant to the PaySprint library's
 * HostActivity. agreeToCharge seeds the main wallet, opens the screen, waits for the firm name and
 * the loaded wallet amount, then taps onboard and accepts the Rs.100 charge dialog. The success
 * test runs HostActivity itself and feeds its result back to the screen. Other tests cover a blank
 * shop name and a wallet too low for the charge. resetLibrary clears the library's onboarded
 * answer after every test so a true answer can't carry over.
 */
package com.service.supermitra.ui.kyc;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.paysprint.onboardinglib.activities.HostActivity;
import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaySprintICICIEKYCActivityTest {

    @After
    public void resetLibrary() {
        HostActivity.answerOnboardedForTest(false);
    }

    /** Opens the screen with the main wallet at that balance and agrees to the charge it shows. */
    private PaySprintICICIEKYCActivity agreeToCharge(double mainWallet) {
        Sessions.retailer();
        Backend.store.user(Sessions.RETAILER).wallets.put("main", mainWallet);
        PaySprintICICIEKYCActivity ekyc = Robolectric.buildActivity(PaySprintICICIEKYCActivity.class).setup().get();
        // The wallet check formats with "%.2f" under Locale.ROOT, so 5000 becomes "5000.00" with a
        // dot. That string is compared with the private mWalletAmount field, which is read by
        // reflection.
        Waits.until(() -> "Ravi Mobile Point".equals(text(ekyc, R.id.ted_firmName))
                && String.format(Locale.ROOT, "%.2f", mainWallet).equals(ReflectionHelpers.getField(ekyc, "mWalletAmount")));
        tap(ekyc, R.id.btn_onboardmerchent);
        Waits.until(() -> message() != null && message().contains("Rs.100 non refundable"));
        ok();
        return ekyc;
    }

    @Test
    public void merchantIsOnboardedThroughTheLibrary() {
        // This is set before the library starts, so HostActivity reports the merchant as
        // onboarded.
        HostActivity.answerOnboardedForTest(true);
        PaySprintICICIEKYCActivity ekyc = agreeToCharge(5000);
        Intent library = libraryStartedBy(ekyc);
        assertEquals("SMART1001", library.getStringExtra("mCode"));

        HostActivity host = Robolectric.buildActivity(HostActivity.class, library).setup().get();
        // Delivers the library's result code and intent back to the screen, as if HostActivity had
        // returned.
        shadowOf(ekyc).receiveResult(library, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("true", Backend.lastCall("kyc-onboading-icici-response").text("status"));
        // The charge is deducted from the main wallet: 5000 - 100 = 4900.
        assertEquals(4900.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }

    /** The library screen the activity started for its result (past any permission request). */
    private static Intent libraryStartedBy(PaySprintICICIEKYCActivity ekyc) {
        // A one-element array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        Waits.until(() -> {
            // Each call consumes one started intent, so any earlier launch, such as a permission
            // request, is skipped until HostActivity turns up.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(ekyc).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && HostActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void shopNameIsAskedForBeforeTheCharge() {
        Sessions.retailer();
        PaySprintICICIEKYCActivity ekyc = Robolectric.buildActivity(PaySprintICICIEKYCActivity.class).setup().get();
        Waits.until(() -> "Ravi Mobile Point".equals(text(ekyc, R.id.ted_firmName)));
        // A lone space is refused the same way as an empty name.
        type(ekyc, R.id.ted_firmName, " ");
        tap(ekyc, R.id.btn_onboardmerchent);

        assertEquals("Please enter Shop Name", ((android.widget.EditText) ekyc.findViewById(R.id.ted_firmName)).getError().toString());
        // Nothing was sent and no charge dialog was shown.
        assertNull(Backend.lastCall("agentid.php"));
        assertNull(message());
    }

    @Test
    public void walletMustExceedTheCharge() {
        // A wallet exactly equal to the 100 charge is still refused, so the balance must be
        // greater than the charge.
        agreeToCharge(100);
        Waits.until(() -> "Insufficient Wallet Balance".equals(message()));

        assertNull(Backend.lastCall("kyc-onboading-icici"));
    }
}
