/*
 * Loads the UPI payment page whose address is in AddFundActivity.upiUrl into a WebView with
 * JavaScript on. The page reports its outcome back through a bridge object exposed under the name
 * "Interface". When the page calls errorResponse, a toast appears and the screen stays open. When
 * it calls paymentResponse, both transaction ids are logged and the activity closes.
 */
package com.service.supermitra.ui.dashboard;

import static android.content.ContentValues.TAG;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.utils.SessionManager;

public class AddFundActivity2 extends AppCompatActivity {

    private ImageView img_back;

    private String link_url;
    private WebView upi_view;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private AddWalletResponse mAddWalletResponse_;
    CustomProgressBar CustomProgressBar1;

    public class WebviewInterface {
        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(AddFundActivity2.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            // Both ids are logged at error level under the TAG statically imported from
            // ContentValues.
            Log.e(TAG, txn_id);
            Log.e(TAG, client_txn_id);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_fund_new2);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);

        CustomProgressBar1 = new CustomProgressBar(this);
        CustomProgressBar1.setCancelable(true);

        initViews();
    }

    private void initViews() {

        upi_view = findViewById(R.id.upi_view);
        // Remote debugging of WebView content is turned on only when the app's debuggable flag is
        // set, and stays off otherwise.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.setWebChromeClient(new WebChromeClient());

        /**
         * Adds a JavaScript interface to the webview. It will allow us to use functions declared in the [WebviewInterface] class in our javascript!
         * We must give it the Class we are using as an interface, and a "name"/token we can call from the javascript to access it!
         */
        upi_view.addJavascriptInterface(new AddFundActivity2.WebviewInterface(), "Interface");

        upi_view.loadUrl(AddFundActivity.upiUrl);
    }
}
