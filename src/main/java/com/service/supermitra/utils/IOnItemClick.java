/*
 * Callback that reports a clicked View together with its position.
 */
package com.service.supermitra.utils;

import android.view.View;

public interface IOnItemClick {
    void onClick(View view, int position);
}
