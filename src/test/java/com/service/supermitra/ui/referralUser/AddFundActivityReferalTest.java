/*
 * Tests the referral user's UPI top-up. The first screen takes an amount and hands over to
 * AddFundActivityReferal2, whose WebView loads the gateway page. The page's answers arrive through
 * the JavaScript interface registered as "Interface", which the tests call directly with an error
 * or a payment answer. They then check the stored top-up, the wallet and where the screen goes.
 * The assertions take the referral wallet as 250 at the start.
 */
package com.service.supermitra.ui.referralUser;

import static com.service.supermitra.ui.banking.BankingTwoScreens.click;
import static com.service.supermitra.ui.banking.BankingTwoScreens.next;
import static com.service.supermitra.ui.banking.BankingTwoScreens.start;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.auth.ReferralDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Referrals;
import standin.Txn;

/** The referral user's UPI add money: the amount, then the gateway page and its two answers. */
@RunWith(RobolectricTestRunner.class)
public class AddFundActivityReferalTest {

    private AddFundActivityReferal screen;

    @Before
    public void setUp() {
        Sessions.referral();
        screen = start(AddFundActivityReferal.class, new Intent());
    }

    /** Asks for 500, follows to the gateway screen and loads the page it was given. */
    private AddFundActivityReferal2 pay() throws Exception {
        // 500 is above the 100 minimum that the last test checks.
        type(screen, R.id.edt_wallet_amount, "500");
        click(screen, R.id.btn_add_wallet);
        AddFundActivityReferal2 gateway = Flow.next(AddFundActivityReferal2.class);
        // The amount screen finishes once the gateway screen is opened.
        assertTrue(screen.isFinishing());
        WebView view = gateway.findViewById(R.id.upi_view);
        // The gateway screen must load exactly the URL held in AddFundActivityReferal.upiUrl.
        assertEquals(AddFundActivityReferal.upiUrl, shadowOf(view).getLastLoadedUrl());
        Flow.load(view);
        return gateway;
    }

    private static AddFundActivityReferal2.WebviewInterface bridge(AddFundActivityReferal2 gateway) {
        // Gets the object the page calls, as Robolectric recorded it, so the tests can answer as
        // the page would.
        return (AddFundActivityReferal2.WebviewInterface) shadowOf((WebView) gateway.findViewById(R.id.upi_view))
                .getJavascriptInterface("Interface");
    }

    private static Txn topUp() {
        // The last stored transaction is the top-up that pay() just created.
        return Backend.store.txns.get(Backend.store.txns.size() - 1);
    }

    @Test
    public void unpaidPageShowsTheErrorAndStays() throws Exception {
        AddFundActivityReferal2 gateway = pay();
        // An error answer leaves the gateway screen open, marks the top-up Failed and adds nothing
        // to the wallet.
        bridge(gateway).errorResponse();

        assertEquals("Transaction Error.", ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.isFinishing());
        assertEquals("Failed", topUp().status);
        assertEquals(250.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
    }

    @Test
    public void paidPageGoesHomeWithTheMoneyAdded() throws Exception {
        // Referrals is told to have the gateway pay in this test.
        Referrals.gatewayPaysForTest(true);
        AddFundActivityReferal2 gateway = pay();
        Txn txn = topUp();
        // The answer carries the top-up's own transaction number and operator reference.
        bridge(gateway).paymentResponse(txn.txnNo, txn.operatorRef);

        Intent home = next(gateway);
        assertEquals(ReferralDashboard.class.getName(), home.getComponent().getClassName());
        // The flags must match exactly: the dashboard opens as a new task with the old one
        // cleared, and no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        // 250 + 500 = 750.
        assertEquals(750.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
    }

    @Test
    public void amountMustBeGivenAndAtLeast100() {
        // An empty amount is refused before 99 is tried.
        click(screen, R.id.btn_add_wallet);
        EditText amount = screen.findViewById(R.id.edt_wallet_amount);
        assertEquals("Please enter amount", amount.getError().toString());
        type(screen, R.id.edt_wallet_amount, "99");
        click(screen, R.id.btn_add_wallet);
        assertEquals("Please enter amount equal or more then 100", amount.getError().toString());
        // Neither refusal reaches the gateway transaction request.
        assertNull(Backend.lastCall("upigateway-transaction"));
    }
}
