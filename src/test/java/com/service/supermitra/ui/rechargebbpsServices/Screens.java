package com.service.supermitra.ui.rechargebbpsServices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.network.RetrofitClient;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Waits;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;
import standin.Backend;

/** What the recharge tests do on the screens: pick in a sheet or list, answer a dialog. */
public final class Screens {

    private Screens() {
    }

    /** Whether every Retrofit call has been answered (its callback is then queued on the main looper). */
    public static boolean answered() {
        return ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** Taps the row at that position of a list once it has rows. */
    public static void tapRow(RecyclerView list, int position) {
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a label that opens a bottom sheet, then the row at that position of the sheet. */
    public static void pickInSheet(FragmentActivity activity, View label, String tag, int position) {
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView(), position);
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the typed mobile number's operator, circle and plan code to be looked up (MobileRechargeActivity, MobileRechargeReferral). */
    public static void awaitLookup(Activity screen) {
        Waits.until(() -> ((Spinner) screen.findViewById(R.id.spnOperator)).getSelectedItem() != null);
        Flow.pass(Duration.ofMillis(100));
        Waits.until(() -> Backend.lastCall("all-operator-mplan-filter") != null && answered()
                && ((TextView) screen.findViewById(R.id.mobile_recharge_tv_available_balance)).length() > 0);
    }
}
