// Stand-in for the Fino SDK (com.finopaytech.finosdk, not served by any registry): init does nothing.
package com.finopaytech.finosdk.helpers;

import android.content.Context;

public final class FinoApplication {

    private FinoApplication() {
    }

    public static void init(Context context) {
        // nothing to set up
    }
}
