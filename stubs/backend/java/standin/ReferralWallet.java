// Stand-in for the app's backend servers (part of stubs/, see README): the referral user's gift wallet, its transfers and payout banks.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift wallet ("gift" in data.json) moves to the main wallet (a SETTLEMENT "Settle to Wallet")
 * or to one of the user's banks (a PAYOUT). The user's banks are the ones kept by the other areas,
 * not a list of this one: verified and saved on the referral bank screens (Referrals) and added
 * with an OTP (BankingTwo, also AddGiftWalletBank); charges are banking II's settlement charges.
 */
final class ReferralWallet {

    private ReferralWallet() {
    }

    static void register() {
        Backend.signedIn("wallet-amount", ReferralWallet::wallet);
        Backend.on("aeps-settel-charge", ReferralWallet::charge);
        Backend.on("balance-transfer-wallet-to-wallet", ReferralWallet::transfer);
        Backend.signedIn("api-aeps-dtails-bank", ReferralWallet::payoutBanks);
        Backend.signedIn("api-settle-bank-list", ReferralWallet::payoutBanks);
    }

    /** The user's banks, referral-saved first, in the keys of the payout list (PayoutGetListModel). */
    static List<Map<String, Object>> banks(User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Referrals.Bank b : Referrals.banksOf(user)) {
            rows.add(row(b.id, b.account_holder, b.account_no, b.bank_name, b.ifsc, b.branch_name, b.txnDateTime, b.accountStatus));
        }
        for (Map<String, Object> b : BankingTwo.banksOf(user)) {
            String ifsc = (String) b.get("ifsc");
            // the add form asks for no branch; a UPI id has none
            rows.add(row((String) b.get("id"), (String) b.get("account_holder"), (String) b.get("account_no"),
                    (String) b.get("bank_name"), ifsc, ifsc.isEmpty() ? "" : "-", (String) b.get("txnDateTime"),
                    (String) b.get("accountStatus")));
        }
        return rows;
    }

    /** The user's bank of that id; with none, the user's first verified bank (the referral-saved one). */
    static Map<String, Object> bank(User user, String id) {
        for (Map<String, Object> bank : banks(user)) {
            if (id.equals(bank.get("id")) || id.isEmpty() && "1".equals(bank.get("status"))) {
                return bank;
            }
        }
        return null;
    }

    private static Map<String, Object> row(String id, String holder, String account, String bankName, String ifsc,
                                           String branch, String date, String accountStatus) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("account_holder", holder);
        m.put("account_no", account);
        m.put("bank_name", bankName);
        m.put("ifsc", ifsc);
        m.put("branch_name", branch);
        m.put("txnDateTime", date == null ? "" : date);
        // "1" verified, "2" not yet (the list offers an upload then)
        m.put("status", "Verified".equals(accountStatus) || "VALID".equals(accountStatus) ? "1" : "2");
        return m;
    }

    /** The user's banks; type "1" only UPI ids (no IFSC), "2" only bank accounts, else all. */
    static Object payoutBanks(Backend.Call call, User user) {
        String type = call.text("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bank : banks(user)) {
            if (!type.equals("1") && !type.equals("2") || type.equals("".equals(bank.get("ifsc")) ? "1" : "2")) {
                rows.add(bank);
            }
        }
        return Backend.list("main_array", rows);
    }

    /** The wallets of view-main-self-wallet, and the gift wallet. */
    static Object wallet(Backend.Call call, User user) {
        Map<String, Object> m = Accounts.wallet(call, user);
        m.put("GiftWallet", Backend.money(user.wallet("gift")));
        return m;
    }

    /** The charge of a gift wallet payout to a bank (the only route that asks for it). */
    static Object charge(Backend.Call call) {
        User user = call.user();
        double amount = call.amount("SettlementAmount");
        int charge = BankingTwo.settlementChargeOn("Settle to Bank");
        if (user == null || amount <= 0) {
            return Backend.answer("error", "Enter a valid amount");
        }
        if (user.wallet("gift") < amount + charge) {
            return Backend.answer("error", "Insufficient gift wallet balance");
        }
        Map<String, Object> m = Backend.answer("success", "Charge");
        m.put("SettlementCharge", Backend.money(charge));
        m.put("SettlementTotalAmount", Backend.money(amount + charge));
        m.put("SettlementTDSAmount", Backend.money(0));
        return m;
    }

    private static Map<String, Object> answer(String status, String message) {
        return BankingTwo.withCustAlt(Backend.answer(status, message));
    }

    /** Takes the amount and its charge from the gift wallet, to the main wallet or to the bank. */
    static Object transfer(Backend.Call call) {
        User user = call.user();
        String type = call.text("SettlementType");
        double amount = call.amount("SettlementAmount");
        int charge = BankingTwo.settlementChargeOn(type);
        boolean toBank = "Settle to Bank".equals(type);
        Map<String, Object> bank = user == null || call.text("bank_id").isEmpty() ? null : bank(user, call.text("bank_id"));
        if (user == null || amount <= 0 || charge < 0) {
            return answer("error", "Enter a valid amount");
        }
        if (toBank && bank == null) {
            return answer("error", "Select a bank to transfer to");
        }
        if (!Backend.debit(user, "gift", amount + charge)) {
            return answer("error", "Insufficient gift wallet balance");
        }
        if (!toBank) {
            Backend.credit(user, "main", amount);
            BankingTwo.recordSettlement(user, type, amount, charge, null, "Moved to the main wallet");
            return answer("success", "Rs " + Backend.money(amount) + " moved to your main wallet");
        }
        Txn txn = Backend.record(user, Txn.PAYOUT, amount, "Success");
        txn.charge = charge;
        txn.number = (String) bank.get("account_no");
        txn.operator = (String) bank.get("bank_name");
        txn.operatorRef = "RRN" + txn.txnNo.substring(3);
        txn.extra.put("beneficiary", (String) bank.get("account_holder"));
        txn.extra.put("ifsc", (String) bank.get("ifsc"));
        txn.extra.put("beneId", (String) bank.get("id"));
        return answer("success", "Rs " + Backend.money(amount) + " sent to " + bank.get("account_holder")
                + ", A/c " + txn.number + ", RRN " + txn.operatorRef);
    }
}
