/*
 * Checks that the retailer's home screen routes each tile, menu option and button to its activity,
 * and that KYC status and user type gate the tiles. home() logs the retailer in, opens
 * MainActivity with the KYC status Backend holds and waits for the wallet balance to show;
 * started() then waits for and consumes each launched intent in turn. choose() and findText() pick
 * an option out of the latest dialog by its text. Waits.quiet runs after each test so background
 * calls the home chains do not spill into the next one.
 */
package com.service.supermitra.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.banking.AadharPay;
import com.service.supermitra.ui.banking.CMS;
import com.service.supermitra.ui.banking.accountOpen.AccountOpenningActivity;
import com.service.supermitra.ui.banking.aeps.AepsActivity;
import com.service.supermitra.ui.banking.cashDeposit.CashDepositeActivity;
import com.service.supermitra.ui.banking.dmt.DMTDashboard;
import com.service.supermitra.ui.banking.microAtm.MicroATMActivity;
import com.service.supermitra.ui.banking.settlement.SettlementActivity;
import com.service.supermitra.ui.eWallet.AddWalletActivity;
import com.service.supermitra.ui.eWallet.EWalletActivity;
import com.service.supermitra.ui.kyc.KYCActivity;
import com.service.supermitra.ui.profile.ProfileActivity;
import com.service.supermitra.ui.profile.addBalanceReq.FundRequestActivity;
import com.service.supermitra.ui.profile.chat.ChatActivity;
import com.service.supermitra.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.DTHRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.electricity.ElectricityActivity;
import com.service.supermitra.ui.rechargebbpsServices.fastagRecharge.FasTagRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.lic.LICRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.supermitra.ui.rechargebbpsServices.postpaidMobileRecharge.PostPaidMobileRechargeActivity;
import com.service.supermitra.ui.report.ReportListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** The retailer's home: every tile and button opens its service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The home screens chain calls: let them finish within this test. */
    @After
    public void letTheCallsFinish() {
        Waits.quiet();
    }

    /** The home as the franchise login opens it. */
    private static MainActivity home() {
        Sessions.retailer();
        // fullKyc is read when home() runs, so a test that clears it must do so before calling
        // home().
        Intent intent = new Intent().putExtra("KYC_STATUS", String.valueOf(Backend.store.user(Sessions.RETAILER).fullKyc));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A non-empty balance shows the wallet call has been answered, so the screen is settled
        // before anything is tapped.
        Waits.until(() -> ((TextView) home.findViewById(R.id.tv_main_wallet_amount)).getText().length() > 0);
        return home;
    }

    private static Intent started(Activity screen) {
        // Peeking leaves the intent queued and the following get consumes it, so each tap in a
        // loop reads only its own launch.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertTilesOpen(MainActivity home, int grid, Class<?>... screens) {
        RecyclerView list = home.findViewById(grid);
        // The grid must hold exactly as many tiles as screens given, so an added or missing tile
        // fails the test.
        assertEquals(screens.length, list.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Flow.tapRow(list, i);
            // The tile index goes into the failure message to show which tile opened the wrong
            // screen.
            assertEquals("tile " + i, screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    /** Taps the row of the latest dialog that has this text. */
    private static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the parent of the matching text, the row that holds the text.
        android.view.View row = ((android.view.View) findText(dialog.getWindow().getDecorView(), option).getParent());
        row.performClick();
    }

    private static TextView findText(android.view.View view, String text) {
        // Depth-first search: the first TextView in child order whose whole text equals the option
        // is returned, and null when nothing in the subtree matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void everyServiceTileOpensItsScreen() {
        MainActivity home = home();
        assertEquals("5000.00", ((TextView) home.findViewById(R.id.tv_main_wallet_amount)).getText().toString());

        // The first three finance tiles all open AEPSPrefBank, the screen whose bank buttons lead
        // to AepsActivity, as the AEPS test below shows.
        assertTilesOpen(home, R.id.rv_finance_list, AEPSPrefBank.class, AEPSPrefBank.class, AEPSPrefBank.class,
                MicroATMActivity.class, DMTDashboard.class, AccountOpenningActivity.class, CMS.class, AadharPay.class,
                CashDepositeActivity.class);
        assertTilesOpen(home, R.id.rv_bbps_list, MobileRechargeActivity.class, DTHRechargeActivity.class,
                ElectricityActivity.class, LICRechargeActivity.class, BillerListActivity.class,
                PostPaidMobileRechargeActivity.class, FasTagRechargeActivity.class);
    }

    @Test
    public void theBannerShowsTheBackendsPagesAndAnImageThatFailsLeavesItsPageBlank() {
        // the backend lists a second banner whose image file it does not have
        Backend.store.banners.get(1).put("img", "banner2.jpg");
        MainActivity home = home();
        ViewPagerEx pager = home.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // Picasso's dispatcher hands finished images to the screen in batches, 200 ms apart
        Waits.until(() -> {
            Flow.pass(Duration.ofMillis(200));
            return pager.getChildCount() > 0 && loaded(pager);
        });
        // The pager's adapter wraps the real one for endless paging, so the count of 2 is read
        // from the wrapped adapter.
        SliderAdapter pages = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("https://portal-one.example/dashboard/images/app-banner/banner1.png", pages.getSliderView(0).getUrl());
        assertEquals("https://portal-one.example/dashboard/images/app-banner/banner2.jpg", pages.getSliderView(1).getUrl());
        // Counts the pages whose image loaded as a bitmap and the pages left with no drawable at
        // all.
        int shown = 0;
        int blank = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
            if (image.getDrawable() instanceof BitmapDrawable) {
                shown++;
            } else if (image.getDrawable() == null) {
                blank++;
            }
        }
        // the pager holds the current page and its neighbours: banner 1's show its image, banner 2's stay blank
        assertTrue(shown > 0 && blank > 0);
        // Every page must fall into one of the two counts; any other drawable, such as a
        // placeholder, would make the sum short.
        assertEquals(pager.getChildCount(), shown + blank);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lyBanner).getVisibility());
    }

    /** Every page of the slider has finished loading its image (its loading bar is hidden). */
    private static boolean loaded(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(com.daimajia.slider.library.R.id.loading_bar).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void buttonsOpenBalanceSettlementReportsWalletProfileAndHelp() {
        MainActivity home = home();
        // Each pass opens the add-fund chooser again, picks one option by its text and reads the
        // screen that option starts.
        for (String[] option : new String[][]{{"Payment gateway", AddWalletActivity.class.getName()},
                {"Fund request", FundRequestActivity.class.getName()}, {"UPI payment", AddFundActivity.class.getName()}}) {
            home.findViewById(R.id.add_fund_id).performClick();
            choose(option[0]);
            assertEquals(option[1], started(home).getComponent().getClassName());
        }
        for (String option : new String[]{"Settle to Bank", "Settle to Wallet"}) {
            home.findViewById(R.id.btn_settlement).performClick();
            choose(option);
            Intent settlement = started(home);
            assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
            // The chosen option's text is passed on unchanged as the Settlement extra.
            assertEquals(option, settlement.getStringExtra("Settlement"));
        }
        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // index i.
        int[] buttons = {R.id.history, R.id.e_wallet, R.id.profile, R.id.help};
        Class<?>[] screens = {ReportListActivity.class, EWalletActivity.class, ProfileActivity.class, ChatActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void aepsBankChoiceAndCashCollectionPassTheirExtras() throws Exception {
        MainActivity home = home();
        Flow.tapRow(home.findViewById(R.id.rv_finance_list), 0);
        // Row 0 opens the AEPS bank chooser; Flow.next returns it as a plain Activity.
        Activity banks = Flow.next();
        banks.findViewById(R.id.bank_3).performClick();
        Intent aeps = started(banks);
        assertEquals(AepsActivity.class.getName(), aeps.getComponent().getClassName());
        // Joins the two extras to check both at once: bank_3 gives the transaction type Cash
        // Withdrawal and the bank 3.
        assertEquals("Cash Withdrawal 3", aeps.getStringExtra("Transaction_Type") + " " + aeps.getStringExtra("bank"));

        // Row 6 is the CMS tile; it passes a cms-page URL, and the home finishes once it has
        // started it.
        Flow.tapRow(home.findViewById(R.id.rv_finance_list), 6);
        Intent cms = started(home);
        assertTrue(cms.getStringExtra("url_value").startsWith("https://portal.example/dashboard/cms-page"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutKycTheTilesAskForItAndOtherUsersAreRefused() {
        // Both flags are cleared before home() so the screen opens for a retailer without KYC.
        Backend.store.user(Sessions.RETAILER).fullKyc = "0";
        Backend.store.user(Sessions.RETAILER).verifyCheck = "0";
        MainActivity home = home();
        Flow.tapRow(home.findViewById(R.id.rv_bbps_list), 0);
        Dialog kyc = ShadowDialog.getLatestDialog();
        // The tile opens a KYC prompt instead of its service, and the prompt's btn_now leads to
        // KYCActivity.
        kyc.findViewById(R.id.btn_now).performClick();
        assertEquals(KYCActivity.class.getName(), started(home).getComponent().getClassName());

        // Switches the session to a distributor; the KYC_STATUS of 1 rules KYC out as the reason
        // for the refusal below.
        Sessions.login("DT3001", "Distrib@123", "0");
        MainActivity distributor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("KYC_STATUS", "1")).setup().get();
        Flow.tapRow(distributor.findViewById(R.id.rv_bbps_list), 0);
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(refusal.getText().toString().startsWith("Your not allow to use these Services."));
        // The refusal dialog must be all that happens: no service screen is started.
        assertEquals(null, shadowOf(distributor).peekNextStartedActivity());
    }
}
