/*
 * Callback contract: an implementer receives a parsed CommissionReportResponse through showResults
 * and presents it.
 */
package com.service.supermitra.ui.report.commissionReport;

import com.service.supermitra.ui.report.commissionReport.Model.CommissionReportResponse;

public interface ICommissionReportResult
{
    void showResults(CommissionReportResponse mCommissionReportResponse);
}
