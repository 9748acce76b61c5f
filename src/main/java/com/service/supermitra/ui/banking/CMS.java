/*
 * Shows a web page whose URL arrives in the "url_value" intent extra, with a blocking spinner
 * until the page finishes loading. All links open inside the same WebView. The page's scripts can
 * report a payment result through a Java object exposed as "Interface", which only logs and shows
 * toasts. Pressing back finishes the screen and opens MainActivity.
 */
package com.service.supermitra.ui.banking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.ui.dashboard.MainActivity;

public class CMS extends AppCompatActivity {

    private String link_url;
    private WebView cms_view;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);

        link_url = getIntent().getStringExtra("url_value");

        cms_view = findViewById(R.id.cms_view);
        cms_view.getSettings().setDomStorageEnabled(true);
        // Remote WebView debugging is switched on only when the app is built debuggable, by
        // testing the FLAG_DEBUGGABLE bit in the application flags.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        cms_view.getSettings().setJavaScriptEnabled(true);


        mDialog = new ProgressDialog(CMS.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user; only onPageFinished in the client set below
        // dismisses it.
        mDialog.show();

        cms_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });


        // Replaces the client set above
        cms_view.setWebViewClient(new WebViewClient() {

            // Loads each new URL in this same WebView and returns true, so navigation is not
            // handed to an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                mDialog.dismiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(CMS.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        cms_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses cached content whenever it exists, even if expired, and goes to the network only
        // when nothing is cached.
        cms_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        cms_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        cms_view.getSettings().setUseWideViewPort(true);

        cms_view.getSettings().setEnableSmoothTransition(true);

        // Registered before loadUrl because injected objects become visible only to pages loaded
        // after the call.
        cms_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        cms_view.loadUrl(link_url);

    }

    public class WebviewInterface {

        /**
         * Logs both transaction ids and shows a confirmation; nothing is returned to the page or
         * saved.
         */
        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.i("ContentValues", txn_id);
            Log.i("ContentValues", client_txn_id);
            Toast.makeText(CMS.this, "Payment has been Done.", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(CMS.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling finishes this activity first, then MainActivity is started as
        // a new launch.
        Intent i = new Intent(CMS.this, MainActivity.class);
        startActivity(i);
    }
}
