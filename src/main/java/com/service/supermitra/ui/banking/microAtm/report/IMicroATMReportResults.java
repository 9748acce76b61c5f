/*
 * Callback that hands a report response to the screen displaying it.
 */
package com.service.supermitra.ui.banking.microAtm.report;

import com.service.supermitra.ui.banking.microAtm.models.MicroATMReportResponse;

public interface IMicroATMReportResults {
    void showResult(MicroATMReportResponse mReport);
}
