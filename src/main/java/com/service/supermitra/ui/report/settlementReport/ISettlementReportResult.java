/*
 * Callback that receives a parsed settlement report reply; SettlementReportActivity implements it
 * to render the rows.
 */
package com.service.supermitra.ui.report.settlementReport;

import com.service.supermitra.ui.report.settlementReport.models.SettlementReportResponse;

public interface ISettlementReportResult {
   void showSettlementReportResults(SettlementReportResponse mSettlementReportResponse);
}
