/*
 * Covers the insurance, UPI top-up, PAN and payout reports with their row actions, plus the PAN
 * application form and the CMS invoice. Each test picks its own session and records transactions
 * in Backend's store. It then opens the screen through the inherited helpers and checks rows,
 * recorded call parameters, dialogs, toasts, started intents, shared image URIs and download
 * requests. Records given no dateTime fall on the day that today holds, and records given a 2001
 * date fall outside it.
 */
package com.service.supermitra.ui.report;

import static com.service.supermitra.ui.profile.Screens.tap;
import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.NSDL;
import com.service.supermitra.ui.NSDLWEB;
import com.service.supermitra.ui.report.cmsreport.CMSReportInvoice;
import com.service.supermitra.ui.report.giblreport.GIBLReport;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Backend;
import standin.Txn;

/** Insurance, UPI top-up, PAN and payout reports with their row actions; the PAN form; the CMS invoice. */
public class RawReportsTest extends ReportTest {

    /**
     * Read once per test instance, then used both for date picker choices and for text typed into
     * date fields.
     */
    private final String today = CommonMethods.getCurrentDateAndTime();

    @Test
    public void insuranceReportListsThePoliciesOfThePickedDatesAndStatusOnEachSearch() {
        Sessions.retailer();
        record("RT1001", Txn.INSURANCE, 1500, "Success", "Health");
        record("RT1001", Txn.INSURANCE, 900, "Failed", "Motor");
        // The Travel policy is also Failed, but being dated 2001 keeps it out of today's search.
        record("RT1001", Txn.INSURANCE, 400, "Failed", "Travel").dateTime = "2001-01-01 10:00:00";
        Activity screen = open(GIBLReport.class);
        tap(screen, R.id.from_date);
        pickDate(today);
        tap(screen, R.id.to_date);
        pickDate(today);
        // Spinner position 2 is the Failed status, which the search sends as adminStatus "0", as
        // the assert below shows.
        select(screen, R.id.spnFilter, 2);
        tap(screen, R.id.search_btn);

        String row = rowText(list(screen, R.id.rv_gibl, 1), 0);
        assertTrue(row, row.contains("STATUS :Failed") && row.contains("PTYPE :Motor") && row.contains("AMOUNT :900.00"));
        assertEquals("0", Backend.lastCall("view-gibl-history").get("adminStatus"));

        tap(screen, R.id.from_date);
        pickDate("2001-01-01");
        tap(screen, R.id.to_date);
        pickDate("2001-01-01");
        // checkedPerformClick fails the test if the button is not shown and enabled, unlike a
        // plain performClick.
        shadowOf((View) screen.findViewById(R.id.search_btn)).checkedPerformClick();
        RecyclerView list = screen.findViewById(R.id.rv_gibl);
        // Polls on the row's content, because the second search again yields one row and the row
        // count alone would not change.
        Waits.until(() -> rowText(list, 0).contains("PTYPE :Travel"));
    }

