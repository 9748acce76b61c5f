/*
 * Gson model for the biller operator list reply, pairing the status text with the main_array list
 * of MainArrayBillerOperatorItem entries.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillerOperatorListResponse {

    /**
     * The field name differs from the key main_array, which is what Gson matches on, and a missing
     * key leaves the list null.
     */
    @SerializedName("main_array")
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;

    @SerializedName("status")
    private String status;

    public void setMainArrayBillerOperator(List<MainArrayBillerOperatorItem> mainArrayBillerOperator){
        this.mainArrayBillerOperator = mainArrayBillerOperator;
    }

    public List<MainArrayBillerOperatorItem> getMainArrayBillerOperator(){
        return mainArrayBillerOperator;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }
}
