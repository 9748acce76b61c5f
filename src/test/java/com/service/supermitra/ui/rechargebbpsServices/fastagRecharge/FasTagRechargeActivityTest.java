/*
 * Robolectric tests for FASTag payment on FasTagRechargeActivity, run as the retailer. setUp waits
 * for the balance, then picks the first operator in the sheet tagged "FasTag Recharge". The tests
 * then fetch a bill for a vehicle number and pay it from the main wallet. They also check that a
 * vehicle changed after the fetch is refused, that an unknown vehicle is reported, and that an
 * open sheet does not survive recreation. Screens.answered and Screens.dialogMessage read the
 * dialogs, and ok confirms them.
 */
package com.service.supermitra.ui.rechargebbpsServices.fastagRecharge;

import static com.service.supermitra.ui.profile.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.rechargebbpsServices.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class FasTagRechargeActivityTest {
    /**
     * Kept so the last test can recreate the activity.
     */
    private ActivityController<FasTagRechargeActivity> controller;
    private FasTagRechargeActivity screen;
    private EditText vehicle, amount;

    @Before
    public void setUp() {
        Sessions.retailer();
        controller = Robolectric.buildActivity(FasTagRechargeActivity.class).setup();
        screen = controller.get();
        vehicle = screen.findViewById(R.id.fastag_recharge_et_electricity);
        amount = screen.findViewById(R.id.edit_amount);
        // Both the answer and a non-empty balance are needed before an operator can be picked.
        Waits.until(() -> Screens.answered() && ((TextView) screen.findViewById(R.id.electricity_recharge_tv_available_balance)).length() > 0);
        // Row 0 of the sheet supplies the operator, which later appears as "ICICI Bank FASTag".
        Screens.pickInSheet(screen, screen.findViewById(R.id.fastag_recharge_tv_choose_operator), "FasTag Recharge", 0);
    }

    @Test
    public void fetchedTagIsRechargedFromTheWallet() {
        vehicle.setText("BR01AB1234");
        // Typing a vehicle number enables the fetch button.
        assertTrue(screen.findViewById(R.id.txt_fetch_bill).isEnabled());
        screen.findViewById(R.id.txt_fetch_bill).performClick();
        Waits.until(() -> amount.length() > 0);
        // The fetched bill fills the amount, 500.
        assertEquals("500", amount.getText().toString());

        screen.findViewById(R.id.fastag_recharge_btn_recharge).performClick();
        // Confirms the payment dialog.
        ok();
        Waits.until(() -> !Backend.store.txns.isEmpty() && Screens.answered());

        assertTrue(Screens.dialogMessage().startsWith("Payment of Rs 500.00 for BR01AB1234"));
        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.BBPS, txn.kind);
        assertEquals("ICICI Bank FASTag", txn.operator);
        // The main wallet after paying the 500 bill.
        assertEquals(4500.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        ok();
        // Confirming the result dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVehicleEditedAfterTheFetchIsNotPaidWithTheOldBill() {
        vehicle.setText("BR01AB1234");
        screen.findViewById(R.id.txt_fetch_bill).performClick();
        Waits.until(() -> amount.length() > 0);
        // Changes the vehicle after the bill was fetched for the old number.
        vehicle.setText("BR01AB9999");
        screen.findViewById(R.id.fastag_recharge_btn_recharge).performClick();
        ok();

        // Refused locally with a toast, and no transaction is stored.
        assertEquals("Please fetch the bill first", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store.txns.isEmpty());
    }

    @Test
    public void unknownVehicleIsReported() {
        vehicle.setText("BR01ZZ9999");
        screen.findViewById(R.id.txt_fetch_bill).performClick();
        // Waits for both the fetch request and its answer dialog.
        Waits.until(() -> Backend.lastCall("fastag_View_bill") != null && Screens.answered());

        assertEquals("No bill found for BR01ZZ9999", Screens.dialogMessage());
        // No amount is filled for an unknown vehicle.
        assertEquals(0, amount.length());
    }

    @Test
    public void anOpenOperatorSheetClosesWhenTheScreenIsRecreated() {
        screen.findViewById(R.id.fastag_recharge_tv_choose_operator).performClick();
        Waits.until(() -> screen.getSupportFragmentManager().findFragmentByTag("FasTag Recharge") != null);

        controller.recreate();
        // Lets the recreated screen's pending calls settle before the fragment check.
        Waits.quiet();

        // Checks the recreated activity's fragment manager, not the old one's.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("FasTag Recharge"));
    }
}
