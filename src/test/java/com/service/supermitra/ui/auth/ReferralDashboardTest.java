/*
 * Drives the referral user's home screen end to end through the real launch and login screens,
 * against Backend, to check how the joining-fee status gates it. loggedIn returns before the
 * home's session check answers, while home also waits until the app-wide OwnPayApp.payment_status
 * is filled. Tests then read dialogs from ShadowDialog and started screens from the home's shadow.
 * Fee status lives in Backend.store: tests set it before launching and read it after each payment.
 * Two gateway switches, reset after every test, decide whether a payment succeeds.
 */
package com.service.supermitra.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.service.supermitra.Googleplayrecharge;
import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.NSDL;
import com.service.supermitra.ui.banking.InstantPay.RozerInastanCash;
import com.service.supermitra.ui.banking.settlement.SettlementActivity;
import com.service.supermitra.ui.dashboard.AddFundActivity3;
import com.service.supermitra.ui.eWallet.GiftWalletRequest;
import com.service.supermitra.ui.profile.ProfileActivityReferral;
import com.service.supermitra.ui.profile.Screens;
import com.service.supermitra.ui.profile.addBalanceReq.NewFundRequestActivity;
import com.service.supermitra.ui.profile.chat.ChatActivity;
import com.service.supermitra.ui.rechargebbpsServices.Broadband;
import com.service.supermitra.ui.rechargebbpsServices.FsatTag;
import com.service.supermitra.ui.rechargebbpsServices.LPGManual;
import com.service.supermitra.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.supermitra.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeReferral;
import com.service.supermitra.ui.referralUser.AddFundActivityReferal;
import com.service.supermitra.ui.referralUser.PayoutPage;
import com.service.supermitra.ui.referralUser.ReferallinkSocial;
import com.service.supermitra.ui.referralUser.ReferralSettlementReportActivity;
import com.service.supermitra.ui.referralUser.SettlementReportActivityRefer;
import com.service.supermitra.ui.referralUser.ViewBankDetails;
import com.service.supermitra.ui.report.EarningReport;
import com.service.supermitra.ui.report.InstanPayReport;
import com.service.supermitra.ui.report.ReferralReportList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Backend;
import standin.Referrals;

