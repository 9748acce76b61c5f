/*
 * Shows a dialog of payment options and reports which one the user tapped through a listener
 * supplied by the caller. Views are looked up in onCreate, which Dialog runs on the first show, so
 * the listener can be set before or after show() and is read at click time. The close icon
 * dismisses the dialog, the NEFT layout sends "FundRequest" and the UPI layout sends "UPI
 * Payment".
 */
package com.service.supermitra.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.service.supermitra.R;

public class ReferralAddBalanceOptionDialog extends Dialog {

    ImageView mYesBank, mClose, mFinoBank;
    LinearLayout mNEFTSettlement, mMICROSettlement, layout_upi_payment;
    /**
     * The listener type is the interface nested in AddBalanceOptionDialog, not the
     * SetOnClickMobile declared at the end of this class, so callers implement that one.
     */
    AddBalanceOptionDialog.SetOnClickMobile setOnClickMobile;

    public AddBalanceOptionDialog.SetOnClickMobile getSetOnClickMobile() {
        return setOnClickMobile;
    }

    public void setSetOnClickMobile(AddBalanceOptionDialog.SetOnClickMobile setOnClickMobile) {
        this.setOnClickMobile = setOnClickMobile;
    }

    public ReferralAddBalanceOptionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_addbalance_option_dialog);
        initView();
    }

    private void initView() {
        mClose = findViewById(R.id.img_close);
        mNEFTSettlement = findViewById(R.id.layout_neft_settlement);
        layout_upi_payment = findViewById(R.id.layout_upi_payment);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mNEFTSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set a tap does nothing, and after a report the dialog stays
                // open; closing it is left to the listener or the close icon.
                if (setOnClickMobile != null) {
                    setOnClickMobile.onClickAepsMobile("FundRequest");
                }
            }
        });
        layout_upi_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnClickMobile != null) {
                    setOnClickMobile.onClickAepsMobile("UPI Payment");
                }
            }
        });
    }

    public interface SetOnClickMobile {
        public void onClickAepsMobile(String mobile);
    }
}
