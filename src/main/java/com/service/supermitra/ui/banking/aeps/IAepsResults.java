package com.service.supermitra.ui.banking.aeps;

import com.service.supermitra.ui.banking.aeps.model.AepsResponse;

/**
 * Callback that receives a finished AEPS response together with its transaction type.
 */
public interface IAepsResults {
    void showAepsResult(AepsResponse response, String type);
}
