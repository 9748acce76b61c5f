/*
 * Carries one BBPS biller from the biller list reply to the screens that collect its bill inputs.
 * Gson fills it from the JSON keys in its annotations, and it moves between components as a
 * Parcelable. Besides id, name, image, operator code and mode, it holds the consumer number's
 * display name and regex, plus three numbered slots of display name, request key and regex. Only
 * getters are exposed, so values come either from Gson or from a parcel.
 */
package com.service.supermitra.ui.rechargebbpsServices.bbps.model.biller_operator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One BBPS biller with its input rules: the consumer number and up to three extra fields, each
 * with a display name, a request key and a regex.
 */
public class MainArrayBillerOperatorItem implements Parcelable {

    /**
     * Rebuilds items through the parcel constructor; Android uses it when an item or an array of
     * items is read back from an Intent or Bundle.
     */
    public static final Creator<MainArrayBillerOperatorItem> CREATOR = new Creator<MainArrayBillerOperatorItem>() {
        @Override
        public MainArrayBillerOperatorItem createFromParcel(Parcel in) {
            return new MainArrayBillerOperatorItem(in);
        }

        @Override
        public MainArrayBillerOperatorItem[] newArray(int size) {
            return new MainArrayBillerOperatorItem[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("img")
    private String img;

    @SerializedName("operatorCode")
    private String operatorCode;

    @SerializedName("displayname")
    private String displayname;

    @SerializedName("mode")
    private String mode;

    @SerializedName("regex")
    private String regex;

    @SerializedName("ad1DName")
    private String ad1DName;

    @SerializedName("ad1Name")
    private String ad1Name;

    @SerializedName("ad1Regex")
    private String ad1Regex;

    @SerializedName("ad2DName")
    private String ad2DName;

    @SerializedName("ad2Name")
    private String ad2Name;

    @SerializedName("ad2Regex")
    private String ad2Regex;

    @SerializedName("ad3DName")
    private String ad3DName;

    @SerializedName("ad3Name")
    private String ad3Name;

    @SerializedName("ad3Regex")
    private String ad3Regex;

    /**
     * Reads the sixteen strings in exactly the order writeToParcel writes them. The values are
     * positional in the parcel, so adding, removing or reordering a field on one side only shifts
     * every later value into the wrong field.
     */
    protected MainArrayBillerOperatorItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
        operatorCode = in.readString();
        displayname = in.readString();
        mode = in.readString();
        regex = in.readString();
        ad1DName = in.readString();
        ad1Name = in.readString();
        ad1Regex = in.readString();
        ad2DName = in.readString();
        ad2Name = in.readString();
        ad2Regex = in.readString();
        ad3DName = in.readString();
        ad3Name = in.readString();
        ad3Regex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(operatorCode);
        dest.writeString(displayname);
        dest.writeString(mode);
        dest.writeString(regex);
        dest.writeString(ad1DName);
        dest.writeString(ad1Name);
        dest.writeString(ad1Regex);
        dest.writeString(ad2DName);
        dest.writeString(ad2Name);
        dest.writeString(ad2Regex);
        dest.writeString(ad3DName);
        dest.writeString(ad3Name);
        dest.writeString(ad3Regex);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getMode() {
        return mode;
    }

    public String getRegex() {
        return regex;
    }

    public String getAd1DName() {
        return ad1DName;
    }

    public String getAd1Name() {
        return ad1Name;
    }

    public String getAd1Regex() {
        return ad1Regex;
    }

    public String getAd2DName() {
        return ad2DName;
    }

    public String getAd2Name() {
        return ad2Name;
    }

    public String getAd2Regex() {
        return ad2Regex;
    }

    public String getAd3DName() {
        return ad3DName;
    }

    public String getAd3Name() {
        return ad3Name;
    }

    public String getAd3Regex() {
        return ad3Regex;
    }
}
