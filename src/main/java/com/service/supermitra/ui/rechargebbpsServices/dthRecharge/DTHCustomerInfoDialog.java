/*
 * Pops up a small dialog showing a DTH customer's details from a MainArrayCusinfo passed in at
 * construction. The views are looked up and filled in onCreate, which runs when the dialog is
 * first shown, and the OK button closes it.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.MainArrayCusinfo;

import java.util.ArrayList;

public class DTHCustomerInfoDialog extends Dialog {
    TextView mCustomerName, mStatus, planname, NextRechargeDate, availablebalance, monthlyRecharge;
    Button okbtn;
    private Activity activity;
    private MainArrayCusinfo mainArrayCusinfo;


    public DTHCustomerInfoDialog(Activity activity, MainArrayCusinfo mainArrayCusinfo) {
        super(activity);
        this.activity = activity;
        this.mainArrayCusinfo = mainArrayCusinfo;
    }

    private ArrayList<String> stringArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the window background leaves only the layout's own background visible instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_dth_cust_info);

        mCustomerName = findViewById(R.id.mCustomerName);
        mStatus = findViewById(R.id.mStatus);
        planname = findViewById(R.id.planname);
        NextRechargeDate = findViewById(R.id.NextRechargeDate);
        availablebalance = findViewById(R.id.availablebalance);
        monthlyRecharge = findViewById(R.id.monthlyRecharge);

        okbtn = findViewById(R.id.okbtn);


        // Only name, next recharge date and balance are filled, and the status, plan name and
        // monthly recharge views keep whatever the layout defines. The info object must be
        // non-null by this point.
        mCustomerName.setText(mainArrayCusinfo.getmCustomerName());
        NextRechargeDate.setText(mainArrayCusinfo.getmNextRechargeDate());
        availablebalance.setText(mainArrayCusinfo.getmBalance());


        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }
}
