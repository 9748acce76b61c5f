package com.service.supermitra.ui.banking.microAtm.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Micro ATM transaction log request: the order id the transaction runs under.
 */
public class SendLogResponse {

    /**
     * Status is compared with "success" exactly. The orderId is posted back with the response and
     * printed as the transaction id.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("orderId")
    private String orderId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
