/*
 * One commission report row: eleven string fields filled by Gson from the JSON keys in the
 * annotations and carried through Parcels. The Parcel constructor and writeToParcel handle the
 * fields in the same fixed sequence. Because every field is a String, reordering one side without
 * the other would silently swap values rather than fail. CommissionReportApdater reads the getters
 * to build its row text and its search matches.
 */
package com.service.supermitra.ui.report.commissionReport.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayCommissionItem implements Parcelable {

    protected MainArrayCommissionItem(Parcel in) {
        txnNo = in.readString();
        amount = in.readString();
        serviceCode = in.readString();
        txnType = in.readString();
        userType = in.readString();
        userName = in.readString();
        relTxnNo = in.readString();
        service_user = in.readString();
        txnDateTime = in.readString();
        operator = in.readString();
        relationDetails = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; CommissionReportResponse passes it to
     * createTypedArrayList to rebuild its item list.
     */
    public static final Creator<MainArrayCommissionItem> CREATOR = new Creator<MainArrayCommissionItem>() {
        @Override
        public MainArrayCommissionItem createFromParcel(Parcel in) {
            return new MainArrayCommissionItem(in);
        }

        @Override
        public MainArrayCommissionItem[] newArray(int size) {
            return new MainArrayCommissionItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnNo);
        dest.writeString(amount);
        dest.writeString(serviceCode);
        dest.writeString(txnType);
        dest.writeString(userType);
        dest.writeString(userName);
        dest.writeString(relTxnNo);
        dest.writeString(service_user);
        dest.writeString(txnDateTime);
        dest.writeString(operator);
        dest.writeString(relationDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shown as the row header and searched without regard to case in the adapter's filter.
     */
    @SerializedName("txnNo")
    private String txnNo;

    /**
     * Kept as text, so the adapter's search matches substrings: query "10" matches the amounts
     * "100" and "2.10".
     */
    @SerializedName("amount")
    private String amount;

    /**
     * The adapter's "Operator :" line displays this value, not the operator field.
     */
    @SerializedName("serviceCode")
    private String serviceCode;

    /**
     * Upper-cased when bound, so a null here makes the adapter skip the rest of that row's text.
     */
    @SerializedName("txnType")
    private String txnType;

    @SerializedName("userType")
    private String userType;

    @SerializedName("userName")
    private String userName;

    /**
     * Searched without lowercasing, unlike the other filtered fields.
     */
    @SerializedName("relTxnNo")
    private String relTxnNo;

    @SerializedName("service_user")
    private String service_user;

    @SerializedName("txnDateTime")
    private String txnDateTime;

    @SerializedName("operator")
    private String operator;

    /**
     * Bound to a line that the adapter then hides.
     */
    @SerializedName("relationDetails")
    private String relationDetails;


    public String getTxnNo() {
        return txnNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getTxnType(){
        return txnType;
    }

    public String getUserType(){
        return userType;
    }

    public String getUserName(){
        return userName;
    }

    public String getRelTxnNo() {
        return relTxnNo;
    }

    public String getTxnDateTime(){
        return txnDateTime;
    }

    public String getService_user() {
        return service_user;
    }

    public void setService_user(String service_user) {
        this.service_user = service_user;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRelationDetails() {
        return relationDetails;
    }

    public void setRelationDetails(String relationDetails) {
        this.relationDetails = relationDetails;
    }
}
