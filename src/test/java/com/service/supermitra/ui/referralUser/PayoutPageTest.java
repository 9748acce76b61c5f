/*
 * Robolectric tests for the referral user's PayoutPage and BalancesettlementRequestReferralUser.
 * RF2002 is logged in with a saved bank and a main wallet of 100.00, while Sessions.referral gives
 * a user with no bank and 250.00. payoutPage waits for the wallet, the bank-details request, and
 * either the empty-list message or the bank list. In the request screen, check_amt fetches the
 * charge and total, and submit_btn sends the settlement. The tests follow this with toasts, the
 * stored transaction and the wallet balance.
 */
package com.service.supermitra.ui.referralUser;

import static com.service.supermitra.ui.banking.BankingTwoScreens.click;
import static com.service.supermitra.ui.banking.BankingTwoScreens.next;
import static com.service.supermitra.ui.banking.BankingTwoScreens.rows;
import static com.service.supermitra.ui.banking.BankingTwoScreens.start;
import static com.service.supermitra.ui.profile.Screens.row;
import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.auth.ReferralDashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

/** The payout page (wallet and saved bank) and its balance settlement request to that bank. */
@RunWith(RobolectricTestRunner.class)
public class PayoutPageTest {

    /**
     * Referral user whose saved bank account is 30012345678.
     */
    private static final String RF2002 = "RF2002";

    private static PayoutPage payoutPage() {
        PayoutPage page = start(PayoutPage.class, new Intent());
        // The screen is ready once one of two outcomes shows: the message for an empty bank list,
        // or the bank list's adapter.
        Waits.until(() -> !text(page, R.id.tv_settlement_wallet).isEmpty() && Backend.lastCall("view-settlement-bank-details-view-pan") != null
                && (page.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE
                || ((RecyclerView) page.findViewById(R.id.rv_top_bat)).getAdapter() != null));
        return page;
    }

    private static BalancesettlementRequestReferralUser request(String wallet) {
        BalancesettlementRequestReferralUser screen = start(BalancesettlementRequestReferralUser.class, new Intent());
        // Waits for the wallet balance exactly as the screen formats it, for example "100.00".
        Waits.until(() -> text(screen, R.id.etMainWallet).equals(wallet));
        return screen;
    }

    private static void toast(String text) {
        // Toasts follow asynchronous answers, so the test waits for the wanted text instead of
        // reading it at once.
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payoutPageShowsTheWalletAndSavedBankAndOpensTheSettlementRequest() {
        Sessions.login(RF2002, Sessions.REFERRAL_PASSWORD, "1");
        PayoutPage page = payoutPage();

        assertEquals("100.00", text(page, R.id.tv_settlement_wallet));
        RecyclerView banks = page.findViewById(R.id.rv_top_bat);
        assertEquals(1, rows(banks));
        assertEquals("Account No: 30012345678", text(row(banks, 0), R.id.tvAccountNo));
        // With a saved bank, the insert-bank button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ry_InsertBank).getVisibility());
        click(page, R.id.ry_BalanceSettlementRequest);
        assertEquals(BalancesettlementRequestReferralUser.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void withoutABankThePageOffersInsertBank() {
        Sessions.referral();
        PayoutPage page = payoutPage();

        assertEquals("Bank list empty", text(page, R.id.tv_message));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ry_InsertBank).getVisibility());
        click(page, R.id.ry_InsertBank);
        assertEquals(InsertBankReferralUser.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void settlementRequestSettlesToTheSavedBank() {
        Sessions.login(RF2002, Sessions.REFERRAL_PASSWORD, "1");
        BalancesettlementRequestReferralUser screen = request("100.00");
        assertEquals("Settle to Bank", text(screen, R.id.etSattleToBank));
        assertEquals("0.00", text(screen, R.id.etEligibleAmountforBank));
        type(screen, R.id.etSettlementAmount, "50");
        click(screen, R.id.check_amt);
        // The charge check adds 10 to 50, giving a total of 60.
        Waits.until(() -> text(screen, R.id.etSettlementTotalAmount).equals("60"));
        assertEquals("10", text(screen, R.id.etSettlementCharge));
        click(screen, R.id.submit_btn);

        toast("Submit success");
        Intent home = next(screen);
        assertEquals(ReferralDashboard.class.getName(), home.getComponent().getClassName());
        // Home opens as a fresh task after the settlement.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The settlement is the last stored transaction and carries the saved account number.
        Txn txn = Backend.store.txns.get(Backend.store.txns.size() - 1);
        assertEquals(Txn.SETTLEMENT, txn.kind);
        assertEquals("30012345678", txn.extra.get("accountNo"));
        // The 60 total leaves the wallet: 100 minus 50 minus 10 gives 40.
        assertEquals(40.0, Backend.store.user(RF2002).wallet("main"), 0.001);
    }

    @Test
    public void settlementRequestRules() {
        Sessions.referral();
        BalancesettlementRequestReferralUser screen = request("250.00");
        click(screen, R.id.check_amt);
        toast("Enter Settlement Amount");
        // An empty amount stops the check before any charge request.
        assertNull(Backend.lastCall("api-settlement-charge-check-cs"));

        type(screen, R.id.etSettlementAmount, "50");
        click(screen, R.id.submit_btn);
        // Submitting before a check marks the charge field.
        assertEquals("Enter Settlement Charge", ((EditText) screen.findViewById(R.id.etSettlementCharge)).getError().toString());

        type(screen, R.id.etSettlementAmount, "245");
        click(screen, R.id.check_amt);
        // 245 is refused against the 250.00 wallet.
        toast("Insufficient wallet balance");

        type(screen, R.id.etSettlementAmount, "50");
        click(screen, R.id.check_amt);
        Waits.until(() -> text(screen, R.id.etSettlementTotalAmount).equals("60"));
        // an amount edited after the check is not sent with the old charge and total
        type(screen, R.id.etSettlementAmount, "100");
        // Editing the amount clears both charge and total; the joined text is empty only if both
        // are.
        assertEquals("", text(screen, R.id.etSettlementCharge) + text(screen, R.id.etSettlementTotalAmount));
        type(screen, R.id.etSettlementAmount, "50");
        click(screen, R.id.check_amt);
        Waits.until(() -> text(screen, R.id.etSettlementTotalAmount).equals("60"));
        click(screen, R.id.submit_btn);
        // no second request while the first is out, even with the spinner closed
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());
        toast("Select a bank and enter a valid amount");
        assertTrue(screen.findViewById(R.id.submit_btn).isEnabled());
        // The refusal leaves the wallet at 250.
        assertEquals(250.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
    }
}
