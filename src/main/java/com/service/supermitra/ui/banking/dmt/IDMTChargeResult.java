/*
 * Callback that receives a DMT charge quote; PaymentaActivity implements it.
 */
package com.service.supermitra.ui.banking.dmt;

import com.service.supermitra.ui.banking.dmt.models.DMTChargeResponse;

public interface IDMTChargeResult {
    void showChargeResult(DMTChargeResponse response);
}
