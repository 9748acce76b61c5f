/*
 * Callback through which an AEPS report response is passed to the screen that displays it.
 */
package com.service.supermitra.ui.banking.aeps.report;

import com.service.supermitra.ui.banking.aeps.model.aepsReport.AepsReportResponse;

public interface IAepsReportResult {
    void showResults(AepsReportResponse aepsReportResposne);

}
