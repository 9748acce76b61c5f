/*
 * Tests ElectricityActivity, where one button first fetches the bill and then, once its label
 * reads Pay Bill, pays it. setUp waits for the balance and picks the first operator, South Bihar
 * Power, whose extra field holds a registered mobile number. The tests cover paying from the
 * wallet, fetching again after an edit, and the checks that stop the fetch call.
 */
package com.service.supermitra.ui.rechargebbpsServices.electricity;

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
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class ElectricityActivityTest {
    private ElectricityActivity screen;
    /**
     * mobile is the operator's extra field, edt_payee_add1, and its hint names what it holds.
     */
    private EditText consumerNo, mobile;
    private TextView button;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(ElectricityActivity.class).setup().get();
        consumerNo = screen.findViewById(R.id.edt_payee_number);
        mobile = screen.findViewById(R.id.edt_payee_add1);
        button = screen.findViewById(R.id.electricity_recharge_btn_recharge);
        // The operator is picked only after Screens.answered() holds and the balance is shown.
        Waits.until(() -> Screens.answered() && ((TextView) screen.findViewById(R.id.electricity_recharge_tv_available_balance)).length() > 0);
        Screens.pickInSheet(screen, screen.findViewById(R.id.electricity_recharge_tv_choose_operator), "FasTag Recharge", 0);
    }

    @Test
    public void fetchedBillIsPaidFromTheWallet() {
        assertEquals("Registered Mobile Number", mobile.getHint().toString());
        consumerNo.setText("102345678901");
        mobile.setText("9876543210");
        button.performClick();
        // The label turns to Pay Bill once the fetch has filled in the amount and the name.
        Waits.until(() -> "Pay Bill".contentEquals(button.getText()));
        assertEquals("1240.00", ((EditText) screen.findViewById(R.id.edt_payee_amount)).getText().toString());
        assertEquals("Ravi Kumar", ((EditText) screen.findViewById(R.id.edt_payee_name)).getText().toString());

        button.performClick();
        ok();
        // Paying writes a transaction and shows a message starting with the amount paid.
        Waits.until(() -> !Backend.store.txns.isEmpty() && Screens.dialogMessage().startsWith("Payment of Rs 1240.00"));

        Txn txn = Backend.store.txns.get(0);
        assertEquals(Txn.BBPS, txn.kind);
        assertEquals("South Bihar Power (SBPDCL)", txn.operator);
        // The extra field is sent as mobile in the payment call.
        assertEquals("9876543210", Backend.lastCall("bbps-bill-payment").text("mobile"));
        // 3760 is 5000 less the 1240 bill paid from the main wallet.
        assertEquals(3760.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
        ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNumberEditedAfterTheFetchIsFetchedAgainBeforeAnyPayment() {
        consumerNo.setText("102345678901");
        mobile.setText("9876543210");
        button.performClick();
        Waits.until(() -> "Pay Bill".contentEquals(button.getText()));
        // Editing the number after the fetch makes the next press fetch again with the new number
        // instead of paying the old bill.
        consumerNo.setText("999999999");
        button.performClick();
        Waits.until(() -> Screens.answered() && "999999999".equals(Backend.lastCall("bbps-View-bill").text("canumber")));
        assertNull(Backend.lastCall("bbps-bill-payment"));
    }

    @Test
    public void fetchBeforeAnOperatorAsksForOne() {
        // This screen is built separately, without setUp's operator pick.
        ElectricityActivity fresh = Robolectric.buildActivity(ElectricityActivity.class).setup().get();
        ((EditText) fresh.findViewById(R.id.edt_payee_number)).setText("102345678901");
        fresh.findViewById(R.id.electricity_recharge_btn_recharge).performClick();
        assertEquals("Please select operator", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consumerNumberAndExtraFieldAreCheckedBeforeTheFetch() {
        // 12AB holds letters, so it fails the number check before the extra field is looked at.
        consumerNo.setText("12AB");
        button.performClick();
        assertEquals("Please enter valid value", consumerNo.getError().toString());
        // Nine digits pass, but the blank extra field is refused, so no fetch call has been made.
        consumerNo.setText("999999999");
        button.performClick();
        assertEquals("Please enter value", mobile.getError().toString());
        assertNull(Backend.lastCall("bbps-View-bill"));

        mobile.setText("9876543210");
        button.performClick();
        Waits.until(() -> Backend.lastCall("bbps-View-bill") != null && Screens.answered());
        // For an unknown number the message names it, and the button stays on Fetch Bill.
        assertEquals("No bill found for 999999999", Screens.dialogMessage());
        assertEquals("Fetch Bill", button.getText().toString());
    }
}
