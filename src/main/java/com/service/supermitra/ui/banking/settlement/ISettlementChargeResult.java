package com.service.supermitra.ui.banking.settlement;

import com.service.supermitra.ui.banking.settlement.model.SettlementChargeResponse;

/**
 * Receives the settlement charges; the response is null when the request failed.
 */
public interface ISettlementChargeResult {
    /**
     * Implementations must handle null before reading any charge.
     */
    void showChargesResult(SettlementChargeResponse mSettlementChargeResponse);
}
