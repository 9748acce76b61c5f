/*
 * Builds and shows a success dialog from the sucess_dialog layout with the given message; its OK
 * button dismisses it.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.service.supermitra.R;

/**
 * Success message dialog; the OK button closes it.
 */
public class CustomDialog {

    private final Activity mActivity;

    public CustomDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * The activity argument inflates the layout, while the builder uses the activity given to the
     * constructor; both should be the same live activity.
     */
    public void show(Activity activity, String message) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.sucess_dialog, null);
        TextView retun_msg = dialogView.findViewById(R.id.retun_msg);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        retun_msg.setText(message);
        // The dialog is created before the click handler is set so that the handler can capture it
        // and dismiss it.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
