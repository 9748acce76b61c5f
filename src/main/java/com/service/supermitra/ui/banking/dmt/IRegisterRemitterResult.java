/*
 * Callback that receives the outcome of registering a remitter as a RegisterRemitterResponse.
 */
package com.service.supermitra.ui.banking.dmt;

import com.service.supermitra.ui.banking.dmt.models.registerRemitter.RegisterRemitterResponse;

public interface IRegisterRemitterResult {
    void showResult(RegisterRemitterResponse response);
}
