/*
 * Single-method callback that delivers a boolean status through isLogout.
 */
package com.service.supermitra.utils;

public interface ILogout {
    public void isLogout(boolean status);
}
