package com.service.supermitra.ui.eWallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the add-wallet requests; only its status is read.
 */
public class AddWalletResponse {

    /**
     * Read as text; Gson drops any other key in the reply.
     */
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
