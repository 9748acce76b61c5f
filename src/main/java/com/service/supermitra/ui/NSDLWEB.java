/*
 * Shows the URL handed over by NSDL in a WebView with JavaScript enabled. A "Loading..." progress
 * dialog stays up until a page finishes loading. Navigation is kept inside the view, and load
 * errors are shown as toasts.
 */
package com.service.supermitra.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;

public class NSDLWEB extends AppCompatActivity {
    private WebView nsdl_web;
    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlweb);

        // This reads the extra that NSDL puts under the key "url".
        String url = getIntent().getStringExtra("url");

        nsdl_web = findViewById(R.id.nsdl_web);
        nsdl_web.getSettings().setJavaScriptEnabled(true);
        nsdl_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        /* Initalizing progressbar */
        progressBar = new ProgressDialog(this);

        /* Showing progressbar */
        progressBar.setMessage("Loading...");
        progressBar.show();
        nsdl_web.loadUrl(url);

        nsdl_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new URL in this same view and returning true keeps links and
                // redirects inside the app.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // onPageFinished can run for every page and redirect, so the dialog is dismissed
                // only while it is still showing.
                if (progressBar.isShowing()) {

                    progressBar.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The toast shows the WebView's error description, and the page is left as it is.
                Toast.makeText(NSDLWEB.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }

        });


    }
}
