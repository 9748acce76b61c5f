/*
 * Gson data holder for the reply to a KYC insert, using the same four JSON keys as
 * CommonResponseForKYC but with getters and setters prefixed by "m". A key missing from the JSON
 * leaves its string field null.
 */
package com.service.supermitra.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class KYCInsertResponse
{
        @SerializedName("status")
    private String mStatus;
    @SerializedName("statusMsg")
    private String mStatusmsg;
    /**
     * Uppercase keys sit beside the lowercase status keys, and Gson needs each spelling exactly as
     * the server sends it.
     */
    @SerializedName("RESP_MSG")
    private String mRESP_MSG;
    @SerializedName("RESP_CODE")
    private String RESP_CODE;

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmStatusmsg() {
        return mStatusmsg;
    }

    public void setmStatusmsg(String mStatusmsg) {
        this.mStatusmsg = mStatusmsg;
    }

    public String getmRESP_MSG() {
        return mRESP_MSG;
    }

    public void setmRESP_MSG(String mRESP_MSG) {
        this.mRESP_MSG = mRESP_MSG;
    }

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public void setRESP_CODE(String RESP_CODE) {
        this.RESP_CODE = RESP_CODE;
    }
}
