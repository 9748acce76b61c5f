package com.service.supermitra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection before a screen calls the server.
 */
public class ConnectionDetector {

    private final Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means not connected.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null, which also means not connected. Being connected does not
        // mean the server answers.
        return info != null && info.isConnected();
    }
}
