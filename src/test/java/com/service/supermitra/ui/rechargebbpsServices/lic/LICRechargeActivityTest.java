/*
 * Drives the premium screen under Robolectric against the Backend store. setUp signs in a retailer
 * and fills in the policy number and the email. One button first fetches the premium and, after a
 * successful fetch, pays it. fetch() adds the birth date, clicks, and blocks until the view-bill
 * call has reached Backend and the screen has answered, so every assertion sees the settled state.
 */
package com.service.supermitra.ui.rechargebbpsServices.lic;

import static com.service.supermitra.ui.profile.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.rechargebbpsServices.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class LICRechargeActivityTest {
    private LICRechargeActivity screen;
    private TextView button;

    @Before
    public void setUp() {
        // Signs in before the activity is built, because setup() runs the create and resume
        // callbacks at once.
        Sessions.retailer();
        screen = Robolectric.buildActivity(LICRechargeActivity.class).setup().get();
        button = screen.findViewById(R.id.lic_recharge_btn_recharge);
        ((EditText) screen.findViewById(R.id.lic_recharge_et_electricity)).setText("123456789");
        ((EditText) screen.findViewById(R.id.lic_recharge_et_mobile)).setText("ravi@shop.example");
    }

    private void fetch(String dob) {
        ((EditText) screen.findViewById(R.id.lic_recharge_et_dob)).setText(dob);
        button.performClick();
        Waits.until(() -> Backend.lastCall("lic_View_bill") != null && Screens.answered());
    }

    @Test
    public void fetchedPremiumIsPaidFromTheWallet() {
        fetch("15-08-1985");
        // After a fetch the same button is relabelled, and its next click pays instead of
        // fetching.
        assertEquals("Pay", button.getText().toString());
        assertEquals("Ravi Kumar", ((EditText) screen.findViewById(R.id.edt_payee_name)).getText().toString());
        assertEquals("2450.00", ((EditText) screen.findViewById(R.id.edt_payee_amount)).getText().toString());

        button.performClick();
        ok();
        Waits.until(() -> !Backend.store.txns.isEmpty() && Screens.answered());

        assertEquals("LIC Premium", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.LIC, txn.kind);
        assertEquals("123456789", txn.number);
        // Reading the wallet back from Backend shows that the debit really took place, not only
        // that a dialog appeared.
        assertEquals(2550.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPolicyNumberEditedAfterTheFetchIsFetchedAgainBeforeAnyPayment() {
        fetch("15-08-1985");
        ((EditText) screen.findViewById(R.id.lic_recharge_et_electricity)).setText("987654321");
        button.performClick();

        Waits.until(() -> "987654321".equals(Backend.lastCall("lic_View_bill").text("lcanumber")) && Screens.answered());
        // No transaction exists because the click after the edit went to view-bill again with the
        // new number instead of paying the old premium.
        assertTrue(Backend.store.txns.isEmpty());
    }

    @Test
    public void wrongDateOfBirthFindsNoPremium() {
        fetch("01-01-1990");

        assertEquals("No bill found for 123456789", Screens.dialogMessage());
        // A failed fetch leaves the button in its fetch state.
        assertEquals("Fetch Bill", button.getText().toString());
    }

    @Test
    public void invalidEmailDisablesTheButton() {
        ((EditText) screen.findViewById(R.id.lic_recharge_et_mobile)).setText("ravi@");
        // The field named for the mobile holds the email, and an address with nothing after the @
        // turns the button off.
        assertFalse(button.isEnabled());
    }
}
