/*
 * Robolectric tests drive AEPS cash withdrawal, balance inquiry and mini statement through
 * AepsActivity, and Aadhaar Pay through AadharPay, all as the retailer session. submit types the
 * customer's details and opens AepsBankListActivity for a result. It filters that list by bank
 * name and taps the first row. It then hands the result back and submits, returning the intent of
 * the screen that opens next. Each test builds that receipt or statement screen from the returned
 * intent and checks it. The tests also check the wallets and transactions held in Backend.store.
 */
package com.service.supermitra.ui.banking.aeps;

import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.banking.AadharPay;
import com.service.supermitra.ui.banking.aeps.report.AepsReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

/** AEPS cash withdrawal, balance inquiry, mini statement and Aadhaar Pay, as AEPSPrefBank and the dashboard start them. */
@RunWith(RobolectricTestRunner.class)
public class AepsActivityTest {

    /**
     * Aadhaar number of the customer used throughout the tests.
     */
    private static final String MOHAN = "999988887777";

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    private AepsActivity start(String type) {
        // "bank" "2" is the value that later shows up as the bank field of the withdrawal request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AepsActivity.class)
                .putExtra("Transaction_Type", type).putExtra("bank", "2");
        return Robolectric.buildActivity(AepsActivity.class, intent).setup().get();
    }

