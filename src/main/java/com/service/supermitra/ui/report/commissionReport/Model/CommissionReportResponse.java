/*
 * Holds a commission report response that Gson fills from the keys amt, status and main_array, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor reads amt,
 * status and the item list in the same order that writeToParcel writes them, so both sides must
 * change together.
 */
package com.service.supermitra.ui.report.commissionReport.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionReportResponse implements Parcelable
{
    protected CommissionReportResponse(Parcel in) {
        amt = in.readString();
        status = in.readString();
        // Each item is rebuilt through MainArrayCommissionItem.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        mainArrayCommission = in.createTypedArrayList(MainArrayCommissionItem.CREATOR);
    }

    public static final Creator<CommissionReportResponse> CREATOR = new Creator<CommissionReportResponse>() {
        @Override
        public CommissionReportResponse createFromParcel(Parcel in) {
            return new CommissionReportResponse(in);
        }

        @Override
        public CommissionReportResponse[] newArray(int size) {
            return new CommissionReportResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amt);
        dest.writeString(status);
        dest.writeTypedList(mainArrayCommission);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("amt")
    private String amt;

    @SerializedName("status")
    private String status;

    /**
     * Stays null when the response has no main_array key.
     */
    @SerializedName("main_array")
    private List<MainArrayCommissionItem> mainArrayCommission;

    public String getAmt() {
        return amt;
    }

    public String getStatus()
    {
        return status;
    }

    public List<MainArrayCommissionItem> getMainArrayCommission() {
        return mainArrayCommission;
    }
}
