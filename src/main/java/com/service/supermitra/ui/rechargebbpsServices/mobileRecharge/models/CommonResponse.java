/*
 * Plain data holder that Gson fills from a JSON reply, binding each field by its @SerializedName
 * key, and that callers read through getters after ICommonResult hands it on. Every field is a
 * String, so values such as the charge arrive as text and must be parsed by the reader. Keys
 * absent from the JSON leave their fields null, so any getter here can return null.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("statusMsg")
    private String mStatusmsg;
    /**
     * RESP_MSG and RESP_CODE keep upper-case JSON keys, and it is the key string, not the Java
     * field name, that must match the server reply.
     */
    @SerializedName("RESP_MSG")
    private String mRESP_MSG;
    @SerializedName("RESP_CODE")
    private String RESP_CODE;
    @SerializedName("custAlt")
    private String custAlt;
    @SerializedName("fullKyc")
    private String fullKyc;
    @SerializedName("message")
    private String message;
    @SerializedName("adminStatus")
    private String adminStatus;
    @SerializedName("charge")
    private String charge;
    /**
     * Unlike the other fields, this one is package-private, so classes in the same package can
     * read it directly as well as through the getter.
     */
    @SerializedName("payment_status")
    String payment_status;

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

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

    public String getCustAlt() {
        return custAlt;
    }

    public void setCustAlt(String custAlt) {
        this.custAlt = custAlt;
    }

    public String getFullKyc() {
        return fullKyc;
    }

    public void setFullKyc(String fullKyc) {
        this.fullKyc = fullKyc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
