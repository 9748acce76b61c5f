/*
 * Holds one row of a revert-balance report. Gson fills six string fields from the JSON keys named
 * in the annotations, and getters and setters expose them. Parcelable support lets a row be
 * carried in an Intent or Bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.service.supermitra.ui.report.revertBalanceReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayRevertBalanceItem implements Parcelable {

	@SerializedName("txnNo")
	private String txnNo;

	@SerializedName("userType")
	private String userType;

	@SerializedName("userName")
	private String userName;

	/**
	 * The amount is kept as text, so this class never parses or checks it as a number.
	 */
	@SerializedName("txnAmount")
	private String txnAmount;

	@SerializedName("txnDate")
	private String txnDate;

	@SerializedName("remarks")
	private String remarks;

	/**
	 * A Parcel carries no field names, only order. Reordering a read here or a write below shifts
	 * values into the wrong fields; for example, userType would receive the transaction number.
	 */
	protected MainArrayRevertBalanceItem(Parcel in) {
		txnNo = in.readString();
		userType = in.readString();
		userName = in.readString();
		txnAmount = in.readString();
		txnDate = in.readString();
		remarks = in.readString();
	}

	/**
	 * flags is ignored because every field is a plain String, written the same way in every
	 * context.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(txnNo);
		dest.writeString(userType);
		dest.writeString(userName);
		dest.writeString(txnAmount);
		dest.writeString(txnDate);
		dest.writeString(remarks);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static final field by the name CREATOR to rebuild rows from a
	 * Parcel. newArray only allocates an array of nulls for the platform to fill.
	 */
	public static final Creator<MainArrayRevertBalanceItem> CREATOR = new Creator<MainArrayRevertBalanceItem>() {
		@Override
		public MainArrayRevertBalanceItem createFromParcel(Parcel in) {
			return new MainArrayRevertBalanceItem(in);
		}

		@Override
		public MainArrayRevertBalanceItem[] newArray(int size) {
			return new MainArrayRevertBalanceItem[size];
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
}
