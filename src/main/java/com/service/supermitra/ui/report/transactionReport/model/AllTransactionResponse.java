package com.service.supermitra.ui.report.transactionReport.model;

import com.service.supermitra.ui.report.bbpsreport.model.BbpsReportResponse;

/**
 * Reply of the all-transaction report: the rows under "main_array", each a report row with its
 * transaction type, as the BBPS report reads them.
 */
public class AllTransactionResponse extends BbpsReportResponse {
}
