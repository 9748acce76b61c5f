/*
 * Carries a mini-statement result from the server: fourteen string fields for status, codes,
 * messages and identifiers, plus the list of MinStmItem lines. Gson fills the fields from the JSON
 * keys named in each @SerializedName annotation. The class is Parcelable so that the whole result,
 * list included, can travel in an Intent or Bundle. CREATOR calls the Parcel constructor, which
 * reads the fifteen values in exactly the sequence that writeToParcel writes them. Getters such as
 * getRESPCODE and getRESPMSG take their names from the JSON keys, not from the fields they return.
 */
package com.service.supermitra.ui.banking.aeps.model.ministatement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniStatementResponse implements Parcelable {

    @SerializedName("bankrrn")
    private String bankrrn;

    @SerializedName("GaetwayOrderId")
    private String gaetwayOrderId;

    @SerializedName("RESP_MSG")
    private String respMsg;

    @SerializedName("AepsCode")
    private String aepsCode;

    @SerializedName("GaetwayPaidAmount")
    private String gaetwayPaidAmount;

    @SerializedName("minStm")
    private List<MinStmItem> minStm;

    @SerializedName("status")
    private String status;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("softResponse")
    private String softResponse;

    @SerializedName("txnNo")
    private String txnNo;

    @SerializedName("BalanceAmountActual")
    private String balanceAmountActual;

    @SerializedName("RESP_CODE")
    private String respCode;

    @SerializedName("softRequest")
    private String softRequest;

    @SerializedName("gCode")
    private String gCode;

    @SerializedName("GaetwayTxnDate")
    private String gaetwayTxnDate;

    /**
     * Restores the fields in the sequence that writeToParcel uses, not in declaration order. A
     * Parcel value has no name attached, so a new field has to be added at the same position in
     * both methods. Otherwise every later read shifts onto the wrong value.
     */
    protected MiniStatementResponse(Parcel in) {
        aepsCode = in.readString();
        balanceAmountActual = in.readString();
        // Rebuilds the list with MinStmItem.CREATOR. A list written as null comes back as null
        // rather than as an empty list, so callers of getMinStm have to allow for both.
        minStm = in.createTypedArrayList(MinStmItem.CREATOR);
        respCode = in.readString();
        softResponse = in.readString();
        gaetwayOrderId = in.readString();
        mobileNumber = in.readString();
        gaetwayPaidAmount = in.readString();
        gaetwayTxnDate = in.readString();
        softRequest = in.readString();
        txnNo = in.readString();
        respMsg = in.readString();
        bankrrn = in.readString();
        status = in.readString();
        gCode = in.readString();
    }

    /**
     * Lets Android recreate the response from a parcel, for example when it is read back from
     * Intent extras.
     */
    public static final Creator<MiniStatementResponse> CREATOR = new Creator<MiniStatementResponse>() {
        @Override
        public MiniStatementResponse createFromParcel(Parcel in) {
            return new MiniStatementResponse(in);
        }

        @Override
        public MiniStatementResponse[] newArray(int size) {
            return new MiniStatementResponse[size];
        }
    };

    public String getAepsCode() {
        return aepsCode;
    }

    public String getBalanceAmountActual() {
        return balanceAmountActual;
    }

    public List<MinStmItem> getMinStm() {
        return minStm;
    }

    /**
     * Returns the value of the RESP_CODE JSON key; the getter is named after the key rather than
     * after the field.
     */
    public String getRESPCODE() {
        return respCode;
    }

    public String getSoftResponse() {
        return softResponse;
    }

    public String getGaetwayOrderId() {
        return gaetwayOrderId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getGaetwayPaidAmount() {
        return gaetwayPaidAmount;
    }

    public String getGaetwayTxnDate() {
        return gaetwayTxnDate;
    }

    public String getSoftRequest() {
        return softRequest;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getRESPMSG() {
        return respMsg;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    public String getStatus() {
        return status;
    }

    public String getGCode() {
        return gCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aepsCode);
        dest.writeString(balanceAmountActual);
        // Writes the item count and then each item through its own writeToParcel, which matches
        // createTypedArrayList on the read side.
        dest.writeTypedList(minStm);
        dest.writeString(respCode);
        dest.writeString(softResponse);
        dest.writeString(gaetwayOrderId);
        dest.writeString(mobileNumber);
        dest.writeString(gaetwayPaidAmount);
        dest.writeString(gaetwayTxnDate);
        dest.writeString(softRequest);
        dest.writeString(txnNo);
        dest.writeString(respMsg);
        dest.writeString(bankrrn);
        dest.writeString(status);
        dest.writeString(gCode);
    }
}
