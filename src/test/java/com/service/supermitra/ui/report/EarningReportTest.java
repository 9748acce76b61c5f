/*
 * Opens the earning report as a referral user and checks the referral code, the per-level rows,
 * the totals and the text offered for sharing. A user with no team sees the empty-list message
 * instead.
 */
package com.service.supermitra.ui.report;

import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.ui.auth.ListRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The team earning report with the referral code. */
@RunWith(RobolectricTestRunner.class)
public class EarningReportTest {

    private static EarningReport open() {
        // The screen is built with the session already set, so each test logs in before calling
        // open().
        return ListRows.loaded(Robolectric.buildActivity(EarningReport.class).setup().get());
    }

    @Test
    public void earningsByLevelWithTotalsAndTheReferralCodeToShare() {
        Sessions.referral();
        EarningReport screen = open();

        assertEquals("RF2001", text(screen, R.id.tvReferralCode));
        // Each row shows the level, its member count and its earning.
        assertEquals(Arrays.asList("Level 1 | 1 | ₹50.00", "Level 2 | 1 | ₹25.00"), ListRows.of(screen.findViewById(R.id.rv_top_bat)));
        assertEquals("Total Active : 2", text(screen, R.id.tvTotalActive));
        // The totals add up the rows: 1 + 1 members gives 2, and ₹50.00 + ₹25.00 gives 75.0,
        // printed without two decimals.
        assertEquals("Total Earning : 75.0", text(screen, R.id.tvTotalEarning));

        screen.findViewById(R.id.lyShare).performClick();
        // The click starts a chooser, so the share intent itself is unwrapped from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The referrer parameter is the same RF2001 code that tvReferralCode shows above.
        assertEquals("https://play.google.com/store/apps/details?id=com.service.ownpay_&referrer=RF2001",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void userWithoutTeamSeesAnEmptyList() {
        // RF2004 is a referral user with no team, so the level list comes back empty.
        Sessions.login("RF2004", Sessions.REFERRAL_PASSWORD, "1");

        assertEquals("Level list empty", text(open(), R.id.tv_message));
    }
}
