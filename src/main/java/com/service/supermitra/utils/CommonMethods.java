package com.service.supermitra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the screens: device id, dates in the "yyyy-MM-dd" form the reports send,
 * keyboard and e-mail checks.
 */
public class CommonMethods {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public CommonMethods() {
    }

    /**
     * The label of a user type code, as the profile screens show it.
     */
    public String getUserType(String uType) {
        // Null gives an empty label, not "User".
        if (uType == null) {
            return "";
        }
        switch (uType) {
            case "1":
                return "Admin";
            case "2":
                return "Super Distributor";
            case "3":
                return "Master Distributor";
            case "4":
                return "Distributor";
            case "5":
                return "Retailer";
            case "6":
                return "Referral User";
            default:
                // Any other code, the empty string included, shows as "User".
                return "User";
        }
    }

    /**
     * The id that binds a login to this device.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, a new View stands in so there is something to ask for a window
            // token.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The default report range: index 0 is today, index 1 the first day of this month.
     */
    public static String[] getFirstDate() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        // Today is formatted first. Setting day 1 then keeps this month and year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new String[]{today, format.format(calendar.getTime())};
    }

    /**
     * Today's date, "yyyy-MM-dd".
     */
    public static String getCurrentDateAndTime() {
        // Date only, no time part, despite the name.
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    public static boolean isValidEmail(String email) {
        // Null or empty is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
