// Stand-in for the app's backend servers (part of stubs/, see README): reports and receipts routes.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Each report lists the signed-in user's recorded transactions (Backend.store.txns, oldest first)
 * whose day falls in fromDate..toDate (inclusive; "yyyy-M-d", padded or not, as the screens send
 * it; a blank or unreadable date lists nothing), of these kinds:
 * <ul>
 * <li>recharge report: RECHARGE; filters source, operator, adminStatus ("" or "All" = any).</li>
 * <li>BBPS report (also the LIC report): BBPS and LIC, same filters; txnType "BBPS" or "LIC".</li>
 * <li>commission report: any kind with commission != 0; txnType "Commission" (earned, &gt; 0) or
 * "Refund Commission" (taken back, &lt; 0).</li>
 * <li>balance request, add balance, revert balance reports: FUND_REQUEST, ADD_BALANCE (credited to
 * the user), REVERT_BALANCE.</li>
 * <li>all-transaction report: every kind, filtered by AdminStatus and by txnType: the kind's label
 * (reports.json kindLabels: "Fund" is ADD_BALANCE, "Refund" REVERT_BALANCE, "Balance Transfer"
 * TRANSFER...) or "Commission"/"Refund Commission" as above.</li>
 * <li>settlement reports (both paths): SETTLEMENT, filtered by SettlementType and AdminStatus; a
 * settlement txn keeps extra settlementType, accountHolder, accountNo, bankName, ifsc.</li>
 * <li>insurance (GIBL): INSURANCE, adminStatus "1" Success / "0" Failed; extra ptype.</li>
 * <li>UPI add balance: UPI_ADD, sstatus SUCCESS / FAILED / On process; operatorRef is the order id.</li>
 * <li>payout: PAYOUT; number is the account; extra beneficiary, ifsc, beneId; operatorRef the RRN.</li>
 * <li>PAN (NSDL): PAN, adminStatus "1" Success / "2" On process / "0" Failed; recorded by the PAN
 * form route below.</li>
 * </ul>
 */
final class Reports {

    /** Fixed lists of reports.json: the filter's operators, commission packages by user type. */
    static final class Data {
        List<Map<String, String>> operators;
        Map<String, List<Map<String, String>>> packages;
        Map<String, String> userTypes;
        Map<String, String> kindLabels;
        double panFee;
    }

    private static Data data;

    private Reports() {
    }

    static void register() {
        Backend.onReset(() -> data = Backend.load("reports.json", Data.class));
        Backend.on("view-report-recharge-view", c -> operatorReport(c, Txn.RECHARGE));
        Backend.on("view-report-bbps-view", c -> operatorReport(c, Txn.BBPS, Txn.LIC));
        Backend.on("view-report-commission-view", Reports::commissionReport);
        Backend.on("view-report-balance-request-view", c -> balanceReport(c, Txn.FUND_REQUEST));
        Backend.on("view-report-add-balance-view", c -> balanceReport(c, Txn.ADD_BALANCE));
        Backend.on("view-report-revert-balance-view", c -> balanceReport(c, Txn.REVERT_BALANCE));
        Backend.on("view-report-transaction-view", Reports::transactionReport);
        Backend.on("view-report-balance-settlement-view", Reports::settlementReport);
        Backend.on("view-report-balance-settlement-view-cs", Reports::settlementReport);
        Backend.signedIn("package-management-details-view", (call, user) -> Backend.list("main_array",
                data.packages.getOrDefault(user.uType, new ArrayList<>())));
        Backend.signedIn("all-operator-recharge-filter", (call, user) -> Backend.list("operator_array", data.operators));
        Backend.on("view-gibl-history", Reports::insuranceReport);
        Backend.on("add-upi-balance-list", Reports::upiReport);
        Backend.on("upi-balance-status-check", Reports::upiStatus);
        Backend.on("view-report-payout-view", Reports::payoutReport);
        Backend.signedIn("nsdl-pan-form", Reports::panForm);
        Backend.on("nsdl-pan-application", Reports::panPage);
        Backend.on("nsdl-pan-report", Reports::panReport);
        Backend.on("nsdl-pan-status", Reports::panStatus);
        Backend.on("nsdl-pan-genarate", Reports::panResume);
        Backend.on("cms-invoice", Reports::cmsInvoice);
    }

