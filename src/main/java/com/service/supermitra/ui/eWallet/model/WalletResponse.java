/*
 * Holds one wallet balance response as Gson reads it, filling each field from the JSON key named
 * in its SerializedName annotation. All amounts and the status are kept as the strings that
 * arrive, so a caller doing arithmetic must parse them first. The getters and setters simply pass
 * values through with no checks, and a key missing from the JSON leaves its field null.
 */
package com.service.supermitra.ui.eWallet.model;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {
    @SerializedName("AadharpayLockAmount")
    private String aadharpayLockAmount;
    @SerializedName("AadharpayWallet")
    private String aadharpayWallet;
    @SerializedName("AepsWallet")
    private String aepsWallet;
    /**
     * LockAmount and AadharpayLockAmount come from separate keys, and nothing in this class
     * combines them.
     */
    @SerializedName("LockAmount")
    private String lockAmount;
    @SerializedName("MicroatmWallet")
    private String microatmWallet;
    /**
     * SettlementEligibleAmount is read separately from SettlementWallet, and the class does not
     * derive one from the other.
     */
    @SerializedName("SettlementEligibleAmount")
    private String settlementEligibleAmount;
    @SerializedName("SettlementWallet")
    private String settlementWallet;
    @SerializedName("ShoppingWallet")
    private String shoppingWallet;
    /**
     * The lowercase "status" key differs from the capitalised wallet keys, and it must match the
     * JSON exactly or the field stays null.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("MainWallet")
    private String mainWallet;
    /**
     * Gson writes the fields directly, so these setters are only needed when code builds or
     * changes a response by hand.
     */
    public void setSettlementEligibleAmount(String settlementEligibleAmount) {
        this.settlementEligibleAmount = settlementEligibleAmount;
    }

    public String getSettlementEligibleAmount() {
        return settlementEligibleAmount;
    }

    public void setAepsWallet(String aepsWallet) {
        this.aepsWallet = aepsWallet;
    }

    public String getAepsWallet() {
        return aepsWallet;
    }

    public void setAadharpayWallet(String aadharpayWallet) {
        this.aadharpayWallet = aadharpayWallet;
    }

    public String getAadharpayWallet() {
        return aadharpayWallet;
    }

    public void setAadharpayLockAmount(String aadharpayLockAmount) {
        this.aadharpayLockAmount = aadharpayLockAmount;
    }

    public String getAadharpayLockAmount() {
        return aadharpayLockAmount;
    }

    public void setLockAmount(String lockAmount) {
        this.lockAmount = lockAmount;
    }

    public String getLockAmount() {
        return lockAmount;
    }


    public void setShoppingWallet(String shoppingWallet) {
        this.shoppingWallet = shoppingWallet;
    }

    public String getShoppingWallet() {
        return shoppingWallet;
    }

    public void setSettlementWallet(String settlementWallet) {
        this.settlementWallet = settlementWallet;
    }

    public String getSettlementWallet() {
        return settlementWallet;
    }

    public void setMicroatmWallet(String microatmWallet) {
        this.microatmWallet = microatmWallet;
    }

    public String getMicroatmWallet() {
        return microatmWallet;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setMainWallet(String mainWallet) {
        this.mainWallet = mainWallet;
    }

    public String getMainWallet() {
        return mainWallet;
    }
}
