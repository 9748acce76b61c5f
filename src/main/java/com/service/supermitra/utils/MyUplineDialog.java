/*
 * Builds a dialog that shows three supplied strings (user name, name and mobile) and can be closed
 * only from its own button. The constructor stores the values and calls Loader() at once, so the
 * dialog and its text exist before show() is called. show() and dismiss() then act on that single
 * Dialog.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.service.supermitra.R;

public class MyUplineDialog {
    /**
     * Each instance owns its own dialog, which it shows and dismisses.
     */
    private Dialog dialog;
    Activity context;
    String userName,mobile,name;

    public MyUplineDialog(Activity context,String userName, String mobile, String name) {
        this.context = context;
        this.userName = userName;
        this.mobile = mobile;
        this.name = name;
        // Loader() copies the three fields into the views, so they must be assigned before this
        // call.
        Loader();
    }


    public void show() {
        try {
            // BadTokenException is thrown when the Activity's window is no longer valid, for
            // example after it has finished; it is swallowed here, so the dialog simply does not
            // appear.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }


    private void Loader() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_upline_dialog);
        // A transparent background lets the layout draw its own shape, and clearing the dim flag
        // leaves the screen behind at full brightness; the attributes below make the window span
        // the screen width, fit its content in height and sit centred.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // With both cancel paths turned off, neither Back nor a tap outside closes the dialog, so
        // the btn_later listener below is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvUserName = dialog.findViewById(R.id.tvUserName);
        TextView tvName = dialog.findViewById(R.id.tvName);
        TextView tvMobile = dialog.findViewById(R.id.tvMobile);
        tvUserName.setText(userName);
        tvName.setText(name);
        tvMobile.setText(mobile);

        TextView mCancelTextView = (TextView) dialog.findViewById(R.id.btn_later);

        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



    }

    public void dismiss() {
        dialog.dismiss();
    }

}
