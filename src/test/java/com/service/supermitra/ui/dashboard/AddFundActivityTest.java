/*
 * Tests the UPI top-up: AddFundActivity takes an amount and hands over to AddFundActivity2, whose
 * WebView loads the gateway page and exposes a JavaScript bridge named Interface. The tests call
 * that bridge directly to play the page's paid or failed answer, then check the screen, the stored
 * top-up transaction and the retailer's main wallet. Referrals.gatewayPaysForTest switches Backend
 * between a gateway that takes the payment and one that does not, and is set back to false at the
 * end of the test that turns it on.
 */
package com.service.supermitra.ui.dashboard;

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
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Referrals;
import standin.Txn;

/** The retailer's UPI top-up: the amount, then the gateway page whose bridge gives the answer. */
@RunWith(RobolectricTestRunner.class)
public class AddFundActivityTest {

    private AddFundActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(AddFundActivity.class).setup().get();
    }

    /** Asks for a top-up of 500 and opens the gateway screen as AddFundActivity starts it. */
    private AddFundActivity2 gateway() {
        ((EditText) screen.findViewById(R.id.edt_wallet_amount)).setText("500");
        screen.findViewById(R.id.btn_add_wallet).performClick();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFundActivity2.class.getName(), next.getComponent().getClassName());
        // AddFundActivity finishes itself once it has started the gateway screen.
        assertTrue(screen.isFinishing());
        // Builds the gateway screen from the very intent AddFundActivity sent, so it gets the same
        // extras.
        return Robolectric.buildActivity(AddFundActivity2.class, next).setup().get();
    }

    /** Loads the gateway page the WebView was given. */
    private static void load(WebView view) throws Exception {
        // The WebView must already have been pointed at AddFundActivity.upiUrl before Flow.load
        // serves that page.
        assertEquals(AddFundActivity.upiUrl, shadowOf(view).getLastLoadedUrl());
        Flow.load(view);
    }

    private static AddFundActivity2.WebviewInterface bridge(WebView view) {
        // The bridge is the object AddFundActivity2 registered on the WebView under the name
        // Interface, cast back to its type so its callbacks can be called.
        return (AddFundActivity2.WebviewInterface) shadowOf(view).getJavascriptInterface("Interface");
    }

    private static Txn topUp() {
        // The top-up is taken as the last stored transaction in the list.
        return Backend.store.txns.get(Backend.store.txns.size() - 1);
    }

    @Test
    public void gatewayPageAnswersNotPaidAndTheScreenStays() throws Exception {
        AddFundActivity2 second = gateway();
        WebView view = second.findViewById(R.id.upi_view);

        load(view);
        // Calls the bridge the way the page does on a failed payment.
        bridge(view).errorResponse();

        assertEquals("Transaction Error.", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertEquals("Failed", topUp().status);
        assertEquals(5000.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }

    @Test
    public void paidPageClosesTheGatewayScreen() throws Exception {
        Referrals.gatewayPaysForTest(true);
        AddFundActivity2 second = gateway();
        WebView view = second.findViewById(R.id.upi_view);

        // Read before the page loads so its txnNo and operatorRef can be passed back through the
        // bridge as the page would.
        Txn txn = topUp();
        load(view);
        bridge(view).paymentResponse(txn.txnNo, txn.operatorRef);

        assertTrue(second.isFinishing());
        // 5500 is the starting 5000 plus the 500 topped up.
        assertEquals(5500.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        Referrals.gatewayPaysForTest(false);
    }

    @Test
    public void emptyAmountAsksForItAndSendsNothing() {
        screen.findViewById(R.id.btn_add_wallet).performClick();

        assertEquals("Please enter amount", ((EditText) screen.findViewById(R.id.edt_wallet_amount)).getError().toString());
        // Without an amount no UPI transaction call reaches Backend.
        assertNull(Backend.lastCall("upigateway-transaction"));
    }
}
