/*
 * Gson model for a complaint report reply: the status string plus the ComplainList rows from
 * main_array. It is also Parcelable, so the whole reply, list included, can be passed between
 * components.
 */
package com.service.supermitra.ui.profile.complaint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintResponse implements Parcelable {

    @SerializedName("status")
    private String status;

    @SerializedName("main_array")
    private List<ComplainList> complainLists;

    /**
     * Must mirror writeToParcel, reading the list first and then status. createTypedArrayList
     * rebuilds each element through ComplainList.CREATOR and returns null if a null list was
     * written.
     */
    protected ComplaintResponse(Parcel in) {
        complainLists = in.createTypedArrayList(ComplainList.CREATOR);
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element with its own writeToParcel, so ComplainList's field
        // order decides the layout of each entry.
        dest.writeTypedList(complainLists);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplaintResponse> CREATOR = new Creator<ComplaintResponse>() {
        @Override
        public ComplaintResponse createFromParcel(Parcel in) {
            return new ComplaintResponse(in);
        }

        @Override
        public ComplaintResponse[] newArray(int size) {
            return new ComplaintResponse[size];
        }
    };

    public List<ComplainList> getComplainLists() {
        return complainLists;
    }

    public void setComplainLists(List<ComplainList> complainLists) {
        this.complainLists = complainLists;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
