/*
 * One mini-statement line that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. CREATOR rebuilds an item through the Parcel constructor, which must
 * read the four fields in the same order that writeToParcel writes them. The amount is held as an
 * int, while the other three values stay strings.
 */
package com.service.supermitra.ui.banking.aeps.model.ministatement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MinStmItem implements Parcelable {

    @SerializedName("amount")
    private int amount;

    @SerializedName("date")
    private String date;

    @SerializedName("narration")
    private String narration;

    @SerializedName("txnType")
    private String txnType;

    /**
     * Reads in the order date, amount, narration, txnType, which differs from the field
     * declaration order. A Parcel stores values without names, so any change here must be made in
     * the same position in writeToParcel, or values will land in the wrong fields.
     */
    protected MinStmItem(Parcel in) {
        date = in.readString();
        amount = in.readInt();
        narration = in.readString();
        txnType = in.readString();
    }

    public static final Creator<MinStmItem> CREATOR = new Creator<MinStmItem>() {
        @Override
        public MinStmItem createFromParcel(Parcel in) {
            return new MinStmItem(in);
        }

        @Override
        public MinStmItem[] newArray(int size) {
            return new MinStmItem[size];
        }
    };

    public String getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }

    public String getTxnType() {
        return txnType;
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(amount);
        dest.writeString(narration);
        dest.writeString(txnType);
    }
}
