package com.service.supermitra.ui.report;

import static com.service.supermitra.testing.Flow.tapRow;
import static com.service.supermitra.ui.profile.Screens.tap;
import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.banking.settlement.SettlementReceiptActivity;
import com.service.supermitra.ui.referralUser.ReferralSettlementReportActivity;
import com.service.supermitra.ui.referralUser.SettlementReportActivityRefer;
import com.service.supermitra.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.supermitra.ui.report.commissionReport.CommissionReportActivity;
import com.service.supermitra.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.supermitra.ui.report.revertBalanceReport.RevertBalanceReportActivity;
import com.service.supermitra.ui.report.settlementReport.SettlementReportActivity;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Test;

import java.util.Arrays;

import standin.Backend;
import standin.Txn;

/** Commission, balance request, add and revert balance reports, and the three settlement reports. */
public class BalanceReportsTest extends ReportTest {

    /** Waits for that many rows and taps the first: the receipt it opens. */
    private static Intent firstReceipt(Activity screen, int count) {
        tapRow(list(screen, R.id.transition_recyclerview, count), 0);
        Intent receipt = started(screen);
        // Every report here is expected to open the shared common receipt screen; callers then
        // read the receipt's text from this intent through data.
        assertEquals(GlobalCommonReceiptAcitivity.class.getName(), receipt.getComponent().getClassName());
        return receipt;
    }

    @Test
    public void commissionReportTotalsTodayFiltersByTypeAndAnEmptyAnswerDropsTheTotal() {
        Sessions.retailer();
        // The commission report sums commissions, not amounts: 5.97 + (-2) = 3.97. The Vi recharge
        // has zero commission, so the report leaves it out, which is why two rows are awaited
        // below.
        record("RT1001", Txn.RECHARGE, 199, "Success", "Airtel").commission = 5.97;
        record("RT1001", Txn.RECHARGE, 100, "Success", "Jio").commission = -2;
        record("RT1001", Txn.RECHARGE, 10, "Success", "Vi");
        Activity screen = open(CommissionReportActivity.class);
        list(screen, R.id.transition_recyclerview, 2);
        assertEquals("Total :3.97", text(screen, R.id.amtTotal));

        // Choosing Refund Commission asks again with txnType set, and only the negative commission
        // qualifies. One row remains, and its receipt shows the amount as -2.00.
        tap(screen, R.id.transition_type);
        pick("Refund Commission");

        Intent receipt = firstReceipt(screen, 1);
        assertTrue(data(receipt).contains("Transaction Type : Refund Commission"));
        assertTrue(data(receipt).contains("Amount : -2.00"));

        // A one-day range long past holds none of the records made here, so the answer has no
        // rows. The screen then shows its no-data layout and blanks the total instead of showing a
        // zero.
        tap(screen, R.id.transition_tvstartdate);
        pickDate("2001-01-01");
        tap(screen, R.id.transition_tvenddate);
        pickDate("2001-01-01");
        Waits.until(() -> screen.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);
        assertEquals("", text(screen, R.id.amtTotal));
    }

    @Test
    public void balanceReportsListTheMonthsEntriesAndOpenTheirReceipts() {
        Sessions.retailer();
        // Only this user's entries inside the default range reach the screens. The 300 added
        // balance is dated 2001 and the 700 belongs to RF2001, so each of the three reports lists
        // exactly one row.
        record("RT1001", Txn.FUND_REQUEST, 500, "On process", null).remarks = "Cash at branch";
        record("RT1001", Txn.ADD_BALANCE, 300, "Success", null).dateTime = "2001-01-01 10:00:00";
        record("RT1001", Txn.ADD_BALANCE, 1000, "Success", null).remarks = "By distributor";
        record("RF2001", Txn.ADD_BALANCE, 700, "Success", null);
        record("RT1001", Txn.REVERT_BALANCE, 250, "Success", null);

        Activity requests = open(FundRequestReportActivity.class);
        // The fund request's receipt carries the admin txn number the answer sends for that row;
        // the next line checks that the row itself shows the remarks.
        assertTrue(data(firstReceipt(requests, 1)).contains("AdminTXN No : OPTXN00000001"));
        assertEquals("Remarks  : Cash at branch", text(row(list(requests, R.id.transition_recyclerview, 1), 0), R.id.tv_ben_bank));
        Intent added = firstReceipt(open(AddBalanceReportActivity.class), 1);
        // User Type comes from the userType the backend adds to every row from the signed-in
        // user's type.
        assertTrue(data(added).contains("Remarks : By distributor") && data(added).contains("User Type : Retailer"));
        assertTrue(data(firstReceipt(open(RevertBalanceReportActivity.class), 1)).contains("Txn Amount : 250.00"));
    }

