// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp, not served by any registry): no
// encryption at all; encrypt returns its input unchanged.
package com.airpay.airpaysdk_simplifiedotp.utils;

import android.content.Context;

public final class AESUtil {

    private AESUtil() {
    }

    public static String encrypt(String text, Context context) {
        return text;
    }
}
