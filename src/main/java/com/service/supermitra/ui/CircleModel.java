package com.service.supermitra.ui;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One circle of the number lookup ("circle_array"), with the code the plan lookup takes as
 * circleCode. Built by Gson.
 */
public class CircleModel extends MainArray {

    /**
     * Set only by Gson from "circleCode". No constructor here sets it, so an entry without that
     * key returns null.
     */
    @SerializedName("circleCode")
    private String mCircleCode;

    protected CircleModel(Parcel in) {
        super(in);
    }

    public String getCircleCode() {
        return mCircleCode;
    }

    /** The spinner row shows the circle's name. */
    @Override
    public String toString() {
        return getName();
    }
}
