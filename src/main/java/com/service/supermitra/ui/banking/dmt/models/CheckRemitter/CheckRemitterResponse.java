/*
 * Holds the reply to a remitter check as Gson parses it. Each @SerializedName key maps one JSON
 * field, and the nested data array becomes a list of DataBeneficiaryItem. As a Parcelable, the
 * whole object, beneficiary list included, can pass through an Android Parcel. CREATOR is what
 * Android calls to rebuild it from that Parcel.
 */
package com.service.supermitra.ui.banking.dmt.models.CheckRemitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckRemitterResponse implements Parcelable {

	@SerializedName("bank3_limit")
	private int bank3Limit;

	@SerializedName("fname")
	private String fname;

	@SerializedName("response_code")
	private int responseCode;

	@SerializedName("lname")
	private String lname;

	@SerializedName("data")
	private List<DataBeneficiaryItem> dataBeneficiary;

	@SerializedName("bank1_limit")
	private int bank1Limit;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("message")
	private String message;

	@SerializedName("bank2_limit")
	private int bank2Limit;

	@SerializedName("status")
	private boolean status;

	/**
	 * Reads values back by position, so any field added or reordered here needs the same change in
	 * writeToParcel. Otherwise every later read picks up the wrong value.
	 */
	protected CheckRemitterResponse(Parcel in) {
		bank3Limit = in.readInt();
		fname = in.readString();
		responseCode = in.readInt();
		lname = in.readString();
		// Rebuilds the list through DataBeneficiaryItem.CREATOR. A null list written by
		// writeTypedList comes back as null here, not as an empty list.
		dataBeneficiary = in.createTypedArrayList(DataBeneficiaryItem.CREATOR);
		bank1Limit = in.readInt();
		mobile = in.readString();
		message = in.readString();
		bank2Limit = in.readInt();
		// The boolean travels as one byte, and any non-zero byte reads back as true.
		status = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(bank3Limit);
		dest.writeString(fname);
		dest.writeInt(responseCode);
		dest.writeString(lname);
		dest.writeTypedList(dataBeneficiary);
		dest.writeInt(bank1Limit);
		dest.writeString(mobile);
		dest.writeString(message);
		dest.writeInt(bank2Limit);
		dest.writeByte((byte) (status ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<CheckRemitterResponse> CREATOR = new Parcelable.Creator<CheckRemitterResponse>() {
		@Override
		public CheckRemitterResponse createFromParcel(Parcel in) {
			return new CheckRemitterResponse(in);
		}

		@Override
		public CheckRemitterResponse[] newArray(int size) {
			return new CheckRemitterResponse[size];
		}
	};

	public int getBank3Limit(){
		return bank3Limit;
	}

	public String getFname(){
		return fname;
	}

	public int getResponseCode(){
		return responseCode;
	}

	public String getLname(){
		return lname;
	}

	/**
	 * Returns the stored list itself, not a copy, and it is null when the JSON carried no data
	 * key.
	 */
	public List<DataBeneficiaryItem> getDataBeneficiary(){
		return dataBeneficiary;
	}

	public int getBank1Limit(){
		return bank1Limit;
	}

	public String getMobile(){
		return mobile;
	}

	public String getMessage(){
		return message;
	}

	public int getBank2Limit(){
		return bank2Limit;
	}

	public boolean isStatus(){
		return status;
	}
}
