/*
 * Sets up process-wide state at start: Hawk storage, a default StrictMode VM policy, the
 * login-type preferences file with a shared editor, and a network checker, all held in static
 * fields that screens read.
 */
package com.service.supermitra;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.orhanobut.hawk.Hawk;
import com.service.supermitra.utils.ConnectionDetector;

public class OwnPayApp extends Application {


    public static SharedPreferences sharedPreferencesLogin_user_id;
    public static SharedPreferences.Editor editorLogin_user_id;
    public static String payment_status = "";
    public static ConnectionDetector mNetworkConnection;
    public static String payment_charges = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        // An empty builder yields a VM policy with no checks enabled, replacing any earlier
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        sharedPreferencesLogin_user_id = getSharedPreferences("loginUserType", Context.MODE_PRIVATE);
        editorLogin_user_id = sharedPreferencesLogin_user_id.edit();
        payment_charges = "";
        payment_status = "";
        mNetworkConnection = new ConnectionDetector(this);
    }

}
