/*
 * Mutable holder for one saved settlement bank: account and bank identifiers, contact details,
 * PAN, account status, a record date and an id. All are kept as strings exactly as set, with no
 * parsing or checks. Nothing is required, so a field that is never set stays null and its getter
 * returns null.
 */
package com.service.supermitra.ui.referralUser;

/**
 * One saved settlement bank as the bank details list gives it.
 */
public class ViewBankDetailsModel {

    /**
     * The fields are package-private, so classes in this package can read or set them directly as
     * well as through the accessors.
     */
    String accountHolder;
    String accountNo;
    String bankName;
    String branchName;
    String ifsc;
    /**
     * The accessors follow the field's tnx spelling, so they are getTnxDateTime and
     * setTnxDateTime.
     */
    String tnxDateTime;
    String mobile;
    String email;
    String accountStatus;
    String panNo;
    /**
     * The id is write-only here: it has a setter but no getter, so nothing read through this class
     * exposes it.
     */
    String id;

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getTnxDateTime() {
        return tnxDateTime;
    }

    public void setTnxDateTime(String tnxDateTime) {
        this.tnxDateTime = tnxDateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setId(String id) {
        this.id = id;
    }
}
