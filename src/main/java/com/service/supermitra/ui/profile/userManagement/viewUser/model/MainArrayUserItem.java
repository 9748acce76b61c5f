/*
 * Gson fills one downline user record from the JSON keys named in each annotation, which are
 * mostly capitalised, and exposes them through getters; only user_name has a setter.
 */
package com.service.supermitra.ui.profile.userManagement.viewUser.model;

import com.google.gson.annotations.SerializedName;

public class MainArrayUserItem {

    @SerializedName("Status")
    private String status;

    @SerializedName("Email")
    private String email;

    @SerializedName("Address")
    private String address;

    /**
     * Parsed as an int, so a missing key leaves 0 rather than null, unlike the String fields.
     */
    @SerializedName("cnt")
    private int cnt;

    /**
     * Date and time stay an unparsed string in whatever format the server sends.
     */
    @SerializedName("DateAndTime")
    private String dateAndTime;

    /**
     * Wallet balances are kept as the strings the server sends, and no numeric parsing happens
     * here.
     */
    @SerializedName("ShoppingWallet")
    private String shoppingWallet;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("UserType")
    private String userType;

    @SerializedName("UplineId")
    private String uplineId;

    @SerializedName("Name")
    private String name;

    @SerializedName("MainWallet")
    private String mainWallet;

    @SerializedName("user_name")
    private String user_name;

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public int getCnt() {
        return cnt;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getShoppingWallet() {
        return shoppingWallet;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserType() {
        return userType;
    }

    public String getUplineId() {
        return uplineId;
    }

    public String getName() {
        return name;
    }

    public String getMainWallet() {
        return mainWallet;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Overwrites the parsed value directly, with no checks.
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
