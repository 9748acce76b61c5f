/*
 * Holds one fund request row: Gson fills it from the nine JSON keys in the annotations, and every
 * value stays a string. The class is also Parcelable, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor move the same nine strings in one fixed
 * order. Android rebuilds single items and arrays through CREATOR.
 */
package com.service.supermitra.ui.report.fundRequestReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayFundRequestItem implements Parcelable {

    /**
     * Amounts and dates are stored exactly as the server sends them, so any caller that needs
     * numbers or dates must parse them itself.
     */
    @SerializedName("txnNo") private String txnNo;
    @SerializedName("userType") private String userType;
    @SerializedName("userName") private String userName;
    @SerializedName("txnAmount") private String txnAmount;
    @SerializedName("amount") private String amount;
    @SerializedName("txnDate") private String txnDate;
    @SerializedName("remarks") private String remarks;
    @SerializedName("adminTxnId")
    private String adminTxnId;
    @SerializedName("adminStatus")
    private String adminStatus;

    /**
     * A Parcel carries no field names, so these reads must match the order of writeToParcel
     * exactly. If the order changes on one side only, every value shifts; for example, txnNo would
     * receive the userType string. A new field needs a read and a write at the same position.
     */
    protected MainArrayFundRequestItem(Parcel in) {
        txnNo = in.readString();
        userType = in.readString();
        userName = in.readString();
        txnAmount = in.readString();
        amount = in.readString();
        txnDate = in.readString();
        remarks = in.readString();
        adminTxnId = in.readString();
        adminStatus = in.readString();
    }

    /**
     * A null field is written as a null string, and readString gives back null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnNo);
        dest.writeString(userType);
        dest.writeString(userName);
        dest.writeString(txnAmount);
        dest.writeString(amount);
        dest.writeString(txnDate);
        dest.writeString(remarks);
        dest.writeString(adminTxnId);
        dest.writeString(adminStatus);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism finds this object by its exact name through reflection, so it must
     * stay public, static, final and named CREATOR. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<MainArrayFundRequestItem> CREATOR = new Creator<MainArrayFundRequestItem>() {
        @Override
        public MainArrayFundRequestItem createFromParcel(Parcel in) {
            return new MainArrayFundRequestItem(in);
        }

        @Override
        public MainArrayFundRequestItem[] newArray(int size) {
            return new MainArrayFundRequestItem[size];
        }
    };

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAdminTxnId() {
        return adminTxnId;
    }

    public void setAdminTxnId(String adminTxnId) {
        this.adminTxnId = adminTxnId;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }
}