/** The referral user's home from the start: the joining-fee gate, its dialogs and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class ReferralDashboardTest {

    @After
    public void tearDown() {
        // Both switches go back to failing, so one test's successful gateway cannot leak into the
        // next test.
        AirpayConfig.answerSuccessForTest(false);
        Referrals.gatewayPaysForTest(false);
    }

    /** Launches the app, logs the user in on ReferralLogin and waits for the home's session check. */
    private static ReferralDashboard home(String userId) throws Exception {
        ReferralDashboard home = loggedIn(userId);
        // A non-empty payment_status marks that the session check has answered.
        Waits.until(() -> !OwnPayApp.payment_status.isEmpty());
        return home;
    }

    /** Launches the app and logs the user in on ReferralLogin; the home's session check has not answered yet. */
    private static ReferralDashboard loggedIn(String userId) throws Exception {
        Flow.launch();
        // Three seconds of main-looper time let the launch screen move on before the login screen
        // is looked for.
        Flow.pass(Duration.ofSeconds(3));
        Flow.logIn(Flow.next(ReferralLogin.class), userId, Sessions.REFERRAL_PASSWORD);
        return Flow.next(ReferralDashboard.class);
    }

    private static Dialog feePrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The fee prompt is recognized by the text of its Pay button, not by its class.
        assertEquals("Pay", ((TextView) prompt.findViewById(R.id.btn_now)).getText().toString());
        return prompt;
    }

    private static Dialog click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Waits for any showing dialog, which callers then take to be the one this click opened.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String next(Activity screen) {
        // Reads and consumes the intent the screen started, returning only its class name.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void unpaidUserIsPromptedAndLaterClosesTheHome() throws Exception {
        ReferralDashboard home = loggedIn(Sessions.REFERRAL);
        int shown = ShadowDialog.getShownDialogs().size();
        // Taps made before the session check answers must neither start a screen nor show a
        // dialog.
        for (int id : new int[]{R.id.tv_mobile, R.id.add_fund_id, R.id.btn_settlement}) {
            home.findViewById(id).performClick();
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Waits.until(() -> !OwnPayApp.payment_status.isEmpty());

        // The session check gives an unpaid user status "0" and a fee of 499.
        assertEquals("0", OwnPayApp.payment_status);
        assertEquals("499", OwnPayApp.payment_charges);
        // Choosing later closes the home and leaves the stored status unpaid.
        feePrompt().findViewById(R.id.btn_later).performClick();

        assertTrue(home.isFinishing());
        assertEquals("0", Backend.store.user(Sessions.REFERRAL).paymentStatus);
    }

    @Test
    public void payTakesTheFeeThroughTheGatewayOnlyWhenItPays() throws Exception {
        home(Sessions.REFERRAL);
        feePrompt().findViewById(R.id.btn_now).performClick();
        ReferralPayAmount pay = Flow.next(ReferralPayAmount.class);
        assertEquals("Joining fee: \u20b9499", ((TextView) pay.findViewById(R.id.tv_fee_amount)).getText().toString());

        // The first pay runs with the gateway answering failure. The failure message shows, the
        // request still carries amount 499 and act 1, and the screen stays open after OK.
        pay.findViewById(R.id.btn_pay).performClick();
        Waits.until(() -> Screens.message() != null);
        assertEquals("Failed: payment gateway not available (stand-in)", Screens.message());
        assertEquals("0", Backend.store.user(Sessions.REFERRAL).paymentStatus);
        assertEquals("499", Backend.lastCall("cashfree-transaction").text("AMOUNT"));
        assertEquals("1", Backend.lastCall("cashfree-transaction").text("act"));
        Screens.ok();
        assertFalse(pay.isFinishing());

        // With success switched on, the same button marks the user paid, closes the pay screen and
        // starts the home again.
        AirpayConfig.answerSuccessForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        Waits.until(() -> "Success".equals(Screens.message()));
        assertEquals("1", Backend.store.user(Sessions.REFERRAL).paymentStatus);
        Screens.ok();
        assertTrue(pay.isFinishing());
        assertEquals(ReferralDashboard.class.getName(), next(pay));
    }

    @Test
    public void upiOpensTheGatewayPageAndOnlyAPaidPageMarksTheFeePaid() throws Exception {
        ReferralDashboard home = home(Sessions.REFERRAL);
        Dialog prompt = feePrompt();
        // The same prompt dialog is reused for both passes: first a gateway that does not pay,
        // then one that does.
        for (boolean pays : new boolean[]{false, true}) {
            Referrals.gatewayPaysForTest(pays);
            prompt.findViewById(R.id.btn_upiPayment).performClick();
            AddFundActivity3 gateway = Flow.next(AddFundActivity3.class);
            WebView view = gateway.findViewById(R.id.upi_view);
            String url = shadowOf(view).getLastLoadedUrl();
            // The WebView must load exactly the home's upiUrl, which points at the gateway page.
            assertEquals(ReferralDashboard.upiUrl, url);
            assertTrue(url.contains("upigateway-page"));
            Flow.load(view);
            // The page's JavaScript bridge is taken from the WebView and called directly with each
            // outcome, as the page itself would call it.
            AddFundActivity3.WebviewInterface bridge = (AddFundActivity3.WebviewInterface) shadowOf(view).getJavascriptInterface("Interface");
            if (!pays) {
                // An error callback shows a toast and leaves the stored status unpaid.
                bridge.errorResponse();
                assertEquals("Transaction Error.", ShadowToast.getTextOfLatestToast());
                assertEquals("0", Backend.store.user(Sessions.REFERRAL).paymentStatus);
            } else {
                // A payment callback marks the fee paid, leaves 250.0 in the main wallet and
                // closes the gateway screen, which starts a new home.
                bridge.paymentResponse("", "");
                assertEquals("1", Backend.store.user(Sessions.REFERRAL).paymentStatus);
                assertEquals(250.0, Backend.store.user(Sessions.REFERRAL).wallet("main"), 0.001);
                assertTrue(gateway.isFinishing());
                int shown = ShadowDialog.getShownDialogs().size();
                Flow.next(ReferralDashboard.class);
                // The new home sees status "1" and must show no fee prompt.
                Waits.until(() -> "1".equals(OwnPayApp.payment_status));
                assertEquals(shown, ShadowDialog.getShownDialogs().size());
            }
        }
        // These read the latest request, which belongs to the paying pass.
        assertEquals("499", Backend.lastCall("upigateway-transaction").text("Amount"));
        assertEquals("1", Backend.lastCall("upigateway-transaction").text("act"));
        // The first home stays open across both passes.
        assertFalse(home.isFinishing());
    }

    @Test
    public void paidUserGetsTheHomeWhoseTilesAndDialogsOpenTheirScreens() throws Exception {
        // The user is marked paid in the store before login, so the session check answers "1" and
        // no prompt appears.
        Backend.store.user(Sessions.REFERRAL).paymentStatus = "1";
        ReferralDashboard home = home(Sessions.REFERRAL);
        // the wallet has its own request, which can answer after the session check
        Waits.until(() -> ((TextView) home.findViewById(R.id.tv_main_wallet_amount)).length() > 0);
        // The 250 stored in the main wallet is shown with two decimals.
        assertEquals("250.00", ((TextView) home.findViewById(R.id.tv_main_wallet_amount)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        Class<?>[] screens = {BillerListActivity.class, ViewBankDetails.class, RozerInastanCash.class, MyTeam.class,
                EarningReport.class, ReferallinkSocial.class, ReferralReportList.class, ReferralSettlementReportActivity.class,
                SettlementReportActivityRefer.class, InstanPayReport.class, ProfileActivityReferral.class, NSDL.class,
                ChatActivity.class, MobileRechargeReferral.class, DTHRechargeReferral.class, ReferralElectricitymManual.class,
                LPGManual.class, FsatTag.class, Broadband.class, Googleplayrecharge.class, PayoutPage.class, GiftWalletRequest.class};
        // This array runs parallel to screens: tile i must start screens[i]. Because next consumes
        // each intent, every check sees only its own tile's screen.
        int[] tiles = {R.id.tv_bill_payment, R.id.tv_bank_details, R.id.tv_instant_pay, R.id.tv_my_team, R.id.tv_earning,
                R.id.tv_referral_link, R.id.history, R.id.tv_settlement_report, R.id.tv_settlement_report_cs,
                R.id.tv_payout_report, R.id.profile, R.id.tv_pan, R.id.help, R.id.tv_mobile, R.id.tv_dth, R.id.tv_electricity,
                R.id.tv_lpg, R.id.tv_fastag, R.id.tv_broadband, R.id.tv_google_play, R.id.tv_payout, R.id.tv_gift_wallet};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }

        // The add-fund dialog offers a bank request and a UPI top-up, and each starts its own
        // screen.
        click(home, R.id.add_fund_id).findViewById(R.id.layout_neft_settlement).performClick();
        assertEquals(NewFundRequestActivity.class.getName(), next(home));
        click(home, R.id.add_fund_id).findViewById(R.id.layout_upi_payment).performClick();
        assertEquals(AddFundActivityReferal.class.getName(), next(home));
        // Each pair holds an option view and a code: 0 expects "Settle to Bank" and 1 expects
        // "Settle to Wallet" in SettlementActivity's Settlement extra.
        for (int[] choice : new int[][]{{R.id.layout_neft_settlement, 0}, {R.id.layout_micro_settlement, 1}}) {
            click(home, R.id.btn_settlement).findViewById(choice[0]).performClick();
            Intent settle = shadowOf(home).getNextStartedActivity();
            assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
            assertEquals(choice[1] == 0 ? "Settle to Bank" : "Settle to Wallet", settle.getStringExtra("Settlement"));
        }

        home.findViewById(R.id.tv_upline).performClick();
        // A user with no referrer gets a toast instead of the upline dialog.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No upline found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uplineDialogShowsWhoReferredTheUser() throws Exception {
        // RF2002 is stored as referred by RF2001, and the dialog shows that user's id, name and
        // mobile.
        ReferralDashboard home = home("RF2002");
        Dialog upline = click(home, R.id.tv_upline);
        assertEquals("RF2001", ((TextView) upline.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Sunita Devi", ((TextView) upline.findViewById(R.id.tvName)).getText().toString());
        assertEquals("9876500002", ((TextView) upline.findViewById(R.id.tvMobile)).getText().toString());
    }
}
