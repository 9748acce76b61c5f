/*
 * Tests DTHRechargeActivity for the retailer. After the balance shows, an operator is picked from
 * the DTH sheet and the customer info dialog is fetched for a number. A recharge confirmed with ok
 * then opens a receipt activity, and its Data list, the Backend's transaction and the wallet are
 * checked. The second test covers the checks made before any call.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import static com.service.supermitra.ui.profile.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Backend;
import standin.Txn;

@RunWith(RobolectricTestRunner.class)
public class DTHRechargeActivityTest {
    private DTHRechargeActivity screen;
    private EditText dthNo, amount;

    @Before
    public void setUp() {
        Sessions.retailer();
        screen = Robolectric.buildActivity(DTHRechargeActivity.class).setup().get();
        dthNo = screen.findViewById(R.id.dthrecharge_recharge_et_dth);
        amount = screen.findViewById(R.id.dth_recharge_et_amt);
        // Tests start only after the available balance text has been filled in.
        Waits.until(() -> ((TextView) screen.findViewById(R.id.dth_recharge_tv_available_balance)).length() > 0);
    }

    /**
     * Picks the first DTH operator, enters the number and amount, and confirms. It returns the
     * receipt intent once one is started; peek leaves the intent in place so get can take it.
     */
    private Intent recharge(String amountText) {
        Screens.pickInSheet(screen, screen.findViewById(R.id.dth_recharge_tv_choose_operator), "DTH", 0);
        dthNo.setText("1234567890");
        amount.setText(amountText);
        screen.findViewById(R.id.dth_recharge_btn_recharge).performClick();
        ok();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void customerInfoThenRechargeOpensTheReceipt() {
        Screens.pickInSheet(screen, screen.findViewById(R.id.dth_recharge_tv_choose_operator), "DTH", 0);
        assertEquals("Tata Play", ((TextView) screen.findViewById(R.id.dth_recharge_tv_choose_operator)).getText().toString());
        dthNo.setText("1234567890");
        screen.findViewById(R.id.dth_user_details_btn_plans).performClick();
        // The customer info dialog opens once the lookup answers, and it shows the account
        // holder's name.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof DTHCustomerInfoDialog);
        assertEquals("Ravi Kumar", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mCustomerName)).getText().toString());

        Intent receipt = recharge("300");

        // The receipt's Data list starts with service, status, amount, operator code and number,
        // and only those five are compared.
        assertEquals(Arrays.asList("DTH Recharge", "Success", "300", "TTP", "1234567890"), receipt.getStringArrayListExtra("Data").subList(0, 5));
        Txn txn = Backend.store.txns.get(0);
        assertEquals("Tata Play", txn.operator);
        // The commission on this 300 recharge is 9.0. The wallet's 4700 is 300 below 5000, the
        // same 5000 from which the electricity and FasTag tests expect 3760 and 4500.
        assertEquals(9.0, txn.commission, 0.001);
        assertEquals(4700.0, Backend.store.user(Sessions.RETAILER).wallet("main"), 0.001);
    }

    @Test
    public void customerInfoNeedsANumberAndAnOperator() {
        screen.findViewById(R.id.dth_user_details_btn_plans).performClick();
        // The number is checked first, so with none the toast asks for it.
        assertEquals("Please Enter Consumer No", ShadowToast.getTextOfLatestToast());
        dthNo.setText("1234567890");
        // With a number but no operator, the recharge button stays disabled and the lookup asks
        // for the operator.
        assertFalse(screen.findViewById(R.id.dth_recharge_btn_recharge).isEnabled());
        screen.findViewById(R.id.dth_user_details_btn_plans).performClick();
        assertEquals("Please Select Operator", ShadowToast.getTextOfLatestToast());
    }
}
