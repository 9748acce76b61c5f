/*
 * Single callback through which the add-balance report response reaches AddBalanceReportActivity.
 */
package com.service.supermitra.ui.report.addBalanceReport;

import com.service.supermitra.ui.report.addBalanceReport.model.AddBalanceReportResponse;

public interface IAddBalanceReportResult {

    void showAddBalanceResult(AddBalanceReportResponse mAddBalanceReportResponse);
}
