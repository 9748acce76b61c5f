/*
 * Wraps an offers reply: a "status" string and a "main_array" list of MainArrayOffer items, filled
 * by Gson and made Parcelable for passing between components. The list is written with
 * writeTypedList and rebuilt with createTypedArrayList using the element CREATOR, so element order
 * is kept and a null list comes back as null. The list must be written before the status, because
 * the parcel constructor reads them in that order.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse implements Parcelable {

    @SerializedName("main_array")
    private List<MainArrayOffer> mMainArrayOffer;
    @SerializedName("status")
    private String mStatus;

    protected OfferResponse(Parcel in) {
        mMainArrayOffer = in.createTypedArrayList(MainArrayOffer.CREATOR);
        mStatus = in.readString();
    }

    public static final Creator<OfferResponse> CREATOR = new Creator<OfferResponse>() {
        @Override
        public OfferResponse createFromParcel(Parcel in) {
            return new OfferResponse(in);
        }

        @Override
        public OfferResponse[] newArray(int size) {
            return new OfferResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMainArrayOffer);
        dest.writeString(mStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<MainArrayOffer> getMainArrayOffer() {
        return mMainArrayOffer;
    }

    public void setMainArrayOffer(List<MainArrayOffer> mainArrayOffer) {
        mMainArrayOffer = mainArrayOffer;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
