/*
 * Holds one offer that Gson fills from the JSON keys "desc" and "rs", both kept as strings. It is
 * Parcelable so it can travel inside an OfferResponse between Android components. The parcel
 * constructor reads the fields in the same order writeToParcel writes them, description then
 * amount, so swapping either side would mix up the two values.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayOffer implements Parcelable
{

    @SerializedName("desc")
    private String mDesc;
    /**
     * The amount stays as text; the offer list shows it after a currency prefix instead of parsing
     * it.
     */
    @SerializedName("rs")
    private String mRs;

    protected MainArrayOffer(Parcel in) {
        mDesc = in.readString();
        mRs = in.readString();
    }

    public static final Creator<MainArrayOffer> CREATOR = new Creator<MainArrayOffer>() {
        @Override
        public MainArrayOffer createFromParcel(Parcel in) {
            return new MainArrayOffer(in);
        }

        @Override
        public MainArrayOffer[] newArray(int size) {
            return new MainArrayOffer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDesc);
        dest.writeString(mRs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getRs() {
        return mRs;
    }

    public void setRs(String rs) {
        mRs = rs;
    }

}
