/*
 * Represents one row of the transfer report. Gson fills it from JSON keys, and it is Parcelable so
 * a row can be placed in a Bundle or Intent. Every field, amounts and date included, is a String,
 * so no number or date parsing happens here. The constructor and writeToParcel must keep the same
 * nineteen-field order.
 */
package com.service.supermitra.ui.banking.dmt.models.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayDMT implements Parcelable {

	@SerializedName("TransferRemarks")
	private String transferRemarks;

	@SerializedName("MobileNo")
	private String mobileNo;

	/**
	 * Holds the raw amount text. Callers must parse it before doing arithmetic, and it is null if
	 * the key was absent.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("comm")
	private String comm;

	@SerializedName("walletP")
	private String walletP;

	@SerializedName("source")
	private String source;

	@SerializedName("userName")
	private String userName;

	@SerializedName("TransferFromMobile")
	private String transferFromMobile;

	@SerializedName("TransferToBankName")
	private String transferToBankName;

	@SerializedName("txnDateTime")
	private String txnDateTime;

	@SerializedName("TransferFromName")
	private String transferFromName;

	@SerializedName("txnNo")
	private String txnNo;

	@SerializedName("afterwallet")
	private String afterwallet;

	/**
	 * The JSON key TransferToAcccountNo has three c's and must stay that way for Gson to fill this
	 * field.
	 */
	@SerializedName("TransferToAcccountNo")
	private String transferToAcccountNo;

	@SerializedName("adminStatus")
	private String adminStatus;

	@SerializedName("TransferId")
	private String transferId;

	@SerializedName("TransferToName")
	private String transferToName;

	@SerializedName("TransferToIfsc")
	private String transferToIfsc;

	@SerializedName("txnAmount")
	private String txnAmount;

	/**
	 * Reads nineteen strings in the exact order writeToParcel writes them. Because all of them are
	 * strings, swapping two would not fail; it would silently put values into the wrong fields.
	 */
	protected MainArrayDMT(Parcel in) {
		transferRemarks = in.readString();
		mobileNo = in.readString();
		amount = in.readString();
		comm = in.readString();
		walletP = in.readString();
		source = in.readString();
		userName = in.readString();
		transferFromMobile = in.readString();
		transferToBankName = in.readString();
		txnDateTime = in.readString();
		transferFromName = in.readString();
		txnNo = in.readString();
		afterwallet = in.readString();
		transferToAcccountNo = in.readString();
		adminStatus = in.readString();
		transferId = in.readString();
		transferToName = in.readString();
		transferToIfsc = in.readString();
		txnAmount = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the same sequence the Parcel constructor reads. A new field must be added at the
		// same position in both places.
		dest.writeString(transferRemarks);
		dest.writeString(mobileNo);
		dest.writeString(amount);
		dest.writeString(comm);
		dest.writeString(walletP);
		dest.writeString(source);
		dest.writeString(userName);
		dest.writeString(transferFromMobile);
		dest.writeString(transferToBankName);
		dest.writeString(txnDateTime);
		dest.writeString(transferFromName);
		dest.writeString(txnNo);
		dest.writeString(afterwallet);
		dest.writeString(transferToAcccountNo);
		dest.writeString(adminStatus);
		dest.writeString(transferId);
		dest.writeString(transferToName);
		dest.writeString(transferToIfsc);
		dest.writeString(txnAmount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild single rows from a Parcel, and newArray to size arrays of
	 * rows.
	 */
	public static final Creator<MainArrayDMT> CREATOR = new Creator<MainArrayDMT>() {
		@Override
		public MainArrayDMT createFromParcel(Parcel in) {
			return new MainArrayDMT(in);
		}

		@Override
		public MainArrayDMT[] newArray(int size) {
			return new MainArrayDMT[size];
		}
	};

	public String getTransferRemarks(){
		return transferRemarks;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public String getAmount(){
		return amount;
	}

	public String getComm(){
		return comm;
	}

	public String getWalletP(){
		return walletP;
	}

	public String getSource(){
		return source;
	}

	public String getUserName(){
		return userName;
	}

	public String getTransferFromMobile(){
		return transferFromMobile;
	}

	public String getTransferToBankName(){
		return transferToBankName;
	}

	public String getTxnDateTime(){
		return txnDateTime;
	}

	public String getTransferFromName(){
		return transferFromName;
	}

	public String getTxnNo(){
		return txnNo;
	}

	public String getAfterwallet(){
		return afterwallet;
	}

	public String getTransferToAcccountNo(){
		return transferToAcccountNo;
	}

	public String getAdminStatus(){
		return adminStatus;
	}

	public String getTransferId(){
		return transferId;
	}

	public String getTransferToName(){
		return transferToName;
	}

	public String getTransferToIfsc(){
		return transferToIfsc;
	}

	/**
	 * txnAmount is kept separately from amount, and no code here relates the two values.
	 */
	public String getTxnAmount(){
		return txnAmount;
	}
}
