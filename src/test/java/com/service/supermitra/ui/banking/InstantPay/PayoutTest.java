/*
 * Tests payouts from RozerInastanCash as the retailer seed user, with RozerCashzdeposit as the
 * form that adds a beneficiary. The helpers fill the payout screen, add a beneficiary, look an
 * account up and open its transfer dialog. quoteAndSubmit asks for the charge before it submits.
 * The tests cover adding after a bank verify, paying a found or saved beneficiary, and the
 * refusals. Each payout is checked against the main wallet and the stored transaction.
 */
package com.service.supermitra.ui.banking.InstantPay;

import static com.service.supermitra.ui.banking.BankingTwoScreens.*;
import static com.service.supermitra.ui.banking.BankingTwoScreens.text;
import static com.service.supermitra.ui.profile.Screens.row;
import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

/** Payouts, started as the dashboard will start RozerInastanCash. */
@RunWith(RobolectricTestRunner.class)
public class PayoutTest {

    /**
     * These are the account and IFSC that the backend verifies and the payouts use. Only
     * "123456789" stands for an account it does not know.
     */
    private static final String ACCOUNT = "50100012345678";
    private static final String IFSC = "HDFC0001234";

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    private static RozerInastanCash payoutScreen(String account) {
        RozerInastanCash screen = start(RozerInastanCash.class, new Intent());
        type(screen, R.id.ac_number, account);
        type(screen, R.id.ifsc_code, IFSC);
        return screen;
    }

    /** Fills the add form (account and IFSC typed unless handed on) and waits for the answer. */
    private static RecyclerView addBeneficiary(RozerCashzdeposit add, String email) {
        type(add, R.id.name, "Meena Sharma");
        type(add, R.id.email_cashd, email);
        type(add, R.id.mob_number, "9800011111");
        type(add, R.id.address, "Boring Road, Patna");
        // The add form opened from a verified account comes with the account fields filled and
        // disabled. Only a blank form needs them typed.
        if (add.findViewById(R.id.ac_number).isEnabled()) {
            type(add, R.id.ac_number, ACCOUNT);
            type(add, R.id.ifsc_number, IFSC);
        }
        click(add, R.id.submit_btn);
        // The list is returned at once. Callers wait for its rows themselves once the add answer
        // is confirmed.
        return add.findViewById(R.id.rv_cashdeposit_benelist);
    }

    /** Looks the typed account up and opens the transfer dialog of the beneficiary found. */
    private static void openTransfer(RozerInastanCash screen) {
        click(screen, R.id.submit_btn);
        Waits.until(() -> screen.findViewById(R.id.bene_details_layout).getVisibility() == View.VISIBLE);
        // add_bene_btn only appears in the details layout shown when the lookup finds a
        // beneficiary.
        click(screen, R.id.add_bene_btn);
    }

    /** Quotes the charge in the transfer dialog, then submits. */
    private static void quoteAndSubmit(String amount) {
        Dialog dialog = dialogWith(R.id.btn_submit_tr_money);
        ((EditText) dialog.findViewById(R.id.b_amount_num)).setText(amount);
        ((EditText) dialog.findViewById(R.id.b_remark)).setText("stock");
        click(dialog, R.id.confm_btn);
        // dmt_total stays empty until the charge answer arrives, so its text is used as the wait.
        // Every amount tested is quoted a charge of 10.
        Waits.until(() -> !text(dialog, R.id.dmt_total).isEmpty());
        assertEquals("10", text(dialog, R.id.dmt_charge));
        click(dialog, R.id.btn_submit_tr_money);
    }

