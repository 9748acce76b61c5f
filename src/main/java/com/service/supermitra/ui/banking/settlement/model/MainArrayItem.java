/*
 * Holds one saved settlement account as Gson reads it, each field named by its JSON key, and moves
 * it between screens as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the same eight values in the same order, since a Parcel carries no field names; CREATOR is what
 * Android uses to rebuild the object.
 */
package com.service.supermitra.ui.banking.settlement.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One saved settlement bank account; Parcelable so it can be passed in an Intent.
 */
public class MainArrayItem implements Parcelable {

    /**
     * Android looks up this static field by name when unparcelling an Intent extra; newArray
     * builds typed arrays for lists.
     */
    public static final Creator<MainArrayItem> CREATOR = new Creator<MainArrayItem>() {
        @Override
        public MainArrayItem createFromParcel(Parcel in) {
            return new MainArrayItem(in);
        }

        @Override
        public MainArrayItem[] newArray(int size) {
            return new MainArrayItem[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("account_holder")
    private String accountHolder;

    @SerializedName("account_no")
    private String accountNo;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("ifsc")
    private String ifsc;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("accountStatus")
    private String accountStatus;

    /**
     * Kept as an int, unlike the string fields, so it is written with writeInt and read back with
     * readInt.
     */
    @SerializedName("del_req")
    private int delReq;

    protected MainArrayItem(Parcel in) {
        id = in.readString();
        accountHolder = in.readString();
        accountNo = in.readString();
        bankName = in.readString();
        ifsc = in.readString();
        mobile = in.readString();
        accountStatus = in.readString();
        delReq = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountHolder);
        dest.writeString(accountNo);
        dest.writeString(bankName);
        dest.writeString(ifsc);
        dest.writeString(mobile);
        dest.writeString(accountStatus);
        dest.writeInt(delReq);
    }

    @Override
    public int describeContents() {
        // Zero: the object holds no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    /**
     * Getter names keep the JSON keys' underscores while the fields use camel case.
     */
    public String getAccount_holder() {
        return accountHolder;
    }

    public String getAccount_no() {
        return accountNo;
    }

    public String getBank_name() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public int getDel_req() {
        return delReq;
    }
}
