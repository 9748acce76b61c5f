package com.service.supermitra.ui.profile.complaint.model;

import com.google.gson.annotations.SerializedName;

/**
 * One complaint type: the name shown and the value sent.
 */
public class MainArrayComplainTypeItem {

    /**
     * Either field is null when its key is missing from the reply.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
