/*
 * Callback receiving each KYC step's response, tagged with its flag.
 */
package com.service.supermitra.ui.kyc;

import com.service.supermitra.ui.kyc.model.KYCInsertResponse;

public interface IKYCCommonResponse {
    void showKYCResponse(KYCInsertResponse mKycInsertResponse, String flag);
}
