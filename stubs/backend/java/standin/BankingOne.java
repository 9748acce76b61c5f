// Stand-in for the app's backend servers (part of stubs/, see README): AEPS, Aadhaar Pay, micro ATM, cash deposit, service wallets routes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BankingOne {

    /** banking1.json: the AEPS banks, the bank customers by Aadhaar, commissions, the micro-ATM card. */
    static final class Data {
        List<Map<String, String>> banks;
        List<Customer> customers;
        Map<String, Double> commission;
        Customer card;
    }

    /** A bank customer (or the card the micro ATM reads), with the account the services move. */
    static final class Customer {
        String aadhaar;
        String name;
        String iin;
        String bankName;
        String account;
        String ifsc;
        String cardNo;
        double balance;
        List<Line> statement = new ArrayList<>();
    }

    /** A mini-statement line, as the app's MinStmItem reads it. */
    static final class Line {
        String date;
        int amount;
        String narration;
        String txnType;
    }

    /** A cash deposit waiting for its OTP. */
    private static final class Deposit {
        User user;
        String mobile;
        Customer customer;
        double amount;
        String reference;
        String token;
    }

    private static Data data;
    private static final Map<String, Deposit> DEPOSITS = new HashMap<>();

    private BankingOne() {
    }

    static void register() {
        Backend.onReset(() -> {
            data = Backend.load("banking1.json", Data.class);
            DEPOSITS.clear();
        });
        Backend.on("aeps-bank-list-pprint-filter", call -> BankingTwo.filter(data.banks, "NAME", call.text("term")));
        Backend.on("api-aeps-paysprint-balance-enquiry", call -> aeps(call, "BALANCEINFO"));
        Backend.on("api-aeps-paysprint-balance-withdrawal", call -> aeps(call,
                call.text("Transaction_Type").equals("Aadhar Pay") ? "AADHARPAY" : "WITHDRAWAL"));
        Backend.on("api-aeps-paysprint-balance-ministatement", call -> aeps(call, "MINISTATEMENT"));
        Backend.signedIn("view-report-aeps-view", (call, user) -> report(call, user, Txn.AEPS, Txn.AADHAR_PAY));
        Backend.signedIn("api-microatm-icici-orderid", BankingOne::microAtm);
        Backend.on("api-microatm-icici-response", BankingOne::microAtmResponse);
        Backend.signedIn("view-report-microatm-view-pgn", (call, user) -> report(call, user, Txn.MICROATM, Txn.MICROATM));
        Backend.on("api-cashdeposit-sendotp-pp", BankingOne::depositOtp);
        Backend.on("api-cashdeposit-verifyotp-pp", BankingOne::depositVerify);
        Backend.signedIn("view-report-cashdeposit-view", (call, user) -> report(call, user, Txn.CASH_DEPOSIT, Txn.CASH_DEPOSIT));
        Backend.on("add-to-settlement", BankingOne::settle);
    }

    /** Balance inquiry, withdrawal, Aadhaar Pay or mini statement on the customer's bank account. */
    static Object aeps(Backend.Call call, String type) {
        User user = call.user();
        Map<String, Object> m = Backend.answer("failed", "Invalid session");
        m.put("GaetwayTxnDate", Backend.now("yyyy-MM-dd HH:mm:ss"));
        if (user == null) {
            m.put("RESP_CODE", 0);
            m.put("RESP_MSG", "Invalid session");
            return m;
        }
        Customer customer = null;
        for (Customer c : data.customers) {
            if (c.aadhaar.equals(call.text("AadharNumber")) && c.iin.equals(call.text("IIN"))) {
                customer = c;
            }
        }
        boolean moves = type.equals("WITHDRAWAL") || type.equals("AADHARPAY");
        double amount = moves ? call.amount("TXN_AMOUNT") : 0;
        String message = customer == null ? "Aadhaar number is not linked with the selected bank"
                : moves && amount <= 0 ? "Invalid amount"
                : amount > customer.balance ? "Insufficient funds in the customer's account" : null;
        Txn txn = Backend.record(user, type.equals("AADHARPAY") ? Txn.AADHAR_PAY : Txn.AEPS, amount,
                message == null ? "Success" : "Failed");
        if (message == null) {
            customer.balance -= amount;
            if (moves) {
                customer.statement.add(row(amount, "AEPS " + type, "D"));
                txn.commission = type.equals("WITHDRAWAL") ? data.commission.get("aeps") : 0;
                Backend.credit(user, type.equals("WITHDRAWAL") ? "aeps" : "aadharpay", amount + txn.commission);
            }
            message = type.equals("BALANCEINFO") ? "Balance fetched successfully" : "Transaction Successful";
        }
        txn.number = call.text("AadharNumber");
        txn.operator = call.text("BankName");
        txn.operatorRef = String.format(Locale.ROOT, "%012d", Long.parseLong(txn.txnNo.substring(3)));
        txn.remarks = message;
        txn.extra.put("txnType", type);
        txn.extra.put("MobileNo", call.text("mobileNumber"));
        txn.extra.put("balance", customer == null ? null : Backend.money(customer.balance));
        m.put("status", txn.status.equals("Success") ? "success" : "failed");
        m.put("statusMsg", message);
        m.put("message", message);
        m.put("RESP_CODE", txn.status.equals("Success") ? 1 : 0);
        m.put("RESP_MSG", message);
        m.put("BalanceAmountActual", txn.extra.get("balance"));
        m.put("GaetwayPaidAmount", moves ? Backend.money(amount) : null);
        m.put("GaetwayTxnDate", txn.dateTime);
        m.put("GaetwayOrderId", txn.txnNo);
        m.put("mobileNumber", call.text("mobileNumber"));
        m.put("rrn", txn.operatorRef);
        m.put("bankrrn", txn.operatorRef);
        m.put("txnNo", txn.txnNo);
        m.put("gCode", 1);
        if (type.equals("MINISTATEMENT") && customer != null) {
            m.put("minStm", customer.statement);
        }
        return m;
    }

    private static Line row(double amount, String narration, String type) {
        Line line = new Line();
        line.date = Backend.now("dd/MM/yyyy");
        line.amount = (int) amount;
        line.narration = narration;
        line.txnType = type;
        return line;
    }

    /** A micro-ATM withdrawal or balance inquiry on the card in the reader; answers its order id. */
    static Object microAtm(Backend.Call call, User user) {
        Customer card = data.card;
        boolean withdrawal = call.text("txnType").equals("WITHDRAWAL");
        double amount = withdrawal ? call.amount("amount") : 0;
        if (withdrawal && (amount <= 0 || amount > card.balance)) {
            return Backend.answer("failed", amount <= 0 ? "Invalid amount" : "Insufficient funds on the card");
        }
        card.balance -= amount;
        Txn txn = Backend.record(user, Txn.MICROATM, amount, "Success");
        if (withdrawal) {
            txn.commission = data.commission.get("microatm");
            Backend.credit(user, "microatm", amount + txn.commission);
        }
        txn.number = card.cardNo;
        txn.extra.put("txnType", call.text("txnType"));
        txn.extra.put("MobileNo", card.cardNo);
        txn.extra.put("balance", Backend.money(card.balance));
        Map<String, Object> m = Backend.answer("success", (withdrawal ? "Withdrawal successful. " : "")
                + "Available balance Rs " + Backend.money(card.balance));
        m.put("orderId", txn.txnNo);
        return m;
    }

    /** The outcome the app posts back for an order; kept on the transaction. */
    static Object microAtmResponse(Backend.Call call) {
        Txn txn = Backend.store.txn(call.text("orderId"));
        User user = call.user();
        if (txn == null || user == null || !txn.userId.equals(user.userId)) {
            return Backend.answer("failed", "Unknown order");
        }
        txn.remarks = call.text("message");
        return Backend.answer("success", "Response saved");
    }

    /** Step one of a cash deposit: checks the account and sends the OTP to the depositor's mobile. */
    static Object depositOtp(Backend.Call call) {
        User user = call.user();
        Customer customer = null;
        for (Customer c : data.customers) {
            if (c.account.equals(call.text("accountnumber"))) {
                customer = c;
            }
        }
        if (user == null || customer == null || call.amount("TXN_AMOUNT") <= 0) {
            return Backend.answer("failed", user == null ? "Invalid session"
                    : customer == null ? "Invalid account number" : "Invalid amount");
        }
        Deposit deposit = new Deposit();
        deposit.user = user;
        deposit.mobile = call.text("mobileNumber");
        deposit.customer = customer;
        deposit.amount = call.amount("TXN_AMOUNT");
        deposit.reference = Backend.token();
        deposit.token = Backend.token();
        String id = "CD" + Backend.token();
        DEPOSITS.put(id, deposit);
        Backend.newOtp(deposit.mobile);
        Map<String, Object> m = Backend.answer("success", "OTP sent to " + deposit.mobile);
        m.put("merchanttxnid", id);
        m.put("txnreferenceno", deposit.reference);
        m.put("onetimetoken", deposit.token);
        return m;
    }

    /** Step two: the OTP; the amount leaves the main wallet for the customer's account. */
    static Object depositVerify(Backend.Call call) {
        Deposit deposit = DEPOSITS.get(call.text("merchanttxnid"));
        if (deposit == null || call.user() != deposit.user || !deposit.reference.equals(call.text("txnreferenceno"))
                || !deposit.token.equals(call.text("onetimetoken"))
                || !call.text("otp").equals(Backend.lastOtp(deposit.mobile))) {
            return Backend.answer("failed", "Invalid OTP");
        }
        if (!Backend.debit(deposit.user, "main", deposit.amount)) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        DEPOSITS.remove(call.text("merchanttxnid"));
        Backend.store.otps.remove(deposit.mobile);
        Customer customer = deposit.customer;
        customer.balance += deposit.amount;
        customer.statement.add(row(deposit.amount, "CASH DEPOSIT", "C"));
        Txn txn = Backend.record(deposit.user, Txn.CASH_DEPOSIT, deposit.amount, "Success");
        txn.number = customer.account;
        txn.operator = customer.bankName;
        txn.operatorRef = call.text("merchanttxnid");
        txn.extra.put("MobileNo", deposit.mobile);
        txn.extra.put("name", customer.name);
        txn.extra.put("ifsc", customer.ifsc);
        return Backend.answer("success", "Rs " + Backend.money(deposit.amount) + " deposited to " + customer.account);
    }

    /** The rows of the user's transactions of the two kinds, in the date range, as the report reads them. */
    static Object report(Backend.Call call, User user, String kind, String otherKind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Txn txn : Backend.store.txns) {
            if (!txn.userId.equals(user.userId) || !(txn.kind.equals(kind) || txn.kind.equals(otherKind))
                    || (!call.text("fromDate").isEmpty() && txn.date().compareTo(call.text("fromDate")) < 0)
                    || (!call.text("toDate").isEmpty() && txn.date().compareTo(call.text("toDate")) > 0)
                    || (!call.text("AdminStatus").isEmpty() && !txn.status.equals(call.text("AdminStatus")))
                    || (!call.text("txnType").isEmpty() && !call.text("txnType").equals(txn.extra.get("txnType")))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("txnNo", txn.txnNo);
            row.put("txnType", txn.extra.get("txnType"));
            row.put("txnAmount", Backend.money(txn.amount));
            row.put("comm", Backend.money(txn.commission));
            row.put("adminStatus", txn.status);
            row.put("source", txn.source);
            row.put("txnDateTime", txn.dateTime);
            row.put("userName", user.userId);
            row.put("MobileNo", txn.extra.get("MobileNo"));
            row.put("afterwallet", Backend.money(txn.balanceAfter));
            if (kind.equals(Txn.AEPS)) {
                // the AEPS receipt shows "amount" where the live receipt shows the account balance
                row.put("amount", txn.extra.get("balance"));
                row.put("reqAadharNumber", txn.number);
                row.put("bankName", txn.operator);
                row.put("rrn", txn.operatorRef);
                row.put("RESP_MSG", txn.remarks);
            } else if (kind.equals(Txn.MICROATM)) {
                row.put("amount", Backend.money(txn.amount));
                row.put("balanceAmount", txn.extra.get("balance"));
            } else {
                row.put("amount", Backend.money(txn.amount));
                row.put("TransferId", txn.operatorRef);
                row.put("TransferName", txn.extra.get("name"));
                row.put("TransferAcccountNo", txn.number);
                row.put("TransferToIfsc", txn.extra.get("ifsc"));
                row.put("TransferToBankName", txn.operator);
                row.put("TransferFromMobile", txn.extra.get("MobileNo"));
            }
            rows.add(row);
        }
        return Backend.list("main_array", rows);
    }

    /** Moves the whole balance of the named service wallet into the settlement wallet. */
    static Object settle(Backend.Call call) {
        User user = call.user();
        String wallet = call.text("val");
        if (user == null || !(wallet.equals("aeps") || wallet.equals("microatm") || wallet.equals("aadharpay"))) {
            return Backend.answer("failed", "Invalid request");
        }
        double balance = user.wallet(wallet);
        if (!Backend.debit(user, wallet, balance)) {
            return Backend.answer("failed", "No balance to settle");
        }
        Backend.credit(user, "settlement", balance);
        return Backend.answer("success", "Rs " + Backend.money(balance) + " moved to the settlement wallet");
    }
}