    /** Types the customer's details, picks the bank in the bank list, submits; the next screen's intent. */
    private Intent submit(Activity screen, String aadhaar, String bank, String amount) {
        ((EditText) screen.findViewById(R.id.edt_aeps_aadhaar)).setText(aadhaar);
        ((EditText) screen.findViewById(R.id.edt_aeps_mobile)).setText("9800011111");
        ((EditText) screen.findViewById(R.id.edt_aeps_amount)).setText(amount);
        screen.findViewById(R.id.tv_aeps_bank).performClick();
        // The ActivityForResult record keeps the request, so the same intent can later carry the
        // picked bank back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        AepsBankListActivity list = Robolectric.buildActivity(AepsBankListActivity.class, pick).setup().get();
        RecyclerView banks = list.findViewById(R.id.icici_bankList);
        Waits.until(() -> banks.getAdapter() != null);
        ((EditText) list.findViewById(R.id.icici_bank_search)).setText(bank);
        Waits.until(() -> banks.getLayoutManager().findViewByPosition(0) != null);
        banks.getLayoutManager().findViewByPosition(0).performClick();
        ShadowActivity picked = shadowOf(list);
        // Passing the original request intent lets the shadow match the result to its request
        // code.
        shadowOf(screen).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        // Drops the bank-list start, so the next started activity after submit is the result
        // screen.
        shadowOf(screen).clearNextStartedActivities();
        assertEquals(bank, text(screen, R.id.tv_aeps_bank));
        screen.findViewById(R.id.btn_aeps_submit).performClick();
        // The submission answers asynchronously, so the test waits for the next screen.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void cashWithdrawalPaysFromTheCustomersAccountIntoTheAepsWallet() {
        Intent receipt = submit(start("Cash Withdrawal"), MOHAN, "State Bank of India", "1000");

        assertEquals(AepsTransactionReceipt.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Cash Withdrawal", receipt.getStringExtra("Service_Type"));
        // The bank extra from start reaches the withdrawal request unchanged.
        assertEquals("2", Backend.lastCall("api-aeps-paysprint-balance-withdrawal").text("bank"));
        AepsTransactionReceipt shown = Robolectric.buildActivity(AepsTransactionReceipt.class, receipt).setup().get();
        assertEquals("Cash Withdrawal", text(shown, R.id.tv_aeps_report_type));
        assertEquals("1000.00", text(shown, R.id.tv_aeps_report_trasaction_amount));
        // The balance after the withdrawal: 15000.00, as the balance inquiry shows, less 1000.00
        // gives 14000.00.
        assertEquals("14000.00", text(shown, R.id.tv_aeps_report_amount));
        assertEquals(MOHAN, text(shown, R.id.tv_aeps_report_aadhar));
        assertEquals("Ravi Kumar", text(shown, R.id.tv_aeps_bc_name));
        // The receipt shows the date of the stored transaction, not a time taken on the device.
        assertEquals(Backend.store.txns.get(0).dateTime, text(shown, R.id.tv_aeps_report_date));
        // the withdrawal plus the commission reach the retailer's AEPS wallet
        assertEquals(2205.0, Backend.store.user("RT1001").wallet("aeps"), 0.001);

        // The permission is granted first, so the share path runs instead of a permission request.
        shadowOf(shown.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown.findViewById(R.id.txt_share).performClick();
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(shown).getNextStartedActivity().getAction());
    }

    @Test
    public void balanceInquiryAsksNoAmountAndShowsTheBalance() {
        AepsActivity screen = start("Balance Inquiry");
        // Balance inquiry hides the amount row, and submit sends an empty amount.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_aeps_amount).getVisibility());

        Intent receipt = submit(screen, MOHAN, "State Bank of India", "");

        assertEquals("Balance Inquiry", receipt.getStringExtra("Service_Type"));
        AepsTransactionReceipt shown = Robolectric.buildActivity(AepsTransactionReceipt.class, receipt).setup().get();
        assertEquals("15000.00", text(shown, R.id.tv_aeps_report_amount));
        // The receipt hides the transaction amount row for an inquiry.
        assertEquals(View.GONE, shown.findViewById(R.id.transaction_amount_layout).getVisibility());
    }

    @Test
    public void miniStatementListsTheAccountsLines() {
        Intent statement = submit(start("Mini Statement"), MOHAN, "State Bank of India", "");

        assertEquals(AepsMiniStatementActivity.class.getName(), statement.getComponent().getClassName());
        AepsMiniStatementActivity shown = Robolectric.buildActivity(AepsMiniStatementActivity.class, statement).setup().get();
        // The account's two statement lines appear as two rows.
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.ministatementList)).getAdapter().getItemCount());
        assertEquals("15000.00", text(shown, R.id.tv_aeps_report_amount));
        assertEquals("State Bank of India", text(shown, R.id.tv_aeps_report_trasaction_bank));

        shadowOf(shown.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown.findViewById(R.id.txt_download).performClick();
        // Only the prefix is compared, since the saved path depends on the device.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Receipt saved to"));
    }

    @Test
    public void aadhaarPayFromTheDashboardPaysIntoTheAadhaarPayWallet() {
        // AadharPay uses the same field ids, so the same submit helper works for it.
        AadharPay screen = Robolectric.buildActivity(AadharPay.class).setup().get();

        Intent receipt = submit(screen, MOHAN, "State Bank of India", "500");

        AepsTransactionReceipt shown = Robolectric.buildActivity(AepsTransactionReceipt.class, receipt).setup().get();
        assertEquals("Aadhar Pay", text(shown, R.id.tv_aeps_report_type));
        // Aadhaar Pay credits its own wallet and stores its own transaction kind.
        assertEquals(800.0, Backend.store.user("RT1001").wallet("aadharpay"), 0.001);
        assertEquals(Txn.AADHAR_PAY, Backend.store.txns.get(0).kind);
    }

    @Test
    public void emptyFieldsAreCaughtBeforeAnyRequest() {
        AepsActivity screen = start("Cash Withdrawal");
        // With every field empty, submit flags the Aadhaar field.
        screen.findViewById(R.id.btn_aeps_submit).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.edt_aeps_aadhaar)).getError());

        ((EditText) screen.findViewById(R.id.edt_aeps_aadhaar)).setText(MOHAN);
        ((EditText) screen.findViewById(R.id.edt_aeps_mobile)).setText("9800011111");
        // With Aadhaar and mobile filled but no bank picked, nothing is sent and the screen stays
        // open.
        screen.findViewById(R.id.btn_aeps_submit).performClick();
        // no bank picked yet
        assertNull(Backend.lastCall("api-aeps-paysprint-balance-withdrawal"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void reportRowOpensItsReceipt() {
        // Creates the one transaction that the report lists.
        submit(start("Cash Withdrawal"), MOHAN, "State Bank of India", "1000");
        AepsReportActivity report = Robolectric.buildActivity(AepsReportActivity.class).setup().get();
        RecyclerView rows = report.findViewById(R.id.aeps_recyclerview);
        Waits.until(() -> rows.getAdapter() != null);

        Flow.tapRow(rows, 0);

        Intent receipt = shadowOf(report).getNextStartedActivity();
        // Receipts opened from the report carry "From" "Report".
        assertEquals("Report", receipt.getStringExtra("From"));
        AepsTransactionReceipt shown = Robolectric.buildActivity(AepsTransactionReceipt.class, receipt).setup().get();
        assertEquals("Cash Withdrawal", text(shown, R.id.tv_aeps_report_type));
        assertEquals(MOHAN, text(shown, R.id.tv_aeps_report_aadhar));
        assertEquals("TXN00000001", text(shown, R.id.tv_aeps_transaction_id));
        assertEquals("1000.00", text(shown, R.id.tv_aeps_report_trasaction_amount));
        // When opened from the report, the receipt shows the UTR row with the stored operator
        // reference.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.utr_id_layout).getVisibility());
        assertEquals(Backend.store.txns.get(0).operatorRef, text(shown, R.id.tv_aeps_report_rrn_no));
    }
}
