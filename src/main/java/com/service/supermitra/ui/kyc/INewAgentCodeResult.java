/*
 * Callback through which a new agent response is delivered.
 */
package com.service.supermitra.ui.kyc;

import com.service.supermitra.ui.kyc.model.GetNewAgentResponse;

public interface INewAgentCodeResult {
    void showResult(GetNewAgentResponse mNewAgentResponse);
}
