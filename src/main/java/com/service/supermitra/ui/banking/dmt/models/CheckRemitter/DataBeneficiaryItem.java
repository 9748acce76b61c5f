/*
 * Describes one beneficiary entry from the data array of the remitter-check reply. Gson fills the
 * fields from JSON keys, and the Parcelable methods flatten and restore the entry so the list
 * inside CheckRemitterResponse can cross a Parcel. Reading and writing must follow the same field
 * order.
 */
package com.service.supermitra.ui.banking.dmt.models.CheckRemitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataBeneficiaryItem implements Parcelable {

	@SerializedName("bankid")
	private String bankid;

	@SerializedName("accno")
	private String accno;

	@SerializedName("name")
	private String name;

	@SerializedName("verified")
	private String verified;

	@SerializedName("bene_id")
	private String beneId;

	@SerializedName("banktype")
	private String banktype;

	@SerializedName("paytm")
	private boolean paytm;

	@SerializedName("bankname")
	private String bankname;

	@SerializedName("ifsc")
	private String ifsc;

	/**
	 * Field order here mirrors writeToParcel one-for-one. If paytm is moved on only one side,
	 * every later string shifts into the wrong field.
	 */
	protected DataBeneficiaryItem(Parcel in) {
		bankid = in.readString();
		accno = in.readString();
		name = in.readString();
		verified = in.readString();
		beneId = in.readString();
		banktype = in.readString();
		// paytm is the only non-string field and is carried as a byte, where 0 means false.
		paytm = in.readByte() != 0;
		bankname = in.readString();
		ifsc = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankid);
		dest.writeString(accno);
		dest.writeString(name);
		dest.writeString(verified);
		dest.writeString(beneId);
		dest.writeString(banktype);
		dest.writeByte((byte) (paytm ? 1 : 0));
		dest.writeString(bankname);
		dest.writeString(ifsc);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DataBeneficiaryItem> CREATOR = new Parcelable.Creator<DataBeneficiaryItem>() {
		@Override
		public DataBeneficiaryItem createFromParcel(Parcel in) {
			return new DataBeneficiaryItem(in);
		}

		@Override
		public DataBeneficiaryItem[] newArray(int size) {
			return new DataBeneficiaryItem[size];
		}
	};

	public String getBankid(){
		return bankid;
	}

	public String getAccno(){
		return accno;
	}

	public String getName(){
		return name;
	}

	/**
	 * verified is kept as the raw JSON string, so no true/false conversion happens here.
	 */
	public String getVerified(){
		return verified;
	}

	public String getBeneId(){
		return beneId;
	}

	public String getBanktype(){
		return banktype;
	}

	public boolean isPaytm(){
		return paytm;
	}

	public String getBankname(){
		return bankname;
	}

	public String getIfsc(){
		return ifsc;
	}
}