    private static SweetAlertDialog sweetAlert() {
        // The payout answer and the row verify answer both come as a SweetAlertDialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void verifiedAccountIsAddedAsBeneficiaryAndListed() throws Exception {
        RozerInastanCash screen = payoutScreen(ACCOUNT);
        click(screen, R.id.ver_btn);
        Dialog verified = dialogWith(R.id.addtobene_btn);
        assertEquals("Name At  Bank:MEENA SHARMA", text(verified, R.id.nameatbank));
        click(verified, R.id.addtobene_btn);
        RozerCashzdeposit add = Flow.next(RozerCashzdeposit.class);
        // The verified account is passed on to the add form and locked there.
        assertFalse(add.findViewById(R.id.ac_number).isEnabled());

        RecyclerView list = addBeneficiary(add, "meena@mail.example");
        Dialog answer = alert();
        assertEquals("Beneficiary added successfully", message(answer));
        confirm(answer);
        // The list is refilled only after the success alert is confirmed, so the wait comes after
        // confirm.
        Waits.until(() -> rows(list) == 1);
        assertEquals("Bank A/C:" + ACCOUNT, text(row(list, 0), R.id.beni_bank_account));
    }

    @Test
    public void foundBeneficiaryIsPaidWithTheChargeQuotedFirst() {
        addBeneficiary(start(RozerCashzdeposit.class, new Intent()), "meena@mail.example");
        alert();
        RozerInastanCash screen = payoutScreen(ACCOUNT);
        openTransfer(screen);
        assertEquals("Beneficary Name :Meena Sharma", text(screen, R.id.name_bene));

        quoteAndSubmit("500");
        assertEquals("Request Accepted", sweetAlert().getTitleText());
        // 5000 seed wallet, less 500 paid and the 10 charge, leaves 4490.
        assertEquals(4490.0, Backend.store.user("RT1001").wallet("main"), 0.001);
        assertEquals(Txn.PAYOUT, Backend.store.txns.get(0).kind);
    }

    @Test
    public void savedBeneficiaryRowVerifiesAndPays() {
        RozerCashzdeposit add = start(RozerCashzdeposit.class, new Intent());
        RecyclerView list = addBeneficiary(add, "meena@mail.example");
        confirm(alert());
        Waits.until(() -> rows(list) == 1);
        click(row(list, 0), R.id.bankverify_btn);
        SweetAlertDialog verified = sweetAlert();
        assertEquals("Account verified: MEENA SHARMA", verified.getTitleText());
        click(verified, cn.pedant.SweetAlert.R.id.confirm_button);
        // The verify button disappears from the row once the account is verified, and the wait
        // relies on that before transfer.
        Waits.until(() -> row(list, 0).findViewById(R.id.bankverify_btn).getVisibility() == View.GONE);

        click(row(list, 0), R.id.transfer_btn);
        quoteAndSubmit("200");
        assertEquals("Request Accepted", sweetAlert().getTitleText());
        // 5000 less 200 and the 10 charge leaves 4790.
        assertEquals(4790.0, Backend.store.user("RT1001").wallet("main"), 0.001);
    }

    @Test
    public void unknownAccountBadEmailAndSmallAmountAreRefused() {
        // An account the backend does not know fails the verify, and the lookup then starts the
        // add form with that account under "bankac".
        RozerInastanCash screen = payoutScreen("123456789");
        click(screen, R.id.ver_btn);
        assertEquals("Account number or IFSC is not valid", message(alert()));
        click(screen, R.id.submit_btn);
        Intent add = next(screen);
        assertEquals("Beneficiary not found, please add it", ShadowToast.getTextOfLatestToast());
        assertEquals("123456789", add.getStringExtra("bankac"));

        RozerCashzdeposit form = start(RozerCashzdeposit.class, add);
        addBeneficiary(form, "meena-at-mail");
        // A malformed email is flagged on the field and the form is not sent.
        assertEquals("Proper Email", ((EditText) form.findViewById(R.id.email_cashd)).getError().toString());

        // The latest dialog is kept so that the wait below needs a new dialog, the add answer, and
        // not the one already shown.
        Dialog refusal = ShadowDialog.getLatestDialog();
        addBeneficiary(form, "meena@mail.example");
        dialogAfter(refusal);
        openTransfer(screen);
        quoteAndSubmit("50");
        assertEquals("Minimum Amount Required 100 and above", message(alert()));
        // 50 is refused on the device, so the payout call is never made.
        assertNull(Backend.lastCall("send-balance-payout"));
    }
}