    /**
     * Records a Success settlement with the extras the settlement report copies into its rows. The
     * holder and bank are fixed so that assertRowOpensReceipt can check the holder's name.
     */
    private static Txn settlement(String userId, String type, double amount) {
        Txn txn = record(userId, Txn.SETTLEMENT, amount, "Success", null);
        txn.extra.put("settlementType", type);
        txn.extra.put("accountHolder", "Ravi Kumar");
        txn.extra.put("bankName", "State Bank of India");
        return txn;
    }

    /** The settlement receipt the first row opens shows the row's account holder and amount. */
    private static void assertRowOpensReceipt(Activity screen, String amount) {
        // The row's click must pass From = Report. The receipt is then opened with that same
        // intent, and its holder and amount are read as "name amount".
        row(list(screen, R.id.settlement_recyclerview, 1), 0).performClick();
        Intent intent = started(screen);
        assertEquals("Report", intent.getStringExtra("From"));
        Activity receipt = open(SettlementReceiptActivity.class, intent);
        assertEquals("Ravi Kumar " + amount, text(receipt, R.id.tv_dmt_ben_name) + " " + text(receipt, R.id.tv_dmt_trasaction_amount));
    }

    @Test
    public void settlementReportFiltersByTypeAndTheRowOpensTheReceipt() {
        Sessions.retailer();
        settlement("RT1001", "Settle to Wallet", 300);
        settlement("RT1001", "Settle to Bank", 1200);
        Activity screen = open(SettlementReportActivity.class);
        list(screen, R.id.settlement_recyclerview, 2);

        // Filtering on Settle to Bank drops the 300 wallet settlement, leaving the 1200 row.
        tap(screen, R.id.aeps_type);
        pick("Settle to Bank");

        RecyclerView list = list(screen, R.id.settlement_recyclerview, 1);
        assertTrue(rowText(list, 0).contains("Settlement Type : Settle to Bank"));
        assertRowOpensReceipt(screen, "1200.00");
    }

    @Test
    public void referralSettlementReportsListAndOpenTheReceipt() {
        // Both referral screens list the same settlement but call different routes with different
        // start days: one uses index 1 of getFirstDate, the other getCurrentDateAndTime. The
        // lastCall checks pin each screen to its route and fromDate.
        Sessions.referral();
        settlement("RF2001", "Settle to Bank", 450);

        assertRowOpensReceipt(open(ReferralSettlementReportActivity.class), "450.00");
        assertEquals(CommonMethods.getFirstDate()[1], Backend.lastCall("view-report-balance-settlement-view").get("fromDate"));
        assertRowOpensReceipt(open(SettlementReportActivityRefer.class), "450.00");
        assertEquals(CommonMethods.getCurrentDateAndTime(), Backend.lastCall("view-report-balance-settlement-view-cs").get("fromDate"));
    }

    @Test
    public void settlementReportsSearchTheirRowsAndAnEmptyAnswerClearsThem() {
        Sessions.referral();
        settlement("RF2001", "Settle to Bank", 450);
        settlement("RF2001", "Settle to Bank", 1200);
        // The same records and referral session serve all three screens; each screen's simple name
        // labels a failing assertion.
        for (Class<? extends Activity> report : Arrays.asList(SettlementReportActivity.class,
                ReferralSettlementReportActivity.class, SettlementReportActivityRefer.class)) {
            Activity screen = open(report);
            RecyclerView list = list(screen, R.id.settlement_recyclerview, 2);
            ((EditText) screen.findViewById(R.id.searchView_aeps)).setText("1200");
            assertTrue(rowText(list(screen, R.id.settlement_recyclerview, 1), 0).contains("Amount : 1200.00"));

            tap(screen, R.id.aeps_type);
            pick("Settle to Wallet");
            Waits.until(() -> screen.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);
            assertFalse(report.getSimpleName(), list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void settlementReportsFilterByTheChosenStatus() {
        Sessions.referral();
        settlement("RF2001", "Settle to Bank", 450);
        // Only the 1200 entry is Failed and the other stays Success, so choosing Failed must leave
        // that single row on every screen.
        settlement("RF2001", "Settle to Bank", 1200).status = "Failed";
        for (Class<? extends Activity> report : Arrays.asList(SettlementReportActivity.class,
                ReferralSettlementReportActivity.class, SettlementReportActivityRefer.class)) {
            Activity screen = open(report);
            list(screen, R.id.settlement_recyclerview, 2);
            tap(screen, R.id.aeps_status);
            pick("Failed");
            assertTrue(report.getSimpleName(), rowText(list(screen, R.id.settlement_recyclerview, 1), 0).contains("Amount : 1200.00"));
        }
    }
}
