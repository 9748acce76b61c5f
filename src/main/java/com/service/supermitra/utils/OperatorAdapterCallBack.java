/*
 * Callback that reports a clicked operator by its type string.
 */
package com.service.supermitra.utils;

public interface OperatorAdapterCallBack {
    public void setPositionOfClickedOperator(String type);
}
