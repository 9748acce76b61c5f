/*
 * Gson fills the list from the main_array key; when the key is missing the getter returns null
 * rather than an empty list.
 */
package com.service.supermitra.ui.banking.microAtm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Micro ATM report reply: the rows under "main_array".
 */
public class MicroATMReportResponse {

    @SerializedName("main_array")
    private List<MainArrayMatmReportItem> mainArrayMatmReport;

    public List<MainArrayMatmReportItem> getMainArrayMatmReport() {
        return mainArrayMatmReport;
    }
}
