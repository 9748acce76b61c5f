/*
 * Callback through which a revert-balance report response is handed to a screen for display.
 */
package com.service.supermitra.ui.report.revertBalanceReport;

import com.service.supermitra.ui.report.revertBalanceReport.model.RevertBalanceReportResponse;

public interface IRevertBalanceReportResult {
    void showRevertBalanceReport(RevertBalanceReportResponse mRevertBalanceReportResponse);
}
