/*
 * Request body for a plan lookup, holding the circle, mobile number, operator and plan type as
 * strings. Gson writes the fields under the keys "circle", "Mobile", "operator" and "plan". The
 * capital M in "Mobile" is part of the key, so changing it would change the JSON that is sent. The
 * constructor sets all four values, and each setter replaces one.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

import com.google.gson.annotations.SerializedName;

public class PlanListRequest {

    @SerializedName("circle")
    private String mCircle;
    @SerializedName("Mobile")
    private String mMobile;
    @SerializedName("operator")
    private String mOperator;
    @SerializedName("plan")
    private String mPlan;

    public PlanListRequest(String mCircle, String mMobile, String mOperator, String mPlan) {
        this.mCircle = mCircle;
        this.mMobile = mMobile;
        this.mOperator = mOperator;
        this.mPlan = mPlan;
    }

    public String getCircle() {
        return mCircle;
    }

    public void setCircle(String circle) {
        mCircle = circle;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getOperator() {
        return mOperator;
    }

    public void setOperator(String operator) {
        mOperator = operator;
    }

    public String getPlan() {
        return mPlan;
    }

    public void setPlan(String plan) {
        mPlan = plan;
    }

}
