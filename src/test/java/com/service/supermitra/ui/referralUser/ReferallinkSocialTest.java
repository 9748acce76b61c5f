/*
 * Checks that the share screen shows the Play Store link carrying the user's referrer code. It
 * also checks that each of the four share buttons starts an ACTION_VIEW intent whose address holds
 * a single query parameter made of that link plus the signup link.
 */
package com.service.supermitra.ui.referralUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing the referral link: each button opens its share address with both links, encoded once. */
@RunWith(RobolectricTestRunner.class)
public class ReferallinkSocialTest {

    @Test
    public void eachButtonOpensItsShareAddress() {
        Sessions.referral();
        ReferallinkSocial screen = Robolectric.buildActivity(ReferallinkSocial.class).setup().get();
        String link = "https://play.google.com/store/apps/details?id=com.service.supermitra&referrer=RF2001";
        assertEquals(link, ((TextView) screen.findViewById(R.id.ref_link)).getText().toString());

        // These arrays run in parallel: index i pairs a button with the query parameter name and
        // the address prefix that its intent must use.
        int[] buttons = {R.id.instragramlink, R.id.facebooklink, R.id.linkinlink, R.id.whatsapp};
        String[] parameters = {"url", "u", "url", "text"};
        String[] addresses = {"https://twitter.com/intent/tweet?url=", "http://www.facebook.com/sharer.php?u=",
                "https://www.linkedin.com/sharing/share-offsite/?url=", "https://api.whatsapp.com/send?text="};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // intent that its own click started.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertTrue(opened.getDataString(), opened.getDataString().startsWith(addresses[i]));
            // getQueryParameter decodes once, so getting plain text back shows the value was
            // encoded exactly once; a doubly encoded value would still hold escape sequences.
            assertEquals(link + " referral.example/signup?refer=RF2001", opened.getData().getQueryParameter(parameters[i]));
            // A single parameter name shows that the embedded link's own "?" and "&" were encoded
            // rather than splitting the query.
            assertEquals(1, opened.getData().getQueryParameterNames().size());
        }
    }
}
