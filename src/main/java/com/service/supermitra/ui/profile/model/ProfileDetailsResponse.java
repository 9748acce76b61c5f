/*
 * Read-only Gson model of a profile details reply. Each JSON key, such as YourName, MobileNumber
 * or agentKyc, is mapped by @SerializedName onto a private String field with a getter. There are
 * no setters, so values arrive only through deserialization. Every field is a String, including
 * PIN and MyAgentId, so callers must parse any numeric values themselves. A key missing from the
 * JSON leaves its getter returning null.
 */
package com.service.supermitra.ui.profile.model;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsResponse {

    @SerializedName("YourName")
    private String yourName;

    @SerializedName("MobileNumber")
    private String mobileNumber;

    @SerializedName("Email")
    private String email;

    @SerializedName("BusinessName")
    private String businessName;

    @SerializedName("State")
    private String state;

    /**
     * The key is lower-case, unlike most others here. Gson matches names case-sensitively, so it
     * must stay exactly as the server sends it.
     */
    @SerializedName("district")
    private String district;

    @SerializedName("City")
    private String city;

    @SerializedName("Address")
    private String address;

    /**
     * The Java field name differs only in case from the key; the annotation, not the field name,
     * decides the match.
     */
    @SerializedName("PIN")
    private String pIN;

    @SerializedName("MyAgentId")
    private String myAgentId;

    @SerializedName("status")
    private String status;

    @SerializedName("aadhar")
    private String aadhar;

    @SerializedName("pan")
    private String pan;

    @SerializedName("payment_status")
    private String payment_status;

    @SerializedName("user_name")
    private String user_name;

    /**
     * The field starts with a capital letter, so the getter name and field name look alike, but
     * Gson still matches on the annotated key.
     */
    @SerializedName("ProfilePhoto")
    private String ProfilePhoto;

    @SerializedName("agentKyc")
    private String agentKyc;

    public String getYourName() {
        return yourName;
    }

    public String getAgentKyc() {
        return agentKyc;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getAddress() {
        return address;
    }

    public String getPIN() {
        return pIN;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getMyAgentId() {
        return myAgentId;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getAadhar() {
        return aadhar;
    }

    public String getPan() {
        return pan;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getProfilePhoto() {
        return ProfilePhoto;
    }
}
