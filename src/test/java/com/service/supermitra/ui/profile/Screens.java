package com.service.supermitra.ui.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.supermitra.testing.Waits;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the account-tool screens: type, tap, read rows and dialogs. */
public final class Screens {

    /**
     * This class is never instantiated; it only holds static helpers.
     */
    private Screens() {
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads from a view root, such as a dialog's decor view, rather than from an activity.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A condition that is already true follows each tap, as the step after every action here.
        Waits.until(() -> true);
    }

    /** The row at that position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView only creates view holders once it has been measured and laid out. A 1080 by
        // 6000 frame gives the rows room. A row that does not fit has no holder, and reading it
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest alert, or null. */
    public static String message() {
        Dialog dialog = dialog();
        // A dismissed latest dialog, or one without the standard message view, counts as no
        // message.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the latest alert's positive button. */
    public static void ok() {
        // button1 is the positive button of a standard alert.
        dialog().findViewById(android.R.id.button1).performClick();
        Waits.until(() -> true);
    }

    /** Taps the field until its list has loaded, then picks the entry at that position. */
    public static void choose(Activity activity, int field, int position) {
        // The field is tapped again on each pass until its searchable list is showing, because the
        // list may not have loaded at the first tap.
        Waits.until(() -> {
            activity.findViewById(field).performClick();
            return dialog() instanceof SearchableDialog && dialog().isShowing();
        });
        pick(position);
    }

    /** Picks the entry at that position of the latest list dialog. */
    public static void pick(int position) {
        // The first ListView found depth-first in the latest dialog is used.
        ListView list = find(dialog().getWindow().getDecorView());
        // The click passes no view and an ID of 0, so only the position reaches the listener.
        list.performItemClick(null, position, 0);
        Waits.until(() -> true);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        // This returns null when no ListView exists, and pick then fails on it.
        return null;
    }
}
