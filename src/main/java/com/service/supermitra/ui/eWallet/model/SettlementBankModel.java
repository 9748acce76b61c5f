package com.service.supermitra.ui.eWallet.model;

/**
 * One settlement bank of the user, filled by Gson from the bank list's main_array.
 */
public class SettlementBankModel {

    String account_holder;
    String bank_name;
    String account_no;
    String ifsc;

    public String getAccount_holder() {
        return account_holder;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getIfsc() {
        return ifsc;
    }
}
