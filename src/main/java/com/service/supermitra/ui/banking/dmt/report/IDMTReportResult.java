package com.service.supermitra.ui.banking.dmt.report;

import com.service.supermitra.ui.banking.dmt.models.report.DTMReportResponse;

/**
 * Receives the DMT report; the response is null when the request failed.
 */
public interface IDMTReportResult {
    /**
     * Implementations must handle a null report before reading any field.
     */
    void showResult(DTMReportResponse mReport);
}
