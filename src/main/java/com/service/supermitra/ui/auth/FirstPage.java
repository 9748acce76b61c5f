/*
 * The first screen, offering two ways to log in: referral or franchise. onCreate inflates the
 * layout and calls init. init binds the two links, logs the device ID, then calls onclick to
 * attach listeners that open ReferralLogin or LoginActivity.
 */
package com.service.supermitra.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.supermitra.R;
import com.service.supermitra.utils.CommonMethods;

public class FirstPage extends AppCompatActivity {

    TextView tvReferralLogin, tvFranchiselogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);
        init();
    }

    public void init(){
        tvReferralLogin = findViewById(R.id.tvReferralLogin);
        tvFranchiselogin = findViewById(R.id.tvFranchiselogin);

        // Writes the device ID to the log at error level under tag "iddd". The empty-string prefix
        // turns a null result into the text "null".
        Log.e("iddd" , "" + CommonMethods.getDeviceID(this));

        onclick();
    }

    /**
     * Neither listener finishes this activity, so back from either login screen returns here.
     */
    public void onclick(){
        tvReferralLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FirstPage.this, ReferralLogin.class);
                startActivity(i);
            }
        });
        tvFranchiselogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FirstPage.this, LoginActivity.class);
                startActivity(i);
            }
        });

    }
}
