package com.service.supermitra.ui.auth.models;

import android.os.Parcel;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One user type of the sign-up list ("main_array" of get-usertype): the name shown and the value
 * behind it, kept in MainArray's name and value.
 */
public class UserTypeModel extends MainArray {

    /**
     * The no-argument form lets the sign-up screens build a type by hand, without a parcel from an
     * Intent.
     */
    public UserTypeModel() {
        // an empty parcel leaves every field unset; the sign-up screens then set name and value
        super(Parcel.obtain());
    }
}
