/*
 * Wraps a note list response: a status, a status message and the list of MainArrayItem entries
 * under the JSON key main_array, mapped by Gson. As a Parcelable it writes the message, then the
 * list, then the status, and the Parcel constructor reads them back in that same order.
 */
package com.service.supermitra.ui.profile.noteBook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoteListResponse implements Parcelable {

    @SerializedName("statusMsg")
    private String statusMsg;

    @SerializedName("main_array")
    private List<MainArrayItem> mainArray;

    @SerializedName("status")
    private String status;

    protected NoteListResponse(Parcel in) {
        statusMsg = in.readString();
        // Rebuilds each element with MainArrayItem.CREATOR; a list written as null comes back as
        // null rather than empty.
        mainArray = in.createTypedArrayList(MainArrayItem.CREATOR);
        status = in.readString();
    }

    public static final Creator<NoteListResponse> CREATOR = new Creator<NoteListResponse>() {
        @Override
        public NoteListResponse createFromParcel(Parcel in) {
            return new NoteListResponse(in);
        }

        @Override
        public NoteListResponse[] newArray(int size) {
            return new NoteListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusMsg);
        // Writes the list length followed by each item through MainArrayItem.writeToParcel, so
        // item and list formats must stay compatible.
        dest.writeTypedList(mainArray);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setMainArray(List<MainArrayItem> mainArray) {
        this.mainArray = mainArray;
    }

    public List<MainArrayItem> getMainArray() {
        return mainArray;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
