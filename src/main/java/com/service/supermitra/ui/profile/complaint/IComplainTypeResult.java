/*
 * Callback that receives a ComplainTypeResponse through showComplainType for display.
 */
package com.service.supermitra.ui.profile.complaint;

import com.service.supermitra.ui.profile.complaint.model.ComplainTypeResponse;

public interface IComplainTypeResult {
    void showComplainType(ComplainTypeResponse result);
}
