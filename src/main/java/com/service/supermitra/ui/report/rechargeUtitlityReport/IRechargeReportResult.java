/*
 * Callback contract for passing a recharge-report response to the screen that shows it.
 */
package com.service.supermitra.ui.report.rechargeUtitlityReport;

import com.service.supermitra.ui.report.rechargeUtitlityReport.model.RechargeReportResponse;

public interface IRechargeReportResult {
    void rechargeReportResult(RechargeReportResponse mRechargeReportResponse);
}
