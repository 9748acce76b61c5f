/*
 * Tests topping up the wallet through the payment gateway screen. addMoney types an amount, taps
 * Add Money and waits for the result dialog, whose title the tests read.
 * AirpayConfig.answerSuccessForTest decides whether the gateway answers paid; it is off unless a
 * test turns it on, and tearDown turns it off again after every test. The tests then compare
 * Backend's recorded calls, stored transactions and the retailer's main wallet with the answer
 * given.
 */
package com.service.supermitra.ui.eWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.auth.ReferralDashboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Txn;

/** Wallet top-up through the payment gateway, as the dashboard's add-balance "GateWay" opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddWalletTest {

    private AddWalletActivity screen;
    /**
     * Looked up once in setUp so tests can set its text and read its error.
     */
    private EditText amount;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(AddWalletActivity.class).setup().get();
        amount = screen.findViewById(R.id.edt_wallet_amount);
    }

    @After
    public void tearDown() {
        AirpayConfig.answerSuccessForTest(false);
    }

    /** Types the amount, taps Add Money and waits for the gateway's answer as the backend took it. */
    private Dialog addMoney(String value) {
        amount.setText(value);
        screen.findViewById(R.id.btn_add_wallet).performClick();
        // Waits for the result dialog, which comes after the gateway's answer has been posted.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void paidGatewayAnswerCreditsTheWalletAndReturnsToTheDashboard() {
        TextView balance = screen.findViewById(R.id.tv_wallet_balance);
        // The balance is filled in by a call after the screen is created, so it is waited for
        // before being read.
        Waits.until(() -> balance.getText().length() > 0);
        assertEquals("Available Wallet Balance: \u20b95000.00", balance.getText().toString());

        // Turned on before the tap so the gateway answers paid for this payment.
        AirpayConfig.answerSuccessForTest(true);
        Dialog done = addMoney("500");

        assertEquals("\u20b9500.00 added to your wallet", title(done));
        // 5500 is the 5000 shown above plus the 500 added.
        assertEquals(5500.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        assertEquals(Txn.UPI_ADD, Backend.store.txns.get(0).kind);
        assertEquals("500", Backend.lastCall("upi-pament").get("Amount"));
        // Confirming the success dialog leaves for ReferralDashboard.
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(ReferralDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidGatewayAnswerLeavesTheWalletAsItWas() {
        Dialog failed = addMoney("500");

        // With the switch off the gateway answers status 400: the screen shows an error dialog,
        // and Backend credits nothing and stores no transaction.
        assertEquals("error", title(failed));
        assertEquals("400", Backend.lastCall("airpay-response").get("transtatus"));
        assertEquals(5000.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        assertEquals(0, Backend.store.txns.size());
    }

    @Test
    public void emptyOrTooSmallAmountIsRefusedBeforeTheGateway() {
        // Pairs of typed amount and expected error: empty input, and 99, one under the minimum of
        // 100.
        for (String[] c : new String[][]{{"", "Please enter amount"}, {"99", "Please enter amount equal or more then 100"}}) {
            amount.setText(c[0]);
            screen.findViewById(R.id.btn_add_wallet).performClick();
            assertEquals(c[1], amount.getError().toString());
        }
        // Gives any work the clicks queued a chance to run before checking that no payment call
        // was made.
        Waits.until(() -> true);
        assertNull(Backend.lastCall("upi-pament"));
    }
}
