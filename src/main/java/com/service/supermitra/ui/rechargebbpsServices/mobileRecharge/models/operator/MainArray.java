/*
 * One selectable entry with an image, a name, a value and an ezytm string, each filled by Gson
 * from its JSON key; OperatorListResponse holds lists of these. Parcelable support lets an entry
 * travel in an Intent or Bundle, with the four strings written in a fixed order that the parcel
 * constructor reads back.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArray implements Parcelable {

    public static final Creator<MainArray> CREATOR = new Creator<MainArray>() {
        @Override
        public MainArray createFromParcel(Parcel in) {
            return new MainArray(in);
        }

        @Override
        public MainArray[] newArray(int size) {
            return new MainArray[size];
        }
    };
    @SerializedName("img")
    private String mImg;
    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;
    @SerializedName("ezytm")
    private String ezytm;

    /**
     * The order must stay img, name, value, ezytm to mirror writeToParcel, because a Parcel holds
     * values by position with no keys; a new field has to be added at the same position in both
     * methods.
     */
    protected MainArray(Parcel in) {
        mImg = in.readString();
        mName = in.readString();
        mValue = in.readString();
        ezytm  = in.readString();
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getEzytm() {
        return ezytm;
    }

    public void setEzytm(String ezytm) {
        this.ezytm = ezytm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so unset values survive
        // the round trip.
        dest.writeString(mImg);
        dest.writeString(mName);
        dest.writeString(mValue);
        dest.writeString(ezytm);
    }
}
