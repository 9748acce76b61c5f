/*
 * Gson model for the reply to a bill fetch, carrying amount, due date, bill date, consumer name, a
 * payment request XML string, message, status and request id, all as strings keyed by their
 * SerializedName values.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse;

import com.google.gson.annotations.SerializedName;

public class BillerBillResponse {

    /**
     * Amount is kept as text as received, so comparisons or arithmetic need parsing first.
     */
    @SerializedName("Amount")
    private String Amount;

    @SerializedName("DueDate")
    private String DueDate;

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setDuedate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getDuedate() {
        return DueDate;
    }

    /**
     * Accessor names do not follow the keys: ConsumerName is read with getName and written with
     * setName.
     */
    @SerializedName("ConsumerName")
    private String ConsumerName;

    public void setName(String ConsumerName) {
        this.ConsumerName = ConsumerName;
    }

    public String getName() {
        return ConsumerName;
    }

    @SerializedName("BillDate")
    private String BillDate;

    public void setBilldate(String BillDate) {
        this.BillDate = BillDate;
    }

    public String getBilldate() {
        return BillDate;
    }

    /**
     * The billPaymentRequestxml value is exposed as getBillFetch and setBillFetch and is held here
     * as an opaque string.
     */
    @SerializedName("billPaymentRequestxml")
    private String billPaymentRequestxml;

    public void setBillFetch(String billPaymentRequestxml) {
        this.billPaymentRequestxml = billPaymentRequestxml;
    }

    public String getBillFetch() {
        return billPaymentRequestxml;
    }

    @SerializedName("messages")
    private String messages;

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    @SerializedName("status")
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("requestId")
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
