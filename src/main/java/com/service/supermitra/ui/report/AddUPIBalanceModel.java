/*
 * Mutable holder for one entry of the UPI add-balance report: order and transaction numbers,
 * status, user, amount, date and notes. No field is required or checked, so a field that is never
 * set stays null.
 */
package com.service.supermitra.ui.report;

/**
 * One UPI add-balance entry, filled by hand from the JSON keys of the same names; every field is the
 * string as received.
 */
public class AddUPIBalanceModel {

    /**
     * cnt has a setter but no getter, so the value stored here is never read back through this
     * class.
     */
    private String cnt;
    private String id;
    /**
     * ORDERID and STATUS keep their upper-case names, so their accessors are getORDERID,
     * setORDERID, getSTATUS and setSTATUS.
     */
    private String ORDERID;
    private String STATUS;
    private String txnNo;
    private String userName;
    private String userMobile;
    /**
     * The amount is text, so it must be parsed before amounts are summed or compared; compared as
     * strings, "100" sorts before "99".
     */
    private String txnAmt;
    private String txnDate;
    private String notes;

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
