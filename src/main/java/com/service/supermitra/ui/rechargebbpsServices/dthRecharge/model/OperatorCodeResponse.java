/*
 * Holds the single "mplan" string Gson reads from an operator-code reply; unlike its neighbours it
 * is not Parcelable.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model;

import com.google.gson.annotations.SerializedName;

public class OperatorCodeResponse {
    @SerializedName("mplan")
    private String mMplan;

    public String getMplan() {
        return mMplan;
    }

    public void setMplan(String mplan) {
        mMplan = mplan;
    }
}
