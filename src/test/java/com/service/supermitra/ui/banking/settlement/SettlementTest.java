/*
 * Checks the settlement screen for retailer RT1001 in both of its modes, opened with a Settlement
 * extra, against the banks, wallets and transactions kept in Backend.store. settlement starts a
 * screen and waits for its bank-list request. withBank goes through the add-bank screen and back,
 * so a test starts with exactly one saved bank. Money checks read the user record after each
 * confirm, starting from 5000 in the main wallet.
 */
package com.service.supermitra.ui.banking.settlement;

import static com.service.supermitra.ui.banking.BankingTwoScreens.*;
import static com.service.supermitra.ui.banking.BankingTwoScreens.text;
import static com.service.supermitra.ui.profile.Screens.row;
import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.SettleToBankADD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;
import standin.User;

/** Settlement as the referral dashboard's settlement dialog opens it, with its saved banks. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    /**
     * Read after each action to check the wallet balances.
     */
    private User user;

    @Before
    public void setUp() {
        // Sets up the RT1001 session before any screen starts.
        Sessions.retailer();
        user = Backend.store.user("RT1001");
    }

    private static SettlementActivity settlement(String type) {
        SettlementActivity screen = start(SettlementActivity.class, new Intent().putExtra("Settlement", type));
        // The bank-list request marks that the screen has loaded its banks.
        Waits.until(() -> Backend.lastCall("view-settlement-bank-details-ver-view") != null);
        return screen;
    }

    /** Fills the add-bank form, with the OTP the stand-in sent, and submits it. */
    private static Dialog addBank(SettleToBankADD add, String account, String otp) {
        // The OTP is sent first, and the form fields are filled only once the OTP layout shows.
        click(add, R.id.sendotp_btn);
        Waits.until(() -> add.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        type(add, R.id.ac_holder, "Ravi Kumar");
        type(add, R.id.ac_number, account);
        type(add, R.id.ifsc_code, "SBIN0004567");
        type(add, R.id.bank_name, "State Bank of India");
        // Null uses the last OTP Backend sent to RT1001; any other value is typed exactly as
        // given.
        type(add, R.id.bank_addotp, otp == null ? Backend.lastOtp("RT1001") : otp);
        click(add, R.id.recharge_btn);
        return dialogAfter(ShadowDialog.getLatestDialog());
    }

    /** Adds a bank from the settlement screen's add button and comes back as SettleToBankADD does. */
    private SettlementActivity withBank() throws Exception {
        SettlementActivity empty = settlement("Settle to Bank");
        Waits.until(() -> empty.findViewById(R.id.tv_no_bank).getVisibility() == View.VISIBLE);
        click(empty, R.id.fb_add_back);
        SettleToBankADD add = Flow.next(SettleToBankADD.class);
        assertEquals("'Request Done!!", text(addBank(add, "30211234567", null), R.id.retun_msg));
        // Going back from the add screen starts a fresh settlement screen, and that screen is the
        // one returned.
        add.onBackPressed();
        SettlementActivity screen = Flow.next(SettlementActivity.class);
        // Waits until the new bank is listed as the only row.
        Waits.until(() -> rows(banks(screen)) == 1);
        return screen;
    }

    private static RecyclerView banks(SettlementActivity screen) {
        return screen.findViewById(R.id.rv_bank_list);
    }

    private static Dialog settle(SettlementActivity screen, String amount) {
        type(screen, R.id.edt_amount, amount);
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.btn_settlement);
        return dialogAfter(before);
    }

    @Test
    public void settleToBankQuotesTheChargeAndShowsTheReceipt() throws Exception {
        SettlementActivity screen = withBank();
        assertEquals("Wallet ₹5000.00", text(screen, R.id.tv_settlement_wallet));
        // Tapping Send on the row selects that bank for the settlement.
        click(row(banks(screen), 0), R.id.tv_send);
        Dialog quote = settle(screen, "1000");

        // The quote ends with the type, the amount and a charge of 10 on 1000.
        assertTrue(message(quote).endsWith("Settlement Type: Settle to Bank\nAmount: 1000\nCharges: 10"));
        confirm(quote);
        SettlementReceiptActivity receipt = Flow.next(SettlementReceiptActivity.class);
        assertEquals("30211234567", text(receipt, R.id.tv_dmt_account_no));
        assertEquals("success", text(receipt, R.id.tv_dmt_trasaction_status));
        assertEquals("1000", text(receipt, R.id.tv_dmt_trasaction_amount));
        // 5000 − 1000 − 10 charge = 3990.
        assertEquals(3990.0, user.wallet("main"), 0.001);
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.SETTLEMENT, txn.kind);
        assertEquals("Settle to Bank", txn.extra.get("settlementType"));
        assertEquals("Ravi Kumar", txn.extra.get("accountHolder"));
    }

    @Test
    public void settleToWalletShowsTheStatusAndMovesTheMoney() {
        SettlementActivity screen = settlement("Settle to Wallet");
        Dialog quote = settle(screen, "500");
        confirm(quote);

        // A wallet settlement has no charge: the main wallet goes from 5000 to 4500, and the 500
        // lands in the settlement wallet.
        assertEquals("SUCCESS", message(dialogAfter(quote)));
        assertEquals(4500.0, user.wallet("main"), 0.001);
        assertEquals(500.0, user.wallet("settlement"), 0.001);
    }

    @Test
    public void rowsVerifyUploadAskDeleteAndChangeTheBank() throws Exception {
        SettlementActivity screen = withBank();
        click(row(banks(screen), 0), R.id.tv_verity);
        confirm(ShadowDialog.getLatestDialog());
        Waits.until(() -> row(banks(screen), 0).findViewById(R.id.tv_verity).getVisibility() == View.GONE);
        // Verifying the bank costs 5, so the main wallet goes from 5000 to 4995, and the verify
        // button hides.
        assertEquals(4995.0, user.wallet("main"), 0.001);

        click(row(banks(screen), 0), R.id.tv_upload);
        Intent upload = next(screen);
        assertEquals(UploadPPKyc.class.getName(), upload.getComponent().getClassName());
        // The upload screen receives the bank's id, SB1001.
        assertEquals("SB1001", upload.getStringExtra("id"));

        click(row(banks(screen), 0), R.id.tv_edit);
        Waits.until(() -> row(banks(screen), 0).findViewById(R.id.tv_delete_result).getVisibility() == View.VISIBLE);

        click(row(banks(screen), 0), R.id.tv_change);
        confirm(ShadowDialog.getLatestDialog());
        Intent change = next(screen);
        // The change request's intent is started as AddSettlementBankActivity and filled through
        // the same add-bank form.
        SettleToBankADD add = start(AddSettlementBankActivity.class, change);
        addBank(add, "50100012345678", null);
        // the result reaches the screen under the request code it was started with
        shadowOf(screen).receiveResult(change, shadowOf(add).getResultCode(), null);
        // A change replaces the bank: the list still has one row, now with the new account.
        Waits.until(() -> rows(banks(screen)) == 1 && text(row(banks(screen), 0), R.id.rem_account).equals("50100012345678"));
    }

    @Test
    public void missingBankAmountOrBalanceAndWrongOtpAreRefused() {
        SettlementActivity screen = settlement("Settle to Bank");
        // In bank mode with no bank picked, the screen refuses before any amount check.
        click(screen, R.id.btn_settlement);
        assertEquals("Please Select Bank first", ShadowToast.getTextOfLatestToast());

        SettlementActivity wallet = settlement("Settle to Wallet");
        click(wallet, R.id.btn_settlement);
        assertEquals("Please enter AMOUNT", ((EditText) wallet.findViewById(R.id.edt_amount)).getError().toString());
        // An amount this large is refused in the field itself, while 6000 passes that check and is
        // refused because it exceeds the 5000 balance.
        type(wallet, R.id.edt_amount, "99999999999");
        click(wallet, R.id.btn_settlement);
        assertEquals("Please enter valid AMOUNT", ((EditText) wallet.findViewById(R.id.edt_amount)).getError().toString());
        assertEquals("Insufficient wallet balance", message(settle(wallet, "6000")));

        SettleToBankADD add = start(SettleToBankADD.class, new Intent());
        // Picks an OTP that surely differs from the one sent: 111111 if 000000 was sent, otherwise
        // 000000.
        Dialog refused = addBank(add, "30211234567", "000000".equals(Backend.lastOtp("RT1001")) ? "111111" : "000000");
        assertEquals("Request Not Done!!", text(refused, R.id.retun_msg));
    }
}
