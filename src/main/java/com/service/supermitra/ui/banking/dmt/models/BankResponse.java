package com.service.supermitra.ui.banking.dmt.models;

import com.google.gson.annotations.SerializedName;

/**
 * One bank of the DMT bank list: its display name and its value.
 */
public class BankResponse {

    /**
     * Label is what the list shows, and value is what identifies the chosen bank.
     */
    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
