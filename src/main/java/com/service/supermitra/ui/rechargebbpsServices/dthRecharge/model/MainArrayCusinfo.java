/*
 * Holds one customer entry of a DTH customer-info reply, with balance, next recharge date and
 * customer name kept as strings that Gson binds to "Balance", "NextRechargeDate" and
 * "customerName". It is Parcelable so the enclosing response can write it with writeTypedList and
 * rebuild it through CREATOR.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MainArrayCusinfo implements Parcelable {

    @SerializedName("Balance")
    private String mBalance;
    @SerializedName("NextRechargeDate")
    private String mNextRechargeDate;
    @SerializedName("customerName")
    private String mCustomerName;

    /**
     * Parcel order is balance, name, date, which differs from the field declaration order; it must
     * match writeToParcel, or name and date values swap without any error.
     */
    protected MainArrayCusinfo(Parcel in) {
        mBalance = in.readString();
        mCustomerName = in.readString();
        mNextRechargeDate = in.readString();
    }

    public static final Creator<MainArrayCusinfo> CREATOR = new Creator<MainArrayCusinfo>() {
        @Override
        public MainArrayCusinfo createFromParcel(Parcel in) {
            return new MainArrayCusinfo(in);
        }

        @Override
        public MainArrayCusinfo[] newArray(int size) {
            return new MainArrayCusinfo[size];
        }
    };

    public String getmBalance() {
        return mBalance;
    }

    public void setmBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getmCustomerName() {
        return mCustomerName;
    }

    public void setmCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    public String getmNextRechargeDate() {
        return mNextRechargeDate;
    }

    public void setmNextRechargeDate(String mNextRechargeDate) {
        this.mNextRechargeDate = mNextRechargeDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Keep these three writes in step with the constructor's three reads; all are strings, so
        // a mismatch raises no exception.
        parcel.writeString(mBalance);
        parcel.writeString(mCustomerName);
        parcel.writeString(mNextRechargeDate);
    }
}
