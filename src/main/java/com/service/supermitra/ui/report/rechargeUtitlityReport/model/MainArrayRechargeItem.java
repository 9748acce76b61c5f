/*
 * Holds one recharge transaction as read from JSON through Gson, with all fourteen fields as
 * strings, amounts and dates included. It implements Parcelable so items can travel in a Bundle or
 * Intent, and RechargeReportResponse uses CREATOR to rebuild its list. The adapter reads fields
 * through the getters and does the searching and display formatting itself.
 */
package com.service.supermitra.ui.report.rechargeUtitlityReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayRechargeItem implements Parcelable {

	/**
	 * Android requires this static field on a Parcelable to rebuild instances.
	 * RechargeReportResponse passes it to createTypedArrayList.
	 */
	public static final Creator<MainArrayRechargeItem> CREATOR = new Creator<MainArrayRechargeItem>() {
		@Override
		public MainArrayRechargeItem createFromParcel(Parcel in) {
			return new MainArrayRechargeItem(in);
		}

		@Override
		public MainArrayRechargeItem[] newArray(int size) {
			return new MainArrayRechargeItem[size];
		}
	};

	@SerializedName("comm")
	private String comm;

	/**
	 * The JSON key is "MobileNo" with a capital M, unlike the other keys. Gson matches names
	 * case-sensitively, so a response key "mobileNo" would leave this field null.
	 */
	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("amount")
	private String amount;

	@SerializedName("walletP")
	private String walletP;

	@SerializedName("source")
	private String source;

	@SerializedName("userName")
	private String userName;

	@SerializedName("operatorName")
	private String operatorName;

	@SerializedName("txnDateTime")
	private String txnDateTime;

	@SerializedName("txnNo")
	private String txnNo;

	@SerializedName("afterwallet")
	private String afterwallet;

	@SerializedName("apiOprID")
	private String apiOprID;

	@SerializedName("adminStatus")
	private String adminStatus;

	@SerializedName("userType")
	private String userType;

	/**
	 * Kept apart from amount under its own JSON key. The adapter displays and searches txnAmount
	 * and ignores amount.
	 */
	@SerializedName("txnAmount")
	private String txnAmount;

	/**
	 * Reads the strings in exactly the order writeToParcel writes them, starting with mobileNo,
	 * amount, comm rather than in declaration order. Changing either list alone shifts every later
	 * field into the wrong variable.
	 */
	protected MainArrayRechargeItem(Parcel in) {
		mobileNo = in.readString();
		amount = in.readString();
		comm = in.readString();
		walletP = in.readString();
		source = in.readString();
		userName = in.readString();
		operatorName = in.readString();
		txnDateTime = in.readString();
		txnNo = in.readString();
		afterwallet = in.readString();
		apiOprID = in.readString();
		adminStatus = in.readString();
		userType = in.readString();
		txnAmount = in.readString();
	}

	/**
	 * The write order must match the constructor's read order one for one. A null field is written
	 * as a null string and comes back as null, so the adapter's null checks still apply after a
	 * round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mobileNo);
		dest.writeString(amount);
		dest.writeString(comm);
		dest.writeString(walletP);
		dest.writeString(source);
		dest.writeString(userName);
		dest.writeString(operatorName);
		dest.writeString(txnDateTime);
		dest.writeString(txnNo);
		dest.writeString(afterwallet);
		dest.writeString(apiOprID);
		dest.writeString(adminStatus);
		dest.writeString(userType);
		dest.writeString(txnAmount);
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	public void setMobileNo(String mobileNo){
		this.mobileNo = mobileNo;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getAmount(){
		return amount;
	}

	public void setComm(String comm){
		this.comm = comm;
	}

	public String getComm(){
		return comm;
	}

	public void setWalletP(String walletP){
		this.walletP = walletP;
	}

	public String getWalletP(){
		return walletP;
	}

	public void setSource(String source){
		this.source = source;
	}

	public String getSource(){
		return source;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setOperatorName(String operatorName){
		this.operatorName = operatorName;
	}

	public String getOperatorName(){
		return operatorName;
	}

	public void setTxnDateTime(String txnDateTime){
		this.txnDateTime = txnDateTime;
	}

	public String getTxnDateTime(){
		return txnDateTime;
	}

	public void setTxnNo(String txnNo){
		this.txnNo = txnNo;
	}

	public String getTxnNo(){
		return txnNo;
	}

	public void setAfterwallet(String afterwallet){
		this.afterwallet = afterwallet;
	}

	public String getAfterwallet(){
		return afterwallet;
	}

	public void setApiOprID(String apiOprID){
		this.apiOprID = apiOprID;
	}

	public String getApiOprID(){
		return apiOprID;
	}

	public void setAdminStatus(String adminStatus){
		this.adminStatus = adminStatus;
	}

	public String getAdminStatus(){
		return adminStatus;
	}

	public void setUserType(String userType){
		this.userType = userType;
	}

	public String getUserType(){
		return userType;
	}

	public void setTxnAmount(String txnAmount){
		this.txnAmount = txnAmount;
	}

	public String getTxnAmount(){
		return txnAmount;
	}

}
