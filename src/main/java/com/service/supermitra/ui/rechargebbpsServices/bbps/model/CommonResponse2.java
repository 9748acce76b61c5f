/*
 * Gson model for a general server reply in the bill payment flow, holding message, status,
 * response code and message, payment status, customer and KYC flags, admin status and a charge,
 * all as strings. Gson fills fields by their SerializedName keys, so a key missing from the JSON
 * leaves its getter returning null. Renaming a field is harmless, but changing a key string breaks
 * parsing.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponse2 {

    @SerializedName("messages")
    private String messages;
    @SerializedName("payment_status")
    String payment_status;

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    /**
     * Several accessors differ from their keys: RESP_MSG lives in mRESP_MSG, status in mStatus,
     * and statusMsg in mStatusmsg, read through getStatusmsg.
     */
    @SerializedName("RESP_MSG")
    private String mRESP_MSG;

    public String getRESP_MSG() {
        return mRESP_MSG;
    }

    public void setRESP_MSG(String mRESP_MSG) {
        this.mRESP_MSG = mRESP_MSG;
    }

    @SerializedName("RESP_CODE")
    private String RESP_CODE;

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public void setRESP_CODE(String RESP_CODE) {
        this.RESP_CODE = RESP_CODE;
    }

    @SerializedName("status")
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    @SerializedName("statusMsg")
    private String mStatusmsg;

    public String getStatusmsg() {
        return mStatusmsg;
    }

    public void setStatusmsg(String statusmsg) {
        this.mStatusmsg = statusmsg;
    }

    @SerializedName("custAlt")
    private String custAlt;

    @SerializedName("fullKyc")
    private String fullKyc;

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
    @SerializedName("adminStatus")
    private String adminStatus;

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }
    /**
     * The charge arrives as text, so any numeric use needs parsing by the caller, which must
     * handle null or non-numeric values.
     */
    @SerializedName("charge")
    private String charge;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

}
