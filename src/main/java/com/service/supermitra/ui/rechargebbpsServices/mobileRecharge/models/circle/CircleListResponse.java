/*
 * Holds a status string and a list of MainArrayCircle entries, which Gson fills from the status
 * and main_array keys. Being Parcelable, it can be passed between Android components. The list is
 * parcelled through MainArrayCircle.CREATOR, so each entry must be Parcelable too.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircleListResponse implements Parcelable {

    public static final Creator<CircleListResponse> CREATOR = new Creator<CircleListResponse>() {
        @Override
        public CircleListResponse createFromParcel(Parcel in) {
            return new CircleListResponse(in);
        }

        @Override
        public CircleListResponse[] newArray(int size) {
            return new CircleListResponse[size];
        }
    };
    @SerializedName("status")
    private String mStatus;
    @SerializedName("main_array")
    private ArrayList<MainArrayCircle> mMainArrayCircle;

    /**
     * Reads in the same order that writeToParcel writes, the list first and then the status;
     * changing one order without the other would assign the values to the wrong fields.
     */
    protected CircleListResponse(Parcel in) {
        mMainArrayCircle = in.createTypedArrayList(MainArrayCircle.CREATOR);
        mStatus = in.readString();
    }

    public ArrayList<MainArrayCircle> getMainArrayCircle() {
        return mMainArrayCircle;
    }

    public void setMainArrayCircle(ArrayList<MainArrayCircle> mainArrayCircle) {
        mMainArrayCircle = mainArrayCircle;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMainArrayCircle);
        dest.writeString(mStatus);
    }
}
