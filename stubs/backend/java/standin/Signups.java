// Stand-in for the app's backend servers (part of stubs/, see README): sign-up, BBPS category and
// wallet top-up routes.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class Signups {

    /** The fixed lists of signups.json. */
    static final class Data {
        List<Map<String, String>> userTypes;
        Map<String, Map<String, String>> pinCodes;
        List<Map<String, String>> states;
        Map<String, List<Map<String, String>>> districts;
        String joiningCharge;
        List<Map<String, String>> categories;
        Map<String, List<Map<String, String>>> billers;
        Map<String, Map<String, String>> billerParams;
        Map<String, Map<String, Map<String, String>>> bills;
        double bbpsCommissionPercent;
    }

    /** A payment waiting for the gateway's answer: what it does once the gateway says paid. */
    static final class Order {
        final String userId;
        final double amount;
        final Function<User, Map<String, Object>> onPaid;

        Order(String userId, double amount, Function<User, Map<String, Object>> onPaid) {
            this.userId = userId;
            this.amount = amount;
            this.onPaid = onPaid;
        }
    }

    static Data data;
    /** Bills fetched and not yet paid, by the requestId the fetch answered. */
    private static final Map<String, Map<String, String>> fetched = new HashMap<>();
    /** Gateway orders not yet answered, by order id. */
    private static final Map<String, Order> orders = new HashMap<>();

    private Signups() {
    }

    static void register() {
        Backend.onReset(Signups::reset);
        Backend.on("get-usertype", call -> Backend.list("main_array", data.userTypes));
        Backend.on("rsignup-otp", Signups::signupOtp);
        Backend.on("signup-otp", Signups::signupOtp);
        Backend.on("retailer-signup", call -> signup(call, "RT", "5"));
        Backend.on("customer-signup", call -> signup(call, "RF", "6"));
        Backend.on("get-username", Signups::referrer);
        Backend.on("register-state-list", call -> Backend.list("main_array", data.states));
        Backend.on("register-district-list", Signups::districts);
        Backend.signedIn("all-ccbbps-category-filter", (call, user) -> Backend.list("main_array", data.categories));
        Backend.on("all-ccbbps-operator-filter", Signups::billers);
        Backend.on("ccbbps-extra-pram", Signups::billerParams);
        Backend.on("bccbbps-View-bill", Signups::fetchBill);
        Backend.on("bbps-payment", Signups::payBill);
        Backend.signedIn("upi-pament", Signups::gatewayOrder);
        Backend.on("airpay-response", Signups::gatewayAnswer);
    }

    private static void reset() {
        data = Backend.load("signups.json", Data.class);
        fetched.clear();
        orders.clear();
        // the PIN-code service is asked GET .../pincode/{pin}, so each known PIN is its own route
        for (String pin : data.pinCodes.keySet()) {
            Backend.on(pin, call -> pinCode(pin));
        }
    }

    private static Object pinCode(String pin) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", "Success");
        m.put("PostOffice", List.of(data.pinCodes.get(pin)));
        return m;
    }

    /** The OTP that proves the mobile number of a new account; a number already in use gets none. */
    static Object signupOtp(Backend.Call call) {
        String mobile = call.text("mobile");
        if (mobile.length() != 10) {
            return Backend.answer("failed", "Please enter a valid mobile number");
        }
        if (byMobile(mobile) != null) {
            return Backend.answer("failed", "Mobile number already registered");
        }
        Backend.newOtp(mobile);
        return Backend.answer("success", "OTP has been sent to your mobile number");
    }

    /** Opens the account; its user id and password go to the new user by SMS and in the answer. */
    static Object signup(Backend.Call call, String prefix, String uType) {
        String mobile = call.text("mobile");
        if (call.text("otp").isEmpty() || !call.text("otp").equals(Backend.lastOtp(mobile))) {
            return Backend.answer("failed", "Invalid OTP");
        }
        if (byMobile(mobile) != null) {
            return Backend.answer("failed", "Mobile number already registered");
        }
        Backend.store.otps.remove(mobile);
        User user = new User();
        int n = 1001;
        while (Backend.store.user(prefix + n) != null) {
            n++;
        }
        user.userId = prefix + n;
        user.password = "Pw" + Backend.token().substring(0, 6);
        // the retailer's form sends the user type chosen on it
        user.uType = call.text("user_type").isEmpty() ? uType : call.text("user_type");
        user.name = call.text("business_name");
        user.businessName = "5".equals(uType) ? user.name : "";
        user.mobile = mobile;
        user.email = call.text("email");
        user.pin = call.text("pincode");
        user.state = call.text("state");
        user.district = call.text("district");
        user.city = call.text("city_or_village");
        user.pan = call.text("pan");
        user.aadhar = call.text("aadhar");
        user.address = call.text("address");
        user.fullKyc = "0";
        user.verifyCheck = "0";
        // a referral user owes the joining fee until he pays it
        user.paymentStatus = "5".equals(uType) ? "1" : "0";
        user.charge = "5".equals(uType) ? "0" : data.joiningCharge;
        user.wallets.put("main", 0.0);
        // the referrer looked up on the form (refid, sent by the referral sign-up only)
        user.upline = call.text("refid").isEmpty() ? null : call.text("refid");
        user.doj = Backend.now("yyyy-MM-dd");
        Backend.store.users.add(user);
        String login = "Your user id is " + user.userId + " and password is " + user.password;
        System.out.println("standin SMS to " + mobile + ": " + login);
        return Backend.answer("success", "Registration successful. " + login);
    }

    static User byMobile(String mobile) {
        for (User user : Backend.store.users) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The referral code is the referrer's user id. */
    static Object referrer(Backend.Call call) {
        User user = Backend.store.user(call.text("refunm"));
        if (user == null) {
            return Backend.answer("failed", "Invalid referral code");
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("user_id", user.userId);
        m.put("fname", user.name);
        return m;
    }

    static Object districts(Backend.Call call) {
        List<Map<String, String>> list = data.districts.get(call.text("stateId"));
        return list == null ? Backend.answer("failed", "No district found") : Backend.list("main_array", list);
    }

    static Object billers(Backend.Call call) {
        List<Map<String, String>> list = data.billers.get(call.text("code"));
        if (call.user() == null || list == null) {
            return Backend.answer("failed", call.user() == null ? "Invalid session" : "No biller found");
        }
        return Backend.list("main_array", list);
    }

    /** The biller's input: the consumer number's field name (ccanumber) and its paramInfo. */
    static Object billerParams(Backend.Call call) {
        Map<String, String> param = data.billerParams.get(call.text("ccbbpsoperator"));
        if (call.user() == null || param == null) {
            Map<String, Object> m = Backend.answer("error", "");
            m.put("messages", call.user() == null ? "Invalid session" : "Biller not found");
            m.put("ccanumber", "");
            return m;
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("messages", "");
        m.put("ccanumber", param.get("paramName"));
        m.put("data", Map.of("biller", Map.of("billerInputParams", Map.of("paramInfo", param))));
        return m;
    }

    /** The bill of the consumer number sent under the field that ccanumber names. */
    static Object fetchBill(Backend.Call call) {
        String operator = call.text("ccbbpsoperator");
        String number = call.text(call.text("ccanumber"));
        Map<String, String> bill = data.bills.getOrDefault(operator, Map.of()).get(number);
        if (call.user() == null || bill == null) {
            return billAnswer("failed", call.user() == null ? "Invalid session" : "No bill found for " + number);
        }
        Map<String, Object> m = billAnswer("success", "Bill fetched successfully");
        m.putAll(bill);
        String requestId = "REQ" + Backend.token();
        m.put("requestId", requestId);
        m.put("billPaymentRequestxml", "<billFetchResponse requestId=\"" + requestId + "\"/>");
        Map<String, String> kept = new HashMap<>(bill);
        kept.put("operator", operator);
        kept.put("number", number);
        kept.put("userId", call.user().userId);
        fetched.put(requestId, kept);
        return m;
    }

    private static Map<String, Object> billAnswer(String status, String message) {
        Map<String, Object> m = Backend.answer(status, message);
        m.put("messages", message);
        return m;
    }

    /** Pays a fetched bill from the wallet ("1"), the gateway ("2") or the wallet and the gateway ("3"). */
    static Object payBill(Backend.Call call) {
        User user = call.user();
        Map<String, String> bill = fetched.get(call.text("requestId"));
        if (user == null) {
            return billAnswer("failed", "Invalid session");
        }
        if (bill == null || !bill.get("userId").equals(user.userId)
                || !bill.get("operator").equals(call.text("ccbbpsoperator"))
                || !bill.get("number").equals(call.text("ccanumber"))) {
            return billAnswer("failed", "Please fetch the bill first");
        }
        double amount = call.amount("amount");
        if (amount <= 0) {
            return billAnswer("failed", "Invalid amount");
        }
        String mode = call.text("ckPayMode");
        if (mode.equals("1")) {
            if (!Backend.debit(user, "main", amount)) {
                return billAnswer("failed", "Insufficient wallet balance");
            }
            fetched.remove(call.text("requestId"));
            Txn txn = recordBill(user, bill, amount);
            Map<String, Object> m = billAnswer("success", "Bill paid successfully");
            m.put("HitCheck", "Wallet");
            m.put("userCommission", Backend.money(txn.commission));
            m.put("Amount", Backend.money(amount));
            return m;
        }
        if (!mode.equals("2") && !mode.equals("3")) {
            return billAnswer("failed", "Please select valid payment method");
        }
        // "3" takes what the wallet holds and asks the gateway for the rest
        double fromWallet = mode.equals("3") ? Math.min(user.wallet("main"), amount) : 0;
        fetched.remove(call.text("requestId"));
        String orderId = awaitGateway(user, amount - fromWallet, payer -> {
            if (fromWallet > 0 && !Backend.debit(payer, "main", fromWallet)) {
                return gatewayAnswer("failed", "error", "Failed", 0, amount);
            }
            Txn txn = recordBill(payer, bill, amount);
            return gatewayAnswer("success", "Bill paid successfully", "Success", txn.commission, amount);
        });
        Map<String, Object> m = billAnswer("success", "Proceed to payment");
        m.put("HitCheck", "Online");
        m.put("ORDERID", orderId);
        m.put("OnlineCutAmt", Backend.money(amount - fromWallet));
        return m;
    }

    private static Txn recordBill(User user, Map<String, String> bill, double amount) {
        Txn txn = Backend.record(user, Txn.BBPS, amount, "Success");
        txn.operator = billerName(bill.get("operator"));
        txn.number = bill.get("number");
        txn.operatorRef = "BBPS" + Backend.token().substring(0, 8).toUpperCase(Locale.ROOT);
        txn.commission = Math.round(amount * data.bbpsCommissionPercent) / 100.0;
        txn.extra.put("Customer Name", bill.get("ConsumerName"));
        return txn;
    }

    private static String billerName(String operatorCode) {
        for (List<Map<String, String>> list : data.billers.values()) {
            for (Map<String, String> biller : list) {
                if (biller.get("operatorCode").equals(operatorCode)) {
                    return biller.get("name");
                }
            }
        }
        return operatorCode;
    }

    /**
     * Keeps a payment the gateway is to collect; onPaid runs when the gateway answers paid and
     * gives the answer to the app. Returns the order id the app hands to the gateway.
     */
    static String awaitGateway(User user, double amount, Function<User, Map<String, Object>> onPaid) {
        String orderId = "ORD" + Backend.token();
        orders.put(orderId, new Order(user.userId, amount, onPaid));
        return orderId;
    }

    /**
     * The gateway's order for a payment: a wallet top-up (tp "1") is opened here, any other kind was
     * opened by the route that answered HitCheck "Online" with its ORDERID.
     */
    static Object gatewayOrder(Backend.Call call, User user) {
        String orderId = call.text("orderid");
        if (call.text("tp").equals("1")) {
            double amount = call.amount("Amount");
            if (amount <= 0) {
                return Backend.answer("failed", "Invalid amount");
            }
            orders.put(orderId, new Order(user.userId, amount, payer -> {
                Backend.credit(payer, "main", amount);
                Backend.record(payer, Txn.UPI_ADD, amount, "Success").remarks = "Wallet top-up through the gateway";
                return gatewayAnswer("success", "\u20b9" + Backend.money(amount) + " added to your wallet",
                        "Success", 0, amount);
            }));
        }
        Order order = orders.get(orderId);
        if (order == null || !order.userId.equals(user.userId)) {
            return Backend.answer("failed", "Unknown order");
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("privatekey", "standin-private-key");
        m.put("mercid", "STANDIN");
        m.put("orderid", orderId);
        m.put("buyerEmail", user.email);
        m.put("buyerPhone", user.mobile);
        m.put("buyerFirstName", user.name);
        m.put("buyerLastName", "");
        m.put("buyerAddress", user.address);
        m.put("buyerCity", user.city);
        m.put("buyerState", user.state);
        m.put("buyerCountry", "India");
        m.put("buyerPinCode", user.pin);
        m.put("amount", Backend.money(order.amount));
        m.put("checksum", Backend.token());
        return m;
    }

    /** The gateway's answer as the app reports it: only status 200 (paid) completes the order. */
    static Object gatewayAnswer(Backend.Call call) {
        User user = call.user();
        Order order = orders.get(call.text("transid"));
        if (user == null || order == null || !order.userId.equals(user.userId)) {
            return gatewayAnswer("failed", "error", "Failed", 0, call.amount("amount"));
        }
        orders.remove(call.text("transid"));
        if (!call.text("transtatus").equals("200")) {
            return gatewayAnswer("failed", "error", "Failed", 0, order.amount);
        }
        return order.onPaid.apply(user);
    }

    static Map<String, Object> gatewayAnswer(String status, String message, String adminStatus,
            double commission, double amount) {
        Map<String, Object> m = Backend.answer(status, message);
        m.put("adminStatus", adminStatus);
        m.put("userCommission", Backend.money(commission));
        m.put("txnAmount", Backend.money(amount));
        return m;
    }
}
