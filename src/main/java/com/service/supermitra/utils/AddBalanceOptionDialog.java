/*
 * Dialog listing three ways to add balance. onCreate wires the three option rows to choose with
 * their labels and wires the close icon to dismiss, and choose passes the label on to the
 * listener, if one has been set.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.service.supermitra.R;

/**
 * The retailer's ways to add balance; the chosen row reaches the listener as "GateWay",
 * "FundRequest" or "UPI Payment".
 */
public class AddBalanceOptionDialog extends Dialog {

    /**
     * This stays null until setSetOnClickMobile is called; because it is only read on a tap, the
     * listener may be set before or after the dialog is shown.
     */
    private SetOnClickMobile setOnClickMobile;

    public AddBalanceOptionDialog(Activity activity) {
        super(activity);
    }

    public void setSetOnClickMobile(SetOnClickMobile setOnClickMobile) {
        this.setOnClickMobile = setOnClickMobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_balance_option_dialog);
        findViewById(R.id.img_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.layout_gateway).setOnClickListener(view -> choose("GateWay"));
        findViewById(R.id.layout_neft_settlement).setOnClickListener(view -> choose("FundRequest"));
        findViewById(R.id.layout_upi_payment).setOnClickListener(view -> choose("UPI Payment"));
    }

    /**
     * Choosing an option does not dismiss the dialog, so the listener has to close it if it should
     * close.
     */
    private void choose(String option) {
        if (setOnClickMobile != null) {
            setOnClickMobile.onClickAepsMobile(option);
        }
    }

    /**
     * The argument passed in is one of the three option labels, whatever the parameter's name.
     */
    public interface SetOnClickMobile {
        void onClickAepsMobile(String mobile);
    }
}
