/*
 * Holds the status and account details the server returns for a bank chosen in a fund request.
 * Gson fills each field from the JSON key named in its annotation, and a key absent from the reply
 * leaves its field null.
 */
package com.service.supermitra.ui.profile.addBalanceReq;

import com.google.gson.annotations.SerializedName;

/**
 * Account details of the bank chosen for a fund request.
 */
public class BankDetails {

    @SerializedName("status")
    private String status;

    @SerializedName("BankACName")
    private String bankACName;

    @SerializedName("BankACNo")
    private String bankACNo;

    @SerializedName("IFSCCode")
    private String iFSCCode;

    @SerializedName("BranchName")
    private String branchName;

    public String getStatus() {
        return status;
    }

    public String getBankACName() {
        return bankACName;
    }

    public String getBankACNo() {
        return bankACNo;
    }

    public String getIFSCCode() {
        return iFSCCode;
    }

    public String getBranchName() {
        return branchName;
    }
}
