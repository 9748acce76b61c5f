/*
 * Application entry point that starts the Fino SDK once when the process starts, after the
 * framework's own onCreate setup has run.
 */
package com.service.supermitra;

import android.app.Application;
import android.content.Context;

import com.finopaytech.finosdk.helpers.FinoApplication;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FinoApplication.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
