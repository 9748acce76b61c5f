/*
 * Callback through which a DTH customer lookup result is delivered to the screen that shows it.
 */
package com.service.supermitra.ui.rechargebbpsServices.dthRecharge;

import com.service.supermitra.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;

public interface IDTHCustInfoResult {
    void showCustomerDetails(DTHCustomerInfoResponse dthCustomerInfoResponse);
}
