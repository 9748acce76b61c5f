/*
 * Gson maps the JSON "main_array" list onto mainArrayAddBalance as MainArrayFundRequestItem rows
 * and copies "status" as text; the accessors just read and replace both fields.
 */
package com.service.supermitra.ui.report.fundRequestReport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundRequestReportResponse {
    /**
     * Gson matches the annotation's key, not the field name, so renaming the field leaves the
     * mapping unchanged, while changing "main_array" breaks it.
     */
    @SerializedName("main_array")
    private List<MainArrayFundRequestItem> mainArrayAddBalance;

    @SerializedName("status")
    private String status;

    public void setMainArrayAddBalance(List<MainArrayFundRequestItem> mainArrayAddBalance){
        this.mainArrayAddBalance = mainArrayAddBalance;
    }
    public List<MainArrayFundRequestItem> getMainArrayAddBalance(){
        return mainArrayAddBalance;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return status;
    }
}
