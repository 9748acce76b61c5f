/*
 * Keeps the latest connectivity result from NetworkUtils in a static flag, refreshed each time
 * this receiver gets a broadcast.
 */
package com.service.finopayment.Internet_room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BoradcastUtil extends BroadcastReceiver {
    boolean checkconnection;
    BottomSheetDialog dialog;

    /**
     * Shared by all instances; it stays false until the first broadcast arrives.
     */
    public static boolean status;

    @Override
    public void onReceive(Context context, Intent intent) {

        status = NetworkUtils.getConnectivityStatusString(context);
        if (status) {
            return;
        }

    }

}
