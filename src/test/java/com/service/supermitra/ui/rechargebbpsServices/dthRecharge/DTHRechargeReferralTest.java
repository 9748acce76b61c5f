/*
 * Tests the referral DTH recharge. setUp builds the screen, waits for the balance, picks the first
 * operator in the DTH sheet, enters the number and 200, and taps Recharge, so each test starts at
 * the payment dialog. The wallet test checks the answer, the posted operator and the stored
 * transaction. The online test checks that the gateway's refusal is posted back. Both end with
 * ReferralPay.backHome.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.rechargebbpsServices.ReferralPay;
import com.service.supermitra.ui.rechargebbpsServices.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Txn;

/** The referral user's DTH recharge, opened from ReferralDashboard with no extras. */
@RunWith(RobolectricTestRunner.class)
public class DTHRechargeReferralTest {
    private DTHRechargeReferral screen;

    @Before
    public void setUp() {
        Sessions.referral();
        screen = Robolectric.buildActivity(DTHRechargeReferral.class).setup().get();
        // Waits for the balance first, so the screen has finished loading before the sheet is
        // opened.
        Waits.until(() -> ((TextView) screen.findViewById(R.id.dth_recharge_tv_available_balance)).length() > 0);
        // Position 0 in the sheet is the operator later posted and stored as "Tata Play".
        Screens.pickInSheet(screen, screen.findViewById(R.id.dth_recharge_tv_choose_operator), "DTH", 0);
        ((EditText) screen.findViewById(R.id.dthrecharge_recharge_et_dth)).setText("1234567890");
        ((EditText) screen.findViewById(R.id.dth_recharge_et_amt)).setText("200");
        screen.findViewById(R.id.dth_recharge_btn_recharge).performClick();
    }

    @Test
    public void rechargePaidFromTheWallet() {
        Dialog done = ReferralPay.pay(R.id.wallet_mode);

        assertEquals("TTP", ReferralPay.text(done, R.id.full_trn));
        assertEquals("6.00", ReferralPay.text(done, R.id.update_balance));
        assertEquals("Tata Play", Backend.lastCall("recharge-payment").text("operator"));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.RECHARGE, txn.kind);
        assertEquals("Tata Play", txn.operator);
        assertEquals("1234567890", txn.number);
        // 250 - 200 leaves 50 in the wallet.
        assertEquals(50.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, done);
    }

    @Test
    public void onlinePaymentTheGatewayRefusedIsPostedBackAndNotPaid() {
        // This class never tells the gateway to succeed, so the online payment is refused.
        Dialog failed = ReferralPay.pay(R.id.online_mode);

        assertEquals("Failed", ReferralPay.text(failed, R.id.massage_balance));
        assertEquals("2", Backend.lastCall("recharge-payment").text("ckPayMode"));
        assertEquals("200.00", Backend.lastCall("upi-pament").text("Amount"));
        Backend.Call answer = Backend.lastCall("airpay-response");
        // The post-back carries the same order id the gateway request was made with.
        assertEquals(Backend.lastCall("upi-pament").text("orderid"), answer.text("transid"));
        assertEquals("400", answer.text("transtatus"));
        // Nothing is stored, and the wallet keeps its 250.
        assertTrue(Backend.store.txns.isEmpty());
        assertEquals(250.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, failed);
    }
}
