/*
 * Holds a response record that Gson fills from JSON and that can pass between Android components
 * as a Parcelable. Gson matches each field by its SerializedName key. writeToParcel and the Parcel
 * constructor move all thirteen fields in one fixed order, and that order alone keeps the two in
 * agreement. CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package com.service.supermitra.ui.banking.aeps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AepsResponse implements Parcelable {

    /**
     * Each key must match the JSON field name exactly, spelling such as Gaetway included, because
     * Gson looks fields up by these strings rather than by the Java names.
     */
    @SerializedName("AepsCode")
    private String aepsCode;
    @SerializedName("BalanceAmountActual")
    private String balanceAmountActual;
    /**
     * Declared as an int, so a JSON value that Gson cannot read as an int makes parsing fail; the
     * same key is a String in MainArrayItem.
     */
    @SerializedName("RESP_CODE")
    private int rESPCODE;
    @SerializedName("RESP_MSG")
    private String rESPMSG;
    @SerializedName("softResponse")
    private String softResponse;
    @SerializedName("GaetwayOrderId")
    private String gaetwayOrderId;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("GaetwayPaidAmount")
    private String gaetwayPaidAmount;
    @SerializedName("GaetwayTxnDate")
    private String gaetwayTxnDate;
    @SerializedName("softRequest")
    private String softRequest;
    @SerializedName("status")
    private String status;
    @SerializedName("gCode")
    private int gCode;
    @SerializedName("rrn")
    private String rrn;

    /**
     * Reads fields in exactly the order writeToParcel writes them, using readInt for the two int
     * fields; adding, removing or reordering a field on one side only shifts every later value
     * into the wrong field.
     */
    protected AepsResponse(Parcel in) {
        aepsCode = in.readString();
        balanceAmountActual = in.readString();
        rESPCODE = in.readInt();
        rESPMSG = in.readString();
        softResponse = in.readString();
        gaetwayOrderId = in.readString();
        mobileNumber = in.readString();
        gaetwayPaidAmount = in.readString();
        gaetwayTxnDate = in.readString();
        softRequest = in.readString();
        status = in.readString();
        gCode = in.readInt();
        rrn = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls of the given
     * size.
     */
    public static final Creator<AepsResponse> CREATOR = new Creator<AepsResponse>() {
        @Override
        public AepsResponse createFromParcel(Parcel in) {
            return new AepsResponse(in);
        }

        @Override
        public AepsResponse[] newArray(int size) {
            return new AepsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(aepsCode);
        parcel.writeString(balanceAmountActual);
        // Written with writeInt to match readInt in the constructor; a type mismatch here throws
        // off every read that follows.
        parcel.writeInt(rESPCODE);
        parcel.writeString(rESPMSG);
        parcel.writeString(softResponse);
        parcel.writeString(gaetwayOrderId);
        parcel.writeString(mobileNumber);
        parcel.writeString(gaetwayPaidAmount);
        parcel.writeString(gaetwayTxnDate);
        parcel.writeString(softRequest);
        parcel.writeString(status);
        parcel.writeInt(gCode);
        parcel.writeString(rrn);
    }

    public String getAepsCode() {
        return aepsCode;
    }

    public void setAepsCode(String aepsCode) {
        this.aepsCode = aepsCode;
    }

    public String getBalanceAmountActual() {
        return balanceAmountActual;
    }

    public void setBalanceAmountActual(String balanceAmountActual) {
        this.balanceAmountActual = balanceAmountActual;
    }

    /**
     * Accessor names keep the field's casing, getrESPCODE and getgCode, so callers must use those
     * exact names.
     */
    public int getrESPCODE() {
        return rESPCODE;
    }

    public void setrESPCODE(int rESPCODE) {
        this.rESPCODE = rESPCODE;
    }

    public String getrESPMSG() {
        return rESPMSG;
    }

    public void setrESPMSG(String rESPMSG) {
        this.rESPMSG = rESPMSG;
    }

    public String getSoftResponse() {
        return softResponse;
    }

    public void setSoftResponse(String softResponse) {
        this.softResponse = softResponse;
    }

    public String getGaetwayOrderId() {
        return gaetwayOrderId;
    }

    public void setGaetwayOrderId(String gaetwayOrderId) {
        this.gaetwayOrderId = gaetwayOrderId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGaetwayPaidAmount() {
        return gaetwayPaidAmount;
    }

    public void setGaetwayPaidAmount(String gaetwayPaidAmount) {
        this.gaetwayPaidAmount = gaetwayPaidAmount;
    }

    public String getGaetwayTxnDate() {
        return gaetwayTxnDate;
    }

    public void setGaetwayTxnDate(String gaetwayTxnDate) {
        this.gaetwayTxnDate = gaetwayTxnDate;
    }

    public String getSoftRequest() {
        return softRequest;
    }

    public void setSoftRequest(String softRequest) {
        this.softRequest = softRequest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getgCode() {
        return gCode;
    }

    public void setgCode(int gCode) {
        this.gCode = gCode;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }
}
