/*
 * Tests the retailer's recharge, BBPS, LIC and all-transaction reports against transactions
 * recorded in Backend's store before each screen opens. Each test reaches a loaded list through
 * the inherited list helper, passing it the row count that step expects. It then drives search
 * text, the filter dialog and spinner picks. Finally it reads the receipt intent the tapped row
 * starts and the parameters of the last recorded report call. setUp logs in as the retailer, so
 * records made for RT1001 belong to the session user.
 */
package com.service.supermitra.ui.report;

import static com.service.supermitra.testing.Flow.tapRow;
import static com.service.supermitra.ui.profile.Screens.tap;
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
import com.service.supermitra.ui.report.transactionReport.AllTransactionReportActivity;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Backend;
import standin.Recharges;
import standin.Txn;

/** Recharge, BBPS, LIC and all-transaction reports: lists, search, filters, receipts. */
public class OperatorReportsTest extends ReportTest {

    @Before
    public void setUp() {
        // Every record below is for RT1001, so it must be the logged-in user.
        Sessions.retailer();
    }

    @Test
    public void rechargeReportReloadedAndSearchedByOperatorOpensTheShownRowsReceiptOnce() {
        record("RT1001", Txn.RECHARGE, 199, "Success", "Airtel");
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Jio");
        // Only two rows load from three records: the BBPS payment does not belong in the recharge
        // report.
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        Activity screen = open(RechargeReportActivity.class);
        RecyclerView list = list(screen, R.id.transition_recyclerview, 2);
        // The row shows the operator in capitals, while the receipt below keeps "Jio" as it was
        // recorded.
        assertTrue(rowText(list, 0).contains("Operator : AIRTEL"));
        // Holding on to the first adapter lets the wait below notice the reload, since applying
        // the filter installs a new adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        tap(screen, R.id.fb_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_now).performClick();
        Waits.until(() -> list.getAdapter() != first);

        ((EditText) screen.findViewById(R.id.searchView_transition)).setText("Jio");
        tapRow(list(screen, R.id.transition_recyclerview, 1), 0);

        Intent receipt = started(screen);
        assertEquals(GlobalCommonReceiptAcitivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(data(receipt).contains("Operator : Jio"));
        // Transaction ids follow record order, so the second record, the failed Jio recharge, is
        // TXN00000002.
        assertEquals("TXN00000002 Failed", receipt.getStringExtra("Transaction Id") + " " + receipt.getStringExtra("Txn_Status"));
        // Nothing else is queued after the receipt, so the tap started exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rechargeFilterSendsTheDatesSourceStatusAndOperatorPicked() {
        // The date pickers are set to this same value, and the sent fromDate is expected to match
        // it.
        String today = CommonMethods.getCurrentDateAndTime();
        record("RT1001", Txn.RECHARGE, 199, "Success", "Jio");
        record("RT1001", Txn.RECHARGE, 99, "Failed", "Jio");
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Airtel");
        Activity screen = open(RechargeReportActivity.class);
        list(screen, R.id.transition_recyclerview, 3);

        tap(screen, R.id.fb_filter);
        // Waits for the operator list call the dialog makes, so the operator choices exist before
        // pick("Jio") runs.
        Waits.until(() -> Backend.lastCall("all-operator-recharge-filter") != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        // fields and choices run in parallel; the first two are dates, set through the date
        // picker, and the rest are set through pick.
        int[] fields = {R.id.transition_tvstartdate, R.id.transition_tvenddate, R.id.transition_source, R.id.transition_status, R.id.transition_operator};
        String[] choices = {today, today, "App", "Failed", "Jio"};
        for (int i = 0; i < fields.length; i++) {
            filter.findViewById(fields[i]).performClick();
            if (i < 2) {
                pickDate(choices[i]);
            } else {
                pick(choices[i]);
            }
        }
        filter.findViewById(R.id.btn_now).performClick();

        // Of the three records, only the failed 99 Jio recharge matches App, Failed and Jio,
        // leaving one row.
        assertTrue(rowText(list(screen, R.id.transition_recyclerview, 1), 0).contains("Txn Amount : 99.00"));
        Backend.Call call = Backend.lastCall("view-report-recharge-view");
        // Joins the four sent parameters with "|" so they can be checked in one assert.
        assertEquals(today + "|App|Failed|Jio", call.get("fromDate") + "|" + call.get("source") + "|"
                + call.get("adminStatus") + "|" + call.get("operator"));
    }

    @Test
    public void rechargeFilterWithoutDatesAsksForTheMonthSoFar() {
        record("RT1001", Txn.RECHARGE, 49, "Failed", "Airtel");
        Activity screen = open(RechargeReportActivity.class);
        list(screen, R.id.transition_recyclerview, 1);

        // Only a status is picked, so the dialog sends no dates of its own.
        tap(screen, R.id.fb_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.transition_status).performClick();
        pick("Success");
        filter.findViewById(R.id.btn_now).performClick();

        // The only record is Failed, so filtering for Success shows the no-data layout.
        Waits.until(() -> screen.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);
        // With no dates picked, fromDate falls back to CommonMethods.getFirstDate()[1].
        assertEquals(CommonMethods.getFirstDate()[1], Backend.lastCall("view-report-recharge-view").get("fromDate"));
    }

    @Test
    public void bbpsReportFindsTheBillerByNameAndItsReceiptCarriesTheBbpsAssuredLogo() {
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        record("RT1001", Txn.BBPS, 350, "Success", "Delhi Jal Board");
        Activity screen = open(BBPSReportActivity.class);
        list(screen, R.id.transition_recyclerview, 2);

        ((EditText) screen.findViewById(R.id.searchView_transition)).setText("Delhi");
        tapRow(list(screen, R.id.transition_recyclerview, 1), 0);

        Intent receipt = started(screen);
        assertTrue(data(receipt).contains("Operator : Delhi Jal Board"));
        // A BBPS report receipt carries a logo image as bytes under "Pic".
        assertNotNull(receipt.getByteArrayExtra("Pic"));
    }

    @Test
    public void licReportAsksForTheLicOperatorFromTheFirstLoad() {
        // The LIC transaction is made by fetching a bill and paying it with that bill's
        // billPaymentRequestxml, rather than through record().
        Object bill = Recharges.fetchBill("LIC", "123456789", "15-08-1985");
        Recharges.payBill(Backend.store.user("RT1001"), Txn.LIC, "123456789", 2450, (String) ((Map<?, ?>) bill).get("billPaymentRequestxml"));
        record("RT1001", Txn.BBPS, 800, "Success", "Bihar Electricity");
        Activity screen = open(LICReport.class);
        // Only one row loads even though a BBPS record exists, because the first load already asks
        // for the LIC operator.
        RecyclerView list = list(screen, R.id.transition_recyclerview, 1);
        assertEquals("LIFE INSURANCE CORPORATION", Backend.lastCall("view-report-bbps-view").get("operator"));
        RecyclerView.Adapter<?> first = list.getAdapter();

        tap(screen, R.id.fb_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_now).performClick();
        Waits.until(() -> list.getAdapter() != first);

        tapRow(list(screen, R.id.transition_recyclerview, 1), 0);
        // The operator is still sent after the filter reload, so it does not depend on the dialog.
        assertEquals("LIFE INSURANCE CORPORATION", Backend.lastCall("view-report-bbps-view").get("operator"));
        Intent receipt = started(screen);
        assertTrue(data(receipt).contains("Txn Amount : 2450.00"));
        // Unlike the BBPS report receipt above, the LIC receipt carries no "Pic".
        assertNull(receipt.getByteArrayExtra("Pic"));
    }

    @Test
    public void allTransactionReportFiltersByTypeAndTheRowOpensItsReceipt() {
        record("RT1001", Txn.RECHARGE, 199, "Success", "Airtel");
        // Dated 2001, this record falls outside the range the list first loads, so three rows show
        // from four records.
        record("RT1001", Txn.ADD_BALANCE, 1000, "Success", null).dateTime = "2001-01-01 10:00:00";
        record("RT1001", Txn.TRANSFER, 400, "On process", null);
        record("RT1001", Txn.TRANSFER, 100, "Success", null);
        Activity screen = open(AllTransactionReportActivity.class);
        list(screen, R.id.transition_recyclerview, 3);

        tap(screen, R.id.transition_type);
        pick("Balance Transfer");
        tap(screen, R.id.transition_status);
        pick("On process");
        // Picking the type and then the status narrows the list to the single 400 transfer still
        // in process.
        RecyclerView list = list(screen, R.id.transition_recyclerview, 1);
        assertTrue(rowText(list, 0).contains("Txn Amount : 400.00"));
        tapRow(list, 0);

        Intent receipt = started(screen);
        assertTrue(data(receipt).contains("Transaction Type : Balance Transfer"));
        // The 400 transfer was the third record, so its id is TXN00000003.
        assertEquals("TXN00000003 On process", receipt.getStringExtra("Transaction Id") + " " + receipt.getStringExtra("Txn_Status"));
    }
}
