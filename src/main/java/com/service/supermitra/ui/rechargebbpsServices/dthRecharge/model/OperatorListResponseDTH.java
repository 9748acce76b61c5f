/*
 * Carries a DTH operator-list reply: Gson fills "main_array" with MainArray items from the
 * mobile-recharge operator models and "status" with the reply status. It is Parcelable, writing
 * the list and then the status, and the parcel constructor reads them back in that order through
 * MainArray.CREATOR.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

import java.util.ArrayList;

public class OperatorListResponseDTH implements Parcelable {

    @SerializedName("main_array")
    private ArrayList<MainArray> mMainArray;
    @SerializedName("status")
    private String mStatus;

    protected OperatorListResponseDTH(Parcel in) {
        // The list comes back as a new ArrayList built by MainArray.CREATOR; reading status first
        // would misread the stream.
        mMainArray = in.createTypedArrayList(MainArray.CREATOR);
        mStatus = in.readString();
    }

    public static final Creator<OperatorListResponseDTH> CREATOR = new Creator<OperatorListResponseDTH>() {
        @Override
        public OperatorListResponseDTH createFromParcel(Parcel in) {
            return new OperatorListResponseDTH(in);
        }

        @Override
        public OperatorListResponseDTH[] newArray(int size) {
            return new OperatorListResponseDTH[size];
        }
    };

    public ArrayList<MainArray> getMainArray() {
        return mMainArray;
    }

    public void setMainArray(ArrayList<MainArray> mainArray) {
        mMainArray = mainArray;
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
        parcel.writeTypedList(mMainArray);
        parcel.writeString(mStatus);
    }
}
