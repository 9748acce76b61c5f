package com.service.supermitra.ui.report;

import static com.service.supermitra.ui.report.ReportScreens.pick;
import static com.service.supermitra.ui.report.ReportScreens.pickDate;
import static com.service.supermitra.ui.report.ReportScreens.record;
import static com.service.supermitra.ui.report.ReportScreens.rowText;
import static com.service.supermitra.ui.report.ReportScreens.rows;
import static com.service.supermitra.ui.report.ReportScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.report.bbpsreport.BBPSReportActivity;
import com.service.supermitra.ui.report.bbpsreport.LICReport;
import com.service.supermitra.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Backend;
import standin.Txn;

/** Recharge, BBPS and LIC reports: today's list, the local search, the filter dialog, the receipt. */
@RunWith(RobolectricTestRunner.class)
public class OperatorReportsTest {

    private final String today = CommonMethods.getCurrentDateAndTime();

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    private static RecyclerView list(Activity screen, int count) {
        return rows(screen.findViewById(R.id.transition_recyclerview), count);
    }

    @Test
    public void rechargeReportListsTodaysRechargesSearchesAndOpensTheReceipt() {
        record("RT1001", Txn.RECHARGE, 199, "Success", "Airtel").commission = 5.97;
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Jio");
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        Activity screen = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();

        RecyclerView list = list(screen, 2);
        assertTrue(rowText(list, 0).contains("Operator : AIRTEL"));
        ((EditText) screen.findViewById(R.id.searchView_transition)).setText("49");
        list = list(screen, 1);
        assertTrue(rowText(list, 0).contains("Cash Back: 0.00"));
        tap(list, 0);

        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertEquals(GlobalCommonReceiptAcitivity.class.getName(), receipt.getComponent().getClassName());
        ArrayList<String> data = receipt.getStringArrayListExtra("Data");
        assertTrue(data.contains("Operator : Jio"));
        assertEquals("TXN00000002", receipt.getStringExtra("Transaction Id"));
        assertEquals("Failed", receipt.getStringExtra("Txn_Status"));
    }

    @Test
    public void rechargeFilterSendsTheDatesSourceStatusAndOperatorPicked() {
        record("RT1001", Txn.RECHARGE, 199, "Success", "Jio");
        record("RT1001", Txn.RECHARGE, 99, "Failed", "Jio");
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Airtel");
        Activity screen = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
        list(screen, 3);

        screen.findViewById(R.id.fb_filter).performClick();
        Waits.until(() -> Backend.lastCall("all-operator-recharge-filter") != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.transition_tvstartdate).performClick();
        pickDate(today);
        filter.findViewById(R.id.transition_tvenddate).performClick();
        pickDate(today);
        filter.findViewById(R.id.transition_source).performClick();
        pick("App");
        filter.findViewById(R.id.transition_status).performClick();
        pick("Failed");
        filter.findViewById(R.id.transition_operator).performClick();
        pick("Jio");
        filter.findViewById(R.id.btn_now).performClick();

        RecyclerView list = list(screen, 1);
        assertTrue(rowText(list, 0).contains("Txn Amount : 99.00"));
        Backend.Call call = Backend.lastCall("view-report-recharge-view");
        assertEquals(today + "|App|Failed|Jio", call.get("fromDate") + "|" + call.get("source") + "|"
                + call.get("adminStatus") + "|" + call.get("operator"));
    }

    @Test
    public void rechargeFilterWithoutDatesAsksForTheMonthSoFar() {
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Airtel");
        Activity screen = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
        list(screen, 1);

        screen.findViewById(R.id.fb_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.transition_status).performClick();
        pick("Success");
        filter.findViewById(R.id.btn_now).performClick();

        Waits.until(() -> screen.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);
        assertEquals(CommonMethods.getFirstDate()[1], Backend.lastCall("view-report-recharge-view").get("fromDate"));
    }

    @Test
    public void bbpsReceiptCarriesTheBbpsAssuredLogo() {
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        Activity screen = Robolectric.buildActivity(BBPSReportActivity.class).setup().get();

        tap(list(screen, 1), 0);

        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertTrue(receipt.getStringArrayListExtra("Data").contains("Operator : Bihar Electricity"));
        assertNotNull(receipt.getByteArrayExtra("Pic"));
    }

    @Test
    public void licFilterAlwaysAsksForTheLicOperator() {
        record("RT1001", Txn.LIC, 2500, "Success", "LIFE INSURANCE CORPORATION");
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        Activity screen = Robolectric.buildActivity(LICReport.class).setup().get();
        list(screen, 2);

        screen.findViewById(R.id.fb_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_now).performClick();

        RecyclerView list = list(screen, 1);
        assertEquals("LIFE INSURANCE CORPORATION", Backend.lastCall("view-report-bbps-view").get("operator"));
        tap(list, 0);
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertTrue(receipt.getStringArrayListExtra("Data").contains("Txn Amount : 2500.00"));
        assertNull(receipt.getByteArrayExtra("Pic"));
    }
}
