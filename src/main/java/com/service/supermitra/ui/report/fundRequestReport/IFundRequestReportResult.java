/*
 * Callback contract that hands a FundRequestReportResponse to a screen for display;
 * FundRequestReportActivity implements it.
 */
package com.service.supermitra.ui.report.fundRequestReport;

import com.service.supermitra.ui.report.fundRequestReport.model.FundRequestReportResponse;

public interface IFundRequestReportResult
{
    void showFundRequestReportResult(FundRequestReportResponse mFundRequestReportResponse);
}
