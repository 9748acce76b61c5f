/*
 * Carries a DTH customer-info reply: Gson fills the customer list from "main_array" and the status
 * from "status", and Parcelable lets the object pass between Android components. The parcel
 * constructor reads fields back in exactly the order writeToParcel writes them.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHCustomerInfoResponse implements Parcelable {

    @SerializedName("main_array")
    private List<MainArrayCusinfo> mMainArrayCusinfo;
    @SerializedName("status")
    private String mStatus;

    protected DTHCustomerInfoResponse(Parcel in) {
        // Reads the typed list before the status string, matching writeToParcel; a list written as
        // null comes back as null.
        mMainArrayCusinfo = in.createTypedArrayList(MainArrayCusinfo.CREATOR);
        mStatus = in.readString();
    }

    public static final Creator<DTHCustomerInfoResponse> CREATOR = new Creator<DTHCustomerInfoResponse>() {
        @Override
        public DTHCustomerInfoResponse createFromParcel(Parcel in) {
            return new DTHCustomerInfoResponse(in);
        }

        @Override
        public DTHCustomerInfoResponse[] newArray(int size) {
            return new DTHCustomerInfoResponse[size];
        }
    };

    public List<MainArrayCusinfo> getMainArrayCusinfo() {
        return mMainArrayCusinfo;
    }

    public void setMainArrayCusinfo(List<MainArrayCusinfo> mainArrayCusinfo) {
        mMainArrayCusinfo = mainArrayCusinfo;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }


    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The parcel constructor depends on this write order.
        parcel.writeTypedList(mMainArrayCusinfo);
        parcel.writeString(mStatus);
    }
}
