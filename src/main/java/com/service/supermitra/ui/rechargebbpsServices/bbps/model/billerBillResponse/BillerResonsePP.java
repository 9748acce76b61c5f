package com.service.supermitra.ui.rechargebbpsServices.bbps.model.billerBillResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Fetched bill of the electricity, FASTag and LIC billers: a BillerBillResponse whose text comes
 * under "message".
 */
public class BillerResonsePP extends BillerBillResponse {

    /**
     * The only field added; everything else is read as in BillerBillResponse.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
