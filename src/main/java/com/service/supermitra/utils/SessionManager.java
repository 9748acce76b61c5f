/*
 * Keeps the logged-in user, a login flag and profile details in Hawk storage. On login it also
 * copies the user id, login code and user type into the "Register Details" SharedPreferences. Hawk
 * must be set up with Hawk.init before any method here is called.
 */
package com.service.supermitra.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;

public class SessionManager {
    private Hawk mHawk;
    private Context mContext;

    public SessionManager(Context context) {
        mContext = context;
    }


    public void saveloginData(LoginUserResponse mLoginUserResponse) {
        Hawk.put("login_user", mLoginUserResponse);
        Hawk.put("is_login", true);
        // the UPI and payout screens read the session from these preferences
        mContext.getSharedPreferences("Register Details", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", mLoginUserResponse.getUserId())
                .putString("LOGIN_CODE", mLoginUserResponse.getLoginCode())
                .putString("USER_TYPE", mLoginUserResponse.getUType())
                .apply();
    }

    public LoginUserResponse getLoginData() {
        // Returns null when nothing has been saved, so callers such as the UPI request need a
        // stored session first.
        return Hawk.get("login_user", null);
    }

    public boolean isLogin() {
        return Hawk.get("is_login", false);
    }

    public void setIsLogin(boolean isLogin) {
        // Changes only the flag; the saved login_user object stays in storage.
        Hawk.put("is_login", isLogin);
    }

    public void saveUserProfileDetails(ProfileDetailsResponse mProfileDetailsResponse) {
        Hawk.put("user_profile_details", mProfileDetailsResponse);
    }

    public ProfileDetailsResponse getUserProfileDetials() {
        // Returns null when no profile has been saved under this key.
        return Hawk.get("user_profile_details");
    }
}
