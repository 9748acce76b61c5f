/*
 * Covers the referral user's profile screen against the Backend. setUp opens the screen once the
 * user ID has loaded. One test walks the update form through state, district, city, address and
 * date of birth, then reads the saved user back from the Backend store; the other logs out. The
 * update flow depends on order, since each state choice reloads its districts, and the helpers
 * wait for lists and spinner layout before choosing.
 */
package com.service.supermitra.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.ProfileUpdate;
import com.service.supermitra.ui.auth.ReferralLogin;
import com.service.supermitra.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Backend;
import standin.ReferralHome;
import standin.User;

/** The referral user's profile: his details, the update of his address, the logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityReferralTest {

    /**
     * The profile screen, opened fresh by setUp for each test.
     */
    private ProfileActivityReferral profile;

    @Before
    public void setUp() {
        Sessions.referral();
        profile = Robolectric.buildActivity(ProfileActivityReferral.class).setup().get();
        // Tests start only after the session's user ID RF2001 is shown.
        Waits.until(() -> Screens.text(profile, R.id.txt_user_id).equals("User ID :RF2001"));
    }

    /** Picks the entry once the list holding it has loaded. */
    private static void select(Spinner spinner, String name) {
        // A one-element array is used because the lambda cannot assign a captured local. It stays
        // -1 until a match is found.
        int[] at = {-1};
        Waits.until(() -> {
            // The adapter is checked in the loop condition because it may still be null on a
            // retry. The scan runs to the end, so with duplicate names the last match wins.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                at[0] = name.equals(String.valueOf(spinner.getAdapter().getItem(i))) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // The selection is made outside the wait, with the index found by the last successful
        // scan.
        spinner.setSelection(at[0]);
        // a frame lays the spinner out, and only then does it report the new selection
        Flow.pass(Duration.ofMillis(100));
    }

    @Test
    public void showsTheProfileAndTheUpdateSavesTheNewAddress() {
        // The address is shown as street, city, state and PIN joined by commas.
        assertEquals("Address :4 Temple Lane,Gaya,Bihar,823001", Screens.text(profile, R.id.txt_user_address));
        assertEquals(View.GONE, profile.findViewById(R.id.layout_view_user).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_comssion_packages).getVisibility());

        Screens.tap(profile, R.id.updateprofile_referal);
        Intent open = shadowOf(profile).getNextStartedActivity();
        // The update button opens ProfileUpdate, which is then built from that very intent so it
        // gets whatever extras the profile passed.
        assertEquals(ProfileUpdate.class.getName(), open.getComponent().getClassName());
        ProfileUpdate update = Robolectric.buildActivity(ProfileUpdate.class, open).setup().get();
        // the first state's districts arrive before the choice, so they cannot replace the chosen state's
        Waits.until(() -> ((Spinner) update.findViewById(R.id.spnDistric)).getAdapter() != null);
        select(update.findViewById(R.id.spnState), "Delhi");
        // the spinner may report the state twice here; every district answer is in before the choice
        Waits.quiet();
        select(update.findViewById(R.id.spnDistric), "New Delhi");
        Screens.type(update, R.id.city, "Karol Bagh");
        Screens.type(update, R.id.address_et, "8 Pusa Road");
        Screens.tap(update, R.id.date_birth);
        DatePickerDialog dob = (DatePickerDialog) Screens.dialog();
        // DatePicker months count from 0, so 2 is March and the saved birth date reads 1990-3-5.
        dob.updateDate(1990, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> true);
        Screens.tap(update, R.id.btn_submit_tr_money);
        // On success a dialog appears whose amount_view holds the message; once that view exists,
        // the submit's answer has come.
        Waits.until(() -> Screens.dialog().findViewById(R.id.amount_view) != null);

        assertEquals("Profile updated successfully", Screens.text(Screens.dialog().getWindow().getDecorView(), R.id.amount_view));
        // The user is read back from the Backend store, not from the screen, so the assertion
        // proves the update reached the store.
        User user = Backend.store.user(Sessions.REFERRAL);
        assertEquals("Delhi/New Delhi/Karol Bagh/8 Pusa Road/1990-3-5",
                user.state + "/" + user.district + "/" + user.city + "/" + user.address + "/" + ReferralHome.DOB.get(Sessions.REFERRAL));
        Screens.dialog().findViewById(R.id.thnk_btn).performClick();
        // The thank-you button both finishes the update form and starts the profile again.
        assertTrue(update.isFinishing());
        assertEquals(ProfileActivityReferral.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheReferralLogin() {
        Screens.tap(profile, R.id.layout_logout);
        // Logout asks for confirmation, which ok accepts.
        Screens.ok();

        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(ReferralLogin.class.getName(), login.getComponent().getClassName());
        // Exact equality: the login intent must carry these two flags and no others, so the back
        // stack is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // A new SessionManager on the same context reports no login, showing the logout ended the
        // session.
        assertFalse(new SessionManager(profile).isLogin());
    }
}
