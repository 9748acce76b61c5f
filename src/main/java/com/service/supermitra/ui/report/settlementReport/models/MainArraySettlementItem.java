/*
 * One settlement report row. Gson fills it from the JSON keys named in the @SerializedName
 * annotations, and the Parcelable half carries all ten fields through an Intent. The parcel
 * constructor and writeToParcel read and write them in the same fixed order, and CREATOR rebuilds
 * a row from that parcel on the receiving side.
 */
package com.service.supermitra.ui.report.settlementReport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One settlement report row; Parcelable so the receipt screen can get it from an Intent.
 */
public class MainArraySettlementItem implements Parcelable {

    /**
     * Android finds CREATOR by this exact name when it unparcels an item, and calls newArray for
     * arrays of items.
     */
    public static final Creator<MainArraySettlementItem> CREATOR = new Creator<MainArraySettlementItem>() {
        @Override
        public MainArraySettlementItem createFromParcel(Parcel in) {
            return new MainArraySettlementItem(in);
        }

        @Override
        public MainArraySettlementItem[] newArray(int size) {
            return new MainArraySettlementItem[size];
        }
    };

    @SerializedName("txnNo")
    private String txnNo;

    @SerializedName("txnDateTime")
    private String txnDateTime;

    @SerializedName("accountHolder")
    private String accountHolder;

    @SerializedName("accountNo")
    private String accountNo;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("ifsc")
    private String ifsc;

    @SerializedName("settlementType")
    private String settlementType;

    @SerializedName("adminStatus")
    private String adminStatus;

    @SerializedName("amount")
    private String amount;

    @SerializedName("notes")
    private String notes;

    /**
     * Each readString must come in the same position as its writeString in writeToParcel, since a
     * parcel has no field names. Swapping two lines in only one of the two methods silently moves
     * values between fields, for example putting the IFSC into the bank name.
     */
    protected MainArraySettlementItem(Parcel in) {
        txnNo = in.readString();
        txnDateTime = in.readString();
        accountHolder = in.readString();
        accountNo = in.readString();
        bankName = in.readString();
        ifsc = in.readString();
        settlementType = in.readString();
        adminStatus = in.readString();
        amount = in.readString();
        notes = in.readString();
    }

    /**
     * The write order is txnNo, txnDateTime, accountHolder, accountNo, bankName, ifsc,
     * settlementType, adminStatus, amount, notes; a new field must be added at the same place in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnNo);
        dest.writeString(txnDateTime);
        dest.writeString(accountHolder);
        dest.writeString(accountNo);
        dest.writeString(bankName);
        dest.writeString(ifsc);
        dest.writeString(settlementType);
        dest.writeString(adminStatus);
        dest.writeString(amount);
        dest.writeString(notes);
    }

    /**
     * 0 means the parcel carries no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getNotes() {
        return notes;
    }
}
