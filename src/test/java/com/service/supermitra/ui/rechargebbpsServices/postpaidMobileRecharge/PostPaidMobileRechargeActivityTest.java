/*
 * Checks the postpaid bill screen. setUp signs in a retailer, waits until the available balance is
 * shown, then picks the second operator from the sheet, so every test starts with an operator
 * chosen. One test pays a bill from the wallet and reads the receipt intent plus Backend's
 * transaction and balance. The other checks when the pay button is enabled.
 */
package com.service.supermitra.ui.rechargebbpsServices.postpaidMobileRecharge;

import static com.service.supermitra.ui.profile.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Arrays;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class PostPaidMobileRechargeActivityTest {
    private PostPaidMobileRechargeActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(PostPaidMobileRechargeActivity.class).setup().get();
        // The operator is picked only after the balance text is filled, so the pick comes after
        // the screen's first Backend answer.
        Waits.until(() -> ((TextView) screen.findViewById(R.id.postpaid_recharge_tv_available_balance)).length() > 0);
        // The sheet title is passed as "Prepaid Recharge" on this postpaid screen too.
        Screens.pickInSheet(screen, screen.findViewById(R.id.postpaid_recharge_tv_choose_operator), "Prepaid Recharge", 1);
    }

    @Test
    public void billIsPaidFromTheWalletAndShownOnTheReceipt() {
        ((EditText) screen.findViewById(R.id.postpaid_recharge_et_mobile)).setText("7004123456");
        ((EditText) screen.findViewById(R.id.edit_amount_postpaid)).setText("649");
        screen.findViewById(R.id.postpaid_recharge_btn_recharge).performClick();
        // ok() follows the click, and the receipt is started only after Backend answers, hence the
        // wait.
        ok();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(screen).getNextStartedActivity();
        // The receipt layout matches prepaid: service, status, amount, a code, then the number.
        assertEquals(Arrays.asList("Postpaid", "Success", "649", "JPP", "7004123456"), receipt.getStringArrayListExtra("Data").subList(0, 5));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.RECHARGE, txn.kind);
        assertEquals("Jio Postpaid", txn.operator);
        // The balance read from Backend confirms the 649 debit.
        assertEquals(4351.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }

    @Test
    public void payNeedsANumberOfMoreThanSixDigitsAndAnAmount() {
        TextView pay = screen.findViewById(R.id.postpaid_recharge_btn_recharge);
        ((EditText) screen.findViewById(R.id.postpaid_recharge_et_mobile)).setText("700412");
        // Six digits keep Pay off.
        assertFalse(pay.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_amount_postpaid)).setText("649");
        ((EditText) screen.findViewById(R.id.postpaid_recharge_et_mobile)).setText("7004123456");
        // Ten digits plus an amount turn it on.
        assertTrue(pay.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_amount_postpaid)).setText("99999999999");
        // An eleven-digit amount still leaves it on, so the button sets no upper limit on the
        // amount.
        assertTrue(pay.isEnabled());
    }
}
