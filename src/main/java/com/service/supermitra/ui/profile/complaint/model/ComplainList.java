/*
 * Holds one complaint record as eleven strings and lets it move between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * and that order differs from declaration order, with complain_to placed right after userType.
 * CREATOR is what the platform and ComplaintResponse use to rebuild instances and arrays. The
 * getters and setters only read and write the fields.
 */
package com.service.supermitra.ui.profile.complaint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplainList implements Parcelable {

    private  String txnNo;
    private  String userName;
    private  String userType;
    private  String complainType;
    private  String complainSubject;
    private  String complainNotes;
    private  String txnDate;
    private  String complainAdminNotes;
    private  String complain_to;
    private  String uplinenote;
    private  String adminStatus;

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods, or every later field gets shifted values.
     */
    protected ComplainList(Parcel in) {
        txnNo = in.readString();
        userName = in.readString();
        userType = in.readString();
        complain_to = in.readString();
        complainType = in.readString();
        complainSubject = in.readString();
        complainNotes = in.readString();
        txnDate = in.readString();
        complainAdminNotes = in.readString();
        uplinenote = in.readString();
        adminStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnNo);
        dest.writeString(userName);
        dest.writeString(userType);
        dest.writeString(complain_to);
        dest.writeString(complainType);
        dest.writeString(complainSubject);
        dest.writeString(complainNotes);
        dest.writeString(txnDate);
        dest.writeString(complainAdminNotes);
        dest.writeString(uplinenote);
        dest.writeString(adminStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static final field with this name. ComplaintResponse passes it
     * to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<ComplainList> CREATOR = new Creator<ComplainList>() {
        @Override
        public ComplainList createFromParcel(Parcel in) {
            return new ComplainList(in);
        }

        @Override
        public ComplainList[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel machinery then
            // fills.
            return new ComplainList[size];
        }
    };

    public String getComplain_to() {
        return complain_to;
    }

    public void setComplain_to(String complain_to) {
        this.complain_to = complain_to;
    }

    public String getUplinenote() {
        return uplinenote;
    }

    public void setUplinenote(String uplinenote) {
        this.uplinenote = uplinenote;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainSubject() {
        return complainSubject;
    }

    public void setComplainSubject(String complainSubject) {
        this.complainSubject = complainSubject;
    }

    public String getComplainNotes() {
        return complainNotes;
    }

    public void setComplainNotes(String complainNotes) {
        this.complainNotes = complainNotes;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getComplainAdminNotes() {
        return complainAdminNotes;
    }

    public void setComplainAdminNotes(String complainAdminNotes) {
        this.complainAdminNotes = complainAdminNotes;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }
}
