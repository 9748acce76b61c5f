/*
 * Callback contract that delivers a parsed CommonResponse back to whoever made the request.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;

public interface ICommonResult {
    void showResult(CommonResponse commonResponse);
}
