package com.service.supermitra.ui.rechargebbpsServices.bbps.model;

import com.google.gson.annotations.SerializedName;

/**
 * One BBPS category: its name and its code.
 */
public class MainArrayBBPSList {

    @SerializedName("name")
    private String name;

    /**
     * Kept as the received text; a numeric-looking code is not parsed.
     */
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
