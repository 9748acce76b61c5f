/*
 * Dialog that asks which kind of bank account to open. onCreate looks up the close icon and the
 * two account rows, then wires the close icon to dismiss the dialog and each row to report its
 * label to mISettlementdialog. The listener is read at tap time, so it can be set with
 * setmISettlementdialog at any point before the tap.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.service.supermitra.R;

/**
 * Account type chooser for bank account opening; reports "Saving Account" or "Current Account"
 * through ISettlementdialog.
 */
public class BankAcOptionDialog extends Dialog {
    /**
     * These views are looked up in onCreate, so they stay null until the dialog is first shown.
     */
    ImageView mClose;
    LinearLayout mSavingAccount, mCurrentAccount;
    ISettlementdialog mISettlementdialog;

    public BankAcOptionDialog(Activity activity) {
        super(activity);
    }

    public void setmISettlementdialog(ISettlementdialog mISettlementdialog) {
        this.mISettlementdialog = mISettlementdialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_ac_option);
        mClose = findViewById(R.id.img_close);
        mSavingAccount = findViewById(R.id.layout_saving_account);
        mCurrentAccount = findViewById(R.id.layout_current_account);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A tap on an account row only reports the choice and leaves the dialog open. With no
        // listener set, the tap does nothing.
        mSavingAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mISettlementdialog != null) {
                    mISettlementdialog.onClicked("Saving Account");
                }
            }
        });
        mCurrentAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mISettlementdialog != null) {
                    mISettlementdialog.onClicked("Current Account");
                }
            }
        });
    }

    /**
     * flag receives exactly "Saving Account" or "Current Account", so a caller comparing it must
     * use those strings.
     */
    public interface ISettlementdialog {
        void onClicked(String flag);
    }
}
