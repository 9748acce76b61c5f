/*
 * Logs a seed user into Backend through the app's own ServiceCall, with LoginHost taking each
 * answer into a field that the waits poll. login prepares the device through Flow first and then
 * sends the password. A "NewDevice" answer is followed by the OTP check with the last OTP that
 * Backend issued for that user. Any status other than "success" fails the test. The login and the
 * fetched profile are then saved through SessionManager, so screens started later find a logged-in
 * session.
 */
package com.service.supermitra.testing;

import android.app.Activity;

import com.service.supermitra.network.ServiceCall;
import com.service.supermitra.ui.auth.IAuthCallback;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.profile.IProfileDetailsResult;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;
import com.service.supermitra.utils.SessionManager;

import org.robolectric.Robolectric;

import standin.Backend;

/**
 * Logs a seed user in through the stand-in with the app's own calls (password, device OTP, then
 * the profile), and keeps the session as the login screen and the dashboard do.
 */
public final class Sessions {

    public static final String RETAILER = "RT1001";
    public static final String RETAILER_PASSWORD = "Retail@123";
    public static final String REFERRAL = "RF2001";
    public static final String REFERRAL_PASSWORD = "Refer@123";

    /** The screen the login calls answer to. */
    public static class LoginHost extends Activity implements IAuthCallback, IProfileDetailsResult {
        /**
         * This stays null until an answer arrives. The password call and the OTP call both write
         * it.
         */
        LoginUserResponse login;
        ProfileDetailsResponse profile;

        @Override
        public void loginResult(LoginUserResponse response) {
            login = response;
        }

        @Override
        public void otpVerifyResult(LoginUserResponse response) {
            login = response;
        }

        /**
         * Resend answers are ignored because this flow never asks for a resend.
         */
        @Override
        public void resendOtpResult(CommonResponse response) {
        }

        @Override
        public void Result(ProfileDetailsResponse result) {
            profile = result;
        }
    }

    private Sessions() {
    }

    public static LoginUserResponse retailer() {
        return login(RETAILER, RETAILER_PASSWORD, "0");
    }

    /**
     * The type is stored as loginUserType. Referral passes "1" and retailer passes "0", and
     * StartTest reads the "0" back after a retailer login.
     */
    public static LoginUserResponse referral() {
        return login(REFERRAL, REFERRAL_PASSWORD, "1");
    }

    /** Logs in with the device OTP, storing loginUserType as type, and saves the session. */
    public static LoginUserResponse login(String userId, String password, String type) {
        Flow.device();
        LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
        ServiceCall serviceCall = new ServiceCall(host, host);
        String device = CommonMethods.getDeviceID(host);
        serviceCall.doLogin(userId, password, device);
        Waits.until(() -> host.login != null);
        // A device the backend has not seen answers NewDevice. The field is cleared before the OTP
        // call so that the next wait does not pass on the old answer.
        if ("NewDevice".equals(host.login.getStatus())) {
            host.login = null;
            serviceCall.verifyLoginOTP(userId, password, device, Backend.lastOtp(userId), type);
            Waits.until(() -> host.login != null);
        }
        // A refusal on either path ends up here and fails with the backend's message.
        if (!"success".equals(host.login.getStatus())) {
            throw new AssertionError("login refused: " + host.login.getmMessage());
        }
        SessionManager session = new SessionManager(host);
        session.saveloginData(host.login);
        // The profile is asked for with the user id and login code of the accepted login, so it
        // can only follow a successful login.
        serviceCall.getUserDetails(host.login.getUserId(), host.login.getLoginCode());
        Waits.until(() -> host.profile != null);
        session.saveUserProfileDetails(host.profile);
        // Finishing the host means no login activity stays open once the session is saved.
        host.finish();
        return host.login;
    }
}
