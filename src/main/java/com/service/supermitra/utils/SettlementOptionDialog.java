/*
 * Shows a dialog with two settlement targets, bank and wallet, and reports the choice through a
 * listener set by the caller. The layout and listeners are set up in onCreate, which Dialog runs
 * on the first show. The close icon dismisses the dialog, while the NEFT layout sends "Settle to
 * Bank" and the micro layout sends "Settle to Wallet", both without closing it.
 */
package com.service.supermitra.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.service.supermitra.R;

public class SettlementOptionDialog extends Dialog {
    ImageView mYesBank, mClose, mFinoBank;
    LinearLayout mNEFTSettlement, mIMPSSettlement, mMICROSettlement;
    /**
     * Read at click time, so it may be set before or after show(); while it is null, taps on
     * either option do nothing.
     */
    SetOnClickMobile setOnClickMobile;

    public SetOnClickMobile getSetOnClickMobile() {
        return setOnClickMobile;
    }

    public void setSetOnClickMobile(SetOnClickMobile setOnClickMobile) {
        this.setOnClickMobile = setOnClickMobile;
    }

    public SettlementOptionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settlement_option_dialog);
        initView();
    }

    private void initView() {
        mClose = findViewById(R.id.img_close);
        mNEFTSettlement = findViewById(R.id.layout_neft_settlement);
        mMICROSettlement = findViewById(R.id.layout_micro_settlement);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mNEFTSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnClickMobile != null) {
                    setOnClickMobile.onClickAepsMobile("Settle to Bank");
                }
            }
        });
        mMICROSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnClickMobile != null) {
                    setOnClickMobile.onClickAepsMobile("Settle to Wallet");
                }
            }
        });
    }

    /**
     * Implemented by callers; the single String argument is the fixed label of the option that was
     * tapped.
     */
    public interface SetOnClickMobile {
        public void onClickAepsMobile(String mobile);
    }
}
