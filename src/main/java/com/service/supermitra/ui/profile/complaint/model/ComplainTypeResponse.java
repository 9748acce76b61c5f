/*
 * Gson model for a complaint-type reply. @SerializedName maps the JSON status string and the
 * main_array list onto these fields, and the class adds plain accessors only.
 */
package com.service.supermitra.ui.profile.complaint.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainTypeResponse {

    @SerializedName("status")
    private String status;

    /**
     * Null when the JSON has no main_array key, because Gson leaves missing fields unset.
     */
    @SerializedName("main_array")
    private List<MainArrayComplainTypeItem> mainArrayComplainType;

    public void setMainArrayComplainType(List<MainArrayComplainTypeItem> mainArrayComplainType) {
        this.mainArrayComplainType = mainArrayComplainType;
    }

    public List<MainArrayComplainTypeItem> getMainArrayComplainType() {
        return mainArrayComplainType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
