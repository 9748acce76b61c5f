/*
 * Drives the money transfer screens end to end under Robolectric against the in-process Backend,
 * with a retailer session set before each test. lookUp opens a DMTDashboard, keeps its controller
 * and activity in fields and passes the OTP step through confirmOtp. registerRemitter continues
 * from there through the registration screen to the BeneficiaryList, and addBeneficiary goes on
 * through the bank picker. confirmOtp reads the dashboard field, so that field must point at the
 * screen that asked for the OTP. OTPs are read back with Backend.lastOtp instead of being typed as
 * fixed values.
 */
package com.service.supermitra.ui.banking.dmt;

import static com.service.supermitra.testing.Flow.tapRow;
import static com.service.supermitra.ui.banking.BankingTwoScreens.*;
import static com.service.supermitra.ui.profile.Screens.row;
import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

/** Money transfer from the "Money Transfer" tile: remitter, beneficiaries, transfer, receipt. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    /**
     * The one mobile number used in every test; lookUp on it leads to registration until
     * registerRemitter has run.
     */
    private static final String REMITTER = "9812345678";
    /**
     * Kept so a test can pause and stop the first dashboard before it opens a second one.
     */
    private ActivityController<DMTDashboard> controller;
    private DMTDashboard dashboard;

    @Before
    public void setUp() {
        Sessions.retailer();
    }

    /** Types the mobile on the DMT dashboard and confirms the OTP the stand-in sent to it. */
    private DMTDashboard lookUp(String mobile) {
        // setup() runs create, start and resume, so the number field is ready to type into
        // straight away.
        controller = Robolectric.buildActivity(DMTDashboard.class).setup();
        dashboard = controller.get();
        type(dashboard, R.id.edit_number, mobile);
        confirmOtp(mobile);
        return dashboard;
    }

    private void confirmOtp(String mobile) {
        // Waits for the OTP panel to show, which follows the lookup being answered, before the OTP
        // view inside it is filled.
        Waits.until(() -> dashboard.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        ((OtpTextView) dashboard.findViewById(R.id.otp_view_device_verify)).setOTP(Backend.lastOtp(mobile));
        click(dashboard, R.id.device_verify_otp_btn);
    }

    private BeneficiaryList registerRemitter() throws Exception {
        lookUp(REMITTER);
        // An unknown number leads from the dashboard to the registration screen, and Flow.next
        // returns that started activity.
        RemitterRegOTPVerificationActivity registration = Flow.next(RemitterRegOTPVerificationActivity.class);
        type(registration, R.id.edit_first_name, "Mohan");
        type(registration, R.id.edit_last_name, "Lal");
        // The first tap sends the names; the screen then relabels the same button to Verify for
        // the OTP step.
        click(registration, R.id.letsgo_button);
        // Waiting for the new label means the first tap has been answered, so lastOtp is read only
        // after the registration OTP was sent rather than the dashboard's earlier one.
        Waits.until(() -> text(registration, R.id.letsgo_button).equals("Verify"));
        ((OtpTextView) registration.findViewById(R.id.otp_view_remitter_ver)).setOTP(Backend.lastOtp(REMITTER));
        // The second tap on the same button submits the OTP; after that the beneficiary list is
        // the next screen.
        click(registration, R.id.letsgo_button);
        return Flow.next(BeneficiaryList.class);
    }

    /** Adds a beneficiary of the bank picked in BankList; the list reloads with it. */
    private RecyclerView addBeneficiary(BeneficiaryList list, String account) throws Exception {
        click(list, R.id.add_ben);
        AddBeneficiaryActivity add = Flow.next(AddBeneficiaryActivity.class);
        click(add, R.id.layout_choose_bank);
        // The intent the add screen started for the bank picker; it both starts BankList and
        // serves as the request whose result is handed back.
        Intent pick = next(add);
        BankList banks = start(BankList.class, pick);
        RecyclerView bankRows = banks.findViewById(R.id.icici_bankList);
        // Backend lists five banks; the search is typed only once they have loaded.
        Waits.until(() -> rows(bankRows) == 5);
        // After filtering by hdfc, row 0 is the HDFC entry whose name and IFSC the tests assert
        // on.
        type(banks, R.id.icici_bank_search, "hdfc");
        row(bankRows, 0).performClick();
        // Hands BankList's result intent back to the add screen as the answer to pick, which is
        // how the chosen bank reaches its form.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        type(add, R.id.first_edit_name, "Meena");
        type(add, R.id.last_edit_name, "Sharma");
        type(add, R.id.edit_mobile_no, "9800011111");
        type(add, R.id.edit_account_no, account);
        click(add, R.id.btn_add_ben);
        RecyclerView beneficiaries = list.findViewById(R.id.recentNoList);
        // Expects exactly one row, so the helper suits a freshly registered remitter with no
        // beneficiaries yet.
        Waits.until(() -> rows(beneficiaries) == 1);
        return beneficiaries;
    }

    @Test
    public void unknownRemitterIsRegisteredWithOtpAndListed() throws Exception {
        BeneficiaryList list = registerRemitter();

        assertEquals("Mohan Lal", text(list, R.id.tv_remmiter_name));
        assertEquals("Rs.25000", text(list, R.id.bank1_limit));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_search_layout).getVisibility());
        // the number is kept; tapped in a new dashboard, the registered remitter goes to the list
        controller.pause().stop();
        // A fresh dashboard replaces the field so that confirmOtp below reads this screen's OTP
        // panel, not the stopped one.
        dashboard = start(DMTDashboard.class, new Intent());
        RecyclerView recent = dashboard.findViewById(R.id.recentNoList);
        assertEquals(REMITTER, text(row(recent, 0), R.id.rem_mobile));
        // Tapping a recent number goes straight to the OTP step without typing the number again.
        tapRow(recent, 0);
        confirmOtp(REMITTER);
        // A registered remitter skips the registration screen and goes directly to the beneficiary
        // list.
        assertEquals(BeneficiaryList.class.getName(), next(dashboard).getComponent().getClassName());
    }

    @Test
    public void beneficiaryAddedFromBankListIsListedAndVerified() throws Exception {
        BeneficiaryList list = registerRemitter();
        View row = row(addBeneficiary(list, "50100012345678"), 0);

        assertEquals("Meena Sharma", text(row, R.id.rem_name));
        assertEquals("HDFC Bank", text(row, R.id.rem_bank));
        assertEquals("HDFC0000001", text(row, R.id.rem_ifsc));
        // Verification is answered by Backend; the reloaded row then hides its verify button,
        // which the wait below watches for.
        click(row, R.id.btn_verify);
        RecyclerView beneficiaries = list.findViewById(R.id.recentNoList);
        Waits.until(() -> row(beneficiaries, 0).findViewById(R.id.btn_verify).getVisibility() == View.GONE);
        assertEquals("Beneficiary verified: Meena Sharma", ShadowToast.getTextOfLatestToast());
        // only the list reloads after the add; the dashboard opens no second list
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void transferQuotesTheChargeThenDebitsAndShowsTheReceipt() throws Exception {
        BeneficiaryList list = registerRemitter();
        click(row(addBeneficiary(list, "50100012345678"), 0), R.id.btn_pay);
        PaymentaActivity pay = Flow.next(PaymentaActivity.class);
        // An amount of 500 is quoted a charge of 10, so the quote shows a total of 510.
        type(pay, R.id.edt_imps_amount, "500");
        type(pay, R.id.edt_imps_remark, "rent");
        click(pay, R.id.imps_pay);
        Dialog quote = dialogAfter(ShadowDialog.getLatestDialog());

        assertTrue(message(quote).endsWith("Amount : 500\nCharge : 10\nTotal : 510"));
        // Only after the quote is confirmed is the wallet debited and the receipt opened.
        confirm(quote);
        DMTReceiptActivity receipt = Flow.next(DMTReceiptActivity.class);
        assertEquals("success", text(receipt, R.id.tv_dmt_trasaction_status));
        assertEquals("Meena Sharma", text(receipt, R.id.tv_dmt_ben_name));
        assertEquals("10", text(receipt, R.id.tv_dmt_charge));
        // 4490 is a main balance of 5000 less the quoted total of 510.
        assertEquals(4490.0, Backend.store.user("RT1001").wallet("main"), 0.001);
        // The transfer is the first transaction stored in this test, and its number field carries
        // the beneficiary's account.
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.DMT, txn.kind);
        assertEquals("50100012345678", txn.number);

        // Storage access is granted first so the share tap can go on to build the chooser intent.
        shadowOf(receipt.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(receipt, R.id.txt_share);
        assertEquals(Intent.ACTION_CHOOSER, next(receipt).getAction());
    }

    @Test
    public void wrongOtpIsRefusedAndShortFieldsAreFlagged() {
        // Starts the dashboard directly, without lookUp, so the OTP can be entered wrong.
        dashboard = start(DMTDashboard.class, new Intent());
        type(dashboard, R.id.edit_number, REMITTER);
        Waits.until(() -> dashboard.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        ((OtpTextView) dashboard.findViewById(R.id.otp_view_device_verify)).setOTP("000000".equals(Backend.lastOtp(REMITTER)) ? "111111" : "000000");
        click(dashboard, R.id.device_verify_otp_btn);
        Waits.until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Opened with the extras the dashboard passes, so the name check can be reached without a
        // valid OTP.
        RemitterRegOTPVerificationActivity registration = start(RemitterRegOTPVerificationActivity.class,
                new Intent().putExtra("Number", REMITTER).putExtra("VerificationType", "0"));
        // Two letters are refused as a first name, so the tap sets an error on the field instead
        // of submitting.
        type(registration, R.id.edit_first_name, "Mo");
        click(registration, R.id.letsgo_button);
        assertEquals("Enter Valid First name", ((android.widget.EditText) registration.findViewById(R.id.edit_first_name)).getError().toString());
    }
}
