package com.service.supermitra.ui.banking.accountOpen;

import static com.service.supermitra.ui.banking.BankingTwoScreens.*;
import static com.service.supermitra.ui.profile.Screens.row;
import static org.junit.Assert.*;

import android.content.Intent;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bank account opening from the dashboard tile: the chosen account type's link opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {

    /**
     * Tapping the first bank row opens a dialog of account types. Clicking one starts a view
     * intent, which next() waits for.
     */
    private static Intent open(AccountOpenningActivity screen, int option) {
        row(screen.findViewById(R.id.rv_bank_name_list), 0).performClick();
        click(ShadowDialog.getLatestDialog(), option);
        return next(screen);
    }

    @Test
    public void chosenAccountTypeOpensTheLinkTheServerMakes() {
        Sessions.retailer();
        AccountOpenningActivity screen = start(AccountOpenningActivity.class, new Intent());

        Intent saving = open(screen, R.id.layout_saving_account);
        assertEquals(Intent.ACTION_VIEW, saving.getAction());
        // The agent parameter carries the logged-in retailer id, RT1001. The two types differ only
        // in the path, savings or current.
        assertEquals("https://accounts.axisbank.example/open/savings?agent=RT1001", saving.getDataString());
        assertEquals("https://accounts.axisbank.example/open/current?agent=RT1001",
                open(screen, R.id.layout_current_account).getDataString());
    }
}