    // ---- reports ----

    static Object operatorReport(Backend.Call call, String... kinds) {
        return report(call, kinds, t -> any(call.text("source"), t.source) && any(call.text("operator"), t.operator)
                && any(call.text("adminStatus"), t.status), Reports::operatorRow);
    }

    static Object commissionReport(Backend.Call call) {
        String type = call.text("txnType");
        return report(call, null, t -> t.commission != 0 && (type.isEmpty() || type.equalsIgnoreCase(commissionType(t))), t -> {
            Map<String, Object> m = row(t);
            m.put("amount", Backend.money(t.commission));
            m.put("txnType", commissionType(t));
            m.put("serviceCode", label(t));
            m.put("service_user", t.userId);
            m.put("operator", t.operator);
            m.put("relTxnNo", t.txnNo);
            m.put("relationDetails", label(t) + " " + Backend.money(t.amount) + (t.number == null ? "" : " " + t.number));
            return m;
        }, t -> t.commission);
    }

    static Object balanceReport(Backend.Call call, String kind) {
        return report(call, new String[]{kind}, t -> true, t -> {
            Map<String, Object> m = row(t);
            m.put("txnAmount", Backend.money(t.amount));
            m.put("amount", Backend.money(t.amount));
            m.put("txnDate", t.dateTime);
            m.put("remarks", t.remarks);
            m.put("notes", t.remarks);
            m.put("adminTxnId", t.operatorRef);
            m.put("adminStatus", t.status);
            return m;
        });
    }

    static Object transactionReport(Backend.Call call) {
        String type = call.text("txnType");
        return report(call, null, t -> any(call.text("AdminStatus"), t.status) && (type.isEmpty()
                || (type.contains("Commission") ? type.equalsIgnoreCase(commissionType(t)) && t.commission != 0
                : type.equalsIgnoreCase(label(t)))), Reports::operatorRow);
    }

    static Object settlementReport(Backend.Call call) {
        return report(call, new String[]{Txn.SETTLEMENT}, t -> any(call.text("SettlementType"), t.extra.get("settlementType"))
                && any(call.text("AdminStatus"), t.status), t -> {
            Map<String, Object> m = row(t);
            for (String key : Arrays.asList("settlementType", "accountHolder", "accountNo", "bankName", "ifsc")) {
                m.put(key, t.extra.get(key));
            }
            m.put("txnDateTime", t.dateTime);
            m.put("amount", Backend.money(t.amount));
            m.put("adminStatus", t.status);
            m.put("notes", t.remarks);
            return m;
        });
    }

