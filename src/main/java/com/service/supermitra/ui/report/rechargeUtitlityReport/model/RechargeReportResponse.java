/*
 * Wraps one recharge report reply as Gson reads it: a status string, an amt string and the list of
 * transaction items under "main_array". It is a Parcelable that writes amt, the list and status in
 * that order, and it rebuilds the list through the items' own CREATOR.
 */
package com.service.supermitra.ui.report.rechargeUtitlityReport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeReportResponse implements Parcelable {

	@SerializedName("amt")
	private String amt;

	@SerializedName("main_array")
	private List<MainArrayRechargeItem> mainArrayRecharge;

	@SerializedName("status")
	private String status;

	/**
	 * The read order amt, list, status mirrors writeToParcel. A null list written there comes back
	 * as null here, not as an empty list.
	 */
	protected RechargeReportResponse(Parcel in) {
		amt = in.readString();
		mainArrayRecharge = in.createTypedArrayList(MainArrayRechargeItem.CREATOR);
		status = in.readString();
	}

	public static final Creator<RechargeReportResponse> CREATOR = new Creator<RechargeReportResponse>() {
		@Override
		public RechargeReportResponse createFromParcel(Parcel in) {
			return new RechargeReportResponse(in);
		}

		@Override
		public RechargeReportResponse[] newArray(int size) {
			return new RechargeReportResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amt);
		dest.writeTypedList(mainArrayRecharge);
		dest.writeString(status);
	}


	public void setMainArrayRecharge(List<MainArrayRechargeItem> mainArrayRecharge){
		this.mainArrayRecharge = mainArrayRecharge;
	}

	public List<MainArrayRechargeItem> getMainArrayRecharge(){
		return mainArrayRecharge;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Has no setter, so amt is only filled by Gson or from a parcel.
	 */
	public String getAmt() {
		return amt;
	}
}
