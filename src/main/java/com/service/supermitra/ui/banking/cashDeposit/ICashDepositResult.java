/*
 * Callback contract for receiving a CashDepositResponse from a cash deposit request.
 */
package com.service.supermitra.ui.banking.cashDeposit;

import com.service.supermitra.ui.banking.cashDeposit.model.CashDepositResponse;

public interface ICashDepositResult {

     void showCashDepResult(CashDepositResponse pResponse);
}
