package com.service.supermitra.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.auth.IAuthCallback;
import com.service.supermitra.ui.auth.models.LoginUserResponse;
import com.service.supermitra.ui.eWallet.IWalletResult;
import com.service.supermitra.ui.eWallet.model.WalletResponse;
import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.supermitra.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** The login, device OTP and wallet calls, as the login screens and dashboards make them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallAuthTest {

    /** A screen that takes the results, as LoginActivity and MainActivity do. */
    public static class Host extends Activity implements IAuthCallback, IWalletResult {
        LoginUserResponse login;
        LoginUserResponse otpVerified;
        WalletResponse wallet;
        Thread walletThread;
        boolean answered;

        @Override
        public void loginResult(LoginUserResponse response) {
            login = response;
            answered = true;
        }

        @Override
        public void otpVerifyResult(LoginUserResponse response) {
            otpVerified = response;
            answered = true;
        }

        @Override
        public void resendOtpResult(CommonResponse response) {
        }

        @Override
        public void showWalletResult(WalletResponse response) {
            wallet = response;
            walletThread = Thread.currentThread();
            answered = true;
        }
    }

    private Host host;
    private ServiceCall serviceCall;
    private String device;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        serviceCall = new ServiceCall(host, host);
        device = CommonMethods.getDeviceID(host);
    }

    private void await() {
        Waits.until(() -> host.answered);
        host.answered = false;
    }

    private LoginUserResponse loginWithOtp(String userId, String password, String type) {
        serviceCall.doLogin(userId, password, device);
        await();
        assertEquals("NewDevice", host.login.getStatus());
        serviceCall.verifyLoginOTP(userId, password, device, Backend.lastOtp(userId), type);
        await();
        return host.otpVerified;
    }

    @Test
    public void newDeviceLoginNeedsTheOtpAndStoresTheUserType() {
        LoginUserResponse verified = loginWithOtp("RT1001", "Retail@123", "0");

        assertEquals("success", verified.getStatus());
        assertEquals("5", verified.getUType());
        assertNotNull(verified.getLoginCode());
        assertEquals("0", OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null));
    }

    @Test
    public void knownDeviceLogsInWithThePasswordAlone() {
        loginWithOtp("RT1001", "Retail@123", "0");

        serviceCall.doLogin("RT1001", "Retail@123", device);
        await();

        assertEquals("success", host.login.getStatus());
        assertEquals(Long.valueOf(1), host.login.getFullKyc());
        // a password-only login resets the stored type, as ServiceCall.doLogin does
        assertEquals("", OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null));
    }

    @Test
    public void wrongPasswordIsRefusedWithoutAnOtp() {
        serviceCall.doLogin("RT1001", "wrong", device);
        await();

        assertEquals("failed", host.login.getStatus());
        assertNull(Backend.lastOtp("RT1001"));
    }

    @Test
    public void wrongOtpIsRefused() {
        serviceCall.doLogin("RF2001", "Refer@123", device);
        await();
        serviceCall.verifyLoginOTP("RF2001", "Refer@123", device, "000000".equals(Backend.lastOtp("RF2001")) ? "111111" : "000000", "1");
        await();

        assertEquals("failed", host.otpVerified.getStatus());
        assertTrue(Backend.store.user("RF2001").devices.isEmpty());
    }

    @Test
    public void walletAnswerReachesTheScreenOnTheMainLooper() {
        LoginUserResponse verified = loginWithOtp("RT1001", "Retail@123", "0");

        serviceCall.getWalletDetails(verified.getUserId(), verified.getLoginCode());
        await();

        assertEquals("5000.00", host.wallet.getMainWallet());
        assertEquals("1200.00", host.wallet.getAepsWallet());
        assertSame(Looper.getMainLooper().getThread(), host.walletThread);
    }
}
