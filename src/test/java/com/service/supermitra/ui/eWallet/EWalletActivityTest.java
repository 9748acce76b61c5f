/*
 * Drives the e-wallet screen for a retailer session. It checks that confirming a settlement moves
 * a service wallet into the settlement wallet and reloads the amounts. It also checks that an
 * empty wallet is refused with the server's message. setUp opens the screen and waits for the
 * balances to load, so each test starts from shown amounts. settle walks the two dialogs: it taps
 * the button, confirms, then waits for the answering dialog.
 */
package com.service.supermitra.ui.eWallet;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** The service wallets, each settled into the settlement wallet on confirmation. */
@RunWith(RobolectricTestRunner.class)
public class EWalletActivityTest {

    private EWalletActivity screen;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(EWalletActivity.class).setup().get();
        // Balances arrive asynchronously, so any assertion made before this text fills would read
        // an empty string.
        Waits.until(() -> text(R.id.tv_icici_yes_wallet_amount).length() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the settle button and the dialog's positive button; the dialog that answers. */
    private AlertDialog settle(int button) {
        screen.findViewById(button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check compares by reference. Waiting for a different dialog means the one returned
        // is the server's answer, not the confirmation that was just tapped.
        Waits.until(() -> ShadowDialog.getLatestDialog() != confirm);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settlingMovesTheWalletIntoSettlementAndReloads() {
        assertEquals("800.00", text(R.id.tv_micro_wallet_amount));
        assertEquals("300.00", text(R.id.tv_aadhaar_wallet_amount));

        // Accepting the answer dialog as well is what triggers the reload, after which the settled
        // wallet reads 0.00.
        settle(R.id.btn_yesbank_settlement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> text(R.id.tv_icici_yes_wallet_amount).equals("0.00"));

        // The settlement call sent for this button carries the value "aeps" in its val field.
        assertEquals("aeps", Backend.lastCall("add-to-settlement").text("val"));
        // Read straight from Backend's store rather than the screen, so it shows the server
        // actually credited the settlement wallet.
        assertEquals(1200.0, Backend.store.user("RT1001").wallet("settlement"), 0.001);
    }

    @Test
    public void anEmptyWalletIsRefusedWithTheServersMessage() {
        // The wallet is emptied in the store before the tap, so the refusal comes from the server
        // rather than from the screen.
        Backend.store.user("RT1001").wallets.put("aadharpay", 0.0);

        AlertDialog answer = settle(R.id.btn_aadhaar_settlement);

        assertEquals("No balance to settle", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        // The settlement wallet stays at 0.0, so nothing was moved.
        assertEquals(0.0, Backend.store.user("RT1001").wallet("settlement"), 0.001);
    }
}
