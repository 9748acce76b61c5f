package com.service.supermitra.ui.report;

/**
 * One PAN application order of the NSDL report, filled by Gson from the keys of the same names.
 */
public class NSDLREPORTMODEL {

    /**
     * There are no setters. Gson fills these fields by reflection, so each field name must match
     * its key exactly; a renamed field stays null. Amount arrives as text.
     */
    private String id;
    private String order_id;
    private String userName;
    private String txnNo;
    private String amount;
    private String mobile;
    private String nsdlmode;
    private String nsdltype;
    private String status;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUserName() {
        return userName;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNsdlmode() {
        return nsdlmode;
    }

    public String getNsdltype() {
        return nsdltype;
    }

    public String getStatus() {
        return status;
    }
}
