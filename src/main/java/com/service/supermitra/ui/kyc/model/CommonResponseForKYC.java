/*
 * Gson data holder for a generic KYC reply, with two status strings and a response message and
 * code pair read from the JSON keys in the annotations. Every value stays a raw string, and a
 * missing key leaves its field null.
 */
package com.service.supermitra.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponseForKYC {
    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusMsg")
    private String mStatusmsg;

    @SerializedName("RESP_MSG")
    private String mRESP_MSG;

    /**
     * This field has no "m" prefix, unlike the others, but the annotation still binds it to the
     * exact key RESP_CODE, and lowercase variants in a reply would not match.
     */
    @SerializedName("RESP_CODE")
    private String RESP_CODE;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusmsg() {
        return mStatusmsg;
    }

    public void setStatusmsg(String statusmsg) {
        mStatusmsg = statusmsg;
    }

    public String getRESP_MSG() {
        return mRESP_MSG;
    }

    public void setRESP_MSG(String mRESP_MSG) {
        this.mRESP_MSG = mRESP_MSG;
    }

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public void setRESP_CODE(String RESP_CODE) {
        this.RESP_CODE = RESP_CODE;
    }
}
