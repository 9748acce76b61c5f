/*
 * Drives the two-screen bank-adding flow for a referral user. The first screen takes an account
 * number and IFSC, requests an OTP, verifies it once the charge is confirmed, and starts the
 * second screen with the account details as extras. The second screen shows the bank's details and
 * saves them. Each test reads the sent OTP and the recorded calls from Backend, and uses the main
 * wallet balance to tell whether the verification fee was taken. The helpers must run in order:
 * sendOtp before verify, because the OTP field is used only after the Verify button appears.
 */
package com.service.supermitra.ui.referralUser;

import static com.service.supermitra.ui.profile.Screens.dialog;
import static com.service.supermitra.ui.profile.Screens.message;
import static com.service.supermitra.ui.profile.Screens.ok;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Referrals;

/** Adding a bank account: OTP, paid verification, then saving the verified bank. */
@RunWith(RobolectricTestRunner.class)
public class InsertBankReferralUserTest {

    /**
     * Rebuilt before every test, so no state carries over from one test to the next.
     */
    private InsertBankReferralUser screen;

    @Before
    public void setUp() {
        // The session must exist before the activity is built, because the screen reads the
        // logged-in referral user while it starts.
        Sessions.referral();
        // setup() runs create, start and resume, so the views can be found and clicked straight
        // away.
        screen = Robolectric.buildActivity(InsertBankReferralUser.class).setup().get();
    }

    /** Types the account and IFSC, asks for the OTP and waits for the OTP step. */
    private void sendOtp(String ifsc) {
        type(screen, R.id.et_ac_number, "1234567890");
        type(screen, R.id.et_ifsc_code, ifsc);
        screen.findViewById(R.id.submit_btn).performClick();
        // The Verify button becoming visible marks that the OTP request has answered; typing the
        // OTP before then would race the request.
        Waits.until(() -> screen.findViewById(R.id.ver_btn).getVisibility() == View.VISIBLE);
    }

    /** Types the OTP, taps Verify and accepts the verification charges. */
    private void verify(String otp) {
        type(screen, R.id.et_otp, otp);
        screen.findViewById(R.id.ver_btn).performClick();
        // The charges dialog must appear before any verification call is made; pressing its
        // positive button is what lets verification proceed.
        AlertDialog charges = (AlertDialog) dialog();
        assertEquals("Rs 5/- Will be Deducted as Verification Charges. Are you Sure ?", message());
        charges.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the screen's message dialog (not its progress spinner). */
    private static void awaitAlert() {
        // dialog() is read again on each poll, so an alert that replaces the spinner is picked up;
        // only the alert has a message view.
        Waits.until(() -> dialog().isShowing() && dialog().findViewById(android.R.id.message) != null);
    }

    private static double mainWallet() {
        // Reads the balance from Backend's store, so the asserts see what the screen's calls left
        // there.
        return Backend.store.user(Sessions.REFERRAL).wallet("main");
    }

    @Test
    public void verifiedAccountIsShownAndSaved() {
        sendOtp("SBIN0001234");
        // Reads the OTP actually sent, using the key Referrals builds for this user, so the
        // correct code is typed.
        verify(Backend.lastOtp(Referrals.bankOtpKey(Sessions.REFERRAL)));
        // Polls because the second screen starts only after the verification call answers.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InsertBankReferralUser2.class.getName(), next.getComponent().getClassName());
        assertEquals("1234567890", next.getStringExtra("accountNo"));
        assertEquals("SBIN0001234", next.getStringExtra("ifscCode"));
        // The balance of 245.0 is the 250.0 that the refused-OTP test keeps, less the Rs 5 named
        // in the charges dialog.
        assertEquals(245.0, mainWallet(), 0.001);

        // Building the second screen from the captured intent hands it exactly the extras that the
        // first screen sent.
        InsertBankReferralUser2 second = Robolectric.buildActivity(InsertBankReferralUser2.class, next).setup().get();
        assertEquals("Bank Name: State Bank of India", ((TextView) second.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("Account Holder: Sunita Devi", ((TextView) second.findViewById(R.id.tv_ac_name)).getText().toString());
        assertEquals("Branch Name: Gaya Main", ((TextView) second.findViewById(R.id.tv_branch_name)).getText().toString());
        second.findViewById(R.id.submit_btn).performClick();
        awaitAlert();
        assertEquals("Bank added successfully", message());
        // The save call carries the session user's mobile, which is never typed on either screen.
        assertEquals("9876500002", Backend.lastCall("insert-settlement-bank-ver").text("Mobile"));
        ok();
        // The screen closes only after the success dialog is acknowledged.
        assertTrue(second.isFinishing());
    }

    @Test
    public void emptyAccountNumberAsksForItAndSendsNothing() {
        type(screen, R.id.et_ifsc_code, "SBIN0001234");
        screen.findViewById(R.id.submit_btn).performClick();

        // The check stops at a field error before any request is made, so no OTP call is recorded.
        assertEquals("Enter account number", ((EditText) screen.findViewById(R.id.et_ac_number)).getError().toString());
        assertNull(Backend.lastCall("send_veri_otp"));
    }

    @Test
    public void shortOrWrongOtpIsRefusedAndNothingIsCharged() {
        sendOtp("SBIN0001234");
        // A two-digit OTP is refused on the screen itself, before the charges dialog can appear.
        type(screen, R.id.et_otp, "12");
        screen.findViewById(R.id.ver_btn).performClick();
        assertEquals("Enter valid otp", ((EditText) screen.findViewById(R.id.et_otp)).getError().toString());

        String otp = Backend.lastOtp(Referrals.bankOtpKey(Sessions.REFERRAL));
        // Always types an OTP that differs from the real one: "1111" if the sent OTP is "0000",
        // otherwise "0000".
        verify(otp.equals("0000") ? "1111" : "0000");
        // Waits for both the check call and its toast, so the asserts below run after the server
        // has refused the code.
        Waits.until(() -> Backend.lastCall("check_veri_otp") != null && "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The balance stays at 250.0, so a refused OTP costs nothing.
        assertEquals(250.0, mainWallet(), 0.001);
    }

    @Test
    public void savingAnAccountThatWasNotVerifiedIsRefused() {
        // The extras are built by hand with an empty "resp", as if the verification step had been
        // skipped.
        Intent start = new Intent().putExtra("accountNo", "999").putExtra("ifscCode", "SBIN0001234")
                .putExtra("BankName", "State Bank of India").putExtra("BankACName", "Sunita Devi")
                .putExtra("BranchName", "Gaya Main").putExtra("resp", "");
        InsertBankReferralUser2 second = Robolectric.buildActivity(InsertBankReferralUser2.class, start).setup().get();
        second.findViewById(R.id.submit_btn).performClick();
        awaitAlert();

        assertEquals("Verify the account first", message());
        ok();
        // The screen stays open after the refusal, so the user can still go back and verify.
        assertFalse(second.isFinishing());
    }
}
