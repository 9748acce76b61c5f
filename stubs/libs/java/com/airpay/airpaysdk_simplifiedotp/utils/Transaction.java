// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp, not served by any registry): the
// outcome handed to ActionResultListener.onResult. TRANSACTIONSTATUS is "200" for success and
// "400" for failure; fields the stand-in has no value for are "".
package com.airpay.airpaysdk_simplifiedotp.utils;

public class Transaction {

    private final String merchantTransactionId;
    private final String transactionId;
    private final String transactionAmount;
    private final String transactionStatus;
    private final String statusMsg;
    private final String currencyCode;
    private final String dateTime;

    public Transaction(String merchantTransactionId, String transactionId, String transactionAmount,
                       String transactionStatus, String statusMsg, String currencyCode, String dateTime) {
        this.merchantTransactionId = merchantTransactionId;
        this.transactionId = transactionId;
        this.transactionAmount = transactionAmount;
        this.transactionStatus = transactionStatus;
        this.statusMsg = statusMsg;
        this.currencyCode = currencyCode;
        this.dateTime = dateTime;
    }

    public String getMERCHANTTRANSACTIONID() {
        return merchantTransactionId;
    }

    public String getTRANSACTIONID() {
        return transactionId;
    }

    public String getTRANSACTIONAMT() {
        return transactionAmount;
    }

    public String getTRANSACTIONSTATUS() {
        return transactionStatus;
    }

    public String getSTATUSMSG() {
        return statusMsg;
    }

    public String getMERCHANTPOSTTYPE() {
        return "";
    }

    public String getTXN_MODE() {
        return "";
    }

    public String getTXN_DATE_TIME() {
        return dateTime;
    }

    public String getTXN_CURRENCY_CODE() {
        return currencyCode;
    }

    public String getTRANSACTIONVARIANT() {
        return "";
    }

    public String getCHMOD() {
        return "";
    }

    public String getBANKNAME() {
        return "";
    }

    public String getSETTLEMENT_DATE() {
        return "";
    }

    public String getSURCHARGE() {
        return "";
    }

    public String getBILLEDAMOUNT() {
        return transactionAmount;
    }

    public String getISRISK() {
        return "";
    }
}
