/*
 * Opens the two receipt screens with a "Data" list extra and checks how they render, how they
 * download and share the image, and the help link. setUp logs in as the retailer and grants
 * storage write permission, so download and share proceed without a permission prompt.
 */
package com.service.supermitra.ui.report;

import static com.service.supermitra.ui.profile.Screens.tap;
import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.profile.complaint.ComplainRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The receipts the reports and the payment screens open: rows, Download, Share, Need help. */
public class ReceiptsTest extends ReportTest {

    @Before
    public void setUp() {
        Sessions.retailer();
        // granted, Dexter calls the receipt back at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent receipt(Class<?> screen, String... data) {
        // Packs the strings into an ArrayList extra under "Data", the key that both receipt
        // screens read.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Data", new ArrayList<>(Arrays.asList(data)));
    }

    @Test
    public void reportReceiptShowsItsRowsSharesAndAsksForHelpWithTheTransaction() {
        Activity receipt = open(GlobalCommonReceiptAcitivity.class, receipt(GlobalCommonReceiptAcitivity.class,
                "Transaction Id : TXN00000009", "Remarks :-").putExtra("Txn_Status", "Success").putExtra("Transaction Id", "TXN00000009"));

        // Each "Label : value" entry becomes one row, with the label and value on separate lines,
        // so two entries give two rows.
        assertEquals("Transaction Id\nTXN00000009\n", rowText(list(receipt, R.id.rv_report_item, 2), 0));
        // The BC name comes from the retailer session, not from the extras.
        assertEquals("Ravi Kumar", text(receipt, R.id.tv_aeps_bc_name));
        tap(receipt, R.id.txt_share);
        assertEquals("com.service.supermitra.fileprovider", sharedImage(receipt).getAuthority());

        tap(receipt, R.id.tv_aeps_report_needHelp);
        Intent help = started(receipt);
        assertEquals(ComplainRegisterActivity.class.getName(), help.getComponent().getClassName());
        // The help screen receives the receipt's transaction id, so the complaint names it.
        assertEquals("TXN00000009", help.getStringExtra("Transaction Id"));
    }

    @Test
    public void paymentReceiptShowsTheResultDownloadsAndSharesItsImage() {
        Activity receipt = open(CommonReceiptActivity.class, receipt(CommonReceiptActivity.class,
                "Mobile Recharge", "Success", "199", "Airtel", "9876543210", "Recharge successful"));
        // CommonReceiptActivity places its entries by position, and the fourth, "Airtel", shows in
        // tv_aeps_report_aadhar.
        assertEquals("Airtel", text(receipt, R.id.tv_aeps_report_aadhar));

        tap(receipt, R.id.txt_download);
        String saved = ShadowToast.getTextOfLatestToast();
        // substring(17) removes the 17-character prefix "Receipt saved to ", leaving the saved
        // file's path, which must point to a non-empty file.
        assertTrue(saved, saved.startsWith("Receipt saved to ") && new File(saved.substring(17)).length() > 0);
        tap(receipt, R.id.txt_share);
        // Sharing from the payment receipt sends a PNG image.
        assertTrue(sharedImage(receipt).getPath().endsWith(".png"));
    }
}