    @Test
    public void upiTopUpStillInProcessIsCheckedAgainFromItsRow() {
        Sessions.referral();
        record("RF2001", Txn.UPI_ADD, 500, "On process", null);
        record("RF2001", Txn.UPI_ADD, 300, "On process", null);
        record("RF2001", Txn.UPI_ADD, 200, "Failed", null);
        // The three top-ups list in the order they were recorded, so row 2 is the failed 200.
        RecyclerView list = list(open(AddUpiBalanceReport.class), R.id.rv_upi_history, 3);
        assertTrue(rowText(list, 2).contains("Status :FAILED"));
        // Failed rows hide the check-status button; the in-process rows keep it.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.check_sts_btn).getVisibility());

        row(list, 0).findViewById(R.id.check_sts_btn).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Payment is still in process", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // Index 1 is the 300 top-up, so marking it Success makes its row's check report that
        // amount as added.
        Backend.store.txns.get(1).status = "Success";
        row(list, 1).findViewById(R.id.check_sts_btn).performClick();
        Waits.until(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("Amount 300.00 added to your wallet", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    /**
     * Fills the PAN form with position 1 in both spinners and the given mobile, then submits it.
     * The screen is returned so callers can read the started intent or the toast.
     */
    private static Activity panForm(String mobile) {
        Sessions.referral();
        Activity screen = open(NSDL.class);
        select(screen, R.id.spntype, 1);
        select(screen, R.id.spntitle, 1);
        ((EditText) screen.findViewById(R.id.mobi_number)).setText(mobile);
        tap(screen, R.id.recharge_btn);
        return screen;
    }

    @Test
    public void panApplicationTakesTheFeeAndOpensTheReturnedForm() {
        Intent form = started(panForm("9876500002"));

        Txn pan = Backend.store.txns.get(0);
        // The type and mode picked in the spinners are stored in extra, and the mobile is stored
        // as the number.
        assertEquals("PAN Correction ESIGN 9876500002", pan.extra.get("nsdltype") + " " + pan.extra.get("nsdlmode") + " " + pan.number);
        // 143.0 is the referral user's 250.0 starting balance, seen in the bank-verification test,
        // less 107, the amount the PAN records below use.
        assertEquals(143.0, Backend.store.user("RF2001").wallet("main"), 0.001);
        Activity web = open(NSDLWEB.class, form);
        // The WebView loads the url extra exactly as the form intent carried it.
        assertEquals(form.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.nsdl_web)).getLastLoadedUrl());
    }

    @Test
    public void panApplicationWithAWrongMobileIsRefused() {
        panForm("98765");

        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        // A refused mobile records no transaction, so no fee is taken.
        assertTrue(Backend.store.txns.isEmpty());
    }

    @Test
    public void panOrderInProcessIsCheckedAndResumedFromItsRow() {
        Sessions.referral();
        // operatorRef is the application number that both the status toast and the resume url
        // carry.
        record("RF2001", Txn.PAN, 107, "On process", null).operatorRef = "NSDL00000001";
        record("RF2001", Txn.PAN, 107, "Success", null);
        Activity screen = open(NSDLReport.class);
        ((EditText) screen.findViewById(R.id.from_date)).setText(today);
        ((EditText) screen.findViewById(R.id.to_date)).setText(today);
        // Status position 1 keeps only the in-process order, giving one row.
        select(screen, R.id.spnStatus, 1);
        tap(screen, R.id.search_btn);

        View row = row(list(screen, R.id.rv_nsdl_list, 1), 0);
        row.findViewById(R.id.details_status).performClick();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Application NSDL00000001 is On process", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.com_status).performClick();
        Intent web = started(screen);
        assertEquals(NSDLWEB.class.getName(), web.getComponent().getClassName());
        // Resuming opens NSDLWEB at an address that ends with the order's reference.
        assertTrue(web.getStringExtra("url").endsWith("?order=NSDL00000001"));
    }

    @Test
    public void payoutRowSharesItsReceiptAsAnImage() {
        Sessions.retailer();
        // The beneficiary stored in extra is what the details dialog shows.
        record("RT1001", Txn.PAYOUT, 2000, "Success", null).extra.put("beneficiary", "Mohan Lal");
        Activity screen = open(InstanPayReport.class);
        tap(screen, R.id.search_btn);

        row(list(screen, R.id.rv_cashdrop, 1), 0).findViewById(R.id.details_status).performClick();
        // Lets the details dialog be created before the latest dialog is read.
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        // The dialog is not an activity, so the text is read through its window's decor view.
        assertEquals("Beneficiary :   Mohan Lal", text(details.getWindow().getDecorView(), R.id.bene_nam));
        details.findViewById(R.id.thankyou).performClick();

        // The receipt image is shared through the app's FileProvider authority.
        assertEquals("com.service.supermitra.fileprovider", sharedImage(screen).getAuthority());
    }

    @Test
    public void cmsInvoiceSharesItsImageAndDownloadsItsPdf() {
        Sessions.retailer();
        Activity screen = open(CMSReportInvoice.class, new Intent(RuntimeEnvironment.getApplication(), CMSReportInvoice.class)
                .putExtra("Transaction No", "TXN00000007").putExtra("Status", "Success").putExtra("Amount", "1500.00"));
        // The label is shown with the screen's own spelling, and the number comes from the
        // "Transaction No" extra.
        assertEquals("Tansaction No. :TXN00000007", text(screen, R.id.txnNo));

        tap(screen, R.id.final_share_btn);
        assertEquals("com.service.supermitra.fileprovider", sharedImage(screen).getAuthority());
        screen.findViewById(R.id.final_print_btn).performClick();
        // Advances three seconds so the delayed download request is queued before it is read.
        Flow.pass(Duration.ofSeconds(3));

        ShadowDownloadManager downloads = Shadow.extract(screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // The most recent request is the one the print button just queued, and its URI carries the
        // transaction number.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals("https://payments.example/dashboard/api/user-app-v1/cms-invoice?txnNo=TXN00000007", shadowOf(request).getUri().toString());
    }
}
