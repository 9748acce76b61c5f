/*
 * Test helpers that drive the app under Robolectric the way the system and a user would. launch
 * resolves the single launcher activity from the manifest; next takes the intent the app last
 * started and builds that screen through start; the other helpers tap, log in and let main-looper
 * time pass. All state lives in Robolectric's application shadow and main looper and is shared
 * across calls within a test, so each call to next consumes one started intent, in order. device
 * must run before the first screen is built, which launch does itself.
 */
package com.service.supermitra.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.service.supermitra.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import in.aabhasjindal.otptextview.OtpTextView;
import standin.Backend;

/**
 * Runs the app as its host does: the launcher intent of the manifest, then each screen the app
 * starts, built from the intent the app gave.
 */
public final class Flow {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private Flow() {
    }

    /** The device's id, which every device has (Robolectric's has none until it is set). */
    public static void device() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The id is only set when absent, so a value set earlier in the test is kept.
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        }
    }

    /** The manifest's MAIN/LAUNCHER activity, started from its launcher intent. */
    public static Activity launch() throws ClassNotFoundException {
        device();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one MAIN/LAUNCHER activity must be declared for the package; zero or several
        // fail the test here.
        assertEquals("one launcher", 1, found.size());
        // The resolved component is set on the intent so that start can load the class by name.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Builds the activity an intent names, as the system would, up to resumed. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must carry an explicit component; its class is loaded by name and must be an
        // Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume and makes it visible, so its
        // onCreate work, including any first request, has begun when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app started (from any screen), built; waits for it for up to 10 s. */
    public static Activity next() throws ClassNotFoundException {
        // A one-slot array is used because the lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen.
        Intent[] started = new Intent[1];
        Waits.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** The next screen, which must be of that type. */
    public static <T extends Activity> T next(Class<T> type) throws ClassNotFoundException {
        Activity next = next();
        assertEquals(type, next.getClass());
        return type.cast(next);
    }

    /** Taps a row of a list whose taps a RecyclerTouchListener handles, as a finger would. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // An exact width and an at-most height force a measure and layout, without which the list
        // has no view holders. The row must fall within the first 4000 pixels, or the holder
        // lookup returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the row's centre read as a single tap, not a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the touch posted, so the click handler has fired by the time this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets that much time pass on the main looper, as a delay or a frame needs. */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Logs in on a login screen (ReferralLogin or LoginActivity) as a user does: id, password,
     * terms, then the device OTP the stand-in sent.
     */
    public static void logIn(Activity login, String userId, String password) {
        ((TextView) login.findViewById(R.id.user_id)).setText(userId);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.check_btn_active).performClick();
        login.findViewById(R.id.login_btn).performClick();
        // Waits for either an OTP to be sent or the login screen to finish, so a login that
        // finishes without asking for an OTP does not hang.
        Waits.until(() -> Backend.lastOtp(userId) != null || login.isFinishing());
        if (!login.isFinishing()) {
            OtpTextView otp = login.findViewById(R.id.otp_view_device_verify);
            otp.setOTP(Backend.lastOtp(userId));
            login.findViewById(R.id.device_verify_otp_btn).performClick();
            Waits.until(login::isFinishing);
        }
    }

    /**
     * Loads the page a WebView was last given, as the device's WebView would (Robolectric's loads
     * nothing): the stand-in's UPI gateway settles the payment when its page is loaded.
     */
    public static void load(android.webkit.WebView view) throws java.io.IOException {
        // Runs synchronously on the test thread; the response body is discarded and closed,
        // because only the request matters.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build())
                .execute().close();
    }
}
