package com.service.supermitra.ui.report.bbpsreport.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * One BBPS report row: a recharge report row plus its transaction type.
 */
public class MainArrayRechargeItem extends com.service.supermitra.ui.report.rechargeUtitlityReport.model.MainArrayRechargeItem {

    @SerializedName("txnType")
    private String txnType;

    /**
     * Only the parent's fields are read from the parcel. An item built this way has a null
     * txnType.
     */
    protected MainArrayRechargeItem(Parcel in) {
        super(in);
    }

    public String getTxnType() {
        return txnType;
    }
}
