package com.service.supermitra.ui.banking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.profile.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the banking II tests do on screens: start, click, wait for the next screen and for dialogs. */
public final class BankingTwoScreens {

    /**
     * Holds only static helpers.
     */
    private BankingTwoScreens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start and resume before it is handed back.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent the screen started next, once the answer that starts it has come. */
    public static Intent next(Activity from) {
        // peek waits without consuming; get then consumes the intent.
        Waits.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    public static String text(Dialog dialog, int id) {
        return Screens.text(dialog.getWindow().getDecorView(), id);
    }

    public static int rows(RecyclerView list) {
        // Zero while the list has no adapter yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits for a dialog other than the one shown before, and gives it. */
    public static Dialog dialogAfter(Dialog before) {
        // The dialog shown before is excluded by identity, so only a newer one is given.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog holding the view id (past progress dialogs), and gives it. */
    public static Dialog dialogWith(int id) {
        // Progress dialogs lack the view id, so they are waited past.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing alert (not a progress dialog), and gives it. */
    public static Dialog alert() {
        // Progress dialogs are not AlertDialog, so only the alert matches.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        // An AlertDialog shows its message in android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the alert dialog. */
    public static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
