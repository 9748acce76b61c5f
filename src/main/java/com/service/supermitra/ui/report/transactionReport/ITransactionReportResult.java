package com.service.supermitra.ui.report.transactionReport;

import com.service.supermitra.ui.report.transactionReport.model.AllTransactionResponse;

/**
 * Receives the all-transaction report; the response is null when the request failed.
 */
public interface ITransactionReportResult {
    /**
     * Implementations must accept null, and a reply whose rows are null or empty.
     */
    void showResults(AllTransactionResponse mAllTransactionResponse);
}
