/*
 * Wraps a cash deposit report: a status string and a list of CashdepositItem rows, mapped by Gson
 * from main_array and status. Both values are parcelled so that the whole response can be passed
 * between components.
 */
package com.service.supermitra.ui.banking.cashDeposit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashdepositReportResponse implements Parcelable {

    @SerializedName("main_array")
    private List<CashdepositItem> mainArray;

    @SerializedName("status")
    private String status;

    protected CashdepositReportResponse(Parcel in) {
        // The list is rebuilt with CashdepositItem.CREATOR and must be read before status,
        // matching writeToParcel. A null list written by writeTypedList reads back as null, not as
        // an empty list.
        mainArray = in.createTypedArrayList(CashdepositItem.CREATOR);
        status = in.readString();
    }

    public static final Creator<CashdepositReportResponse> CREATOR = new Creator<CashdepositReportResponse>() {
        @Override
        public CashdepositReportResponse createFromParcel(Parcel in) {
            return new CashdepositReportResponse(in);
        }

        @Override
        public CashdepositReportResponse[] newArray(int size) {
            return new CashdepositReportResponse[size];
        }
    };

    public List<CashdepositItem> getMainArray() {
        return mainArray;
    }

    public void setMainArray(List<CashdepositItem> mainArray) {
        this.mainArray = mainArray;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mainArray);
        dest.writeString(status);
    }
}
