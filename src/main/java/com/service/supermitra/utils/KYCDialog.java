/*
 * Shows a full-width, non-cancellable dialog with two buttons, each of which closes the dialog and
 * finishes the host activity. btn_now also starts KYCActivity before finishing, so the user moves
 * on to that screen. btn_later simply leaves the current activity.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.ui.kyc.KYCActivity;

public class KYCDialog {

    Activity context;
    /**
     * Each KYCDialog holds its own dialog, which show() and dismiss() act on.
     */
    private Dialog dialog;

    public KYCDialog(Activity context
    ) {
        this.context = context;
        // The dialog is fully built here, so show() can be called at any time afterwards.
        Loader();
    }

    /**
     * If the activity's window token is no longer valid, the exception is caught and nothing is
     * shown.
     */
    public void show() {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    private void Loader() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Removing ActionBar
        dialog.setContentView(R.layout.full_alert_kyc_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Back and outside taps are disabled, so the user must choose one of the two buttons.
        dialog.setCancelable(false);

        TextView mCancelTextView = dialog.findViewById(R.id.btn_later);
        TextView mContinue = dialog.findViewById(R.id.btn_now);

        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishing the host activity means declining here also leaves the screen that
                // opened the dialog.
                context.finish();
            }
        });

        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The new activity is started before finish(), so the host is replaced rather than
                // simply closed.
                context.startActivity(new Intent(context, KYCActivity.class));
                context.finish();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
