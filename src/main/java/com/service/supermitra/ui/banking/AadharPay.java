package com.service.supermitra.ui.banking;

import com.service.supermitra.ui.banking.aeps.AepsActivity;

/**
 * Aadhaar Pay: the AEPS screen with the amount, sent as "Aadhar Pay" on the withdrawal call. The
 * dashboard starts it with no extras.
 */
public class AadharPay extends AepsActivity {

    /**
     * This replaces the Transaction_Type extra, which the dashboard never sends. The title and the
     * amount field both follow this value.
     */
    @Override
    protected String getTransactionType() {
        return "Aadhar Pay";
    }
}
