/*
 * Wraps a transfer-report reply parsed by Gson. The main_array key becomes a list of MainArrayDMT
 * rows, and that list is null if the key is missing.
 */
package com.service.supermitra.ui.banking.dmt.models.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTMReportResponse {

    @SerializedName("main_array")
    private List<MainArrayDMT> mainArray;

    @SerializedName("status")
    private String status;

    public List<MainArrayDMT> getMainArray() {
        return mainArray;
    }

    public String getStatus() {
        return status;
    }
}
