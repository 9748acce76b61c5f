/*
 * Tests the two-step cash deposit as the retailer seed user: the details ask for an OTP, and the
 * OTP then debits the wallet and starts the receipt. process fills the details and waits for the
 * OTP panel. verify enters an OTP and waits for either a started activity or a new dialog, because
 * success and refusal end in those two ways. The tests check the receipt, the wallet and the
 * stored transaction, a refusal that moves nothing, the local check on an empty mobile, and the
 * report row that opens a receipt.
 */
package com.service.supermitra.ui.banking.cashDeposit;

import static com.service.supermitra.ui.profile.Screens.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.banking.cashDeposit.report.CashDepositReportActivity;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import in.aabhasjindal.otptextview.OtpTextView;
import standin.Backend;
import standin.Txn;

/** Cash deposit in two steps (details, then the OTP), its receipt and its report. */
@RunWith(RobolectricTestRunner.class)
public class CashDepositeActivityTest {

    private static final String MOBILE = "9800011111";
    private CashDepositeActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(CashDepositeActivity.class).setup().get();
    }

    private void process(String account, String amount) {
        ((EditText) screen.findViewById(R.id.edt_cd_mobile)).setText(MOBILE);
        ((EditText) screen.findViewById(R.id.edt_cd_account)).setText(account);
        ((EditText) screen.findViewById(R.id.edt_cd_amount)).setText(amount);
        screen.findViewById(R.id.btn_process).performClick();
        // The OTP panel shows only once the send-OTP answer arrives.
        Waits.until(() -> screen.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        // the location permission request made on resume
        shadowOf(screen).clearNextStartedActivities();
    }

    private void verify(String otp) {
        ((OtpTextView) screen.findViewById(R.id.otp_view_device_verify)).setOTP(otp);
        // A refusal shows a dialog, so the dialog shown before is kept and the wait below is for a
        // different one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.cash_depo_otp_btn).performClick();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void depositWithTheOtpDebitsTheWalletAndShowsTheReceipt() {
        process("30011112222", "1000");
        // The send-OTP request carries latitude "0.0" in this run.
        assertEquals("0.0", Backend.lastCall("api-cashdeposit-sendotp-pp").text("latitude"));
        verify(Backend.lastOtp(MOBILE));

        Intent receipt = shadowOf(screen).getNextStartedActivity();
        CashDepositeReceiptActivity shown = Robolectric.buildActivity(CashDepositeReceiptActivity.class, receipt).setup().get();
        assertEquals("1000", ((TextView) shown.findViewById(R.id.tv_dmt_trasaction_amount)).getText().toString());
        assertEquals(MOBILE, ((TextView) shown.findViewById(R.id.tv_dmt_mobile)).getText().toString());
        assertEquals("30011112222", ((TextView) shown.findViewById(R.id.tv_dmt_account_no)).getText().toString());
        // the time over the date
        String[] when = ((TextView) shown.findViewById(R.id.tv_dmt_date)).getText().toString().split("\n");
        // Index 1 is the text after the newline. It is compared with
        // CommonMethods.getCurrentDateAndTime() read at this point.
        assertEquals(CommonMethods.getCurrentDateAndTime(), when[1]);
        // 5000 seed wallet less the 1000 deposited leaves 4000.
        assertEquals(4000.0, Backend.store.user("RT1001").wallet("main"), 0.001);
        assertEquals(Txn.CASH_DEPOSIT, Backend.store.txns.get(0).kind);
    }

    @Test
    public void wrongOtpIsRefusedAndNothingMoves() {
        process("30011112222", "1000");
        // This picks whichever of the two six-digit codes differs from the OTP issued, so the code
        // sent is always wrong.
        verify("000000".equals(Backend.lastOtp(MOBILE)) ? "111111" : "000000");
        assertEquals("Invalid OTP", message());
        // After the refusal the wallet is still at the 5000 seed, and no transaction is stored.
        assertEquals(5000.0, Backend.store.user("RT1001").wallet("main"), 0.001);
        assertTrue(Backend.store.txns.isEmpty());
    }

    @Test
    public void emptyMobileIsCaughtBeforeAnyRequest() {
        screen.findViewById(R.id.btn_process).performClick();

        assertNotNull(((EditText) screen.findViewById(R.id.edt_cd_mobile)).getError());
        // The empty mobile is flagged on the field, so the send-OTP call never reaches Backend.
        assertNull(Backend.lastCall("api-cashdeposit-sendotp-pp"));
    }

    @Test
    public void reportRowOpensItsReceipt() {
        process("30011112222", "1000");
        verify(Backend.lastOtp(MOBILE));
        CashDepositReportActivity report = Robolectric.buildActivity(CashDepositReportActivity.class).setup().get();
        RecyclerView rows = report.findViewById(R.id.rechargereport_recyclerview);
        Waits.until(() -> rows.getAdapter() != null);

        // The report is filled from Backend, so it lists the deposit just made, and it is the
        // first row.
        Flow.tapRow(rows, 0);

        ArrayList<String> lines = shadowOf(report).getNextStartedActivity().getStringArrayListExtra("Data");
        // The receipt lines come as a list under "Data". Index 2 holds the name line and index 5
        // the amount, with two decimals.
        assertEquals("Name : Mohan Lal", lines.get(2));
        assertEquals("Amount : 1000.00", lines.get(5));
    }
}
