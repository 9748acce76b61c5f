/*
 * Response wrapper that Gson fills from a JSON reply with a status and operator entries, handed to
 * callers through IOperatorResult. It keeps two lists of MainArray, one bound to the
 * operator_array key and one to main_array, so whichever key a reply uses lands in its own field
 * and the other list stays null.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperatorListResponse implements Parcelable {

    public static final Creator<OperatorListResponse> CREATOR = new Creator<OperatorListResponse>() {
        @Override
        public OperatorListResponse createFromParcel(Parcel in) {
            return new OperatorListResponse(in);
        }

        @Override
        public OperatorListResponse[] newArray(int size) {
            return new OperatorListResponse[size];
        }
    };
    /**
     * getMainArray reads this list, which is null when the reply carries no operator_array key.
     */
    @SerializedName("operator_array")
    private ArrayList<MainArray> mMainArray;
    /**
     * Bound to main_array and read through getmDTHMainArray, so callers must check whichever list
     * the reply actually fills.
     */
    @SerializedName("main_array")
    private ArrayList<MainArray> mDTHMainArray;
    @SerializedName("status")
    private String mStatus;

    /**
     * Reads the typed list and then the status, matching the order used in writeToParcel below.
     */
    protected OperatorListResponse(Parcel in) {
        mMainArray = in.createTypedArrayList(MainArray.CREATOR);
        mStatus = in.readString();
    }

    public ArrayList<MainArray> getMainArray() {
        return mMainArray;
    }

    public void setMainArray(ArrayList<MainArray> mainArray) {
        mMainArray = mainArray;
    }

    public ArrayList<MainArray> getmDTHMainArray() {
        return mDTHMainArray;
    }

    public void setmDTHMainArray(ArrayList<MainArray> mDTHMainArray) {
        this.mDTHMainArray = mDTHMainArray;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMainArray);
        dest.writeString(mStatus);
    }


}