    static Object insuranceReport(Backend.Call call) {
        String status = code(call.text("adminStatus"), "1", "Success", "0", "Failed");
        return report(call, new String[]{Txn.INSURANCE}, t -> any(status, t.status), t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("urc", t.userId);
            m.put("refno", text(t.operatorRef));
            m.put("ptype", text(t.extra.getOrDefault("ptype", t.operator)));
            m.put("pamt", Backend.money(t.amount));
            m.put("date_time", t.dateTime);
            m.put("status", t.status);
            return m;
        });
    }

    static Object upiReport(Backend.Call call) {
        User user = call.user();
        int[] count = {0};
        return report(call, new String[]{Txn.UPI_ADD}, t -> any(call.text("sstatus"), t.status), t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cnt", String.valueOf(++count[0]));
            m.put("id", t.txnNo);
            m.put("ORDERID", text(t.operatorRef));
            m.put("STATUS", "On process".equalsIgnoreCase(t.status) ? "On process" : t.status.toUpperCase());
            m.put("txnNo", t.txnNo);
            m.put("userName", t.userId);
            m.put("userMobile", user.mobile);
            m.put("txnAmt", Backend.money(t.amount));
            m.put("txnDate", t.dateTime);
            m.put("notes", text(t.remarks));
            return m;
        });
    }

    static Object payoutReport(Backend.Call call) {
        int[] count = {0};
        return report(call, new String[]{Txn.PAYOUT}, t -> true, t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cnt", ++count[0]);
            m.put("beneficiary", t.extra.get("beneficiary"));
            m.put("bankAccount", t.number);
            m.put("ifsc", t.extra.get("ifsc"));
            m.put("beneId", t.extra.get("beneId"));
            m.put("wallet_p", Backend.money(t.balanceAfter + t.amount + t.charge));
            m.put("amount", Backend.money(t.amount));
            m.put("txnAmount", Backend.money(t.amount + t.charge));
            m.put("afterwallet", Backend.money(t.balanceAfter));
            m.put("adminStatus", t.status);
            m.put("source", t.source);
            m.put("datetime", t.dateTime);
            m.put("apiTrnID", t.txnNo);
            m.put("RRN", t.operatorRef);
            return m;
        });
    }

    static Object panReport(Backend.Call call) {
        String status = code(call.text("adminStatus"), "1", "Success", "2", "On process", "0", "Failed");
        return report(call, new String[]{Txn.PAN}, t -> any(status, t.status), t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.txnNo);
            m.put("order_id", t.operatorRef);
            m.put("userName", t.userId);
            m.put("txnNo", t.txnNo);
            m.put("amount", Backend.money(t.amount));
            m.put("mobile", t.number);
            m.put("nsdlmode", t.extra.get("nsdlmode"));
            m.put("nsdltype", t.extra.get("nsdltype"));
            // the PAN screens spell the pending state "On Process"
            m.put("status", "On process".equalsIgnoreCase(t.status) ? "On Process" : t.status);
            return m;
        });
    }

    // ---- other routes ----

    /** Re-checks a UPI top-up: the answer follows the recorded state of the payment. */
    static Object upiStatus(Backend.Call call) {
        Txn txn = own(call, Txn.UPI_ADD, call.text("cfId"));
        if (txn == null) {
            return Backend.answer("failed", "Invalid request");
        }
        if ("Success".equalsIgnoreCase(txn.status)) {
            return Backend.answer("success", "Amount " + Backend.money(txn.amount) + " added to your wallet");
        }
        return Backend.answer("failed", "On process".equalsIgnoreCase(txn.status) ? "Payment is still in process" : "Payment failed");
    }

    /** A new PAN application: the fee is taken from the main wallet and the form's URL handed back. */
    static Object panForm(Backend.Call call, User user) {
        String type = code(call.text("nsdltype"), "1", "PAN New", "2", "PAN Correction");
        String mode = call.text("nsdlmode");
        if (!call.text("NsdlMobile").matches("[6-9][0-9]{9}")) {
            return Backend.answer("failed", "Enter a valid mobile number");
        }
        if (type.equals(call.text("nsdltype")) || !(mode.equals("EKYC") || mode.equals("ESIGN"))) {
            return Backend.answer("failed", "Select the application type and mode");
        }
        if (!Backend.debit(user, "main", data.panFee)) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        Txn txn = Backend.record(user, Txn.PAN, data.panFee, "On process");
        txn.number = call.text("NsdlMobile");
        txn.operatorRef = "NSDL" + txn.txnNo.substring(3);
        txn.extra.put("nsdltype", type);
        txn.extra.put("nsdlmode", mode);
        Map<String, Object> m = Backend.answer("success", "Application created");
        m.put("url", panUrl(txn));
        return m;
    }

    static Object panPage(Backend.Call call) {
        return new StandIn.Res(200, "<html><body><h1>NSDL PAN application " + call.text("order")
                + "</h1></body></html>", "text/html; charset=utf-8");
    }

    static Object panStatus(Backend.Call call) {
        Txn txn = own(call, Txn.PAN, call.text("id"));
        if (txn == null) {
            return Backend.answer("failed", "Invalid application");
        }
        return Backend.answer("success", "Application " + txn.operatorRef + " is " + txn.status);
    }

    /** Opens the form of an application still in process again. */
    static Object panResume(Backend.Call call) {
        Txn txn = own(call, Txn.PAN, call.text("id"));
        if (txn == null || !"On process".equalsIgnoreCase(txn.status)) {
            return Backend.answer("failed", txn == null ? "Invalid application" : "Application is " + txn.status);
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("url", panUrl(txn));
        return m;
    }

    static Object cmsInvoice(Backend.Call call) {
        Txn txn = Backend.store.txn(call.text("txnNo"));
        if (txn == null) {
            return new StandIn.Res(404, "{}");
        }
        return new StandIn.Res(200, "%PDF-1.4\n% CMS invoice " + txn.txnNo + " amount " + Backend.money(txn.amount)
                + "\n%%EOF\n", "application/pdf");
    }

    // ---- helpers ----

    private static String panUrl(Txn txn) {
        return "https://portal.example/dashboard/nsdl-pan-application?order=" + txn.operatorRef;
    }

    /** The user's transaction of that kind and number, or null. */
    private static Txn own(Backend.Call call, String kind, String txnNo) {
        User user = call.user();
        Txn txn = Backend.store.txn(txnNo);
        return user != null && txn != null && txn.userId.equals(user.userId) && txn.kind.equals(kind) ? txn : null;
    }

    private static Object report(Backend.Call call, String[] kinds, Predicate<Txn> filter, Function<Txn, Map<String, Object>> toRow) {
        return report(call, kinds, filter, toRow, t -> t.amount);
    }

    /** The user's txns of those kinds (null: any) in the range that pass the filter, as rows. */
    private static Object report(Backend.Call call, String[] kinds, Predicate<Txn> filter,
                                 Function<Txn, Map<String, Object>> toRow, Function<Txn, Double> total) {
        User user = call.user();
        if (user == null) {
            return Backend.answer("failed", "Invalid session");
        }
        LocalDate from = day(call.text("fromDate"));
        LocalDate to = day(call.text("toDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        double sum = 0;
        for (Txn t : Backend.store.txns) {
            LocalDate d = LocalDate.parse(t.date());
            if (from != null && to != null && t.userId.equals(user.userId) && !d.isBefore(from) && !d.isAfter(to)
                    && (kinds == null || Arrays.asList(kinds).contains(t.kind)) && filter.test(t)) {
                Map<String, Object> row = toRow.apply(t);
                row.putIfAbsent("userName", user.userId);
                row.putIfAbsent("userType", data.userTypes.getOrDefault(user.uType, "User"));
                rows.add(row);
                sum += total.apply(t);
            }
        }
        Map<String, Object> m = Backend.answer("success", rows.isEmpty() ? "No record found" : "");
        m.put("amt", Backend.money(sum));
        m.put("main_array", rows);
        return m;
    }

    /** The fields the recharge, BBPS and all-transaction rows read. */
    private static Map<String, Object> operatorRow(Txn t) {
        Map<String, Object> m = row(t);
        m.put("txnType", label(t));
        m.put("operatorName", t.operator);
        m.put("MobileNo", t.number);
        m.put("amount", Backend.money(t.amount));
        m.put("txnAmount", Backend.money(t.amount));
        m.put("comm", Backend.money(t.commission));
        m.put("walletP", Backend.money(t.balanceAfter + t.amount + t.charge - t.commission));
        m.put("afterwallet", Backend.money(t.balanceAfter));
        m.put("apiOprID", t.operatorRef);
        m.put("source", t.source);
        m.put("adminStatus", t.status);
        return m;
    }

    private static Map<String, Object> row(Txn t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txnNo", t.txnNo);
        m.put("txnDateTime", t.dateTime);
        return m;
    }

    private static String label(Txn t) {
        return data.kindLabels.getOrDefault(t.kind, t.kind);
    }

    private static String commissionType(Txn t) {
        return t.commission < 0 ? "Refund Commission" : "Commission";
    }

    /** Whether a filter value lets the field through: blank and "All" let everything through. */
    private static boolean any(String wanted, String value) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase("All") || wanted.equalsIgnoreCase(value);
    }

    /** The name a screen's code stands for ("1" -> "Success"...), or the text itself. */
    private static String code(String text, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals(text)) {
                return pairs[i + 1];
            }
        }
        return text;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "2024-3-5" or "2024-03-05"; null when blank or unreadable. */
    private static LocalDate day(String text) {
        try {
            String[] parts = text.split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
