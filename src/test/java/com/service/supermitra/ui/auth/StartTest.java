/*
 * Tests the launcher start, the referral and franchise logins, a password refusal, a wrong OTP, a
 * session ended on the server and the forgotten-password form. Each path goes through Flow, which
 * launches the app and hands over the next started screen. Several tests launch a second time to
 * check that the saved session picks the right home screen. The After method waits for the home
 * screens' chained calls to finish, so that no answer leaks into the next test.
 */
package com.service.supermitra.ui.auth;

import static com.service.supermitra.ui.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.service.supermitra.OwnPayApp;
import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.dashboard.MainActivity;
import com.service.supermitra.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Backend;

/** The start from the launcher, the two logins and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The home screens chain calls: let them finish within this test. */
    @After
    public void letTheCallsFinish() {
        Waits.quiet();
    }

    /** From the launcher to the login screen the start shows a logged-out user. */
    private static ReferralLogin loginScreen() throws Exception {
        Flow.launch();
        // Three seconds pass before the launcher start hands over to the login screen a logged-out
        // user sees.
        Flow.pass(Duration.ofSeconds(3));
        return Flow.next(ReferralLogin.class);
    }

    /** From the referral login to the franchise login, as a retailer goes. */
    private static LoginActivity franchiseLogin() throws Exception {
        // A retailer reaches the franchise login through two screens: the referral login's link,
        // then FirstPage's link.
        loginScreen().findViewById(R.id.tv_franchise_login).performClick();
        Flow.next(FirstPage.class).findViewById(R.id.tvFranchiselogin).performClick();
        return Flow.next(LoginActivity.class);
    }

    @Test
    public void retailerLogsInWithTheDeviceOtpAndTheNextStartOpensTheRetailerHome() throws Exception {
        Flow.logIn(franchiseLogin(), Sessions.RETAILER, Sessions.RETAILER_PASSWORD);
        MainActivity home = Flow.next(MainActivity.class);
        assertEquals("1", home.getIntent().getStringExtra("KYC_STATUS"));
        // The retailer seed wallet is 5000, and the home screen shows it with two decimals once
        // the wallet answer arrives.
        Waits.until(() -> text(home, R.id.tv_main_wallet_amount).equals("5000.00"));

        Flow.launch();
        // The retailer login stored type "0", and the second launch reads it back to open
        // MainActivity, not the referral home.
        assertEquals("0", OwnPayApp.sharedPreferencesLogin_user_id.getString("loginUserType", null));
        Flow.next(MainActivity.class);
    }

    @Test
    public void referralUserLogsInAndTheNextStartOpensTheReferralHome() throws Exception {
        Flow.logIn(loginScreen(), Sessions.REFERRAL, Sessions.REFERRAL_PASSWORD);
        ReferralDashboard home = Flow.next(ReferralDashboard.class);
        Waits.until(() -> text(home, R.id.tv_main_wallet_amount).equals("250.00"));

        Flow.launch();
        Flow.next(ReferralDashboard.class);
        // The referral home resets payment_status to "0" on its start.
        assertEquals("0", OwnPayApp.payment_status);
    }

    @Test
    public void passwordLoginOnAKnownDeviceKeepsTheRetailerHome() throws Exception {
        Sessions.retailer();
        // The saved session is marked logged out, so the start shows the login again. The device
        // is now known, so this login takes the password-only path.
        new SessionManager(RuntimeEnvironment.getApplication()).setIsLogin(false);

        Flow.logIn(franchiseLogin(), Sessions.RETAILER, Sessions.RETAILER_PASSWORD);
        Flow.next(MainActivity.class);
        Flow.launch();

        Flow.next(MainActivity.class);
    }

    @Test
    public void sessionEndedOnTheServerSendsTheNextStartToTheLogin() throws Exception {
        Sessions.referral();
        // Changing the server's login code invalidates the saved one. The next launch must then
        // finish the splash, go to the login and clear the login flag.
        Backend.store.user(Sessions.REFERRAL).loginCode = "ended";

        Activity splash = Flow.launch();
        Flow.next(ReferralLogin.class);
        assertTrue(splash.isFinishing());
        assertTrue(!new SessionManager(splash).isLogin());
    }

    @Test
    public void wrongPasswordOrOtpDoesNotLogIn() throws Exception {
        ReferralLogin login = loginScreen();
        ((TextView) login.findViewById(R.id.user_id)).setText(Sessions.REFERRAL);
        ((TextView) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // Without the box ticked, the login is refused locally and no request is sent.
        assertEquals("Please Check on Box", ShadowToast.getTextOfLatestToast());

        // Ticking the box lets the wrong password reach the server.
        login.findViewById(R.id.check_btn_active).performClick();
        login.findViewById(R.id.login_btn).performClick();
        Waits.until(() -> "Wrong user credential".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) login.findViewById(R.id.password)).setText(Sessions.REFERRAL_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Waits.until(() -> login.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        // The first OTP is kept before the resend. Entering it after the resend must fail, because
        // only the newest OTP is accepted.
        String first = Backend.lastOtp(Sessions.REFERRAL);
        login.findViewById(R.id.resend_otp).performClick();
        Waits.until(() -> !first.equals(Backend.lastOtp(Sessions.REFERRAL)));
        ((in.aabhasjindal.otptextview.OtpTextView) login.findViewById(R.id.otp_view_device_verify)).setOTP(first);
        login.findViewById(R.id.device_verify_otp_btn).performClick();
        // The OTP refusal's toast ends in a space, which tells it apart from the password refusal
        // toast above.
        Waits.until(() -> "Wrong user credential ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSentToTheRegisteredMobile() throws Exception {
        LoginActivity login = franchiseLogin();
        login.findViewById(R.id.forget_password).performClick();
        ((TextView) login.findViewById(R.id.user_mobile_no)).setText("9876500001");
        login.findViewById(R.id.forgot_password_submit).performClick();
        Waits.until(() -> "Password has been send to register mobile no".equals(ShadowToast.getTextOfLatestToast()));
        // A mobile number the backend knows sends the password and hides the form. 9000000000 is
        // not known and gets the error toast instead.
        assertEquals(View.GONE, login.findViewById(R.id.rl_forgot_password).getVisibility());

        login.findViewById(R.id.forget_password).performClick();
        ((TextView) login.findViewById(R.id.user_mobile_no)).setText("9000000000");
        login.findViewById(R.id.forgot_password_submit).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"));
    }
}
