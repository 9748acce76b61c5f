/*
 * Describes one row of the report list and keeps every value, amounts, codes and timestamps
 * included, as the String Gson maps from the JSON keys. Parcelling moves the nineteen fields one
 * by one in a fixed order. AepsReportResponse uses CREATOR to rebuild each row when its list is
 * read back, so any change to the parcel code here changes how that parent is unparcelled.
 */
package com.service.supermitra.ui.banking.aeps.model.aepsReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayItem implements Parcelable {

	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("amount")
	private String amount;

	@SerializedName("comm")
	private String comm;

	/**
	 * Unlike in AepsResponse, RESP_CODE is a String here, so numeric and non-numeric codes both
	 * map without a parse error, and comparisons have to be made as strings.
	 */
	@SerializedName("RESP_CODE")
	private String rESPCODE;

	@SerializedName("walletP")
	private String walletP;

	@SerializedName("reqOP")
	private String reqOP;

	@SerializedName("txnType")
	private String txnType;

	@SerializedName("bankName")
	private String bankName;

	@SerializedName("source")
	private String source;

	@SerializedName("userName")
	private String userName;

	@SerializedName("txnDateTime")
	private String txnDateTime;

	@SerializedName("txnNo")
	private String txnNo;

	@SerializedName("afterwallet")
	private String afterwallet;

	@SerializedName("reqAID")
	private String reqAID;

	@SerializedName("RESP_MSG")
	private String rESPMSG;

	@SerializedName("adminStatus")
	private String adminStatus;

	@SerializedName("reqAadharNumber")
	private String reqAadharNumber;

	@SerializedName("txnAmount")
	private String txnAmount;

	@SerializedName("rrn")
	private String rrn;

	/**
	 * Reads strings in the same order writeToParcel uses, from mobileNo to rrn; because every
	 * field is a String, a misordering raises no error and quietly moves values into the wrong
	 * fields.
	 */
	protected MainArrayItem(Parcel in) {
		mobileNo = in.readString();
		amount = in.readString();
		comm = in.readString();
		rESPCODE = in.readString();
		walletP = in.readString();
		reqOP = in.readString();
		txnType = in.readString();
		bankName = in.readString();
		source = in.readString();
		userName = in.readString();
		txnDateTime = in.readString();
		txnNo = in.readString();
		afterwallet = in.readString();
		reqAID = in.readString();
		rESPMSG = in.readString();
		adminStatus = in.readString();
		reqAadharNumber = in.readString();
		txnAmount = in.readString();
		rrn = in.readString();
	}

	/**
	 * AepsReportResponse passes this CREATOR to createTypedArrayList, so this is how each list row
	 * gets rebuilt.
	 */
	public static final Creator<MainArrayItem> CREATOR = new Creator<MainArrayItem>() {
		@Override
		public MainArrayItem createFromParcel(Parcel in) {
			return new MainArrayItem(in);
		}

		@Override
		public MainArrayItem[] newArray(int size) {
			return new MainArrayItem[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero because only strings are written and no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must go in at the same position here and in the Parcel constructor, or rows
		// read back from a parcelled AepsReportResponse come out shifted.
		dest.writeString(mobileNo);
		dest.writeString(amount);
		dest.writeString(comm);
		dest.writeString(rESPCODE);
		dest.writeString(walletP);
		dest.writeString(reqOP);
		dest.writeString(txnType);
		dest.writeString(bankName);
		dest.writeString(source);
		dest.writeString(userName);
		dest.writeString(txnDateTime);
		dest.writeString(txnNo);
		dest.writeString(afterwallet);
		dest.writeString(reqAID);
		dest.writeString(rESPMSG);
		dest.writeString(adminStatus);
		dest.writeString(reqAadharNumber);
		dest.writeString(txnAmount);
		dest.writeString(rrn);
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

	/**
	 * These accessors are named with RESPCODE and RESPMSG, unlike getrESPCODE and getrESPMSG in
	 * AepsResponse, so callers that handle both types must use different names.
	 */
	public void setRESPCODE(String rESPCODE){
		this.rESPCODE = rESPCODE;
	}

	public String getRESPCODE(){
		return rESPCODE;
	}

	public void setWalletP(String walletP){
		this.walletP = walletP;
	}

	public String getWalletP(){
		return walletP;
	}

	public void setReqOP(String reqOP){
		this.reqOP = reqOP;
	}

	public String getReqOP(){
		return reqOP;
	}

	public void setTxnType(String txnType){
		this.txnType = txnType;
	}

	public String getTxnType(){
		return txnType;
	}

	public void setBankName(String bankName){
		this.bankName = bankName;
	}

	public String getBankName(){
		return bankName;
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

	public void setReqAID(String reqAID){
		this.reqAID = reqAID;
	}

	public String getReqAID(){
		return reqAID;
	}

	public void setRESPMSG(String rESPMSG){
		this.rESPMSG = rESPMSG;
	}

	public String getRESPMSG(){
		return rESPMSG;
	}

	public void setAdminStatus(String adminStatus){
		this.adminStatus = adminStatus;
	}

	public String getAdminStatus(){
		return adminStatus;
	}

	public void setReqAadharNumber(String reqAadharNumber){
		this.reqAadharNumber = reqAadharNumber;
	}

	public String getReqAadharNumber(){
		return reqAadharNumber;
	}

	public void setTxnAmount(String txnAmount){
		this.txnAmount = txnAmount;
	}

	public String getTxnAmount(){
		return txnAmount;
	}

	/**
	 * rrn comes last in both parcel methods, so a field appended after it must be written and read
	 * after rrn.
	 */
	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}
}
