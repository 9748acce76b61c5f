/*
 * Shared helpers for the referral recharge and bill tests, working on the dialogs Robolectric
 * records. pay checks a mode in the latest payment dialog and waits for the answer dialog; text
 * reads a view in a dialog; backHome closes the answer and checks the return to ReferralDashboard.
 * pay must run after the screen has opened its payment dialog, and backHome after pay.
 */
package com.service.supermitra.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.service.supermitra.R;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.auth.ReferralDashboard;

import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The referral screens' payment step: the mode dialog, the answer shown, the way back home. */
public final class ReferralPay {

    /**
     * Only static helpers, so no instances.
     */
    private ReferralPay() {
    }

    /** Checks the mode (0: none) in the payment dialog shown last, taps Pay, waits for the answer's dialog. */
    public static Dialog pay(int mode) {
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // Mode 0 leaves every radio button as it was, to test paying with no mode chosen.
        if (mode != 0) {
            ((RadioButton) payDialog.findViewById(mode)).setChecked(true);
        }
        payDialog.findViewById(R.id.pay_btn).performClick();
        Waits.until(() -> answer(ShadowDialog.getLatestDialog()));
        // Reads the latest dialog again, since the answer opened after the payment dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Recognizes the answer: a showing dialog with a back button, any SweetAlertDialog, or an
     * AlertDialog with no Pay button. Because && binds tighter than ||, the Pay-button check
     * applies only to AlertDialog, which keeps the payment dialog itself from counting.
     */
    private static boolean answer(Dialog dialog) {
        return dialog.isShowing() && (dialog.findViewById(R.id.back_btn) != null || dialog instanceof SweetAlertDialog
                || dialog instanceof AlertDialog && dialog.findViewById(R.id.pay_btn) == null);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Closes the answer's dialog: the home is told ("message_subject_intent") and opened, with no extras. */
    public static void backHome(Activity screen, Dialog answer) {
        // A one-element array, because the anonymous receiver can only use an effectively final
        // local.
        int[] heard = {0};
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0]++;
            }
        }, new IntentFilter("message_subject_intent"));
        // back_btn is the default. SweetAlert and AlertDialog answers are closed with their
        // confirm or positive button instead.
        View button = answer.findViewById(R.id.back_btn);
        if (answer instanceof SweetAlertDialog) {
            button = answer.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        } else if (answer instanceof AlertDialog) {
            button = ((AlertDialog) answer).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        button.performClick();
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // the receiver's count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one broadcast: none, or a second one, fails.
        assertEquals(1, heard[0]);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReferralDashboard.class.getName(), home.getComponent().getClassName());
        assertNull(home.getExtras());
    }
}
