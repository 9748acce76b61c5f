/*
 * Exercises the gift-wallet screens for referral users. The tests cover moving gift money to the
 * main wallet, paying a saved payout bank after a charge check, and adding and then removing a UPI
 * id through an OTP step. Two refusals cover amounts above the gift balance. request and
 * payoutList open the screens and wait for their first server data. lastTxn reads the newest
 * transaction in Backend's store, so it only describes a transfer if that transfer was the last
 * one recorded.
 */
package com.service.supermitra.ui.eWallet;

import static com.service.supermitra.ui.banking.BankingTwoScreens.click;
import static com.service.supermitra.ui.banking.BankingTwoScreens.dialogWith;
import static com.service.supermitra.ui.banking.BankingTwoScreens.rows;
import static com.service.supermitra.ui.banking.BankingTwoScreens.start;
import static com.service.supermitra.ui.banking.BankingTwoScreens.text;
import static com.service.supermitra.ui.profile.Screens.row;
import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;
import standin.User;

/** The gift wallet: to the main wallet, to a bank of the payout list, and adding a payout UPI id. */
@RunWith(RobolectricTestRunner.class)
public class GiftWalletTest {

    /** The screen as the referral home opens it (no extras), with its balance shown. */
    private static GiftWalletRequest request(Intent intent, String balance) {
        GiftWalletRequest screen = start(GiftWalletRequest.class, intent);
        // The exact balance text ties each test to the session's seeded amounts; this figure is
        // the main wallet, not the gift wallet.
        Waits.until(() -> text(screen, R.id.aeps_wallet_amount).equals(balance));
        return screen;
    }

    private static GiftWalletPayout payoutList() {
        GiftWalletPayout list = start(GiftWalletPayout.class, new Intent());
        // The wait is on the bank-details request rather than on rows, because the list may
        // legitimately be empty.
        Waits.until(() -> Backend.lastCall("api-aeps-dtails-bank") != null);
        return list;
    }

    private static RecyclerView banks(GiftWalletPayout list) {
        return list.findViewById(R.id.rv_payoutlist);
    }

    private static Txn lastTxn() {
        // This throws if no transaction has been recorded yet.
        return Backend.store.txns.get(Backend.store.txns.size() - 1);
    }

    @Test
    public void walletRouteMovesGiftMoneyToTheMainWallet() {
        Sessions.referral();
        User user = Backend.store.user(Sessions.REFERRAL);
        GiftWalletRequest screen = request(new Intent(), "₹250.00");
        click(screen, R.id.radio_wallet);
        type(screen, R.id.amount_input, "100");
        click(screen, R.id.submit_btn);

        Dialog done = dialogWith(R.id.retun_msg);
        assertEquals("Rs 100.00 moved to your main wallet", text(done, R.id.retun_msg));
        // The shown main wallet goes from 250 to 350, while the gift wallet drops from its seeded
        // 500 to 400.
        Waits.until(() -> text(screen, R.id.aeps_wallet_amount).equals("₹350.00"));
        assertEquals(400.0, user.wallet("gift"), 0.001);
        assertEquals(Txn.SETTLEMENT, lastTxn().kind);
        assertEquals("Settle to Wallet", lastTxn().extra.get("settlementType"));
    }

