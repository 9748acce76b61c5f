/*
 * Builds a referral link to this app's Play Store page with the logged-in user name as the
 * referrer, shows it, and opens share pages for four social services in the browser. init reads
 * the name from the session, fills ref_link and then registers the listeners. Each share button
 * builds its URL from shareText, which reads the text currently in ref_link, so the link must be
 * filled before any click.
 */
package com.service.supermitra.ui.referralUser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.CustomProgressBar;
import com.service.supermitra.utils.SessionManager;

public class ReferallinkSocial extends AppCompatActivity {
    private ImageView whatsapp;
    private ImageView instragram;
    private ImageView facebook, linkinlink;
    LinearLayout ly_back;

    LinearLayout lyShare, lyCopy;
    String log_code;
    SharedPreferences prefs_register;
    String u_id;
    private SessionManager mSessionManager;
    TextView tv_refresh, tv_message;
    private TextView ref_link;

    CustomProgressBar progressDialog;
    String amt;
    String msg;
    TextView tvTotalActive, tvTotalEarning;
    String user_name;
    TextView tvReferralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referallinksocial);

        init();
    }

    public void init() {

        mSessionManager = new SessionManager(this);
        // Read once here; it is used both in the displayed link and in the signup link built by
        // shareText.
        user_name = mSessionManager.getLoginData().getUserName();

        ly_back = findViewById(R.id.ly_back);

        instragram = findViewById(R.id.instragramlink);
        facebook = findViewById(R.id.facebooklink);
        linkinlink = findViewById(R.id.linkinlink);
        whatsapp = findViewById(R.id.whatsapp);
        ref_link = findViewById(R.id.ref_link);
        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);


        // The user name is URL encoded before it is appended to the link.
        ref_link.setText("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=" + Uri.encode(user_name));


        onclick();
    }

    public void onclick() {

        // The view with the id instragramlink opens the Twitter tweet page, not Instagram.
        instragram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/intent/tweet?url=" + shareText()));
                startActivity(browserIntent);

            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.facebook.com/sharer.php?u=" + shareText()));
                startActivity(browserIntent);

            }
        });
        linkinlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.linkedin.com/sharing/share-offsite/?url=" + shareText()));
                startActivity(browserIntent);

            }
        });
        // Each share intent is ACTION_VIEW on an https URL, so the system opens it in a browser or
        // in any app that handles that link.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send?text=" + shareText()));
                startActivity(browserIntent);

            }
        });

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The store link and the signup link, separated, encoded once as a share page's parameter.
     */
    private String shareText() {
        // Uri.encode escapes spaces, "&", "?" and "=", so the store link and the signup link
        // together form a single query value on the share page.
        return Uri.encode(ref_link.getText() + " referral.example/signup?refer=" + Uri.encode(user_name));
    }


}
