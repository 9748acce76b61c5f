/*
 * Callback through which a remitter lookup hands over its CheckRemitterResponse.
 */
package com.service.supermitra.ui.banking.dmt;

import com.service.supermitra.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;

public interface ICheckRemitterResult {
    void showRemitterResult(CheckRemitterResponse response);
}
