package com.service.supermitra.ui.banking.microAtm.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.MainArrayItem;

/**
 * One Micro ATM report row: an AEPS report row plus the balance after the transaction.
 */
public class MainArrayMatmReportItem extends MainArrayItem {

    public static final Creator<MainArrayMatmReportItem> CREATOR = new Creator<MainArrayMatmReportItem>() {
        @Override
        public MainArrayMatmReportItem createFromParcel(Parcel in) {
            return new MainArrayMatmReportItem(in);
        }

        @Override
        public MainArrayMatmReportItem[] newArray(int size) {
            return new MainArrayMatmReportItem[size];
        }
    };

    @SerializedName("balanceAmount")
    private String balanceAmount;

    protected MainArrayMatmReportItem(Parcel in) {
        super(in);
        balanceAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(balanceAmount);
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }
}
