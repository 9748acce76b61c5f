/*
 * Shows standard alert dialogs that can be closed only by their buttons, and reports the choice to
 * an IDialogListener.
 */
package com.service.supermitra.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message and confirmation dialogs; the listener hears true for the positive button.
 */
public class CustomAlert {

    /**
     * With setCancelable(false), back and outside taps do not close the dialog, so the listener
     * hears only the OK press, as true. The listener must be non-null, because the click handler
     * calls it without a check.
     */
    public static void showErrorAlert(Activity activity, String title, String message, final IDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> listener.showDialogResult(true))
                .show();
    }

    /**
     * The positive button, labelled positiveText, reports true and Cancel reports false; since the
     * dialog cannot be cancelled, one of the two is the only way out.
     */
    public static void showConfirmationDialog(Activity activity, String title, String message, String positiveText,
                                              final IDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> listener.showDialogResult(true))
                .setNegativeButton("Cancel", (dialog, which) -> listener.showDialogResult(false))
                .show();
    }
}
