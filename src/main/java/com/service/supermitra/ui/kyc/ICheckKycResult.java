/*
 * Callback through which a KYC status check result is delivered.
 */
package com.service.supermitra.ui.kyc;

import com.service.supermitra.ui.kyc.model.CheckKycResponse;

public interface ICheckKycResult {
    void showKycStatus(CheckKycResponse mResponse);
}
