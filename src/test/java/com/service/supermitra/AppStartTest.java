package com.service.supermitra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.service.supermitra.testing.Flow;
import com.service.supermitra.ui.auth.ReferralLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does (README: "Start the app"): the manifest's launcher, then every
 * screen the app opens by itself, each printed with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loggedOutStartEndsOnTheLoginScreen() throws Exception {
        // Resolves the single launcher from the manifest, so this fails if the launcher changes or
        // a second one is added.
        Activity screen = Flow.launch();
        print(screen);
        assertEquals(SplashActivity.class, screen.getClass());
        // the splash screen waits three seconds before the login
        Flow.pass(Duration.ofSeconds(3));
        // Fails unless the next screen the app started is ReferralLogin.
        screen = Flow.next(ReferralLogin.class);
        print(screen);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with their whole subtree, so hidden texts
        // never appear in the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
