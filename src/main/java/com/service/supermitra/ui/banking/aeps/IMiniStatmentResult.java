/*
 * Callback that receives a parsed mini-statement response for display.
 */
package com.service.supermitra.ui.banking.aeps;

import com.service.supermitra.ui.banking.aeps.model.ministatement.MiniStatementResponse;

public interface IMiniStatmentResult {
    void showMiniStatementResults(MiniStatementResponse mMiniStatementResponse);
}
