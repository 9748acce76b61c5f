package com.service.supermitra.ui.dashboard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the CMS and PAN URL requests: a status and the URL to open.
 */
public class CMSResponse {

    @SerializedName("status")
    private String status;

    /**
     * A plain string here: the URL itself, not a nested object.
     */
    @SerializedName("respData")
    private String respData;

    public String getStatus() {
        return status;
    }

    public String getRespData() {
        return respData;
    }
}
