/*
 * The BBPS report reply as Gson reads it, holding the rows of the "main_array" key.
 */
package com.service.supermitra.ui.report.bbpsreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * BBPS report reply: the rows under "main_array".
 */
public class BbpsReportResponse {

    /**
     * Gson leaves this null when the reply has no "main_array" key.
     */
    @SerializedName("main_array")
    private List<MainArrayRechargeItem> mainArrayRecharge;

    public List<MainArrayRechargeItem> getMainArrayRecharge() {
        return mainArrayRecharge;
    }

    @Override
    public String toString() {
        return "BbpsReportResponse{mainArrayRecharge = " + mainArrayRecharge + "}";
    }
}
