/*
 * Shows the UPI payment page whose URL AddFundActivityReferal stored in its static upiUrl, in a
 * WebView with JavaScript enabled. The page's script talks back through WebviewInterface,
 * registered under the name "Interface". A payment response clears the task and opens
 * ReferralDashboard, and an error response only shows a toast.
 */
package com.service.supermitra.ui.referralUser;

import android.content.Intent;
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
import com.service.supermitra.ui.auth.ReferralDashboard;
import com.service.supermitra.ui.eWallet.model.AddWalletResponse;
import com.service.supermitra.utils.SessionManager;

public class AddFundActivityReferal2 extends AppCompatActivity {

    private WebView upi_view;
    private ImageView img_back;
    private String link_url;
    private SessionManager mSessionManager;
    private AddWalletResponse mAddWalletResponse_;
    private ServiceCall mServiceCall;
    CustomProgressBar CustomProgressBar1;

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
        // Remote debugging of the WebView is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.setWebChromeClient(new WebChromeClient());
        // The page's JavaScript reaches the methods below as Interface.paymentResponse and
        // Interface.errorResponse.
        upi_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        upi_view.loadUrl(AddFundActivityReferal.upiUrl);

    }


    public class WebviewInterface {


        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.i("ContentValues", txn_id);
            Log.i("ContentValues", client_txn_id);

            Intent intent = new Intent(AddFundActivityReferal2.this, ReferralDashboard.class);
            // Clearing the task removes the add-fund screens from the back stack, so the dashboard
            // becomes its only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }


        @JavascriptInterface
        public void errorResponse() {
            // The user stays on the payment page after an error.
            Toast.makeText(AddFundActivityReferal2.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }
    }
}
