/*
 * Callback through which a BBPS report response reaches the screen that shows it.
 */
package com.service.supermitra.ui.report.bbpsreport;

import com.service.supermitra.ui.report.bbpsreport.model.BbpsReportResponse;

public interface IbbpsReportResult {
    void bbpsReportResult(BbpsReportResponse mRechargeReportResponse);
}
