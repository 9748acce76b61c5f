/*
 * The settlement report reply as Gson reads it, holding the rows of the "main_array" key.
 */
package com.service.supermitra.ui.report.settlementReport.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settlement report reply: the rows under "main_array".
 */
public class SettlementReportResponse {

    /**
     * This is null when the key is missing from the reply, so a caller should check it before
     * reading the list.
     */
    @SerializedName("main_array")
    private List<MainArraySettlementItem> mainArraySettlement;

    public List<MainArraySettlementItem> getMainArraySettlement() {
        return mainArraySettlement;
    }
}
