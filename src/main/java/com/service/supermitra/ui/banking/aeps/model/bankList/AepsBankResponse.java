/*
 * Holds the bank list that Gson reads from the JSON key AepsBankResponse, where each entry is a
 * name and IIN pair.
 */
package com.service.supermitra.ui.banking.aeps.model.bankList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsBankResponse {

    @SerializedName("AepsBankResponse")
    private List<AepsBankResponseItem> aepsBankResponse;

    public List<AepsBankResponseItem> getAepsBankResponse() {
        return aepsBankResponse;
    }
}
