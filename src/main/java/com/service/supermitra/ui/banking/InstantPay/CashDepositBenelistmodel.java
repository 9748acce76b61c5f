/*
 * Read-only holder for one beneficiary: id, name, email, mobile, IFSC, account number, date and
 * verified flag, all kept as strings. There are no setters or constructor arguments, so nothing
 * shown here writes the fields; they arrive filled and are only read.
 */
package com.service.supermitra.ui.banking.InstantPay;

/**
 * One saved payout beneficiary, as "view-cashfree-beneficiary" lists it in main_array.
 */
public class CashDepositBenelistmodel {

    private String beneId;
    private String name;
    private String email;
    private String mobile;
    private String ifsc;
    private String bankAccount;
    private String date;
    private String verified;

    public String getBeneId() {
        return beneId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getDate() {
        return date;
    }

    public String getVerified() {
        return verified;
    }
}
