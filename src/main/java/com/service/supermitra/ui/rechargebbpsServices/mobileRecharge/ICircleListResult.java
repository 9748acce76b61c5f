/*
 * Callback contract through which a fetched circle list is handed back to its caller.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;

public interface ICircleListResult {
    void circleResult(CircleListResponse circleListResponse);
}
