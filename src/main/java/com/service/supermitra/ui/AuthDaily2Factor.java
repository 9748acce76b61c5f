package com.service.supermitra.ui;

import android.os.Bundle;

import com.service.supermitra.utils.Constrain;

/**
 * The daily AEPS authentication of the registered mobile and Aadhaar number ("Mobile" and
 * "AADHAR" extras from the profile).
 */
public class AuthDaily2Factor extends Register2FactorAuth {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_mobile.setText(getIntent().getStringExtra("Mobile"));
        et_aadhar.setText(getIntent().getStringExtra("AADHAR"));
        // Both fields come from the profile's extras and are locked, so the daily check sends the
        // registered numbers. A missing extra leaves its field empty, which submit() then rejects.
        et_mobile.setEnabled(false);
        et_aadhar.setEnabled(false);
    }

    @Override
    protected String url() {
        return Constrain.API_2FACTOR_DAILY_AUTHENTICATION;
    }
}
