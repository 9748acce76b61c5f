// Stand-in for the app's backend servers (part of stubs/, see README): money transfer, settlement, account opening, payouts, PAN routes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BankingTwo {

    /** The fixed lists and charges of banking2.json. */
    static final class Data {
        List<Map<String, String>> dmtBanks;
        int dmtLimit;
        double dmtChargePercent;
        int dmtMinCharge;
        Map<String, Integer> settlementCharge;
        int bankVerificationCharge;
        int payoutCharge;
        List<Map<String, String>> aepsBanks;
        /** The accounts the banks know, for account verification. */
        List<Map<String, String>> accounts;
        Map<String, String> accountOpening;
    }

    /** A DMT remitter of one retailer, with its limits (bank1..bank3) and beneficiaries. */
    static final class Remitter {
        String fname;
        String lname;
        String mobile;
        int[] limits;
        List<Map<String, Object>> beneficiaries = new ArrayList<>();
    }

    static Data data;
    /** Remitters by user id, then by mobile. */
    static Map<String, Map<String, Remitter>> remitters;
    /** Registrations waiting for their OTP, by the stateresp handed out. */
    static Map<String, String[]> pendingRemitters;
    /** Settlement banks by user id, in the keys of settlement.model.MainArrayItem. */
    static Map<String, List<Map<String, Object>>> settlementBanks;
    /** Payout beneficiaries by user id, in the keys of InstantPay.CashDepositBenelistmodel. */
    static Map<String, List<Map<String, String>>> payoutBeneficiaries;
    private static int ids;

    private BankingTwo() {
    }

    static void register() {
        Backend.onReset(BankingTwo::reset);
        // money transfer
        Backend.signedIn("dmt-mobile-number-check", BankingTwo::remitterOtp);
        Backend.on("api-dmt-app-search-remitter-pp", BankingTwo::searchRemitter);
        Backend.on("api-dmt-step-0-pp", BankingTwo::registerRemitter);
        Backend.on("api-dmt-customer-registration-pp", BankingTwo::verifyRemitter);
        Backend.on("dmt-bank-list-filter-pp", call -> filter(data.dmtBanks, "label", call.text("term")));
        Backend.on("api-dmt-add-beneficiaries-pp", BankingTwo::addBeneficiary);
        Backend.on("api-dmt-beneficiaries-verify", BankingTwo::verifyBeneficiary);
        Backend.on("api-dmt-charge-check-pp", BankingTwo::dmtCharge);
        Backend.on("api-dmt-money-transfer-pp", BankingTwo::dmtTransfer);
        // settlement
        Backend.signedIn("view-settlement-bank-details-view", (call, user) -> Backend.list("main_array", banksOf(user)));
        Backend.signedIn("view-settlement-bank-details-ver-view", (call, user) -> Backend.list("main_array", banksOf(user)));
        Backend.signedIn("addsettle-bank-otp", BankingTwo::settlementBankOtp);
        Backend.on("addsettle-bank", BankingTwo::addSettlementBank);
        Backend.on("validation-settlement-bank", BankingTwo::verifySettlementBank);
        Backend.on("delete-settlement-bank", BankingTwo::deleteSettlementBank);
        Backend.on("settlement-bank-delete", BankingTwo::requestSettlementBankDelete);
        Backend.on("api-settlement-charge-check-cs", BankingTwo::settlementCharge);
        Backend.on("balance-settlement-request-cs", BankingTwo::settle);
        // account opening
        Backend.on("create-axis-utm", BankingTwo::accountOpeningLink);
        // payouts
        Backend.on("aeps-bank-list-filter", call -> filter(data.aepsBanks, "NAME", call.text("term")));
        Backend.on("check-cashfree-bankac", BankingTwo::verifyBankAccount);
        Backend.on("check-cashfree-beneficiary", BankingTwo::findPayoutBeneficiary);
        Backend.signedIn("add-cashfree-beneficiary", BankingTwo::addPayoutBeneficiary);
        Backend.signedIn("view-cashfree-beneficiary", (call, user) -> Backend.list("main_array", payoutBeneficiariesOf(user)));
        Backend.on("check_bank_ver", BankingTwo::verifyPayoutBeneficiary);
        Backend.on("check_payout_charge", BankingTwo::payoutCharge);
        Backend.on("send-balance-payout", BankingTwo::payout);
        Backend.on("pay-del-cashfree-beneficiary", BankingTwo::deletePayoutBeneficiary);
    }

    private static void reset() {
        data = Backend.load("banking2.json", Data.class);
        remitters = new HashMap<>();
        pendingRemitters = new HashMap<>();
        settlementBanks = new HashMap<>();
        payoutBeneficiaries = new HashMap<>();
        ids = 0;
    }

    private static String nextId(String prefix) {
        return prefix + (1000 + ++ids);
    }

    static List<Map<String, String>> filter(List<Map<String, String>> list, String key, String term) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : list) {
            if (item.get(key).toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                found.add(item);
            }
        }
        return found;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> item : list) {
            if (item.get(key).equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, String> knownAccount(String accountNo, String ifsc) {
        Map<String, String> account = find(data.accounts, "accountNo", accountNo);
        return account != null && account.get("ifsc").equalsIgnoreCase(ifsc) ? account : null;
    }

    /** A CommonResponse answer: status, statusMsg, message, RESP_MSG and RESP_CODE. */
    private static Map<String, Object> common(String status, String message) {
        Map<String, Object> m = Backend.answer(status, message);
        m.put("RESP_MSG", message);
        m.put("RESP_CODE", "success".equals(status) ? "1" : "0");
        return m;
    }

    private static int wholeAmount(Backend.Call call, String field) {
        double amount = call.amount(field);
        return amount > 0 && amount == Math.floor(amount) ? (int) amount : -1;
    }

    // ---- money transfer ----

    /** Without "otp" sends a code to the remitter's mobile; with it, checks the code. */
    static Object remitterOtp(Backend.Call call, User user) {
        String mobile = call.text("mobile");
        if (!mobile.matches("\\d{10}")) {
            return Backend.answer("failed", "Enter a valid mobile number");
        }
        if (call.get("otp") == null) {
            Backend.newOtp(mobile);
            return Backend.answer("success", "OTP sent to " + mobile);
        }
        if (!call.text("otp").equals(Backend.lastOtp(mobile))) {
            return Backend.answer("failed", "Invalid OTP");
        }
        Backend.store.otps.remove(mobile);
        return Backend.answer("success", "OTP verified");
    }

    private static Map<String, Remitter> remittersOf(User user) {
        return remitters.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    /** CheckRemitterResponse: status true with the remitter and its beneficiaries, or false. */
    static Object searchRemitter(Backend.Call call) {
        User user = call.user();
        Remitter remitter = user == null ? null : remittersOf(user).get(call.text("RemitterMobile"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", remitter != null);
        m.put("mobile", call.text("RemitterMobile"));
        if (remitter == null) {
            m.put("message", user == null ? "Invalid session" : "Remitter not registered");
            m.put("response_code", 0);
            return m;
        }
        m.put("message", "Remitter found");
        m.put("response_code", 1);
        m.put("fname", remitter.fname);
        m.put("lname", remitter.lname);
        for (int i = 0; i < 3; i++) {
            m.put("bank" + (i + 1) + "_limit", remitter.limits[i]);
        }
        m.put("data", remitter.beneficiaries);
        return m;
    }

    /** RegisterRemitterResponse: gCode 3 and an OTP to the mobile when the remitter is new. */
    static Object registerRemitter(Backend.Call call) {
        User user = call.user();
        String mobile = call.text("RemitterMobile");
        Map<String, Object> m = new LinkedHashMap<>();
        if (user == null || remittersOf(user).containsKey(mobile) || call.text("RemitterFristName").isEmpty()) {
            m.put("status", "failed");
            m.put("gCode", 0);
            m.put("RESP_CODE", 0);
            m.put("RESP_MSG", user == null ? "Invalid session" : "Remitter already registered or name missing");
            return m;
        }
        String stateresp = Backend.token();
        pendingRemitters.put(stateresp, new String[]{mobile, call.text("RemitterFristName"), call.text("RemitterLastName")});
        Backend.newOtp(mobile);
        Map<String, Object> soft = new LinkedHashMap<>();
        soft.put("status", true);
        soft.put("response_code", 1);
        soft.put("stateresp", stateresp);
        soft.put("message", "OTP sent to " + mobile);
        m.put("status", "success");
        m.put("gCode", 3);
        m.put("RESP_CODE", 1);
        m.put("RESP_MSG", "OTP sent to " + mobile);
        m.put("softResponse", soft);
        return m;
    }

    static Object verifyRemitter(Backend.Call call) {
        User user = call.user();
        String[] pending = pendingRemitters.get(call.text("RESPONSE_CODE"));
        String mobile = call.text("RemitterMobile");
        if (user == null || pending == null || !pending[0].equals(mobile)) {
            return common("failed", "Registration not found");
        }
        if (!call.text("VerifyOtp").equals(Backend.lastOtp(mobile))) {
            return common("failed", "Invalid OTP");
        }
        Backend.store.otps.remove(mobile);
        pendingRemitters.remove(call.text("RESPONSE_CODE"));
        Remitter remitter = new Remitter();
        remitter.mobile = mobile;
        remitter.fname = pending[1];
        remitter.lname = pending[2];
        remitter.limits = new int[]{data.dmtLimit, data.dmtLimit, data.dmtLimit};
        remittersOf(user).put(mobile, remitter);
        return common("success", "Remitter registered");
    }

    static Object addBeneficiary(Backend.Call call) {
        User user = call.user();
        Remitter remitter = user == null ? null : remittersOf(user).get(call.text("RemitterMobile"));
        Map<String, String> bank = find(data.dmtBanks, "label", call.text("BankName"));
        String account = call.text("BANK_ACCOUNTNO");
        if (remitter == null) {
            return common("failed", "Remitter not registered");
        }
        if (bank == null) {
            return common("failed", "Unknown bank");
        }
        for (Map<String, Object> bene : remitter.beneficiaries) {
            if (account.equals(bene.get("accno"))) {
                return common("failed", "Beneficiary already added");
            }
        }
        Map<String, Object> bene = new LinkedHashMap<>();
        bene.put("bene_id", nextId("B"));
        bene.put("name", (call.text("BENE_FNAME") + " " + call.text("BENE_LNAME")).trim());
        bene.put("accno", account);
        bene.put("bankname", bank.get("label"));
        bene.put("bankid", bank.get("value"));
        bene.put("ifsc", bank.get("ifsc"));
        bene.put("banktype", "IMPS");
        bene.put("verified", "0");
        bene.put("paytm", false);
        remitter.beneficiaries.add(bene);
        return common("success", "Beneficiary added");
    }

    private static Map<String, Object> beneficiary(Remitter remitter, String beneId) {
        if (remitter != null) {
            for (Map<String, Object> bene : remitter.beneficiaries) {
                if (beneId.equals(bene.get("bene_id"))) {
                    return bene;
                }
            }
        }
        return null;
    }

    static Object verifyBeneficiary(Backend.Call call) {
        User user = call.user();
        Map<String, Object> bene = user == null ? null
                : beneficiary(remittersOf(user).get(call.text("CUSTOMER_MOBILE")), call.text("BENE_ID"));
        if (bene == null) {
            return common("failed", "Beneficiary not found");
        }
        bene.put("verified", "1");
        return common("success", "Beneficiary verified: " + bene.get("name"));
    }

    private static int dmtChargeOn(int amount) {
        return Math.max(data.dmtMinCharge, (int) Math.round(amount * data.dmtChargePercent / 100));
    }

    static Object dmtCharge(Backend.Call call) {
        int amount = wholeAmount(call, "dmtAmt");
        if (call.user() == null || amount <= 0) {
            return Backend.answer("failed", "Enter a valid amount");
        }
        Map<String, Object> m = Backend.answer("success", "Charge");
        m.put("dmtAmt", String.valueOf(amount));
        m.put("dmtCharge", dmtChargeOn(amount));
        m.put("dmtTotalAmt", amount + dmtChargeOn(amount));
        return m;
    }

    /** Debits the main wallet with the amount and its charge, within the remitter's limit. */
    static Object dmtTransfer(Backend.Call call) {
        User user = call.user();
        Remitter remitter = user == null ? null : remittersOf(user).get(call.text("Mobile"));
        Map<String, Object> bene = beneficiary(remitter, call.text("BENE_ID2"));
        int amount = wholeAmount(call, "PAYABLE_AMOUNT2");
        int limit = "bank3".equals(call.text("banktp")) ? 2 : "bank2".equals(call.text("banktp")) ? 1 : 0;
        if (bene == null || amount <= 0) {
            return common("failed", "Beneficiary or amount not valid");
        }
        if (amount > remitter.limits[limit]) {
            return common("failed", "Amount exceeds the remitter's limit");
        }
        int charge = dmtChargeOn(amount);
        if (!Backend.debit(user, "main", amount + charge)) {
            return common("failed", "Insufficient wallet balance");
        }
        remitter.limits[limit] -= amount;
        Txn txn = Backend.record(user, Txn.DMT, amount, "Success");
        txn.charge = charge;
        txn.number = (String) bene.get("accno");
        txn.operator = (String) bene.get("bankname");
        txn.operatorRef = "RRN" + txn.txnNo.substring(3);
        txn.remarks = call.text("Remarks2");
        txn.extra.put("TransferId", txn.operatorRef);
        txn.extra.put("TransferToName", (String) bene.get("name"));
        txn.extra.put("TransferToAcccountNo", txn.number);
        txn.extra.put("TransferToIfsc", (String) bene.get("ifsc"));
        txn.extra.put("TransferToBankName", txn.operator);
        txn.extra.put("TransferFromName", remitter.fname + " " + remitter.lname);
        txn.extra.put("TransferFromMobile", remitter.mobile);
        txn.extra.put("TransferRemarks", txn.remarks);
        Map<String, Object> m = common("success", "Transaction Successful, UTR " + txn.operatorRef);
        m.put("charge", String.valueOf(charge));
        return m;
    }

    // ---- settlement ----

    static List<Map<String, Object>> banksOf(User user) {
        return settlementBanks.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    private static Map<String, Object> settlementBank(User user, String id) {
        for (Map<String, Object> bank : banksOf(user)) {
            if (id.equals(bank.get("id"))) {
                return bank;
            }
        }
        return null;
    }

    static Object settlementBankOtp(Backend.Call call, User user) {
        Backend.newOtp(user.userId);
        return Backend.answer("success", "OTP sent to your registered mobile number");
    }

    /** A bank account or UPI id to settle to, confirmed with the OTP of addsettle-bank-otp. */
    static Object addSettlementBank(Backend.Call call) {
        User user = call.user();
        if (user == null || !call.text("otp").equals(Backend.lastOtp(user.userId))) {
            return Backend.answer("failed", "Invalid OTP");
        }
        Backend.store.otps.remove(user.userId);
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("id", nextId("SB"));
        bank.put("account_holder", call.text("BankACName"));
        bank.put("account_no", call.text("BankACNo"));
        bank.put("bank_name", "UPI".equals(call.text("typ")) ? "UPI" : call.text("BankName"));
        bank.put("ifsc", call.text("IFSCCode"));
        bank.put("Mobile", user.mobile);
        bank.put("accountStatus", "Not Verified");
        bank.put("del_req", 0);
        bank.put("txnDateTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        banksOf(user).add(bank);
        return Backend.answer("success", "Settlement bank added");
    }

    static Object verifySettlementBank(Backend.Call call) {
        User user = call.user();
        Map<String, Object> bank = user == null ? null : settlementBank(user, call.text("bank_id"));
        if (bank == null) {
            return common("failed", "Bank not found");
        }
        if (!Backend.debit(user, "main", data.bankVerificationCharge)) {
            return common("failed", "Insufficient wallet balance for verification");
        }
        bank.put("accountStatus", "VALID");
        return common("success", "Bank account verified");
    }

    static Object deleteSettlementBank(Backend.Call call) {
        User user = call.user();
        Map<String, Object> bank = user == null ? null : settlementBank(user, call.text("bank_id"));
        if (bank == null) {
            return common("failed", "Bank not found");
        }
        banksOf(user).remove(bank);
        return common("success", "Bank deleted");
    }

    /** The row's delete button: the bank stays listed, marked as asked to be deleted. */
    static Object requestSettlementBankDelete(Backend.Call call) {
        User user = call.user();
        Map<String, Object> bank = user == null ? null : settlementBank(user, call.text("bank_id"));
        if (bank != null) {
            bank.put("del_req", 1);
        }
        return withCustAlt(common(bank == null ? "failed" : "success",
                bank == null ? "Bank not found" : "Delete request sent"));
    }

    static int settlementChargeOn(String type) {
        Integer charge = data.settlementCharge.get(type);
        return charge == null ? -1 : charge;
    }

    static Object settlementCharge(Backend.Call call) {
        User user = call.user();
        int amount = wholeAmount(call, "SettlementAmount");
        int charge = settlementChargeOn(call.text("SettlementType"));
        if (user == null || amount <= 0 || charge < 0) {
            return Backend.answer("failed", "Enter a valid amount");
        }
        if (user.wallet("main") < amount + charge) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        Map<String, Object> m = Backend.answer("success", "Charge");
        m.put("SettlementAmount", String.valueOf(amount));
        m.put("SettlementCharge", charge);
        m.put("SettlementTDSAmount", 0);
        m.put("SettlementTotalAmount", amount + charge);
        return m;
    }

    /**
     * Takes the amount and charge from the main wallet, the balance the settlement screen shows,
     * and pays the amount to the chosen bank, or to the settlement wallet for "Settle to Wallet".
     */
    static Object settle(Backend.Call call) {
        User user = call.user();
        String type = call.text("SettlementType");
        int amount = wholeAmount(call, "SettlementAmount");
        int charge = settlementChargeOn(type);
        boolean toBank = "Settle to Bank".equals(type);
        // the referral user's settlement request names no bank: it goes to the bank saved on the payout page
        Map<String, Object> bank = user == null ? null : ReferralWallet.bank(user, call.text("bank_id"));
        if (user == null || amount <= 0 || charge < 0 || (toBank && bank == null)) {
            return withCustAlt(common("failed", "Select a bank and enter a valid amount"));
        }
        if (!Backend.debit(user, "main", amount + charge)) {
            return withCustAlt(common("failed", "Insufficient wallet balance"));
        }
        if (!toBank) {
            Backend.credit(user, "settlement", amount);
        }
        Txn txn = recordSettlement(user, type, amount, charge, toBank ? bank : null,
                toBank ? "Settled to " + bank.get("bank_name") : "Settled to the settlement wallet");
        Map<String, Object> m = common("success", "Settlement request accepted");
        m.put("custAlt", txn.remarks + ", Rs " + Backend.money(amount));
        m.put("charge", String.valueOf(charge));
        return m;
    }

    /** A settlement to the bank (null: to a wallet), with the keys the settlement reports read. */
    static Txn recordSettlement(User user, String type, double amount, double charge, Map<String, Object> bank, String remarks) {
        Txn txn = Backend.record(user, Txn.SETTLEMENT, amount, "Success");
        txn.charge = charge;
        txn.remarks = remarks;
        txn.extra.put("txnNo", txn.txnNo);
        txn.extra.put("txnDateTime", txn.dateTime);
        txn.extra.put("accountHolder", bank != null ? (String) bank.get("account_holder") : "");
        txn.extra.put("accountNo", bank != null ? (String) bank.get("account_no") : "");
        txn.extra.put("bankName", bank != null ? (String) bank.get("bank_name") : "");
        txn.extra.put("ifsc", bank != null ? (String) bank.get("ifsc") : "");
        txn.extra.put("settlementType", type);
        txn.extra.put("adminStatus", txn.status);
        txn.extra.put("amount", Backend.money(amount));
        txn.extra.put("notes", txn.remarks);
        return txn;
    }

    /** With the message as custAlt too, which the referral screens show. */
    static Map<String, Object> withCustAlt(Map<String, Object> m) {
        m.put("custAlt", m.get("message"));
        return m;
    }

    // ---- account opening ----

    static Object accountOpeningLink(Backend.Call call) {
        User user = call.user();
        String link = data.accountOpening.get(call.text("type"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", user == null || link == null ? 0 : 1);
        m.put("data", user == null || link == null ? "" : link + "?agent=" + user.userId);
        m.put("message", user == null ? "Invalid session" : link == null ? "Unknown account type" : "Open the link");
        return m;
    }

    // ---- payouts ----

    private static List<Map<String, String>> payoutBeneficiariesOf(User user) {
        return payoutBeneficiaries.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    static Object verifyBankAccount(Backend.Call call) {
        Map<String, String> account = knownAccount(call.text("account_no"), call.text("ifsc"));
        if (call.user() == null || account == null) {
            return Backend.answer("error", "Account number or IFSC is not valid");
        }
        Map<String, Object> m = Backend.answer("success", "Bank Account details verified successfully");
        m.put("accountStatus", "VALID");
        m.put("nameAtBank", account.get("name"));
        m.put("bankName", account.get("bankName"));
        m.put("city", account.get("city"));
        m.put("branch", account.get("branch"));
        return m;
    }

    static Object findPayoutBeneficiary(Backend.Call call) {
        User user = call.user();
        if (user != null) {
            for (Map<String, String> bene : payoutBeneficiariesOf(user)) {
                if (bene.get("bankAccount").equals(call.text("account_no")) && bene.get("ifsc").equalsIgnoreCase(call.text("ifsc"))) {
                    Map<String, Object> m = Backend.answer("success", "Beneficiary found");
                    m.put("beneId", bene.get("beneId"));
                    m.put("name", bene.get("name"));
                    m.put("phone", bene.get("mobile"));
                    m.put("email", bene.get("email"));
                    m.put("address1", bene.get("address"));
                    m.put("bankAccount", bene.get("bankAccount"));
                    m.put("ifsc", bene.get("ifsc"));
                    return m;
                }
            }
        }
        return Backend.answer("error", "Beneficiary not found, please add it");
    }

    static Object addPayoutBeneficiary(Backend.Call call, User user) {
        for (Map<String, String> bene : payoutBeneficiariesOf(user)) {
            if (bene.get("bankAccount").equals(call.text("account_no"))) {
                return Backend.answer("failed", "Beneficiary already exists");
            }
        }
        Map<String, String> bene = new LinkedHashMap<>();
        bene.put("beneId", nextId("PB"));
        bene.put("name", call.text("YourName"));
        bene.put("email", call.text("Email"));
        bene.put("mobile", call.text("Mobile"));
        bene.put("address", call.text("Address"));
        bene.put("ifsc", call.text("ifsc").toUpperCase(Locale.ROOT));
        bene.put("bankAccount", call.text("account_no"));
        bene.put("date", Backend.now("yyyy-MM-dd HH:mm:ss"));
        bene.put("verified", "Not Verified");
        payoutBeneficiariesOf(user).add(bene);
        return Backend.answer("success", "Beneficiary added successfully");
    }

    /** The beneficiary's account is checked with its bank; the request names only the beneficiary. */
    static Object verifyPayoutBeneficiary(Backend.Call call) {
        for (List<Map<String, String>> list : payoutBeneficiaries.values()) {
            Map<String, String> bene = find(list, "beneId", call.text("fa"));
            if (bene != null && knownAccount(bene.get("bankAccount"), bene.get("ifsc")) != null) {
                bene.put("verified", "Verified");
                return Backend.answer("1", "Account verified: " + knownAccount(bene.get("bankAccount"), bene.get("ifsc")).get("name"));
            }
        }
        return Backend.answer("0", "Bank account could not be verified");
    }

    static Object payoutCharge(Backend.Call call) {
        int amount = wholeAmount(call, "AddBalance");
        if (call.user() == null || amount <= 0) {
            return Backend.answer("failed", "Enter a valid amount");
        }
        Map<String, Object> m = Backend.answer("success", "Charge");
        m.put("charge", data.payoutCharge);
        m.put("total", Backend.money(amount + data.payoutCharge));
        return m;
    }

    static Object payout(Backend.Call call) {
        User user = call.user();
        Map<String, String> bene = user == null ? null : find(payoutBeneficiariesOf(user), "beneId", call.text("UserProfileId"));
        int amount = wholeAmount(call, "AddBalance");
        if (bene == null || amount <= 0) {
            return Backend.answer("failed", "Beneficiary or amount not valid");
        }
        if (!Backend.debit(user, "main", amount + data.payoutCharge)) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        Txn txn = Backend.record(user, Txn.PAYOUT, amount, "Success");
        txn.charge = data.payoutCharge;
        txn.number = bene.get("bankAccount");
        txn.operator = bene.get("ifsc");
        txn.operatorRef = "RRN" + txn.txnNo.substring(3);
        txn.remarks = call.text("Remarks");
        txn.extra.put("beneId", bene.get("beneId"));
        txn.extra.put("beneficiary", bene.get("name"));
        txn.extra.put("ifsc", bene.get("ifsc"));
        Map<String, Object> m = Backend.answer("success", "Payout accepted");
        m.put("RESP_MSG", "Rs " + Backend.money(amount) + " sent to " + bene.get("name"));
        return m;
    }

    static Object deletePayoutBeneficiary(Backend.Call call) {
        User user = call.user();
        Map<String, String> bene = user == null ? null : find(payoutBeneficiariesOf(user), "beneId", call.text("beneId"));
        if (bene == null) {
            return Backend.answer("failed", "Beneficiary not found");
        }
        payoutBeneficiariesOf(user).remove(bene);
        return Backend.answer("success", "Beneficiary deleted");
    }
}
