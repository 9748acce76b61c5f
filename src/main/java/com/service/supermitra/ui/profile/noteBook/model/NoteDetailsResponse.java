/*
 * Carries the full details of a single note together with the status and statusMsg of the response
 * that returned it, mapped from JSON by Gson. Parcelable support lets the object be passed between
 * Android components. All seven fields are strings, and the Parcel constructor reads them in the
 * same order writeToParcel writes them, so the two methods must be kept in step when fields
 * change.
 */
package com.service.supermitra.ui.profile.noteBook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoteDetailsResponse implements Parcelable {

    @SerializedName("noteTitle")
    private String noteTitle;

    @SerializedName("statusMsg")
    private String statusMsg;

    @SerializedName("noteDetails")
    private String noteDetails;

    @SerializedName("txnTime")
    private String txnTime;

    @SerializedName("id")
    private String id;

    @SerializedName("txnDate")
    private String txnDate;

    /**
     * Stored as raw text; nothing in this class turns it into a boolean or code.
     */
    @SerializedName("status")
    private String status;

    /**
     * Reads noteTitle, statusMsg, noteDetails, txnTime, id, txnDate, status; for example, dropping
     * statusMsg here alone would shift every later value one field up.
     */
    protected NoteDetailsResponse(Parcel in) {
        noteTitle = in.readString();
        statusMsg = in.readString();
        noteDetails = in.readString();
        txnTime = in.readString();
        id = in.readString();
        txnDate = in.readString();
        status = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to allocate typed arrays.
     */
    public static final Creator<NoteDetailsResponse> CREATOR = new Creator<NoteDetailsResponse>() {
        @Override
        public NoteDetailsResponse createFromParcel(Parcel in) {
            return new NoteDetailsResponse(in);
        }

        @Override
        public NoteDetailsResponse[] newArray(int size) {
            return new NoteDetailsResponse[size];
        }
    };

    /**
     * Write order must stay identical to the read order in the Parcel constructor; a null field is
     * written as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteTitle);
        dest.writeString(statusMsg);
        dest.writeString(noteDetails);
        dest.writeString(txnTime);
        dest.writeString(id);
        dest.writeString(txnDate);
        dest.writeString(status);
    }

    /**
     * Returns 0 since no file descriptors are written.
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

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setNoteDetails(String noteDetails) {
        this.noteDetails = noteDetails;
    }

    public String getNoteDetails() {
        return noteDetails;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
