// Stand-in for the app's backend servers (part of stubs/, see README): the referral user's home
// (joining fee through the gateway SDK, upline) and the referral profile update.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReferralHome {

    /** Joining-fee orders opened through the gateway, by order id: the user id. */
    private static final Map<String, String> FEE_ORDERS = new HashMap<>();
    /** The date of birth each user gave in the profile update. */
    public static final Map<String, String> DOB = new HashMap<>();

    private ReferralHome() {
    }

    static void register() {
        Backend.onReset(() -> {
            FEE_ORDERS.clear();
            DOB.clear();
        });
        Backend.signedIn("cashfree-transaction", ReferralHome::feeOrder);
        Backend.on("cashfree-add-balance", ReferralHome::feeAnswer);
        Backend.signedIn("my-upline", ReferralHome::upline);
        Backend.signedIn("update-referral-profile", ReferralHome::updateProfile);
    }

    /** Why a joining-fee payment of that amount is refused, or null: it must be the user's charge. */
    static String feeRefusal(User user, double amount) {
        return amount == Double.parseDouble(user.charge) ? null : "Invalid amount";
    }

    /** Opens a joining-fee order (act "1") that the gateway's answer will settle. */
    static Object feeOrder(Backend.Call call, User user) {
        String refusal = call.text("act").equals("1") ? feeRefusal(user, call.amount("AMOUNT")) : "Unknown payment";
        if (refusal != null) {
            return Backend.answer("failed", refusal);
        }
        FEE_ORDERS.put(call.text("ORDER_ID"), user.userId);
        return Backend.answer("success", "");
    }

    /** The gateway's answer to a fee order: only a paid one (transtatus 200) marks the fee paid. */
    static Object feeAnswer(Backend.Call call) {
        User user = call.user();
        JsonObject answer = JsonParser.parseString(call.text("gatwayresp")).getAsJsonObject();
        String orderId = answer.has("transid") ? answer.get("transid").getAsString() : "";
        if (user == null || !user.userId.equals(FEE_ORDERS.remove(orderId))) {
            return Backend.answer("failed", "Unknown order");
        }
        if (!answer.has("transtatus") || !answer.get("transtatus").getAsString().equals("200")) {
            return Backend.answer("failed", "Payment failed");
        }
        user.paymentStatus = "1";
        return Backend.answer("success", "Joining fee paid");
    }

    static Object upline(Backend.Call call, User user) {
        User upline = user.upline == null ? null : Backend.store.user(user.upline);
        if (upline == null) {
            return Backend.answer("failed", "No upline found");
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("user_id", upline.userId);
        m.put("fname", upline.name);
        m.put("mobile", upline.mobile);
        return m;
    }

    /** Saves state, district (ids of the sign-up lists, kept by name), city, address and birth date. */
    static Object updateProfile(Backend.Call call, User user) {
        String state = name(Signups.data.states, call.text("state"));
        String district = name(Signups.data.districts.get(call.text("state")), call.text("district"));
        if (state == null || district == null) {
            return Backend.answer("failed", "Please select state and district");
        }
        user.state = state;
        user.district = district;
        user.city = call.text("city");
        user.address = call.text("address");
        DOB.put(user.userId, call.text("dob"));
        return Backend.answer("success", "Profile updated successfully");
    }

    private static String name(List<Map<String, String>> list, String id) {
        for (Map<String, String> item : list == null ? List.<Map<String, String>>of() : list) {
            if (item.get("id").equals(id)) {
                return item.get("name");
            }
        }
        return null;
    }
}
