package com.service.supermitra.ui.eWallet.model;

/**
 * One payout destination (a bank account, or a UPI id when bank fields are empty) of the payout
 * list: the settlement bank fields plus its date, status, branch and id.
 */
public class PayoutGetListModel extends SettlementBankModel {

    String txnDateTime;
    String status;
    String branch_name;
    /**
     * Also returned by getBenId, so both read the same value.
     */
    String id;

    /**
     * The bank fields are inherited with getters only; these setters fill them when a destination
     * is built by hand.
     */
    public void setAccount_holder(String account_holder) {
        this.account_holder = account_holder;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The destination's id is the beneficiary id its payouts are made to. */
    public String getBenId() {
        return id;
    }
}
