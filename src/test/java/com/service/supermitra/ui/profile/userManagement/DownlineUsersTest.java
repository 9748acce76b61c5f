/*
 * Tests a distributor's list of downline users. setUp logs in DT3001 and waits for
 * ViewUserActivity's list. The tests then search the list, switch the user type, send wallet money
 * to the first row and add a new user through AddUserActivity. Results are read from the Backend
 * store: wallet balances, transaction records and the user list.
 */
package com.service.supermitra.ui.profile.userManagement;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.profile.userManagement.viewUser.ViewUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Txn;
import standin.User;

/** A distributor's downline: ProfileActivity shows View User to every type but the retailer. */
@RunWith(RobolectricTestRunner.class)
public class DownlineUsersTest {

    /**
     * Set by setUp for each test. list is the user RecyclerView, whose adapter appears with the
     * first answer.
     */
    private ViewUserActivity users;
    private RecyclerView list;

    @Before
    public void setUp() {
        Sessions.login("DT3001", "Distrib@123", "0");
        users = Robolectric.buildActivity(ViewUserActivity.class).setup().get();
        list = users.findViewById(R.id.recycler_user_list);
        Waits.until(() -> list.getAdapter() != null);
    }

    @Test
    public void downlineIsListedByTypeAndSearched() {
        // The first load asks for UserType 5 and shows Anil Yadav in row 0.
        assertEquals("5", Backend.lastCall("view-user-view").text("UserType"));
        assertEquals("Anil Yadav", text(row(list, 0), R.id.list_user_firm_name));
        // The search filters the loaded rows. zzz matches none, and lower-case anil still finds
        // Anil Yadav, so matching ignores case.
        type(users, R.id.searchView, "zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        type(users, R.id.searchView, "anil");
        assertEquals(1, list.getAdapter().getItemCount());

        // Type entry 1 is Referral User, sent as UserType 6, after which the list's adapter
        // becomes null.
        choose(users, R.id.type_user, 1);
        assertEquals("Referral User", text(users, R.id.type_user));
        Waits.until(() -> "6".equals(Backend.lastCall("view-user-view").text("UserType")));
        Waits.until(() -> list.getAdapter() == null);
    }

    /**
     * Opens the first row's add-wallet dialog and sends the amount with remark Float. It then
     * passes the confirmation naming RT1002 and returns the message that replaces it.
     */
    private String transfer(String amount) {
        row(list, 0).findViewById(R.id.btn_add_wallet_user).performClick();
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.et_remark)).setText("Float");
        form.findViewById(R.id.btn_ok).performClick();
        assertTrue(message().contains("User Id: RT1002"));
        ok();
        // The wait ends when a message without User Id shows, which is the outcome rather than the
        // confirmation.
        Waits.until(() -> message() != null && !message().contains("User Id"));
        return message();
    }

    @Test
    public void transferMovesMoneyToTheDownline() {
        assertEquals("Balace Update Successful", transfer("500"));
        ok();

        // 10000 - 500 = 9500 is left for DT3001, and RT1002 ends at 2000.
        assertEquals(9500.0, Backend.store.user("DT3001").wallet("main"), 0.001);
        assertEquals(2000.0, Backend.store.user("RT1002").wallet("main"), 0.001);
        // One transfer writes two records, in order: index 0 is a TRANSFER whose number is RT1002,
        // and index 1 is an ADD_BALANCE whose userId is RT1002.
        assertEquals(Txn.TRANSFER + " RT1002", Backend.store.txns.get(0).kind + " " + Backend.store.txns.get(0).number);
        assertEquals(Txn.ADD_BALANCE + " RT1002", Backend.store.txns.get(1).kind + " " + Backend.store.txns.get(1).userId);
        // The row's balance is refreshed on screen to 2000.00, with two decimals.
        Waits.until(() -> "2000.00".equals(text(row(list, 0), R.id.list_user_balance)));
    }

    @Test
    public void transferBeyondTheBalanceIsRefused() {
        // 20000 exceeds DT3001's 10000, so the balance stays and no transaction is written.
        assertEquals("Insufficient balance in your wallet", transfer("20000"));

        assertEquals(10000.0, Backend.store.user("DT3001").wallet("main"), 0.001);
        assertTrue(Backend.store.txns.isEmpty());
    }

    /**
     * Opens AddUserActivity from the add button's intent and waits for the joining kit count 9/10.
     * It then fills every field and submits with the given mobile.
     */
    private AddUserActivity fillNewUser(String mobile) {
        tap(users, R.id.fab_add_user);
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class,
                shadowOf(users).getNextStartedActivity()).setup().get();
        Waits.until(() -> "Available Joining Kit : 9/10".equals(text(add, R.id.tv_join_kit)));
        type(add, R.id.ted_userName, "Sita Sharma");
        type(add, R.id.ted_firmName, "Sita Recharge");
        type(add, R.id.ted_email, "sita@shop.example");
        type(add, R.id.ted_mobile, mobile);
        type(add, R.id.ted_address, "1 Janpath");
        type(add, R.id.ted_panNo, "PQRST3456U");
        type(add, R.id.ted_addharNo, "345634563456");
        type(add, R.id.ted_pinCode, "110001");
        // The PIN code 110001 fills in state Delhi and city New Delhi Central, after which the add
        // button is enabled.
        Waits.until(() -> "Delhi".equals(text(add, R.id.ted_state)));
        assertEquals("New Delhi Central", text(add, R.id.ted_city));
        assertTrue(add.findViewById(R.id.add_new_user).isEnabled());
        tap(add, R.id.add_new_user);
        return add;
    }

    @Test
    public void addedUserJoinsTheDownline() {
        AddUserActivity add = fillNewUser("9876500099");
        Waits.until(() -> "User Added Successfully".equals(message()));
        ok();

        assertTrue(add.isFinishing());
        User added = Backend.store.users.get(Backend.store.users.size() - 1);
        // The new user is the last one in the store: type 5, under upline DT3001.
        assertEquals("9876500099 5 DT3001 Delhi", added.mobile + " " + added.uType + " " + added.upline + " " + added.state);
    }

    @Test
    public void registeredMobileIsRefused() {
        int before = Backend.store.users.size();
        // 9876500007 is already registered, so the user count must not change.
        fillNewUser("9876500007");
        Waits.until(() -> "Register mobile no already exist".equals(message()));

        assertEquals(before, Backend.store.users.size());
    }
}
