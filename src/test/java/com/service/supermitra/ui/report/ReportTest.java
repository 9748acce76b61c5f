package com.service.supermitra.ui.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.testing.Waits;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Backend;
import standin.Txn;

/** What the report tests do on screen: record what to list, open, wait for rows, pick. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReportTest {

    /** A transaction of a seed user, as another area's screen would have recorded it. */
    protected static Txn record(String userId, String kind, double amount, String status, String operator) {
        // Every record gets the same number; the operator reference follows the transaction
        // number, so TXN00000001 gives OPTXN00000001.
        Txn txn = Backend.record(Backend.store.user(userId), kind, amount, status);
        txn.operator = operator;
        txn.number = "9876543210";
        txn.operatorRef = "OP" + txn.txnNo;
        return txn;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent... intent) {
        // Without an intent the screen gets null and starts with its default intent. setup()
        // drives it through create, start and resume.
        return Robolectric.buildActivity(screen, intent.length == 0 ? null : intent[0]).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // Runs the selection listener before the next step reads the screen.
        idle();
    }

    /** The list, once it holds that many rows. */
    protected static RecyclerView list(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly, so a list holding more rows than expected keeps waiting
        // and fails.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** A row's view, the list laid out tall enough for every row. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 8000 layout makes every row a child. getChildAt(position) then matches
        // the adapter position only while all rows fit unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position);
    }

    /** The shown texts of a row, one a line. */
    protected static String rowText(RecyclerView list, int position) {
        StringBuilder text = new StringBuilder();
        collect(row(list, position), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only visible text views count, so GONE rows like a hidden check button leave no line.
        // Each text ends with a newline, including the last.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The next screen the screen started, once it has. */
    protected static Intent started(Activity screen) {
        // getNextStartedActivity removes the intent, so the wait only peeks and the intent is
        // taken once.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    protected static ArrayList<String> data(Intent receipt) {
        return receipt.getStringArrayListExtra("Data");
    }

    /** The image a share sheet the screen opened carries. */
    protected static Uri sharedImage(Activity screen) {
        // The started intent is the share chooser. Its EXTRA_INTENT is the share intent, whose
        // EXTRA_STREAM is the image uri.
        return ((Intent) started(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Sets the date in the date picker just opened and presses OK. */
    protected static void pickDate(String yyyyMmDd) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = yyyyMmDd.split("-");
        // Android months count from 0, so "2001-01-01" becomes updateDate(2001, 0, 1).
        dialog.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the entry of that title in the searchable list dialog just opened. */
    protected static void pick(String title) {
        // This relies on the dialog layout: the content's first child holds the list as its third
        // child. A layout change breaks the lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                // No row view is passed; the position doubles as the item id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A title not offered fails the test here instead of leaving the dialog open.
        throw new AssertionError("no entry " + title);
    }
}
