/*
 * Holds one row of the add-balance report. Gson fills it from JSON using the SerializedName keys,
 * and as a Parcelable it can be passed between Android components. writeToParcel and the Parcel
 * constructor move the seven strings in the same fixed order, so CREATOR rebuilds an object with
 * the same field values.
 */
package com.service.supermitra.ui.report.addBalanceReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayAddBalanceItem implements Parcelable {

	@SerializedName("txnNo")
	private String txnNo;

	@SerializedName("userType")
	private String userType;

	@SerializedName("userName")
	private String userName;

	@SerializedName("txnAmount")
	private String txnAmount;

	@SerializedName("txnDate")
	private String txnDate;

	@SerializedName("remarks")
	private String remarks;

	@SerializedName("notes")
	private String notes;


	/**
	 * Reads must follow writeToParcel's order exactly. Reordering one side without the other swaps
	 * field values, so a new field has to be added to both in the same position.
	 */
	protected MainArrayAddBalanceItem(Parcel in) {
		txnNo = in.readString();
		userType = in.readString();
		userName = in.readString();
		txnAmount = in.readString();
		txnDate = in.readString();
		remarks = in.readString();
		notes = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(txnNo);
		dest.writeString(userType);
		dest.writeString(userName);
		dest.writeString(txnAmount);
		dest.writeString(txnDate);
		dest.writeString(remarks);
		dest.writeString(notes);
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable needs this static CREATOR. Android uses it to rebuild single items and arrays of
	 * items from a Parcel.
	 */
	public static final Creator<MainArrayAddBalanceItem> CREATOR = new Creator<MainArrayAddBalanceItem>() {
		@Override
		public MainArrayAddBalanceItem createFromParcel(Parcel in) {
			return new MainArrayAddBalanceItem(in);
		}

		@Override
		public MainArrayAddBalanceItem[] newArray(int size) {
			return new MainArrayAddBalanceItem[size];
		}
	};

	public void setTxnNo(String txnNo){
		this.txnNo = txnNo;
	}

	public String getTxnNo(){
		return txnNo;
	}

	public void setUserType(String userType){
		this.userType = userType;
	}

	public String getUserType(){
		return userType;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setTxnAmount(String txnAmount){
		this.txnAmount = txnAmount;
	}

	public String getTxnAmount(){
		return txnAmount;
	}

	public void setTxnDate(String txnDate){
		this.txnDate = txnDate;
	}

	public String getTxnDate(){
		return txnDate;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public String getRemarks(){
		return remarks;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
