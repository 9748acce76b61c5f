/*
 * Holds one cash deposit report entry as eighteen string fields and moves it through Android
 * Parcels, for example inside CashdepositReportResponse. The Parcel constructor and writeToParcel
 * handle the same fields in the same order. CREATOR is the entry point that Android and
 * createTypedArrayList use to rebuild instances. The getters and setters expose each field with no
 * validation or conversion.
 */
package com.service.supermitra.ui.banking.cashDeposit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CashdepositItem implements Parcelable {

    /**
     * Every value is stored as a string, including amounts and the date-time, so any sum,
     * comparison or sort must parse them first. No parsing happens in this class.
     */
    private String txnNo;
    private String userName;
    private String TransferId;
    private String TransferName;
    private String TransferAcccountNo;
    private String TransferToIfsc;
    private String TransferToBankName;
    private String TransferFromName;
    private String TransferFromMobile;
    private String TransferRemarks;
    private String walletP;
    private String amount;
    private String comm;
    private String afterwallet;
    private String adminStatus;
    private String source;
    private String txnAmount;
    private String txnDateTime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * names, so reordering one side and not the other shifts every later value. For example,
     * swapping the IFSC and bank-name reads would put the bank name into TransferToIfsc. A null
     * written by writeString reads back as null.
     */
    protected CashdepositItem(Parcel in) {
        txnNo = in.readString();
        userName = in.readString();
        TransferId = in.readString();
        TransferName = in.readString();
        TransferAcccountNo = in.readString();
        TransferToIfsc = in.readString();
        TransferToBankName = in.readString();
        TransferFromName = in.readString();
        TransferFromMobile=in.readString();
        TransferRemarks = in.readString();
        walletP = in.readString();
        amount = in.readString();
        comm = in.readString();
        afterwallet = in.readString();
        adminStatus = in.readString();
        source = in.readString();
        txnAmount = in.readString();
        txnDateTime = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected constructor, which is
     * why that constructor need not be public, and newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<CashdepositItem> CREATOR = new Creator<CashdepositItem>() {
        @Override
        public CashdepositItem createFromParcel(Parcel in) {
            return new CashdepositItem(in);
        }

        @Override
        public CashdepositItem[] newArray(int size) {
            return new CashdepositItem[size];
        }
    };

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


    public String getWalletP() {
        return walletP;
    }

    public void setWalletP(String walletP) {
        this.walletP = walletP;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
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

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getTransferId() {
        return TransferId;
    }

    /**
     * The capitalised fields are assigned without "this." because the parameter name differs from
     * the field only in case.
     */
    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    public String getTransferAcccountNo() {
        return TransferAcccountNo;
    }

    public void setTransferAcccountNo(String transferAcccountNo) {
        TransferAcccountNo = transferAcccountNo;
    }

    public String getTransferToBankName() {
        return TransferToBankName;
    }

    public void setTransferToBankName(String transferToBankName) {
        TransferToBankName = transferToBankName;
    }

    public String getTransferFromName() {
        return TransferFromName;
    }

    public void setTransferFromName(String transferFromName) {
        TransferFromName = transferFromName;
    }

    public String getTransferFromMobile() {
        return TransferFromMobile;
    }

    public void setTransferFromMobile(String transferFromMobile) {
        TransferFromMobile = transferFromMobile;
    }

    public String getTransferRemarks() {
        return TransferRemarks;
    }

    public void setTransferRemarks(String transferRemarks) {
        TransferRemarks = transferRemarks;
    }

    public String getTransferToIfsc() {
        return TransferToIfsc;
    }

    public void setTransferToIfsc(String transferToIfsc) {
        TransferToIfsc = transferToIfsc;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, so a new field must be
        // added at the same position in both.
        dest.writeString(txnNo);
        dest.writeString(userName);
        dest.writeString(TransferId);
        dest.writeString(TransferName);
        dest.writeString(TransferAcccountNo);
        dest.writeString(TransferToIfsc);
        dest.writeString(TransferToBankName);
        dest.writeString(TransferFromName);
        dest.writeString(TransferFromMobile);
        dest.writeString(TransferRemarks);
        dest.writeString(walletP);
        dest.writeString(amount);
        dest.writeString(comm);
        dest.writeString(afterwallet);
        dest.writeString(adminStatus);
        dest.writeString(source);
        dest.writeString(txnAmount);
        dest.writeString(txnDateTime);
    }
}
