/*
 * Gson model of a settlement charge reply. The @SerializedName keys decide which JSON field fills
 * each member, so the dmt-named fields hold the settlement amount, charge and total. The charge,
 * total and TDS amount are read as ints, the amount as text, and status and statusMsg carry the
 * outcome.
 */
package com.service.supermitra.ui.banking.settlement.model;

import com.google.gson.annotations.SerializedName;

public class SettlementChargeResponse {


    @SerializedName("SettlementTDSAmount")
    private int SettlementTDSAmount;

    @SerializedName("status")
    private String status;

    @SerializedName("statusMsg")
    private String statusMsg;

    /**
     * SettlementAmount is kept as a String, unlike the int charge, total and TDS fields beside it.
     */
    @SerializedName("SettlementAmount")
    private String dmtAmt;

    @SerializedName("SettlementCharge")
    private int dmtCharge;

    @SerializedName("SettlementTotalAmount")
    private int dmtTotalAmt;

    public int getDmtTotalAmt() {
        return dmtTotalAmt;
    }

    public int getDmtCharge() {
        return dmtCharge;
    }

    public int getSettlementTDSAmount() {
        return SettlementTDSAmount;
    }

    public void setSettlementTDSAmount(int settlementTDSAmount) {
        SettlementTDSAmount = settlementTDSAmount;
    }

    public String getDmtAmt() {
        return dmtAmt;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

}
