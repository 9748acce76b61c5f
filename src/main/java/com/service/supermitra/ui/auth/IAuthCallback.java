/*
 * Callbacks through which the network layer returns login, login-OTP verification and OTP-resend
 * responses to the login screen.
 */
package com.service.supermitra.ui.auth;

import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;

public interface IAuthCallback {
    void loginResult(LoginUserResponse mLoginUserResponse);
    void otpVerifyResult(LoginUserResponse mLoginUserResponse);
    void resendOtpResult(CommonResponse mCommonResponse);
}
