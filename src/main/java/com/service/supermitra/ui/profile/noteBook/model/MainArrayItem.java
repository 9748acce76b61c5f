/*
 * Holds one note entry from a note list, mapped from JSON by Gson through the @SerializedName
 * keys, and lets it travel between Android components as a Parcelable. The Parcel constructor
 * reads the four strings in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both methods together. CREATOR is what Android calls to
 * rebuild single items and arrays of them.
 */
package com.service.supermitra.ui.profile.noteBook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayItem implements Parcelable {

    @SerializedName("noteTitle")
    private String noteTitle;

    @SerializedName("txnTime")
    private String txnTime;

    @SerializedName("noteId")
    private String noteId;

    @SerializedName("txnDate")
    private String txnDate;

    /**
     * Kept protected so instances are rebuilt from a Parcel through CREATOR; each readString must
     * match the write at the same position or values land in the wrong fields.
     */
    protected MainArrayItem(Parcel in) {
        noteTitle = in.readString();
        txnTime = in.readString();
        noteId = in.readString();
        txnDate = in.readString();
    }

    public static final Creator<MainArrayItem> CREATOR = new Creator<MainArrayItem>() {
        @Override
        public MainArrayItem createFromParcel(Parcel in) {
            return new MainArrayItem(in);
        }

        @Override
        public MainArrayItem[] newArray(int size) {
            return new MainArrayItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteTitle);
        dest.writeString(txnTime);
        dest.writeString(noteId);
        dest.writeString(txnDate);
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getTxnDate() {
        return txnDate;
    }
}
