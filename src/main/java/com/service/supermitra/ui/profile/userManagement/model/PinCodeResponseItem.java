package com.service.supermitra.ui.profile.userManagement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of the PIN code lookup reply, holding the post offices of that PIN.
 */
public class PinCodeResponseItem {

    /**
     * Null when the reply has no PostOffice key or a JSON null for it.
     */
    @SerializedName("PostOffice")
    private List<PostOfficeItem> postOffice;

    public List<PostOfficeItem> getPostOffice() {
        return postOffice;
    }
}
