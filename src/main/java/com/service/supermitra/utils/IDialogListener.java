/*
 * One-method callback that hands a boolean status to its implementer.
 */
package com.service.supermitra.utils;

public interface IDialogListener {
    void showDialogResult(boolean status);
}
