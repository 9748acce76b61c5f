package com.service.supermitra.ui.banking.accountOpen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the bank account opening request: a numeric status, the URL to open and a message.
 */
public class UTRBankOpenningResponse {

    /**
     * Here status is a number and not text, so compare it as an int. The data field holds the URL.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private String data;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
