/*
 * Callback contract that passes a parsed operator list back to the code that is waiting for it.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;

public interface IOperatorResult {
    void operatorListResult(OperatorListResponse operatorListResponse);
}
