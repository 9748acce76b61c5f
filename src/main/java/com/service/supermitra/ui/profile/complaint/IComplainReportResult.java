/*
 * Callback that receives a ComplaintResponse through showComplainResult for display.
 */
package com.service.supermitra.ui.profile.complaint;

import com.service.supermitra.ui.profile.complaint.model.ComplaintResponse;

public interface IComplainReportResult {
    void showComplainResult(ComplaintResponse result);
}
