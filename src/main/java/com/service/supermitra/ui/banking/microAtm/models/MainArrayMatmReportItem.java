package com.service.supermitra.ui.banking.microAtm.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.service.supermitra.ui.banking.aeps.model.aepsReport.MainArrayItem;

/**
 * One Micro ATM report row: an AEPS report row plus the balance after the transaction.
 */
public class MainArrayMatmReportItem extends MainArrayItem {

    @SerializedName("balanceAmount")
    private String balanceAmount;

    /**
     * Only the parent's fields are read back here; balanceAmount is set only by the JSON reader.
     */
    protected MainArrayMatmReportItem(Parcel in) {
        super(in);
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }
}
