package com.service.supermitra.ui.report.bbpsreport.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * One BBPS report row: a recharge report row plus its transaction type.
 */
public class MainArrayRechargeItem extends com.service.supermitra.ui.report.rechargeUtitlityReport.model.MainArrayRechargeItem {

    public static final Creator<MainArrayRechargeItem> CREATOR = new Creator<MainArrayRechargeItem>() {
        @Override
        public MainArrayRechargeItem createFromParcel(Parcel in) {
            return new MainArrayRechargeItem(in);
        }

        @Override
        public MainArrayRechargeItem[] newArray(int size) {
            return new MainArrayRechargeItem[size];
        }
    };

    @SerializedName("txnType")
    private String txnType;

    protected MainArrayRechargeItem(Parcel in) {
        super(in);
        txnType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(txnType);
    }

    public String getTxnType() {
        return txnType;
    }
}
