package com.service.supermitra.ui.report.transactionReport.model;

/**
 * Reply of the all-transaction report; no field of it is read yet.
 */
public class AllTransactionResponse {
}
