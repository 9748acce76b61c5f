/*
 * Runs the BBPS flow for a retailer session. The category list, the biller list and the input
 * screen are each built from the intent the previous tap started. The bill for a consumer number
 * is then fetched, and payment goes through a confirmation and the gateway section's modes. Rows
 * are tapped with touch events because the lists react to touches, not clicks. The assertions take
 * the retailer wallet as 5000 at the start of each test, and tearDown puts the Airpay test answer
 * back to false.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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

/** BBPS: category, biller, consumer number, bill fetch, and payment from the wallet or the gateway. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    @After
    public void tearDown() {
        AirpayConfig.answerSuccessForTest(false);
    }

    /** Taps a row as a finger does, which is what the lists' touch listener hears. */
    private static Intent tapRow(Activity screen, String name) {
        // Both list screens use the biller_list id and rows with a report_titles label.
        RecyclerView list = screen.findViewById(R.id.biller_list);
        Waits.until(() -> list.getAdapter() != null);
        // An exact 1080 by 2000 size and a layout pass make the RecyclerView create its rows. Only
        // rows that fit in those 2000 pixels can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.report_titles)).getText().toString().equals(name)) {
                long now = SystemClock.uptimeMillis();
                // The touch lands at x 10 and at the row's vertical middle, so it falls inside
                // that row.
                float y = row.getTop() + row.getHeight() / 2f;
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
                // Down and up 50 ms apart read as a short tap rather than a long press.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Fails when no laid-out row has that title.
        throw new AssertionError("no row " + name);
    }

    /** From the Bill Payment tile to the fetched bill of the consumer number. */
    private static SelectedUtilityInputActivity fetchBill(String category, String biller, String number) {
        BillerListActivity categories = Robolectric.buildActivity(BillerListActivity.class).setup().get();
        Intent toBillers = tapRow(categories, category);
        BillerOperatorListActivity billers = Robolectric.buildActivity(BillerOperatorListActivity.class, toBillers).setup().get();
        Intent toInput = tapRow(billers, biller);
        SelectedUtilityInputActivity screen = Robolectric.buildActivity(SelectedUtilityInputActivity.class, toInput).setup().get();
        EditText consumer = screen.findViewById(R.id.edt_payee_number);
        // The wait covers both the biller's hint and the wallet request before the number is
        // typed.
        Waits.until(() -> consumer.getHint() != null && Backend.lastCall("view-main-self-wallet") != null);
        consumer.setText(number);
        // Kept so the wait can tell a new dialog from one shown earlier; it is null when none was
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.tv_procced).performClick();
        // A fetch ends either with a new dialog, as for a refused number, or with the button
        // relabelled Pay.
        Waits.until(() -> ShadowDialog.getLatestDialog() != before
                || "Pay".equals(((TextView) screen.findViewById(R.id.tv_procced)).getText().toString()));
        return screen;
    }

    /** Confirms the payment, picks the mode in the gateway section and pays; returns the result dialog. */
    private static Dialog pay(SelectedUtilityInputActivity screen, int mode) {
        Dialog gateway = gatewaySection(screen);
        // performClick runs the mode's click listener as well as checking it.
        gateway.findViewById(mode).performClick();
        gateway.findViewById(R.id.pay_btn).performClick();
        // The result is whatever dialog opened after the gateway section.
        Waits.until(() -> ShadowDialog.getLatestDialog() != gateway);
        return ShadowDialog.getLatestDialog();
    }

    /** Pay, then Proceed in the confirmation: the gateway section with the payment modes. */
    private static Dialog gatewaySection(SelectedUtilityInputActivity screen) {
        // After a fetch this button reads Pay. The positive button of the confirmation that
        // follows opens the gateway section.
        screen.findViewById(R.id.tv_procced).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void billIsFetchedAndPaidFromTheWallet() {
        SelectedUtilityInputActivity screen = fetchBill("Electricity", "North Bihar Power", "102345678");
        assertEquals("Electricity", ((TextView) screen.findViewById(R.id.edt_selected_service)).getText().toString());
        assertEquals("Ravi Kumar", ((EditText) screen.findViewById(R.id.edt_payee_name)).getText().toString());
        assertEquals("850.00", ((EditText) screen.findViewById(R.id.edt_payee_amount)).getText().toString());
        assertEquals("2024-06-20", ((EditText) screen.findViewById(R.id.edt_payee_duedate)).getText().toString());

        Dialog result = pay(screen, R.id.wallet_mode);
        assertEquals("Bill paid successfully", text(result, R.id.massage_balance));
        assertEquals("850.00", text(result, R.id.full_Amt));
        assertEquals("4.25", text(result, R.id.update_balance));
        // The wallet payment leaves 5000 - 850 = 4150.
        assertEquals(4150.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.BBPS, txn.kind);
        assertEquals("North Bihar Power", txn.operator);
        assertEquals("102345678", txn.number);

        result.findViewById(R.id.back_btn).performClick();
        assertEquals(ReferralDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlinePaymentIsMadeOnlyWhenTheGatewaySaysPaid() {
        // The gateway fails first, then succeeds, each time with a fresh fetch, so the transaction
        // count goes from 0 to 1 only on the paid run.
        for (boolean paid : new boolean[]{false, true}) {
            AirpayConfig.answerSuccessForTest(paid);
            SelectedUtilityInputActivity screen = fetchBill("Water", "Delhi Jal Board", "7000123456");
            Dialog result = pay(screen, R.id.online_mode);
            assertEquals(paid ? "Success" : "Failed", text(result, R.id.massage_balance));
            assertEquals("310.00", text(result, R.id.full_Amt));
            assertEquals(paid ? 1 : 0, Backend.store.txns.size());
        }
        // Online payment leaves the wallet at 5000, and the one stored transaction is the paid
        // run's.
        assertEquals(5000.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        assertEquals("7000123456", Backend.store.txns.get(0).number);
    }

    @Test
    public void unknownConsumerNumberAndAShortWalletAreRefused() {
        // "100000000" is refused at fetch, so the button keeps its Fetch Bill label.
        SelectedUtilityInputActivity screen = fetchBill("Electricity", "North Bihar Power", "100000000");
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No bill found for 100000000", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Fetch Bill", ((TextView) screen.findViewById(R.id.tv_procced)).getText().toString());

        screen = fetchBill("Electricity", "North Bihar Power", "109876543");
        Dialog gateway = gatewaySection(screen);
        // Choosing the wallet for this bill opens a dialog at once, before Pay is tapped.
        gateway.findViewById(R.id.wallet_mode).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != gateway);
        // Pay is still tapped, yet no payment request is sent and the wallet is unchanged.
        gateway.findViewById(R.id.pay_btn).performClick();
        assertEquals(null, Backend.lastCall("bbps-payment"));
        assertEquals(5000.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }
}
