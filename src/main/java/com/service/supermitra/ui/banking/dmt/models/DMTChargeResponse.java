/*
 * Carries a charge quote parsed by Gson. dmtAmt and status arrive as strings, while dmtCharge and
 * dmtTotalAmt are read as ints, so Gson expects whole numbers for those two keys.
 */
package com.service.supermitra.ui.banking.dmt.models;

import com.google.gson.annotations.SerializedName;

public class DMTChargeResponse {

    @SerializedName("dmtAmt")
    private String dmtAmt;

    @SerializedName("status")
    private String status;

    public int getDmtTotalAmt() {
        return dmtTotalAmt;
    }

    @SerializedName("dmtTotalAmt")
    private int dmtTotalAmt;

    public int getDmtCharge() {
        return dmtCharge;
    }

    @SerializedName("dmtCharge")
    private int dmtCharge;

    public String getDmtAmt() {
        return dmtAmt;
    }

    public String getStatus() {
        return status;
    }
}
