/*
 * Exercises the prepaid recharge screen end to end. A number, typed or picked from contacts,
 * triggers an operator and circle lookup that typeNumber() and Screens.awaitLookup wait for. The
 * recharge button opens a payment-mode dialog, and a wallet payment starts CommonReceiptActivity.
 * Robolectric does not run an activity the screen starts, so the tests capture the plans and
 * offers intents, build those activities from them, tap a row and hand the result back through
 * receiveResult. Backend is then checked for the recorded transaction, the parameters sent and the
 * wallet balance.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.rechargebbpsServices.Screens;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.offers.OfferListActivity;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;
import com.service.supermitra.ui.report.CommonReceiptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class MobileRechargeActivityTest {
    private MobileRechargeActivity screen;
    private EditText mobile, amount;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(MobileRechargeActivity.class).setup().get();
        mobile = screen.findViewById(R.id.mobilerecharge_recharge_et_mobile);
        amount = screen.findViewById(R.id.mobile_recharge_et_amt);
    }

    private void typeNumber(String number) {
        mobile.setText(number);
        Screens.awaitLookup(screen);
    }

    @Test
    public void contactNumberIsLookedUpAndRechargedFromTheWallet() {
        // The contact query is answered by a cursor registered on the shadow content resolver for
        // the same Uri the pick result carries, so the screen reads this one row.
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        contact.setResults(new Object[][]{{"+91 98765 43210"}});
        Uri picked = Uri.parse("content://com.android.contacts/data/7");
        shadowOf(screen.getContentResolver()).setCursor(picked, contact);
        screen.findViewById(R.id.imageViewContaxt).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the pick result back as if the contacts app had returned it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked "+91 98765 43210" arrives without the country prefix and spaces, leaving ten
        // digits.
        assertEquals("9876543210", mobile.getText().toString());
        Screens.awaitLookup(screen);
        // The spinners show the lookup's answer for the picked number.
        assertEquals("Airtel", ((Spinner) screen.findViewById(R.id.spnOperator)).getSelectedItem().toString());
        assertEquals("Bihar Jharkhand", ((Spinner) screen.findViewById(R.id.spnCircle)).getSelectedItem().toString());
        // the user then picks another operator and circle in the sheets
        Screens.pickInSheet(screen, screen.findViewById(R.id.mobile_recharge_tv_choose_operator), "Prepaid Recharge", 1);
        // Index 1 in each sheet replaces the looked-up operator and circle, and the checks below
        // show that the payment used these choices and not the spinners.
        Screens.pickInSheet(screen, screen.findViewById(R.id.mobile_recharge_tv_choose_circle), "Prepaid Recharge", 1);
        amount.setText("199");
        screen.findViewById(R.id.mobile_recharge_btn_recharge).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.wallet_mode)).setChecked(true);
        // Pay is clicked after the wallet radio is checked. The receipt is started only after
        // Backend answers, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn).performClick();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt's first five entries hold the service, status, amount, a code and the
        // number, in that order.
        assertEquals(Arrays.asList("Mobile Recharge", "Success", "199", "RJ", "9876543210"),
                receipt.getStringArrayListExtra("Data").subList(0, 5));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.RECHARGE, txn.kind);
        assertEquals("Jio", txn.operator);
        // The mCircle sent to Backend follows the sheet pick, not the circle the lookup put in the
        // spinner.
        assertEquals("DL", Backend.lastCall("api-mobile-prepaid-recharge").text("mCircle"));
        // The wallet balance read back from Backend confirms the 199 debit.
        assertEquals(4801.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }

    @Test
    public void amountAboveTheBalanceCannotBePaidFromTheWallet() {
        typeNumber("9820012345");
        amount.setText("6000");
        screen.findViewById(R.id.mobile_recharge_btn_recharge).performClick();
        // The mode dialog is kept in a variable before the radio is checked, since the balance
        // warning shown after checking it can then be the latest dialog.
        Dialog modes = ShadowDialog.getLatestDialog();
        ((RadioButton) modes.findViewById(R.id.wallet_mode)).setChecked(true);

        assertTrue(Screens.dialogMessage().startsWith("Your order amount is larger than Wallet value"));
        modes.findViewById(R.id.pay_btn).performClick();
        // With 6000 above the balance, the wallet choice does not stay selected, so Pay reports
        // that no mode is chosen and nothing is recorded.
        assertEquals("Please select a payment mode", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store.txns.isEmpty());
    }

    @Test
    public void rechargeNeedsTenDigitsAndATwoToFourDigitAmount() {
        TextView recharge = screen.findViewById(R.id.mobile_recharge_btn_recharge);
        // Nine digits keep the button off. With ten digits, an amount of 5 still fails and an
        // amount of 50 passes.
        mobile.setText("987654321");
        assertFalse(recharge.isEnabled());
        // typeNumber waits for the lookup that a full number starts before the amount is entered.
        typeNumber("9876543210");
        amount.setText("5");
        assertFalse(recharge.isEnabled());
        amount.setText("50");
        assertTrue(recharge.isEnabled());
    }

    @Test
    public void aTappedPlanOrOfferFillsTheAmount() {
        typeNumber("9876543210");
        screen.findViewById(R.id.mobile_recharge_btn_plans).performClick();
        // The plans screen is started for a result, and its intent carries the looked-up operator
        // and a circle code.
        Intent plansIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("Airtel", plansIntent.getStringExtra("Operator"));
        assertEquals("52", plansIntent.getStringExtra("Circle"));
        // PlansActivity is built from the captured intent, because Robolectric never starts it by
        // itself.
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class, plansIntent).setup().get();
        Screens.tapRow(plans.findViewById(R.id.rv_subcategory), 1);
        // Tapping a plan finishes with result code 1011. The recharge screen accepts that code and
        // fills in the plan's amount, 719 for row 1.
        assertEquals(1011, shadowOf(plans).getResultCode());
        shadowOf(screen).receiveResult(plansIntent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("719", amount.getText().toString());

        screen.findViewById(R.id.mobile_recharge_btn_best_offer).performClick();
        Intent offersIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        OfferListActivity offers = Robolectric.buildActivity(OfferListActivity.class, offersIntent).setup().get();
        Screens.tapRow(offers.findViewById(R.id.offer_list), 0);
        // The offer list was loaded by a planapi-mobile-roffer call carrying the number typed on
        // the recharge screen.
        assertEquals("9876543210", Backend.lastCall("planapi-mobile-roffer").text("Mobile"));
        shadowOf(screen).receiveResult(offersIntent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        // The offer's amount, 179, overwrites the plan's 719.
        assertEquals("179", amount.getText().toString());
    }
}
