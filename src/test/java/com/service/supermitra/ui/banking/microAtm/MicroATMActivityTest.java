/*
 * Exercises the Micro ATM screen as opened from the dashboard with no extras, and its report,
 * against Backend after a retailer session is set up. withdraw fills the amount, submits, waits
 * for the next activity and consumes its intent, whose extras the tests read for the receipt lines
 * and status. Backend records each API call, so lastCall shows what the screen sent, while the
 * micro-ATM wallet and the stored transactions show what it changed.
 */
package com.service.supermitra.ui.banking.microAtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.banking.microAtm.report.MicroATMReportActivity;
import com.service.supermitra.ui.profile.Screens;
import com.service.supermitra.ui.report.GlobalCommonReceiptAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Backend;
import standin.Txn;

/** Micro ATM from the dashboard (no extras), and its report. */
@RunWith(RobolectricTestRunner.class)
public class MicroATMActivityTest {

    private MicroATMActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(MicroATMActivity.class).setup().get();
    }

    private Intent withdraw(String amount) {
        ((EditText) screen.findViewById(R.id.edt_matm_amount)).setText(amount);
        screen.findViewById(R.id.btn_matm_submit).performClick();
        // Peeking waits without consuming; getNextStartedActivity then takes the intent off the
        // queue, so a later call sees only later starts.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void withdrawalIsLoggedAnsweredAndShownOnTheReceipt() {
        Intent receipt = withdraw("500");

        assertEquals(GlobalCommonReceiptAcitivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("success", receipt.getStringExtra("Txn_Status"));
        ArrayList<String> lines = receipt.getStringArrayListExtra("Data");
        // The first transaction of a test gets the id TXN00000001, and the receipt lists it on its
        // first line.
        assertEquals("Transaction Id : TXN00000001", lines.get(0));
        assertEquals("Txn Amount : 500", lines.get(2));
        // The response call can arrive after the receipt has started, so it is waited for on its
        // own.
        Waits.until(() -> Backend.lastCall("api-microatm-icici-response") != null);
        assertEquals("TXN00000001", Backend.lastCall("api-microatm-icici-response").text("orderId"));
        // the withdrawal plus the commission reach the micro-ATM wallet
        assertEquals(1305.0, Backend.store.user("RT1001").wallet("microatm"), 0.001);
        assertEquals(Txn.MICROATM, Backend.store.txns.get(0).kind);
    }

    @Test
    public void balanceInquiryNeedsNoAmountButAWithdrawalDoes() {
        // With the default withdrawal type and no amount, submit flags the field and sends no
        // order-id request.
        screen.findViewById(R.id.btn_matm_submit).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.edt_matm_amount)).getError());
        assertNull(Backend.lastCall("api-microatm-icici-orderid"));

        // Switching to balance inquiry lets the same empty amount through, and the order request
        // then carries txnType BALANCEINFO.
        screen.findViewById(R.id.rb_matm_balance).performClick();
        screen.findViewById(R.id.btn_matm_submit).performClick();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("BALANCEINFO", Backend.lastCall("api-microatm-icici-orderid").text("txnType"));
    }

    @Test
    public void refusedWithdrawalShowsTheAnswerAndOpensNoReceipt() {
        ((EditText) screen.findViewById(R.id.edt_matm_amount)).setText("50000");
        screen.findViewById(R.id.btn_matm_submit).performClick();
        // A refused withdrawal is answered with a dialog carrying Backend's message instead of a
        // receipt.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Insufficient funds on the card", message.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // 800 is the micro-ATM balance before any transaction, so the refusal credited nothing.
        assertEquals(800.0, Backend.store.user("RT1001").wallet("microatm"), 0.001);
    }

    @Test
    public void reportRowOpensItsReceipt() {
        withdraw("500");
        MicroATMReportActivity report = Robolectric.buildActivity(MicroATMReportActivity.class).setup().get();
        RecyclerView rows = report.findViewById(R.id.transition_recyclerview);
        Waits.until(() -> rows.getAdapter() != null);
        // Kept so the wait below can tell when the reload has set a new adapter.
        RecyclerView.Adapter<?> first = rows.getAdapter();
        // a reload by type must not leave the first list's tap listener behind
        report.findViewById(R.id.transition_type).performClick();
        // Picks option 1 in the type chooser, which reloads the list by that type.
        Screens.pick(1);
        Waits.until(() -> rows.getAdapter() != first);

        Flow.tapRow(rows, 0);

        Intent receipt = shadowOf(report).getNextStartedActivity();
        // A second started activity would mean the first adapter's listener had also fired on the
        // tap.
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("WITHDRAWAL", Backend.lastCall("view-report-microatm-view-pgn").text("txnType"));
        ArrayList<String> lines = receipt.getStringArrayListExtra("Data");
        // The card number reaches the receipt masked down to its last four digits.
        assertEquals("Card No : XXXXXXXXXXXX4321", lines.get(3));
        assertEquals("Current Balance : 19500.00", lines.get(5));
        assertEquals("Success", receipt.getStringExtra("Txn_Status"));
    }
}
