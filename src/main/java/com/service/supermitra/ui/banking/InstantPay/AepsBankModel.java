/*
 * Plain holder pairing an IIN string with a NAME string, each read and written through its own
 * getter and setter, with no validation.
 */
package com.service.supermitra.ui.banking.InstantPay;

public class AepsBankModel {

    private String IIN;
    private String NAME;

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
