/*
 * Callback through which a finished offers lookup hands its OfferResponse to the screen.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.offers.OfferResponse;

public interface IOfferResult {
    void showOffers(OfferResponse mOfferResponse);
}
