/*
 * One recharge plan row with amount, description, validity and last-update text, which Gson parses
 * from the rs, desc, validity and last_update keys. It implements Parcelable so that a
 * PlanListResponse list of these rows can be copied across Android components.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayPlan implements Parcelable {

    public static final Creator<MainArrayPlan> CREATOR = new Creator<MainArrayPlan>() {
        @Override
        public MainArrayPlan createFromParcel(Parcel in) {
            return new MainArrayPlan(in);
        }

        @Override
        public MainArrayPlan[] newArray(int size) {
            return new MainArrayPlan[size];
        }
    };
    @SerializedName("last_update")
    private String mLastUpdate;
    /**
     * The amount comes in as a String, so a caller that compares or sums amounts must parse it
     * first, for example turning "199" into 199.
     */
    @SerializedName("rs")
    private String mRs;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("validity")
    private String mValidity;

    /**
     * The parcel order is desc, last_update, rs, validity, which differs from the order the fields
     * are declared in; only agreement with writeToParcel matters, and both methods must list the
     * same four strings in the same sequence.
     */
    protected MainArrayPlan(Parcel in) {
        mDesc = in.readString();
        mLastUpdate = in.readString();
        mRs = in.readString();
        mValidity = in.readString();
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        mLastUpdate = lastUpdate;
    }

    public String getRs() {
        return mRs;
    }

    public void setRs(String rs) {
        mRs = rs;
    }

    public String getValidity() {
        return mValidity;
    }

    public void setValidity(String validity) {
        mValidity = validity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the parcel constructor above.
        dest.writeString(mDesc);
        dest.writeString(mLastUpdate);
        dest.writeString(mRs);
        dest.writeString(mValidity);
    }
}
