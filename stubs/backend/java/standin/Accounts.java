// Stand-in for the app's backend servers (part of stubs/, see README): login, session, wallet
// and profile routes.
package standin;

import java.util.Map;

final class Accounts {

    private Accounts() {
    }

    static void register() {
        Backend.on("login", Accounts::login);
        Backend.on("login-new-device", Accounts::loginNewDevice);
        Backend.on("login-check", Accounts::loginCheck);
        Backend.signedIn("view-main-self-wallet", Accounts::wallet);
        Backend.signedIn("view-profile", Accounts::profile);
    }

    /** Password login; a device the user has not confirmed first gets an OTP ("NewDevice"). */
    static Object login(Backend.Call call) {
        User user = store().user(call.text("userId"));
        if (user == null || !user.password.equals(call.text("Password"))) {
            return Backend.answer("failed", "Wrong user credential");
        }
        if (!user.devices.contains(call.text("device"))) {
            Backend.newOtp(user.userId);
            return Backend.answer("NewDevice", "OTP has been sent to your registered mobile number");
        }
        return loggedIn(user);
    }

    static Object loginNewDevice(Backend.Call call) {
        User user = store().user(call.text("userId"));
        if (user == null || !user.password.equals(call.text("Password"))
                || !call.text("otp").equals(Backend.lastOtp(user.userId))) {
            return Backend.answer("failed", "Wrong OTP");
        }
        store().otps.remove(user.userId);
        user.devices.add(call.text("device"));
        return loggedIn(user);
    }

    private static Map<String, Object> loggedIn(User user) {
        user.loginCode = Backend.token();
        Map<String, Object> m = Backend.answer("success", "Login successful");
        m.put("userId", user.userId);
        m.put("userName", user.userId);
        m.put("name", user.name);
        m.put("LoginCode", user.loginCode);
        m.put("login_token", user.loginCode);
        m.put("uType", user.uType);
        m.put("fullKyc", Long.valueOf(user.fullKyc));
        m.put("verifyCheck", user.verifyCheck);
        m.put("MainWallet", Backend.money(user.wallet("main")));
        return m;
    }

    /** The session check made at every start: the session code and the device must still hold. */
    static Object loginCheck(Backend.Call call) {
        User user = call.user();
        if (user == null || !user.devices.contains(call.text("device"))) {
            return Backend.answer("failed", "Session expired, please login again");
        }
        Map<String, Object> m = Backend.answer("success", "Active");
        m.put("fullKyc", user.fullKyc);
        m.put("payment_status", user.paymentStatus);
        m.put("charge", user.charge);
        return m;
    }

    static Map<String, Object> wallet(Backend.Call call, User user) {
        Map<String, Object> m = Backend.answer("success", "");
        m.put("MainWallet", Backend.money(user.wallet("main")));
        m.put("AepsWallet", Backend.money(user.wallet("aeps")));
        m.put("MicroatmWallet", Backend.money(user.wallet("microatm")));
        m.put("AadharpayWallet", Backend.money(user.wallet("aadharpay")));
        m.put("SettlementWallet", Backend.money(user.wallet("settlement")));
        m.put("SettlementEligibleAmount", Backend.money(user.wallet("settlement")));
        m.put("LockAmount", "0.00");
        m.put("AadharpayLockAmount", "0.00");
        m.put("ShoppingWallet", "0.00");
        return m;
    }

    static Object profile(Backend.Call call, User user) {
        Map<String, Object> m = Backend.answer("success", "");
        m.put("YourName", user.name);
        m.put("MobileNumber", user.mobile);
        m.put("Email", user.email);
        m.put("BusinessName", user.businessName);
        m.put("State", user.state);
        m.put("district", user.district);
        m.put("City", user.city);
        m.put("Address", user.address);
        m.put("PIN", user.pin);
        m.put("MyAgentId", user.userId);
        m.put("aadhar", user.aadhar);
        m.put("pan", user.pan);
        m.put("payment_status", user.paymentStatus);
        m.put("user_name", user.userId);
        m.put("ProfilePhoto", "");
        m.put("agentKyc", user.fullKyc);
        return m;
    }

    private static Store store() {
        return Backend.store;
    }
}
