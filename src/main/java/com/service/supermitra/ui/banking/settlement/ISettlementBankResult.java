package com.service.supermitra.ui.banking.settlement;

import com.service.supermitra.ui.banking.settlement.model.SettlementBankResponse;

/**
 * Receives the settlement bank list; the response is null when the request failed.
 */
public interface ISettlementBankResult {
    /**
     * Implementations must handle null before reading the bank list.
     */
    void showBankResult(SettlementBankResponse mSettlementBankResponse);
}
