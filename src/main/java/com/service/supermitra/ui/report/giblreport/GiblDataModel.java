/*
 * Plain holder for one GIBL report row. GIBLReport fills all six string fields from the keys of
 * the same names in each "main_array" element, and GIBLDataAdapter reads them to label each list
 * item.
 */
package com.service.supermitra.ui.report.giblreport;

public class GiblDataModel {

    /**
     * Every value is kept as the text that getString returned. Amount and date/time are never
     * parsed, so sorting or totalling would need conversion first.
     */
    private String date_time;
    private String pamt;
    private String status;
    private String refno;
    private String ptype;
    private String urc;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUrc() {
        return urc;
    }

    public void setUrc(String urc) {
        this.urc = urc;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPamt() {
        return pamt;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
