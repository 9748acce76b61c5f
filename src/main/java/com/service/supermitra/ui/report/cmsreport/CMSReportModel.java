/*
 * Holds one CMS report row as ten String fields with plain getters and setters. Nothing is parsed,
 * checked or converted, so each field keeps exactly the text it was given and stays null until its
 * setter runs.
 */
package com.service.supermitra.ui.report.cmsreport;

public class CMSReportModel {

    private String date_time;
    private String userName;
    private String txnNo;
    private String r_txnNo;
    /**
     * Kept as text, so any arithmetic, sorting or totalling on amounts must parse this value
     * first.
     */
    private String amount;
    private String mobile;
    private String network;
    private String uniqueid;
    /**
     * Spelled sourch here and in getSourch and setSourch, so any code that binds by field or
     * accessor name must use this spelling.
     */
    private String sourch;
    private String status;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getR_txnNo() {
        return r_txnNo;
    }

    public void setR_txnNo(String r_txnNo) {
        this.r_txnNo = r_txnNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getSourch() {
        return sourch;
    }

    public void setSourch(String sourch) {
        this.sourch = sourch;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
