/*
 * Callback that receives the list of bank entries returned by a bank search.
 */
package com.service.supermitra.ui.banking.dmt;

import com.service.supermitra.ui.banking.dmt.models.BankResponse;

import java.util.List;

public interface ISearchBankResult {
    void showResult(List<BankResponse> list);
}
