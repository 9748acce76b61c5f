/*
 * One bank entry filled by Gson from the NAME and IIN JSON keys and exposed only through read-only
 * getters.
 */
package com.service.supermitra.ui.banking.aeps.model.bankList;

import com.google.gson.annotations.SerializedName;

public class AepsBankResponseItem {

    @SerializedName("NAME")
    private String name;

    @SerializedName("IIN")
    private String iin;

    public String getNAME() {
        return name;
    }

    public String getIIN() {
        return iin;
    }
}
