/*
 * Callback through which a plan list lookup delivers its PlanListResponse to a listener.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.plans.PlanListResponse;

public interface IPlanListResult {
    void showPlan(PlanListResponse mPlanList);
}
