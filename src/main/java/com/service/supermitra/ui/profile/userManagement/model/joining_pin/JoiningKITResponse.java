package com.service.supermitra.ui.profile.userManagement.model.joining_pin;

import com.google.gson.annotations.SerializedName;

/**
 * Joining kit counts of the user: how many are available out of the total.
 */
public class JoiningKITResponse {

    @SerializedName("status")
    private String status;

    /**
     * Both counts arrive as strings, e.g. "3" available of "10" total; parse them before
     * comparing.
     */
    @SerializedName("available")
    private String available;

    @SerializedName("total")
    private String total;

    public String getStatus() {
        return status;
    }

    public String getAvailable() {
        return available;
    }

    public String getTotal() {
        return total;
    }
}
