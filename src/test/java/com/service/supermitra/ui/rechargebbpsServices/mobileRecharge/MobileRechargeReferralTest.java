/*
 * Tests the referral mobile recharge. setUp types the number and waits through Screens.awaitLookup
 * for the operator and circle lookup. recharge enters an amount, taps Recharge and drives the
 * payment dialog through ReferralPay. One test picks the operator and circle in their sheets and
 * pays from the wallet; the other asks for more than the wallet holds.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.rechargebbpsServices.ReferralPay;
import com.service.supermitra.ui.rechargebbpsServices.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Txn;

/** The referral user's mobile recharge, opened from ReferralDashboard with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeReferralTest {
    private MobileRechargeReferral screen;

    @Before
    public void setUp() {
        Sessions.referral();
        screen = Robolectric.buildActivity(MobileRechargeReferral.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobilerecharge_recharge_et_mobile)).setText("9876543210");
        // Waits for the lookup to finish before any test changes the operator or circle.
        Screens.awaitLookup(screen);
    }

    private Dialog recharge(String amount, int mode) {
        ((EditText) screen.findViewById(R.id.mobile_recharge_et_amt)).setText(amount);
        screen.findViewById(R.id.mobile_recharge_btn_recharge).performClick();
        return ReferralPay.pay(mode);
    }

    @Test
    public void operatorAndCirclePickedInTheSheetsArePaidFromTheWallet() {
        // Both sheets carry the "Prepaid Recharge" tag. Position 1 in each is what gets posted as
        // "RJ" and "DL", while the stored transaction names the operator "Jio".
        Screens.pickInSheet(screen, screen.findViewById(R.id.mobile_recharge_tv_choose_operator), "Prepaid Recharge", 1);
        Screens.pickInSheet(screen, screen.findViewById(R.id.mobile_recharge_tv_choose_circle), "Prepaid Recharge", 1);
        Dialog done = recharge("199", R.id.wallet_mode);

        assertTrue(ReferralPay.text(done, R.id.massage_balance).endsWith("successful"));
        assertEquals("2.99", ReferralPay.text(done, R.id.update_balance));
        assertEquals("199.00", ReferralPay.text(done, R.id.full_Amt));
        Backend.Call paid = Backend.lastCall("recharge-payment");
        assertEquals("RJ", paid.text("operator"));
        assertEquals("DL", paid.text("mCircle"));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.RECHARGE, txn.kind);
        assertEquals("Jio", txn.operator);
        assertEquals("9876543210", txn.number);
        // 250 - 199 leaves 51.
        assertEquals(51.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, done);
    }

    @Test
    public void aWalletShortOfTheAmountIsRefused() {
        // 300 is more than the 250 wallet, so the recharge is refused and nothing is stored.
        Dialog refused = recharge("300", R.id.wallet_mode);

        assertEquals("Insufficient wallet balance", Screens.dialogMessage());
        assertTrue(Backend.store.txns.isEmpty());
        // The refusal is closed through backHome just like a result, so it too must broadcast and
        // open ReferralDashboard.
        ReferralPay.backHome(screen, refused);
    }
}
