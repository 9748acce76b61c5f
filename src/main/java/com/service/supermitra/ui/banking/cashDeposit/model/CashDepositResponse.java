/*
 * Gson fills each field from the JSON key named in its annotation; every value, status included,
 * is a String, so callers compare status as text. There are only getters, so a parsed reply is
 * read, never changed, here.
 */
package com.service.supermitra.ui.banking.cashDeposit.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the cash deposit OTP request; its three ids are sent back with the OTP.
 */
public class CashDepositResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("statusMsg")
    private String statusMsg;

    @SerializedName("merchanttxnid")
    private String merchanttxnid;

    @SerializedName("txnreferenceno")
    private String txnreferenceno;

    @SerializedName("onetimetoken")
    private String onetimetoken;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getMerchanttxnid() {
        return merchanttxnid;
    }

    public String getTxnreferenceno() {
        return txnreferenceno;
    }

    public String getOnetimetoken() {
        return onetimetoken;
    }
}
