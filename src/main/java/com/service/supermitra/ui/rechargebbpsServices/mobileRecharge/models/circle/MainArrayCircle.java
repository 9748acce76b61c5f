/*
 * Entry of the telecom circle list that reuses MainArray's fields and parcel reading. Its own
 * CREATOR makes an unparcelled circle come back as a MainArrayCircle rather than a plain
 * MainArray.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle;

import android.os.Parcel;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One telecom circle; it has the same name/value shape as an operator entry.
 */
public class MainArrayCircle extends MainArray {

    public static final Creator<MainArrayCircle> CREATOR = new Creator<MainArrayCircle>() {
        @Override
        public MainArrayCircle createFromParcel(Parcel in) {
            return new MainArrayCircle(in);
        }

        @Override
        public MainArrayCircle[] newArray(int size) {
            return new MainArrayCircle[size];
        }
    };

    protected MainArrayCircle(Parcel in) {
        super(in);
    }
}
