/*
 * Plain data holder for one record: fourteen private fields, each with a getter and setter that
 * store and return the value unchanged, with no validation or conversion.
 */
package com.service.supermitra.ui.report;

public class CashDropModel {

    /**
     * The only numeric field. It defaults to 0 until set, and a textual value must be parsed by
     * the caller before setCnt.
     */
    private int cnt;

    /**
     * The remaining fields are strings and default to null, so getters return null for any value
     * never set.
     */
    private String beneficiary;

    private String bankAccount;

    private String ifsc;

    private String wallet_p;

    /**
     * Amounts and wallet values are kept as strings, so no arithmetic or rounding happens here; a
     * caller that needs numbers must parse them itself.
     */
    private String amount;

    private String afterwallet;

    private String adminStatus;

    private String source;

    private String txnAmount;

    /**
     * Stored as text in whatever format the setter receives; nothing here parses or reformats it.
     */
    private String datetime;

    private String beneId;

    private String apiTrnID;

    private String RRN;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getWallet_p() {
        return wallet_p;
    }

    public void setWallet_p(String wallet_p) {
        this.wallet_p = wallet_p;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAfterwallet() {
        return afterwallet;
    }

    public void setAfterwallet(String afterwallet) {
        this.afterwallet = afterwallet;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getBeneId() {
        return beneId;
    }

    public void setBeneId(String beneId) {
        this.beneId = beneId;
    }

    public String getApiTrnID() {
        return apiTrnID;
    }

    public void setApiTrnID(String apiTrnID) {
        this.apiTrnID = apiTrnID;
    }

    /**
     * The accessors keep the field's upper-case name, so the pair is getRRN and setRRN.
     */
    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }
}
