package com.service.supermitra.ui.banking.aeps;

import com.service.supermitra.ui.banking.aeps.model.AepsResponse;

/**
 * Callback that receives a finished AEPS response together with the Aadhaar number used.
 */
public interface IAepsResults {
    void showAepsResult(AepsResponse response, String aadhaar);
}