    @Test
    public void payoutListTransfersToTheSavedBank() throws Exception {
        // This logs in a second referral user, who already has one saved payout bank.
        Sessions.login("RF2002", Sessions.REFERRAL_PASSWORD, "1");
        GiftWalletPayout list = payoutList();
        Waits.until(() -> rows(banks(list)) == 1);
        View bank = row(banks(list), 0);
        assertEquals("Account holder :Amit Singh", text(bank, R.id.account_holder));
        assertEquals("Account Number :30012345678", text(bank, R.id.account_no));
        click(bank, R.id.btn_transfer);

        GiftWalletRequest screen = Flow.next(GiftWalletRequest.class);
        Waits.until(() -> text(screen, R.id.aeps_wallet_amount).equals("₹100.00"));
        type(screen, R.id.amount_input, "200");
        click(screen, R.id.confirm_btn);
        // Submit only becomes visible once the charge check has answered.
        Waits.until(() -> screen.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        // For 200 the charge is 10, making a total of 210.
        assertEquals("10.00", text(screen, R.id.amount_settelement));
        assertEquals("210.00", text(screen, R.id.amount_settelement_total));
        click(screen, R.id.submit_btn);

        Dialog done = dialogWith(R.id.retun_msg);
        Txn txn = lastTxn();
        // The RRN is generated by the server, so it is read back from the stored transaction.
        assertEquals("Rs 200.00 sent to Amit Singh, A/c 30012345678, RRN " + txn.operatorRef, text(done, R.id.retun_msg));
        assertEquals(Txn.PAYOUT, txn.kind);
        assertEquals("30012345678", txn.number);
        assertEquals("SBIN0001234", txn.extra.get("ifsc"));
        // The gift wallet ends at 90 because the full 210 total was taken from it. The main wallet
        // stays at 100, the amount shown on the screen.
        assertEquals(90.0, Backend.store.user("RF2002").wallet("gift"), 0.001);
        assertEquals(100.0, Backend.store.user("RF2002").wallet("main"), 0.001);
    }

    @Test
    public void addedUpiIdJoinsThePayoutList() throws Exception {
        Sessions.referral();
        GiftWalletPayout list = payoutList();
        // A fresh referral user has no payout entries.
        assertEquals(0, rows(banks(list)));
        click(list, R.id.more_fragment);

        AddGiftWalletBank add = Flow.next(AddGiftWalletBank.class);
        ((Spinner) add.findViewById(R.id.spnOperator)).setSelection(1);
        click(add, R.id.sendotp_btn);
        // The OTP fields appear only after the send-OTP request has answered.
        Waits.until(() -> add.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        type(add, R.id.ac_holder, "Sunita Devi");
        type(add, R.id.ac_number, "sunita@upi");
        // The OTP is read from what Backend issued to this user.
        type(add, R.id.bank_addotp, Backend.lastOtp(Sessions.REFERRAL));
        click(add, R.id.recharge_btn);
        // The expected text includes the leading apostrophe exactly as the screen shows it.
        assertEquals("'Request Done!!", text(dialogWith(R.id.retun_msg), R.id.retun_msg));
        // Going back reopens the payout list, and Flow.next picks up that new instance.
        add.onBackPressed();

        GiftWalletPayout again = Flow.next(GiftWalletPayout.class);
        Waits.until(() -> rows(banks(again)) == 1);
        assertEquals("UPI ID :sunita@upi", text(row(banks(again), 0), R.id.account_no));
        ((Spinner) again.findViewById(R.id.spnsource)).setSelection(1);
        // Idling the main looper lets the spinner's selection listener run before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        click(again, R.id.btn_submit);
        // Submitting with this source sends type "2" to the bank-details call, after which the UPI
        // row is gone.
        Waits.until(() -> "2".equals(Backend.lastCall("api-aeps-dtails-bank").text("type")) && rows(banks(again)) == 0);
    }

    @Test
    public void chargeCheckRefusesMoreThanTheGiftWallet() {
        Sessions.referral();
        GiftWalletRequest screen = request(new Intent(), "₹250.00");
        click(screen, R.id.radio_bank);
        // Choosing the bank route starts the payout list straight away; the test stays on the
        // request screen to check the amount.
        assertEquals(GiftWalletPayout.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // This amount is just under the 500 gift balance, yet the charge check still refuses it.
        type(screen, R.id.amount_input, "495");
        click(screen, R.id.confirm_btn);

        Waits.until(() -> "Insufficient gift wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.submit_btn).getVisibility());
        // No transfer request was sent.
        assertNull(Backend.lastCall("balance-transfer-wallet-to-wallet"));
    }

    @Test
    public void walletTransferAboveTheGiftWalletIsRefused() {
        Sessions.referral();
        GiftWalletRequest screen = request(new Intent(), "₹250.00");
        click(screen, R.id.radio_wallet);
        type(screen, R.id.amount_input, "600");
        click(screen, R.id.submit_btn);

        assertEquals("Insufficient gift wallet balance", text(dialogWith(R.id.retun_msg_error), R.id.retun_msg_error));
        // Both wallets keep their seeded amounts, so the refused transfer changed nothing.
        assertEquals(500.0, Backend.store.user(Sessions.REFERRAL).wallet("gift"), 0.001);
        assertEquals(250.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
    }
}
