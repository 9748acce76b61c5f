/*
 * Read-only Gson holder for a new-agent reply: agentCode and status are set only through
 * deserialization from matching JSON keys, since the class has no setters.
 */
package com.service.supermitra.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class GetNewAgentResponse {

    @SerializedName("agentCode")
    private String agentCode;

    @SerializedName("status")
    private String status;

    /**
     * <p>
     * Holt agentCode <br>
     * </p>
     *
     * @return agentCode
     */
    public String getAgentCode() {
        return agentCode;
    }

    public String getStatus() {
        return status;
    }
}
