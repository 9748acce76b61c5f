/*
 * Gson model for the biller list reply: the main_array key fills the list of MainArrayBBPSList
 * entries and status holds the reply's status text, and either stays null if its key is absent.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPSListResponse {

    @SerializedName("main_array")
    private List<MainArrayBBPSList> mainArray;

    @SerializedName("status")
    private String status;

    public void setMainArray(List<MainArrayBBPSList> mainArray){
        this.mainArray = mainArray;
    }

    public List<MainArrayBBPSList> getMainArray(){
        return mainArray;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }
}
