/*
 * Tests the referral user's manual bill screens against Backend. Each screen is built, an operator
 * is picked, a number is typed and its bill fetched; ReferralPay then drives the payment dialog
 * and the way back to ReferralDashboard. The wallet tests pay one bill each and check the stored
 * transaction and the wallet. Another test splits a bill between the wallet and the Airpay
 * gateway, and the last checks an unknown number and a payment with no mode chosen. The assertions
 * take the referral wallet as 250 before any payment.
 */
package com.service.supermitra.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Backend;
import standin.Txn;

/** The referral user's manual bills (electricity, LPG, broadband, FASTag), opened from ReferralDashboard. */
@RunWith(RobolectricTestRunner.class)
public class ReferralBillsTest {

    @Before
    public void setUp() {
        Sessions.referral();
    }

    /**
     * Puts the gateway's test answer back to false, so a test that made it succeed does not carry
     * that into the next one.
     */
    @After
    public void tearDown() {
        AirpayConfig.answerSuccessForTest(false);
    }

    /** Opens the screen, picks the operator at that position and fetches the bill of the number. */
    private static <T extends AppCompatActivity> T fetch(Class<T> type, int operator, String number) {
        T screen = Robolectric.buildActivity(type).setup().get();
        Spinner operators = screen.findViewById(R.id.spnOperator);
        // The wait needs the operator list filled and no Retrofit call still running, so the
        // screen's startup requests are all answered before an operator is chosen.
        Waits.until(() -> operators.getSelectedItem() != null && Screens.answered());
        operators.setSelection(operator);
        // Gives the selection's handling a moment before the number is typed.
        Flow.pass(Duration.ofMillis(100));
        ((EditText) screen.findViewById(R.id.electric_recharge_et_electric)).setText(number);
        screen.findViewById(R.id.txt_fetch_bill).performClick();
        // Relies on the fetch having shown a dialog: ShadowDialog.getLatestDialog returns null
        // when none was shown. The wait ends once that dialog is closed.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Fetches, checks the bill shown, pays it from the wallet and goes back home. */
    private static void payFromTheWallet(Class<? extends AppCompatActivity> type, String number, String name,
                                         String amount, String operator) {
        // Always picks the operator at position 0, so the operator name passed in must match that
        // first entry.
        AppCompatActivity screen = fetch(type, 0, number);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fetch_bill_details).getVisibility());
        assertEquals(name, ((TextView) screen.findViewById(R.id.cus_name)).getText().toString());
        assertEquals(amount, ((TextView) screen.findViewById(R.id.electricrecharge_recharge_et_amt)).getText().toString());
        screen.findViewById(R.id.txt_pay_bill).performClick();
        Dialog done = ReferralPay.pay(R.id.wallet_mode);

        assertEquals(amount, ReferralPay.text(done, R.id.full_Amt));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.BBPS, txn.kind);
        assertEquals(operator, txn.operator);
        assertEquals(number, txn.number);
        // The paid amount leaves the 250 wallet; for the electricity bill, 250 - 186.40 = 63.60.
        assertEquals(250 - Double.parseDouble(amount), Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, done);
    }

    @Test
    public void electricityBillPaidFromTheWallet() {
        payFromTheWallet(ReferralElectricitymManual.class, "204512345678", "Ravi Kumar", "186.40", "North Bihar Power (NBPDCL)");
    }

    @Test
    public void lpgBillPaidFromTheWallet() {
        payFromTheWallet(LPGManual.class, "7700123456", "Sunita Devi", "210.50", "Indane Gas");
    }

    @Test
    public void broadbandBillPaidFromTheWallet() {
        payFromTheWallet(Broadband.class, "0612345678", "Ravi Kumar", "99.00", "Airtel Broadband");
    }

    @Test
    public void fastagRechargedFromTheWallet() {
        payFromTheWallet(FsatTag.class, "BR01CD4321", "Ravi Kumar", "150.00", "IDFC First Bank FASTag");
    }

    @Test
    public void walletAndGatewayTogetherPayABillLargerThanTheWallet() {
        // Makes the gateway answer success; tearDown resets it.
        AirpayConfig.answerSuccessForTest(true);
        // Operator position 1 is the one later posted as "TPDDL".
        ReferralElectricitymManual screen = fetch(ReferralElectricitymManual.class, 1, "60001234567");
        screen.findViewById(R.id.txt_pay_bill).performClick();
        Dialog done = ReferralPay.pay(R.id.wallonline_mode);

        assertEquals("Success", ReferralPay.text(done, R.id.massage_balance));
        assertEquals("3", Backend.lastCall("recharge-payment").text("ckPayMode"));
        assertEquals("TPDDL", Backend.lastCall("recharge-payment").text("operator"));
        // The gateway is asked only for the part the wallet cannot cover: the 1450 bill minus the
        // 250 wallet is 1200, and the wallet ends at 0.
        assertEquals("1200.00", Backend.lastCall("upi-pament").text("Amount"));
        assertEquals("200", Backend.lastCall("airpay-response").text("transtatus"));
        assertEquals(1450.0, Backend.store.txns.get(0).amount, 0.001);
        assertEquals(0.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
        ReferralPay.backHome(screen, done);
    }

    @Test
    public void anUnknownBillNumberIsToldAndPayingNeedsAMode() {
        // "999" has no bill, so a toast is shown and the bill details stay hidden.
        ReferralElectricitymManual screen = fetch(ReferralElectricitymManual.class, 0, "999");
        assertEquals("No bill due for 999", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.fetch_bill_details).getVisibility());

        LPGManual lpg = fetch(LPGManual.class, 0, "7700123456");
        lpg.findViewById(R.id.txt_pay_bill).performClick();
        // Mode 0 checks no radio button before Pay. The refusal still counts as the answer because
        // it is an AlertDialog without a Pay button.
        ReferralPay.pay(0);
        assertEquals("Please select valid payment method", Screens.dialogMessage());
        // No payment request was sent.
        assertNull(Backend.lastCall("recharge-payment"));
    }
}
