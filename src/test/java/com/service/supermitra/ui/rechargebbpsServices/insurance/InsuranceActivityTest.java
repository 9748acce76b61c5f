/*
 * Checks that the insurance screen shows a retailer's main wallet balance, with two decimals after
 * the "Available Balance : " text, once the label is filled.
 */
package com.service.supermitra.ui.rechargebbpsServices.insurance;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {

    @Test
    public void showsTheMainWalletBalance() {
        Sessions.retailer();
        InsuranceActivity screen = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.electricity_recharge_tv_available_balance);
        // The balance arrives after setup, so the label stays empty until then.
        Waits.until(() -> balance.length() > 0);

        assertEquals("Available Balance : 5000.00", balance.getText().toString());
    }
}
