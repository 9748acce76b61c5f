/*
 * Checks the change-password screen for a retailer. A matching new password is accepted and then
 * works for login. A wrong old password leaves the stored password unchanged. A mismatched
 * confirmation is stopped on the screen before any request is sent. change fills the three fields
 * in order and then taps the button.
 */
package com.service.supermitra.ui.profile;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private void change(String old, String fresh, String confirm) {
        type(screen, R.id.edt_oldPass, old);
        type(screen, R.id.edt_newPass, fresh);
        type(screen, R.id.edt_confirmPass, confirm);
        tap(screen, R.id.btn_change_password);
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        change(Sessions.RETAILER_PASSWORD, "Fresh@789", "Fresh@789");
        Waits.until(() -> "Password has been changed success".equals(message()));
        ok();
        // The screen finishes only once the success dialog is accepted.
        assertTrue(screen.isFinishing());

        // A fresh login with the new password proves the server stored it, not just that the
        // screen reported success.
        assertEquals("RT1001", Sessions.login(Sessions.RETAILER, "Fresh@789", "0").getUserId());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        change("Wrong@000", "Fresh@789", "Fresh@789");
        Waits.until(() -> "Old password is wrong".equals(message()));
        ok();

        assertFalse(screen.isFinishing());
        // The stored password is still the original one.
        assertEquals(Sessions.RETAILER_PASSWORD, Backend.store.user(Sessions.RETAILER).password);
    }

    @Test
    public void confirmationMustMatch() {
        change(Sessions.RETAILER_PASSWORD, "Fresh@789", "Fresh@780");

        // The two entries differ only in their last character; the error is set on the
        // confirmation field and no request goes out.
        assertEquals("Password not match", ((TextView) screen.findViewById(R.id.edt_confirmPass)).getError().toString());
        assertNull(Backend.lastCall("change-password"));
    }
}
