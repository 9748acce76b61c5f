package com.service.supermitra.ui;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One operator of the number lookup ("operator_array") and of the manual bill operator lists
 * ("main_array"): an operator entry with the code the plan lookup knows it by. Built by Gson.
 */
public class NewMobileModel extends MainArray {

    /**
     * Set only by Gson from "opCode". No constructor here sets it, so an entry without that key
     * returns null, and the plan lookup gets no code.
     */
    @SerializedName("opCode")
    private String mOpCode;

    protected NewMobileModel(Parcel in) {
        super(in);
    }

    public String getOpCode() {
        return mOpCode;
    }

    /** The spinner row shows the operator's name. */
    @Override
    public String toString() {
        return getName();
    }
}
