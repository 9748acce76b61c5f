/*
 * An AlertDialog used as a progress indicator. After the normal show, it swaps in the custom
 * progress layout and clears the window background, leaving only that layout visible.
 */
package com.service.supermitra.ui.auth;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.service.supermitra.R;

public class CustomProgressBar extends AlertDialog {

    Context mContext;
    View v;
    int mProgressVal;

    public CustomProgressBar(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void show() {
        // Content and background are set after super.show(), so they replace whatever the dialog
        // built while being shown.
        super.show();

        setContentView(R.layout.customprogressbar);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

}
