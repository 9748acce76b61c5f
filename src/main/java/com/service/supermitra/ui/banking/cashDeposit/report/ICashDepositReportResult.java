/*
 * Callback contract through which a cash deposit report response is delivered for display.
 */
package com.service.supermitra.ui.banking.cashDeposit.report;

import com.service.supermitra.ui.banking.cashDeposit.model.CashdepositReportResponse;

public interface ICashDepositReportResult {
    public void showCashDepoReportResult(CashdepositReportResponse mAepsReportResponse);
}
