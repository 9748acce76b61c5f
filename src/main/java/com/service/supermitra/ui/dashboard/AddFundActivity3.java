/*
 * Shows a payment page in a WebView with JavaScript on and a Java object exposed to it, so the
 * page's own scripts report the outcome. On paymentResponse the app logs the two ids and restarts
 * ReferralDashboard as a new task; on errorResponse it shows a toast and leaves the page open.
 */
package com.service.supermitra.ui.dashboard;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.ReferralDashboard;

/**
 * Loads the joining fee's UPI gateway page from ReferralDashboard.upiUrl in a WebView. The page
 * calls back into the app through the JavaScript object named "Interface".
 */
public class AddFundActivity3 extends AppCompatActivity {

    private WebView upi_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_new2);
        upi_view = findViewById(R.id.upi_view);
        // Remote WebView inspection is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.setWebChromeClient(new WebChromeClient());
        // Scripts on the page call Interface.paymentResponse or Interface.errorResponse; only
        // methods marked @JavascriptInterface are reachable.
        upi_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        upi_view.loadUrl(ReferralDashboard.upiUrl);
    }

    public class WebviewInterface {

        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.i("ContentValues", txn_id);
            Log.i("ContentValues", client_txn_id);
            // back to a fresh home, whose session check finds the fee paid
            Intent intent = new Intent(AddFundActivity3.this, ReferralDashboard.class);
            // CLEAR_TASK with NEW_TASK empties the current task, so back cannot return to the
            // payment page.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(AddFundActivity3.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }
    }
}
