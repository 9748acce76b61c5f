/*
 * Gson data holder for a KYC-check reply. Gson fills the five private string fields from the JSON
 * keys named in each @SerializedName, and callers read them through the getters. No value is
 * parsed or given a default, so a key missing from the JSON leaves its field null.
 */
package com.service.supermitra.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class CheckKycResponse {
    @SerializedName("status")
    private String mStatus;
    @SerializedName("statusMsg")
    private String mStatusmsg;
    @SerializedName("kycStatus")
    private String mkycStatus;
    @SerializedName("bankStatus")
    private String mbankStatus;
    /**
     * Unlike the other keys, this key starts with a capital letter, and Gson matches names
     * case-sensitively, so a reply sending "businessStatus" would leave this field null.
     */
    @SerializedName("BusinessStatus")
    private String mBusinessStatus;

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

    public String getMkycStatus() {
        return mkycStatus;
    }

    public void setMkycStatus(String mkycStatus) {
        this.mkycStatus = mkycStatus;
    }

    public String getMbankStatus() {
        return mbankStatus;
    }

    public void setMbankStatus(String mbankStatus) {
        this.mbankStatus = mbankStatus;
    }

    public String getmBusinessStatus() {
        return mBusinessStatus;
    }

    public void setmBusinessStatus(String mBusinessStatus) {
        this.mBusinessStatus = mBusinessStatus;
    }
}
