/*
 * Robolectric tests that open each report menu under a seeded session and check that it lists the
 * expected reports in the expected order. They also check that the package list shows its first
 * commission slab. The list helper waits until the adapter holds an exact count. rowText lays the
 * list out and joins the text of every visible TextView in a row, adding a newline after each.
 * started waits for the next started intent and removes it from the shadow's queue, so successive
 * taps are checked one intent at a time.
 */
package com.service.supermitra.ui.report;

import static com.service.supermitra.testing.Flow.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.banking.aeps.report.AepsReportActivity;
import com.service.supermitra.ui.banking.cashDeposit.report.CashDepositReportActivity;
import com.service.supermitra.ui.banking.microAtm.report.MicroATMReportActivity;
import com.service.supermitra.ui.report.settlementReport.SettlementReportActivity;
import com.service.supermitra.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.supermitra.ui.report.bbpsreport.BBPSReportActivity;
import com.service.supermitra.ui.report.bbpsreport.LICReport;
import com.service.supermitra.ui.report.commissionReport.CommissionReportActivity;
import com.service.supermitra.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.supermitra.ui.report.giblreport.GIBLReport;
import com.service.supermitra.ui.report.packages.MyPackageListActivity;
import com.service.supermitra.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.supermitra.ui.report.revertBalanceReport.RevertBalanceReportActivity;
import com.service.supermitra.ui.report.transactionReport.AllTransactionReportActivity;

import org.junit.Test;

/** The report menus, each row opening the report its label names, and my packages. */
public class ReportMenusTest extends ReportTest {

    /**
     * The number of classes passed is the row count the menu must reach before any check runs.
     * Their order must match the row order, because row i is compared with reports[i].
     */
    private static void assertRowsOpen(Activity menu, Class<?>... reports) {
        RecyclerView list = list(menu, R.id.view_report_list, reports.length);
        // The label keeps its surrounding spaces and gets one trailing newline, so the first row
        // must hold exactly one visible TextView, reading " Recharge Report ".
        assertEquals(" Recharge Report \n", rowText(list, 0));
        for (int i = 0; i < reports.length; i++) {
            tapRow(list, i);
            // Because started consumes the intent it returns, each pass reads the screen started
            // by its own tap rather than one from an earlier row.
            assertEquals("row " + i, reports[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void retailerMenuOpensItsReports() {
        // The session is set before the screen is built, so the menu is set up under the retailer
        // user.
        Sessions.retailer();
        // Thirteen classes, so the retailer menu must show exactly thirteen rows.
        assertRowsOpen(open(ReportListActivity.class), RechargeReportActivity.class, AllTransactionReportActivity.class,
                CommissionReportActivity.class, FundRequestReportActivity.class, AddBalanceReportActivity.class,
                RevertBalanceReportActivity.class, BBPSReportActivity.class, GIBLReport.class, LICReport.class,
                AepsReportActivity.class, MicroATMReportActivity.class, CashDepositReportActivity.class, SettlementReportActivity.class);
    }

    @Test
    public void referralMenuOpensItsSixReports() {
        Sessions.referral();
        // The referral menu must show six rows. Its second and third rows are add balance and all
        // transactions, the reverse of their order in the retailer menu.
        assertRowsOpen(open(ReferralReportList.class), RechargeReportActivity.class, AddBalanceReportActivity.class,
                AllTransactionReportActivity.class, FundRequestReportActivity.class, AddUpiBalanceReport.class, NSDLReport.class);
    }

    @Test
    public void myPackagesListTheCommissionSlabsOfTheUsersType() {
        Sessions.retailer();
        Activity screen = open(MyPackageListActivity.class);

        // The list must hold exactly four rows. startsWith lets the first row carry further
        // visible texts after its operator, service, commission and type lines.
        assertTrue(rowText(list(screen, R.id.rv_package_list, 4), 0).startsWith(" Airtel\nMobile Recharge\nCommission: 3.00\nType :Percent\n"));
    }
}
