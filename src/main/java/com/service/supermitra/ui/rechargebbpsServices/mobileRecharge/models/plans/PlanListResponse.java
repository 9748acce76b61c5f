/*
 * Plan-list reply holding a status, an RDATA string and a list of MainArrayPlan rows, filled by
 * Gson and made Parcelable for passing between screens. The plan list is reached through two pairs
 * of accessors, getMainArrayPlan and getmMainArrayPlan, which read and write the same field.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanListResponse implements Parcelable {

    public static final Creator<PlanListResponse> CREATOR = new Creator<PlanListResponse>() {
        @Override
        public PlanListResponse createFromParcel(Parcel in) {
            return new PlanListResponse(in);
        }

        @Override
        public PlanListResponse[] newArray(int size) {
            return new PlanListResponse[size];
        }
    };
    @SerializedName("")
    private List<MainArrayPlan> mMainArrayPlan;
    @SerializedName("status")
    private String mStatus;
    /**
     * RDATA arrives as one String rather than as parsed objects, so a caller must read its
     * contents itself.
     */
    @SerializedName("RDATA")
    private String RDATA;

    protected PlanListResponse(Parcel in) {
        // createTypedArrayList rebuilds each plan through MainArrayPlan.CREATOR and yields an
        // ArrayList, following the same list-then-status order that writeToParcel uses.
        mMainArrayPlan = in.createTypedArrayList(MainArrayPlan.CREATOR);
        mStatus = in.readString();
    }

    public List<MainArrayPlan> getMainArrayPlan() {
        return mMainArrayPlan;
    }

    public void setMainArrayPlan(List<MainArrayPlan> mainArrayPlan) {
        mMainArrayPlan = mainArrayPlan;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getRDATA() {
        return RDATA;
    }

    public void setRDATA(String RDATA) {
        this.RDATA = RDATA;
    }

    /**
     * Works on the same field as getMainArrayPlan, so a change made through either pair is seen by
     * the other.
     */
    public List<MainArrayPlan> getmMainArrayPlan() {
        return mMainArrayPlan;
    }

    public void setmMainArrayPlan(List<MainArrayPlan> mMainArrayPlan) {
        this.mMainArrayPlan = mMainArrayPlan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMainArrayPlan);
        dest.writeString(mStatus);
    }
}
