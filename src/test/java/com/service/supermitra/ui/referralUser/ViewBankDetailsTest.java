/*
 * Checks the referral user's saved settlement banks. A user with a saved bank sees one row that
 * joins every field with " | ", and a user without one sees the empty-list message.
 */
package com.service.supermitra.ui.referralUser;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.auth.ListRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The saved settlement banks of the referral user. */
@RunWith(RobolectricTestRunner.class)
public class ViewBankDetailsTest {

    private static ViewBankDetails open() {
        // Builds the screen with whatever session is current, so each test logs in before calling
        // open().
        return ListRows.loaded(Robolectric.buildActivity(ViewBankDetails.class).setup().get());
    }

    @Test
    public void listsTheSavedBanks() {
        // RF2002 is the user whose single saved bank the expected row lists, field by field.
        Sessions.login("RF2002", Sessions.REFERRAL_PASSWORD, "1");

        assertEquals(Arrays.asList("AccountHolder: Amit Singh | Account No: 30012345678 | Branch Name: Gaya Main"
                        + " | Bank Name: State Bank of India | ifsc: SBIN0001234 | Tnx Date Time: 2024-01-12 10:15:00"
                        + " | Mobile: 9876500003 | Email: amit@mail.example | Account Status: Verified | Pan No: FGHIJ5678K"),
                ListRows.of(open().findViewById(R.id.rv_top_bat)));
    }

    @Test
    public void noSavedBankSaysTheListIsEmpty() {
        // The default referral user has no saved bank, which is why the message view is read
        // instead of a row.
        Sessions.referral();

        assertEquals("Bank list empty", ((TextView) open().findViewById(R.id.tv_message)).getText().toString());
    }
}
