package com.service.finopayment.Internet_room;

import android.content.Context;

import com.service.supermitra.utils.ConnectionDetector;

/**
 * Connectivity check for BoradcastUtil: true while a network is connected.
 */
public class NetworkUtils {

    /**
     * Builds a new ConnectionDetector on each call, so nothing is held between checks.
     */
    public static boolean getConnectivityStatusString(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
