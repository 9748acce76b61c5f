/*
 * Tests the referral user's Google Play recharge. setUp logs the referral seed user in, opens the
 * screen with no extras, types a number and an amount and presses fetch. Each test then pays
 * through ReferralPay in one mode and checks the dialog that results and what Backend recorded.
 * The wallet test checks the stored recharge and the debit. The online test checks that the
 * gateway answer is posted back for the same order and that no transaction is stored.
 */
package com.service.supermitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.rechargebbpsServices.ReferralPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Txn;

/** The referral user's Google Play recharge, opened from ReferralDashboard with no extras. */
@RunWith(RobolectricTestRunner.class)
public class GoogleplayrechargeTest {
    private Googleplayrecharge screen;

    @Before
    public void setUp() {
        Sessions.referral();
        // The session must already be saved before the screen is built, because the screen is set
        // up against the logged-in referral user.
        screen = Robolectric.buildActivity(Googleplayrecharge.class).setup().get();
        ((EditText) screen.findViewById(R.id.electric_recharge_et_electric)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.electric_recharge_extp_electric)).setText("100");
        // Both tests begin from the state this click leaves, and ReferralPay.pay then picks the
        // payment mode.
        screen.findViewById(R.id.txt_fetch_bill).performClick();
    }

    @Test
    public void rechargePaidFromTheWallet() {
        Dialog done = ReferralPay.pay(R.id.wallet_mode);

        assertEquals("Google Play", ReferralPay.text(done, R.id.full_trn));
        assertEquals("1.00", ReferralPay.text(done, R.id.update_balance));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.RECHARGE, txn.kind);
        assertEquals("Google Play", txn.operator);
        assertEquals("9876543210", txn.number);
        // The referral home shows 250.00 for this user in StartTest; 250 less the 100 typed in
        // setUp leaves 150.
        assertEquals(150.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, done);
    }

    @Test
    public void gatewayAnswerIsPostedBackAndShown() {
        Dialog failed = ReferralPay.pay(R.id.online_mode);

        assertEquals("Failed", ReferralPay.text(failed, R.id.massage_balance));
        // The transid posted back to the response call must equal the orderid the payment call
        // sent, which ties the gateway answer to its own order.
        assertEquals(Backend.lastCall("upi-pament").text("orderid"), Backend.lastCall("airpay-response").text("transid"));
        assertTrue(Backend.store.txns.isEmpty());
        ReferralPay.backHome(screen, failed);
    }
}
