/*
 * Wraps a list of MainArrayItem rows and a status string, which Gson maps from the main_array and
 * status keys, and makes the whole response Parcelable. The list is written with writeTypedList
 * and read back with createTypedArrayList using MainArrayItem.CREATOR, so each row goes through
 * MainArrayItem's own parcel code.
 */
package com.service.supermitra.ui.banking.aeps.model.aepsReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsReportResponse implements Parcelable {

	@SerializedName("main_array")
	private List<MainArrayItem> mainArray;

	@SerializedName("status")
	private String status;

	protected AepsReportResponse(Parcel in) {
		// The list must be read before status because writeToParcel writes it first.
		mainArray = in.createTypedArrayList(MainArrayItem.CREATOR);
		status = in.readString();
	}

	public static final Creator<AepsReportResponse> CREATOR = new Creator<AepsReportResponse>() {
		@Override
		public AepsReportResponse createFromParcel(Parcel in) {
			return new AepsReportResponse(in);
		}

		@Override
		public AepsReportResponse[] newArray(int size) {
			return new AepsReportResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mainArray);
		dest.writeString(status);
	}

	public void setMainArray(List<MainArrayItem> mainArray){
		this.mainArray = mainArray;
	}

	public List<MainArrayItem> getMainArray(){
		return mainArray;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}
