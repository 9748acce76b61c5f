package com.service.supermitra.ui.report;

import static com.service.supermitra.ui.report.ReportScreens.rowText;
import static com.service.supermitra.ui.report.ReportScreens.rows;
import static com.service.supermitra.ui.report.ReportScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.supermitra.ui.report.bbpsreport.BBPSReportActivity;
import com.service.supermitra.ui.report.bbpsreport.LICReport;
import com.service.supermitra.ui.report.commissionReport.CommissionReportActivity;
import com.service.supermitra.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.supermitra.ui.report.giblreport.GIBLReport;
import com.service.supermitra.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.supermitra.ui.report.revertBalanceReport.RevertBalanceReportActivity;
import com.service.supermitra.ui.report.transactionReport.AllTransactionReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The report menus: each row opens the report its label names. */
@RunWith(RobolectricTestRunner.class)
public class ReportMenusTest {

    private static void assertRowsOpen(Activity menu, String firstLabel, Class<?>... reports) {
        RecyclerView list = rows(menu.findViewById(R.id.view_report_list), reports.length);
        assertEquals(firstLabel + "\n", rowText(list, 0));
        for (int i = 0; i < reports.length; i++) {
            tap(list, i);
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals("row " + i, reports[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void retailerMenuOpensItsNineReports() {
        Sessions.retailer();
        assertRowsOpen(Robolectric.buildActivity(ReportListActivity.class).setup().get(), " Recharge Report ",
                RechargeReportActivity.class, AllTransactionReportActivity.class, CommissionReportActivity.class,
                FundRequestReportActivity.class, AddBalanceReportActivity.class, RevertBalanceReportActivity.class,
                BBPSReportActivity.class, GIBLReport.class, LICReport.class);
    }

    @Test
    public void referralMenuOpensItsSixReports() {
        Sessions.referral();
        assertRowsOpen(Robolectric.buildActivity(ReferralReportList.class).setup().get(), " Recharge Report ",
                RechargeReportActivity.class, AddBalanceReportActivity.class, AllTransactionReportActivity.class,
                FundRequestReportActivity.class, AddUpiBalanceReport.class, NSDLReport.class);
    }
}
