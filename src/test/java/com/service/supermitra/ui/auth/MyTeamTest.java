/*
 * Robolectric tests walk the referral user's team screens, starting from the session that
 * Sessions.referral sets up before each test. MyTeam lists levels, and a tap starts Myteam2 with
 * the level number in "Level". A tap on a member there starts Myteam3 with the member's id in
 * "LevelId". Row texts are read only after the list has loaded, and each tap's intent is taken
 * from the shadow activity and used to build the next screen. The last test checks that all three
 * screens open once the stored login data is deleted.
 */
package com.service.supermitra.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The referral user's team: levels, the members of a level, a member's own downline. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {

    @Before
    public void setUp() {
        Sessions.referral();
    }

    /**
     * ListRows.loaded waits for the screen's list to be ready, and ListRows.of then turns the
     * rv_top_bat rows into their texts.
     */
    private static List<String> rowsOnceLoaded(Activity screen) {
        return ListRows.of(ListRows.loaded(screen).findViewById(R.id.rv_top_bat));
    }

    /**
     * getNextStartedActivity removes the intent it returns. row counts among the laid-out children
     * of the list, not among all adapter items.
     */
    private static Intent clickRow(Activity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_top_bat);
        list.getChildAt(row).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void levelsThenMembersThenTheirDownlineWithPaymentStatus() {
        MyTeam levels = Robolectric.buildActivity(MyTeam.class).setup().get();
        assertEquals(Arrays.asList("Level 1", "Level 2"), rowsOnceLoaded(levels));

        Intent level1 = clickRow(levels, 0);
        assertEquals(Myteam2.class.getName(), level1.getComponent().getClassName());
        // The level number is 1-based: tapping row 0 sends "1".
        assertEquals("1", level1.getStringExtra("Level"));
        Myteam2 members = Robolectric.buildActivity(Myteam2.class, level1).setup().get();
        assertEquals(Arrays.asList(
                "User Id : RF2002 | Date Of Join : 2024-01-10 | Name : Amit Singh | Mobile : 9876500003 | Active",
                "User Id : RF2003 | Date Of Join : 2024-02-05 | Name : Pooja Kumari | Mobile : 9876500004 | InActive"),
                rowsOnceLoaded(members));

        Intent downlineOf = clickRow(members, 0);
        assertEquals(Myteam3.class.getName(), downlineOf.getComponent().getClassName());
        // The member's user id from the row text travels on as the downline key.
        assertEquals("RF2002", downlineOf.getStringExtra("LevelId"));
        Myteam3 downline = Robolectric.buildActivity(Myteam3.class, downlineOf).setup().get();
        assertEquals("My Teams Downline", ((TextView) downline.findViewById(R.id.tv_name)).getText().toString());
        // This downline row has an empty field where the member rows carry the mobile number.
        assertEquals(Arrays.asList("User Id : RF2004 | Date Of Join : 2024-03-12 | Name : Manoj Yadav |  | Active"),
                rowsOnceLoaded(downline));
    }

    @Test
    public void downlineOfAMemberWithoutTeamIsEmptyAndAnOutsiderIsRefused() {
        // Each pair is a member id and the message Myteam3 must show for it.
        for (String[] c : new String[][]{{"RF2003", "Level list empty"}, {"RT1001", "User is not in your team"}}) {
            Myteam3 downline = Robolectric.buildActivity(Myteam3.class,
                    new Intent().putExtra("LevelId", c[0])).setup().get();
            // Called only to wait until the screen has answered; the result is unused.
            rowsOnceLoaded(downline);
            assertEquals(c[1], ((TextView) downline.findViewById(R.id.tv_message)).getText().toString());
        }
    }

    @Test
    public void withoutStoredLoginDataTheTeamScreensStillOpen() {
        // No assertion follows: a screen passes if setup completes without an exception.
        Hawk.delete("login_user");
        for (Class<? extends Activity> screen : Arrays.asList(MyTeam.class, Myteam2.class, Myteam3.class)) {
            Robolectric.buildActivity(screen, new Intent()).setup();
        }
    }
}
