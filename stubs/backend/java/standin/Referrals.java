// Stand-in for the app's backend servers (part of stubs/, see README): referral-user tools, team, UPI top-up routes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class Referrals {

    /** What the bank verification charges, from the main wallet (the app's confirmation says Rs 5). */
    static final double VERIFICATION_CHARGE = 5;
    /** The remarks of a UPI gateway transaction that pays the joining fee. */
    static final String JOINING_FEE = "Joining fee";

    /** Fixed lists and seed banks of referral.json. */
    static final class Data {
        List<Branch> branches = new ArrayList<>();
        Map<String, Double> levelIncome = new HashMap<>();
        Map<String, List<Bank>> banks = new HashMap<>();
    }

    static final class Branch {
        String ifsc;
        String bank;
        String branch;
    }

    /** A saved settlement bank, in the keys the bank details list reads. */
    static final class Bank {
        String account_holder, account_no, bank_name, branch_name, ifsc, txnDateTime, Mobile, Email, accountStatus, panno, id;
    }

    private static Data data;
    /** Accounts whose OTP check passed, by user id + ":" + account number. */
    private static final Map<String, Branch> VERIFIED = new HashMap<>();
    private static boolean gatewayPays;

    private Referrals() {
    }

    static void register() {
        Backend.on("send_veri_otp", Referrals::sendVerificationOtp);
        Backend.on("check_veri_otp", Referrals::checkVerificationOtp);
        Backend.signedIn("insert-settlement-bank-ver", Referrals::saveBank);
        Backend.signedIn("view-settlement-bank-details-view-pan", (call, user) -> Backend.list("main_array", banksOf(user)));
        Backend.signedIn("my-team", Referrals::myTeam);
        Backend.signedIn("my-upline-downline", Referrals::downline);
        Backend.signedIn("my-team-earning", Referrals::earning);
        Backend.on("upigateway-transaction", Referrals::gatewayTransaction);
        Backend.on("upigateway-page", Referrals::gatewayPage);
        Backend.onReset(() -> {
            data = Backend.load("referral.json", Data.class);
            VERIFIED.clear();
            gatewayPays = false;
        });
    }

    /** Test hook: the UPI gateway page answers paid (paymentResponse) instead of not paid. */
    public static void gatewayPaysForTest(boolean pays) {
        gatewayPays = pays;
    }

    /** The key under which the bank verification OTP of that user is kept (Backend.lastOtp). */
    public static String bankOtpKey(String userId) {
        return "bank:" + userId;
    }

    static Object sendVerificationOtp(Backend.Call call) {
        User user = call.user();
        if (user == null) {
            return Backend.answer("error", "Invalid session");
        }
        String otp = String.format(Locale.ROOT, "%04d", ThreadLocalRandom.current().nextInt(10_000));
        Backend.store.otps.put(bankOtpKey(user.userId), otp);
        System.out.println("standin SMS to " + user.mobile + ": bank verification OTP " + otp);
        return Backend.answer("success", "OTP sent to your registered mobile number");
    }

    static Object checkVerificationOtp(Backend.Call call) {
        User user = call.user();
        if (user == null) {
            return Backend.answer("error", "Invalid session");
        }
        if (!call.text("otp").equals(Backend.lastOtp(bankOtpKey(user.userId)))) {
            return Backend.answer("error", "Invalid OTP");
        }
        Branch branch = branch(call.text("IFSCCode"));
        if (branch == null) {
            return Backend.answer("error", "Invalid IFSC code");
        }
        if (!Backend.debit(user, "main", VERIFICATION_CHARGE)) {
            return Backend.answer("error", "Insufficient wallet balance for the verification charges");
        }
        Backend.store.otps.remove(bankOtpKey(user.userId));
        VERIFIED.put(user.userId + ":" + call.text("BankACNo"), branch);
        Map<String, Object> m = Backend.answer("success", "Account verified");
        m.put("BankName", branch.bank);
        m.put("BankACName", user.name);
        m.put("BranchName", branch.branch);
        m.put("resp", "Account verified: name at bank " + user.name);
        return m;
    }

    static Object saveBank(Backend.Call call, User user) {
        Branch branch = VERIFIED.get(user.userId + ":" + call.text("BankACNo"));
        if (branch == null || !branch.ifsc.equalsIgnoreCase(call.text("IFSCCode"))) {
            return Backend.answer("failed", "Verify the account first");
        }
        Bank bank = new Bank();
        bank.account_holder = call.text("BankACName");
        bank.account_no = call.text("BankACNo");
        bank.bank_name = branch.bank;
        bank.branch_name = branch.branch;
        bank.ifsc = branch.ifsc;
        bank.txnDateTime = Backend.now("yyyy-MM-dd HH:mm:ss");
        bank.Mobile = call.text("Mobile");
        bank.Email = call.text("Email");
        bank.accountStatus = "Verified";
        bank.panno = user.pan;
        List<Bank> banks = data.banks.computeIfAbsent(user.userId, k -> new ArrayList<>());
        bank.id = String.valueOf(banks.size() + 1);
        banks.add(bank);
        return Backend.answer("success", "Bank added successfully");
    }

    /** The banks the user verified and saved (InsertBankReferralUser2). */
    static List<Bank> banksOf(User user) {
        return data.banks.getOrDefault(user.userId, new ArrayList<>());
    }

    /** Without Level: the levels of the team that have members; with Level: the members there. */
    static Object myTeam(Backend.Call call, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (call.get("Level") == null) {
            for (int level = 1; !members(user, level).isEmpty(); level++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Level", String.valueOf(level));
                rows.add(row);
            }
        } else {
            for (User member : members(user, number(call.text("Level")))) {
                Map<String, Object> row = member(member, "user_id");
                row.put("mobile", member.mobile);
                rows.add(row);
            }
        }
        return Backend.list("data", rows);
    }

    /** The direct downline of a member of the caller's team (user_name). */
    static Object downline(Backend.Call call, User user) {
        User member = Backend.store.user(call.text("user_name"));
        if (member == null || level(user, member) < 1) {
            return Backend.answer("failed", "User is not in your team");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User down : members(member, 1)) {
            rows.add(member(down, "user_ids"));
        }
        return Backend.list("data", rows);
    }

    /** Per level: the paid (active) members and the level income they earn the caller. */
    static Object earning(Backend.Call call, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int level = 1; !members(user, level).isEmpty(); level++) {
            int active = 0;
            for (User member : members(user, level)) {
                active += "1".equals(member.paymentStatus) ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Level", String.valueOf(level));
            row.put("Active", String.valueOf(active));
            row.put("Earning", Backend.money(active * data.levelIncome.getOrDefault(String.valueOf(level), 0.0)));
            rows.add(row);
        }
        return Backend.list("data", rows);
    }

    /** Opens a UPI top-up: records it "On process" and answers the gateway page for it (req). */
    static Object gatewayTransaction(Backend.Call call) {
        User user = call.user();
        Map<String, Object> m = Backend.answer("failed", "");
        if (user == null || call.amount("Amount") <= 0) {
            m.put("custAlt", user == null ? "Invalid session" : "Invalid amount");
            return m;
        }
        // act "1": the joining fee (ReferralPaymentDialog), which the paid page marks paid
        String refusal = call.text("act").equals("1") ? ReferralHome.feeRefusal(user, call.amount("Amount")) : null;
        if (refusal != null) {
            m.put("custAlt", refusal);
            return m;
        }
        Txn txn = Backend.record(user, Txn.UPI_ADD, call.amount("Amount"), "On process");
        txn.remarks = call.text("act").equals("1") ? JOINING_FEE : null;
        m = Backend.answer("success", "");
        m.put("req", "https://payments.example/dashboard/api/user-app-v1/upigateway-page?client_txn_id=" + txn.txnNo);
        return m;
    }

    /**
     * The gateway's payment page. Its script answers the app's "Interface" bridge: errorResponse
     * (not paid) unless a test made the gateway pay, then the top-up is credited (or the joining fee
     * marked paid) and paymentResponse gets the client and gateway transaction ids.
     */
    static Object gatewayPage(Backend.Call call) {
        Txn txn = Backend.store.txn(call.text("client_txn_id"));
        if (txn == null || !txn.kind.equals(Txn.UPI_ADD)) {
            return new StandIn.Res(404, "<html><body>Unknown transaction</body></html>", "text/html; charset=utf-8");
        }
        if (txn.status.equals("On process")) {
            txn.status = gatewayPays ? "Success" : "Failed";
            if (gatewayPays) {
                User user = Backend.store.user(txn.userId);
                if (JOINING_FEE.equals(txn.remarks)) {
                    user.paymentStatus = "1";
                } else {
                    Backend.credit(user, "main", txn.amount);
                }
                txn.balanceAfter = user.wallet("main");
                txn.operatorRef = "UPI" + Backend.token();
            }
        }
        String script = txn.status.equals("Success")
                ? "Interface.paymentResponse('" + txn.txnNo + "', '" + txn.operatorRef + "');"
                : "Interface.errorResponse();";
        return new StandIn.Res(200, "<html><body><p>Pay Rs " + Backend.money(txn.amount) + " by UPI</p>"
                + "<script>" + script + "</script></body></html>", "text/html; charset=utf-8");
    }

    private static Branch branch(String ifsc) {
        for (Branch branch : data.branches) {
            if (branch.ifsc.equalsIgnoreCase(ifsc)) {
                return branch;
            }
        }
        return null;
    }

    /** The members of user's team at that level (1 = referred by user). */
    private static List<User> members(User user, int level) {
        List<User> found = new ArrayList<>();
        for (User member : Backend.store.users) {
            if (level > 0 && level(user, member) == level) {
                found.add(member);
            }
        }
        return found;
    }

    /** How many steps up member's upline chain user is, or -1 when member is not in the team. */
    private static int level(User user, User member) {
        int level = 0;
        for (User up = member; up != null && level <= Backend.store.users.size(); level++) {
            if (up == user) {
                return level;
            }
            up = up.upline == null ? null : Backend.store.user(up.upline);
        }
        return -1;
    }

    private static Map<String, Object> member(User member, String idKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, member.userId);
        row.put("doj", member.doj);
        row.put("fname", member.name);
        row.put("payment_status", member.paymentStatus);
        return row;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
