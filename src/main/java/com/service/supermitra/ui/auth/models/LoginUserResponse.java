/*
 * Holds the server's reply to a login request, filled in by Gson from JSON using the keys given in
 * each SerializedName annotation. Values are only stored and handed back, and nothing is checked
 * or converted. Any key missing from the JSON leaves its field null. Wallet, lock and recharge
 * amounts arrive as strings, so callers must parse them before doing arithmetic.
 */
package com.service.supermitra.ui.auth.models;

import com.google.gson.annotations.SerializedName;

public class LoginUserResponse {
    /**
     * Typed as Long, so the JSON value must be numeric or Gson fails to parse the reply; when
     * absent it stays null, and unboxing getFullKyc() into a long would then throw.
     */
    @SerializedName("fullKyc")
    private Long mFullKyc;
    /**
     * Gson matches keys case-sensitively, so capitalised keys such as LockAmount, MainWallet and
     * ShoppingWallet must match the server's spelling exactly.
     */
    @SerializedName("LockAmount")
    private String mLockAmount;
    @SerializedName("LoginCode")
    private String mLoginCode;
    /**
     * Read and written through getmLoginToken and setmLoginToken rather than the naming pattern
     * the other accessors use.
     */
    @SerializedName("login_token")
    private String mLoginToken;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("MainWallet")
    private String mMainWallet;
    @SerializedName("name")
    private String mName;
    @SerializedName("Recharge")
    private String mRecharge;
    @SerializedName("ShoppingWallet")
    private String mShoppingWallet;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("uType")
    private String mUType;
    /**
     * Numeric like fullKyc, unlike the string-typed Recharge field, so the two recharge values
     * need different handling by callers.
     */
    @SerializedName("uplineRecharge")
    private Long mUplineRecharge;
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("verifyCheck")
    private String mVerifyCheck;

    public Long getFullKyc() {
        return mFullKyc;
    }

    public void setFullKyc(Long fullKyc) {
        mFullKyc = fullKyc;
    }

    public String getLockAmount() {
        return mLockAmount;
    }

    public void setLockAmount(String lockAmount) {
        mLockAmount = lockAmount;
    }

    public String getLoginCode() {
        return mLoginCode;
    }

    public void setLoginCode(String loginCode) {
        mLoginCode = loginCode;
    }

    public String getMainWallet() {
        return mMainWallet;
    }

    public void setMainWallet(String mainWallet) {
        mMainWallet = mainWallet;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRecharge() {
        return mRecharge;
    }

    public void setRecharge(String recharge) {
        mRecharge = recharge;
    }

    public String getShoppingWallet() {
        return mShoppingWallet;
    }

    public void setShoppingWallet(String shoppingWallet) {
        mShoppingWallet = shoppingWallet;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUType() {
        return mUType;
    }

    public void setUType(String uType) {
        mUType = uType;
    }

    public Long getUplineRecharge() {
        return mUplineRecharge;
    }

    public void setUplineRecharge(Long uplineRecharge) {
        mUplineRecharge = uplineRecharge;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getVerifyCheck() {
        return mVerifyCheck;
    }

    public void setVerifyCheck(String verifyCheck) {
        mVerifyCheck = verifyCheck;
    }

    /**
     * These two accessor pairs keep the field-style m prefix in their names, so callers must use
     * these exact method names.
     */
    public String getmLoginToken() {
        return mLoginToken;
    }

    public void setmLoginToken(String mLoginToken) {
        this.mLoginToken = mLoginToken;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
