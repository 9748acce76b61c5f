/*
 * Robolectric tests for the retailer form RegisterPage and the referral form ReferralRegister,
 * each opened through the sign link of its login screen. The helpers fill the form and press
 * Register, which shows the OTP panel. They then type the OTP that Backend recorded for the
 * mobile. signUpAndLogIn follows the form to the login screen, reads the new user id and password
 * from the last toast, logs in and returns the stored user from Backend.store. The failure tests
 * check the toasts and that no user or OTP is created. After each test, Waits.quiet lets pending
 * calls finish.
 */
package com.service.supermitra.ui.auth;

import static com.service.supermitra.ui.profile.Screens.text;
import static com.service.supermitra.ui.profile.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.service.supermitra.R;
import com.service.supermitra.testing.Flow;
import com.service.supermitra.testing.Waits;
import com.service.supermitra.ui.dashboard.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.aabhasjindal.otptextview.OtpTextView;
import standin.Backend;
import standin.User;

/** The retailer and referral sign-ups: lists, lookups, the OTP, and a login with the new account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The home screens chain calls: let them finish within this test. */
    @After
    public void letTheCallsFinish() {
        Waits.quiet();
    }

    /**
     * The adapter is checked on every pass, so a spinner whose adapter is still null yields an
     * empty list rather than a failure.
     */
    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Asks for the OTP with Register, types the one the SMS stand-in sent, and verifies it. */
    private static void registerWithOtp(Activity screen, String mobile, String otp) {
        screen.findViewById(R.id.ry_register).performClick();
        // The OTP panel only appears after the register request answers, so the OTP cannot be
        // typed before this.
        Waits.until(() -> screen.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        ((OtpTextView) screen.findViewById(R.id.otp_view_device_verify)).setOTP(otp != null ? otp : Backend.lastOtp(mobile));
        screen.findViewById(R.id.device_verify_otp_btn).performClick();
    }

    /**
     * Signs up with the OTP; on the login screen the form hands on to, logs in as a user does with
     * the user id and password the sign-up answer shows, and checks the home screen that opens.
     */
    private static User signUpAndLogIn(Activity screen, String mobile, Class<? extends Activity> login,
            Class<? extends Activity> home) throws Exception {
        registerWithOtp(screen, mobile, null);
        // Peeked rather than taken, so Flow.next can still consume the same intent to build the
        // login screen.
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The login screen must open as a fresh task, leaving nothing of the form behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                shadowOf(screen).peekNextStartedActivity().getFlags());
        Activity loginScreen = Flow.next(login);
        String toast = ShadowToast.getTextOfLatestToast();
        // Takes the two non-space words after "user id is" and "password is"; assertTrue gets the
        // toast as its message, so a mismatch shows the actual text.
        Matcher m = Pattern.compile("user id is (\\S+) and password is (\\S+)").matcher(toast);
        assertTrue(toast, m.find());
        Flow.logIn(loginScreen, m.group(1), m.group(2));
        assertEquals(home.getName(), shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName());
        // Looks the new account up by the user id parsed from the toast.
        return Backend.store.user(m.group(1));
    }

    /** The retailer's form, opened from the franchise login's sign-up link. */
    private static RegisterPage retailerForm(String mobile) throws Exception {
        // The retailer form is reached only through the login screen's sign link, as a user would
        // reach it.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.sign).performClick();
        RegisterPage screen = Flow.next(RegisterPage.class);
        type(screen, R.id.et_business_name, "Asha Telecom");
        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_email_id, "asha@shop.example");
        type(screen, R.id.et_postal_manual, "560001");
        type(screen, R.id.et_city, "Bangalore");
        type(screen, R.id.et_pan, "ABCDE1234G");
        type(screen, R.id.et_aadhar, "123412341299");
        type(screen, R.id.et_address_line1, "7 MG Road");
        return screen;
    }

    /** The referral user's form, opened from the referral login's sign-up link. */
    private static ReferralRegister referralForm(String mobile) throws Exception {
        Robolectric.buildActivity(ReferralLogin.class).setup().get().findViewById(R.id.sign).performClick();
        ReferralRegister screen = Flow.next(ReferralRegister.class);
        type(screen, R.id.et_business_name, "Kiran Das");
        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_email_id, "kiran@mail.example");
        return screen;
    }

    @Test
    public void retailerSignsUpWithUserTypesPinLookupAndOtpThenLogsIn() throws Exception {
        RegisterPage screen = retailerForm("9876511111");
        Spinner types = screen.findViewById(R.id.sprUserType);
        Waits.until(() -> types.getAdapter() != null);
        // Exactly two user types, checked through the custom row views and not through toString.
        assertEquals(2, types.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = types.getAdapter().getView(i, null, types);
            assertEquals(i == 0 ? "Retailer" : "Distributor", text(row, R.id.tvName));
        }
        // Picks the second type, Distributor, without animation; the 100 ms pass gives the
        // selection listener time to run.
        types.setSelection(1, false);
        Flow.pass(Duration.ofMillis(100));

        // The pin lookup fills state and district from the 560001 typed in retailerForm.
        screen.findViewById(R.id.lyPostalCodeSearch).performClick();
        Waits.until(() -> !text(screen, R.id.et_state).isEmpty());
        assertEquals("Karnataka", text(screen, R.id.et_state));
        assertEquals("Bangalore", text(screen, R.id.et_District));

        User user = signUpAndLogIn(screen, "9876511111", LoginActivity.class, MainActivity.class);
        // Joined into one string so a mismatch shows all four stored fields at once; the
        // distributor choice is stored as uType "4".
        assertEquals("4 Asha Telecom Karnataka 560001", String.join(" ", user.uType, user.businessName, user.state, user.pin));
    }

    @Test
    public void retailerFormRefusesAShortPinAWrongOtpAndATakenMobile() throws Exception {
        // Count taken first: none of the refusals below may add a user.
        int users = Backend.store.users.size();
        RegisterPage screen = retailerForm("9876511112");
        // A five-digit pin is refused locally with a toast, before any lookup.
        type(screen, R.id.et_postal_manual, "56000");
        screen.findViewById(R.id.lyPostalCodeSearch).performClick();
        assertEquals("Please enter valid pin code", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_postal_manual, "560001");
        // Typed by hand because the pin lookup was skipped in this test.
        type(screen, R.id.et_state, "Karnataka");
        type(screen, R.id.et_District, "Bangalore");
        // Chooses a code that cannot match the sent one: if the recorded OTP is "000000" it sends
        // "111111", otherwise "000000".
        registerWithOtp(screen, "9876511112", "000000".equals(Backend.lastOtp("9876511112")) ? "111111" : "000000");
        // A wrong OTP hides the panel again, and the toast is read only after that.
        Waits.until(() -> screen.findViewById(R.id.rl_otp_parent).getVisibility() == View.GONE);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        // This mobile already belongs to a stored user, so Register is refused and the OTP panel
        // never opens.
        type(screen, R.id.et_phone, "9876500001");
        screen.findViewById(R.id.ry_register).performClick();
        Waits.until(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_otp_parent).getVisibility());
        assertEquals(users, Backend.store.users.size());
    }

    @Test
    public void referralUserSignsUpWithReferrerStatesAndDistrictsThenLogsIn() throws Exception {
        ReferralRegister screen = referralForm("9876522222");
        Spinner states = screen.findViewById(R.id.et_state);
        Spinner districts = screen.findViewById(R.id.et_District);
        // Waits on districts, which fill only after the states answer arrives.
        Waits.until(() -> districts.getAdapter() != null);
        assertEquals(Arrays.asList("Bihar", "Delhi"), items(states));
        assertEquals(Arrays.asList("Patna", "Gaya"), items(districts));
        states.setSelection(1);
        Waits.until(() -> items(districts).contains("New Delhi"));
        assertEquals(Arrays.asList("Central Delhi", "New Delhi"), items(districts));
        // Picking Delhi, the second state, sends stateId "2" in the district request.
        assertEquals("2", Backend.lastCall("register-district-list").get("stateId"));

        type(screen, R.id.et_referal, "RF2001");
        screen.findViewById(R.id.lyReferrralCodeSearch).performClick();
        // The referrer's name appears only after the lookup answers.
        Waits.until(() -> !text(screen, R.id.user_name).isEmpty());
        assertEquals("Referral User is Sunita Devi", text(screen, R.id.user_name));

        ((android.widget.CheckBox) screen.findViewById(R.id.check_btn_active)).setChecked(true);
        // The terms box is checked here because ReferralRegister refuses Register without it.
        User user = signUpAndLogIn(screen, "9876522222", ReferralLogin.class, ReferralDashboard.class);
        // in the referrer's team, with the joining fee unpaid
        assertEquals("6 Kiran Das RF2001 0", String.join(" ", user.uType, user.name, user.upline, user.paymentStatus));
    }

    @Test
    public void referralFormRefusesAnUnknownReferrerAndAnUncheckedTerms() throws Exception {
        ReferralRegister screen = referralForm("9876522223");
        // A code that matches no user.
        type(screen, R.id.et_referal, "XX9999");
        screen.findViewById(R.id.lyReferrralCodeSearch).performClick();
        Waits.until(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.user_name));

        screen.findViewById(R.id.ry_register).performClick();
        // With the terms box unchecked, Register stops before any OTP request, so Backend has no
        // OTP for this mobile.
        assertEquals("Please Check on Box", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.lastOtp("9876522223"));
    }
}
