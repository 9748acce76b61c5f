// Stand-in for the app's backend servers (part of stubs/, see README): recharges and bill payments routes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Recharges {

    /** Operators, circles, number series, plans, offers, DTH customers, billers and bills. */
    static final class Data {
        List<Operator> mobileOperators;
        List<Circle> circles;
        Map<String, List<String>> series;
        Map<String, Map<String, List<Map<String, String>>>> plans;
        Map<String, List<Map<String, String>>> offers;
        List<Operator> dthOperators;
        List<Map<String, String>> dthCustomers;
        List<Operator> postpaidOperators;
        List<Biller> billers;
        List<Bill> bills;
    }

    static final class Operator {
        String name;
        String value;
        String img;
        String ezytm;
        String opCode;
        String mplan;
        double commission;
    }

    static final class Circle {
        String name;
        String value;
        String circleCode;
    }

    static final class Biller {
        String category;
        String id;
        String name;
        String img;
        String operatorCode;
        String displayname;
        String mode;
        String regex;
        String ad1DName;
        String ad1Name;
        String ad1Regex;
        double commission;
    }

    static final class Bill {
        String operator;
        String number;
        String dob;
        String name;
        String amount;
        String billDate;
        String dueDate;
    }

    static Data data;
    /** Bills fetched, by the token the fetch answered (billPaymentRequestxml); paid ones leave. */
    static final Map<String, Bill> fetched = new HashMap<>();
    /** Electricity and LIC bills paid since the test began ("operator/number"). */
    static final Set<String> paid = new HashSet<>();

    private Recharges() {
    }

    static void register() {
        Backend.onReset(() -> {
            data = Backend.load("recharge.json", Data.class);
            fetched.clear();
            paid.clear();
        });
        Backend.signedIn("api-get-mobile-recharge-operator", (c, u) -> operators(data.mobileOperators));
        Backend.signedIn("all-operator-dth-recharge-filter", (c, u) -> operators(data.dthOperators));
        Backend.signedIn("all-operator-postpaid-payment-filter", (c, u) -> operators(data.postpaidOperators));
        Backend.signedIn("all-circle-filter", (c, u) -> Backend.list("main_array", data.circles));
        Backend.signedIn("mobile-prepaid-recharge-operator", Recharges::numberLookup);
        Backend.on("all-operator-mplan-filter", Recharges::planCode);
        Backend.on("mobilie-mplan-vplan", Recharges::plans);
        Backend.on("planapi-mobile-roffer", Recharges::offers);
        Backend.on("planapi-dth-customer-info", Recharges::dthCustomer);
        Backend.on("api-mobile-prepaid-recharge", c -> recharge(c, data.mobileOperators, "value",
                c.text("operator"), c.text("Mobile"), c.amount("Amount"), "1".equals(c.text("ServiceType"))));
        Backend.on("api-dth-recharge", c -> recharge(c, data.dthOperators, "ezytm",
                c.text("operator4"), c.text("dthno"), c.amount("dthAmount"), true));
        Backend.on("api-postpaid-recharge", c -> recharge(c, data.postpaidOperators, "value",
                c.text("operator2"), c.text("Mobile2"), c.amount("Amount2"), true));
        Backend.signedIn("all-bbps-operator-filter", Recharges::billers);
        Backend.on("bbps-View-bill", c -> fetchBill(c.text("operator"), c.text("canumber"), null));
        Backend.signedIn("fastag_View_bill", (c, u) -> fetchBill(c.text("fastag_operator"), c.text("fcanumber"), null));
        Backend.signedIn("lic_View_bill", (c, u) -> fetchBill("LIC", c.text("lcanumber"), c.text("dob")));
        Backend.signedIn("bbps-bill-payment", (c, u) -> payBill(u, Txn.BBPS, c.text("canumber"), c.amount("amount"), c.text("bill_fetch")));
        Backend.signedIn("fastag_bill_payment", (c, u) -> payBill(u, Txn.BBPS, c.text("fcanumber"), c.amount("famount"), c.text("fbill_fetch")));
        Backend.signedIn("lic_bill_payment", (c, u) -> payBill(u, Txn.LIC, c.text("lcanumber"), c.amount("lamount"), c.text("fbill_fetch")));
    }

    /** An operator list, under both keys the screens read it by (operator_array, main_array). */
    static Object operators(List<Operator> operators) {
        Map<String, Object> m = Backend.list("operator_array", operators);
        m.put("main_array", operators);
        return m;
    }

    /** Operator and circle of a number by its first four digits, each listed first. */
    static Object numberLookup(Backend.Call call, User user) {
        String mobile = call.text("mobile");
        List<String> found = mobile.length() >= 4 ? data.series.get(mobile.substring(0, 4)) : null;
        List<Operator> operators = new ArrayList<>(data.mobileOperators);
        List<Circle> circles = new ArrayList<>(data.circles);
        if (found != null) {
            operators.sort((a, b) -> Boolean.compare(!a.value.equals(found.get(0)), !b.value.equals(found.get(0))));
            circles.sort((a, b) -> Boolean.compare(!a.value.equals(found.get(1)), !b.value.equals(found.get(1))));
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("operator_array", operators);
        m.put("circle_array", circles);
        return m;
    }

    static Object planCode(Backend.Call call) {
        Operator operator = find(data.mobileOperators, "value", call.text("operator"));
        Map<String, Object> m = Backend.answer(operator == null ? "failed" : "success", "");
        m.put("mplan", operator == null ? "" : operator.mplan);
        return m;
    }

    /** The plan types of an operator; with "plan" also sent, its plans under RDATA. */
    static Object plans(Backend.Call call) {
        Map<String, List<Map<String, String>>> plans = data.plans.get(call.text("OperatorCode"));
        if (plans == null || call.text("circleCode").isEmpty()) {
            return Backend.answer("failed", "No plans found");
        }
        Map<String, Object> m = Backend.answer("success", "");
        if (call.text("plan").isEmpty()) {
            m.put("main_array", plans.keySet());
        } else {
            m.put("RDATA", plans);
        }
        return m;
    }

    static Object offers(Backend.Call call) {
        List<Map<String, String>> offers = data.offers.get(call.text("operator"));
        Map<String, Object> m = Backend.answer(offers == null ? "failed" : "success", offers == null ? "No offers" : "");
        m.put("main_array", offers == null ? new ArrayList<>() : offers);
        return m;
    }

    static Object dthCustomer(Backend.Call call) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> customer : data.dthCustomers) {
            if (customer.get("operator").equals(call.text("operator")) && customer.get("number").equals(call.text("Mobile"))) {
                found.add(customer);
            }
        }
        Map<String, Object> m = Backend.answer(found.isEmpty() ? "failed" : "success", found.isEmpty() ? "Customer not found" : "");
        m.put("main_array", found);
        return m;
    }

    /** Prepaid, DTH and postpaid: known operator, a number, the wallet debited, a RECHARGE recorded. */
    static Object recharge(Backend.Call call, List<Operator> operators, String key, String code, String number,
                           double amount, boolean wallet) {
        User user = call.user();
        if (user == null) {
            return Backend.answer("Failed", "Invalid session");
        }
        Operator operator = find(operators, key, code);
        if (operator == null || number.length() < 6 || amount <= 0) {
            return Backend.answer("Failed", operator == null ? "Invalid operator" : number.length() < 6 ? "Invalid number" : "Invalid amount");
        }
        if (!wallet) {
            return Backend.answer("Failed", "Online payment not completed");
        }
        if (!Backend.debit(user, "main", amount)) {
            return Backend.answer("Failed", "Insufficient wallet balance");
        }
        Txn txn = Backend.record(user, Txn.RECHARGE, amount, "Success");
        txn.operator = operator.name;
        txn.number = number;
        txn.commission = amount * operator.commission / 100;
        txn.operatorRef = "OP" + Backend.token().toUpperCase();
        return Backend.answer("Success", "Recharge of Rs " + Backend.money(amount) + " to " + number + " successful, operator ref " + txn.operatorRef);
    }

    static Object billers(Backend.Call call, User user) {
        List<Biller> found = new ArrayList<>();
        for (Biller biller : data.billers) {
            if (biller.category.equalsIgnoreCase(call.text("code"))) {
                found.add(biller);
            }
        }
        return Backend.list("main_array", found);
    }

    /** A due bill of the biller for that number (and date of birth, for LIC), with a payment token. */
    public static Object fetchBill(String operatorCode, String number, String dob) {
        Biller biller = biller(operatorCode);
        if (biller == null) {
            return Backend.answer("failed", "Invalid biller");
        }
        if (!number.matches(biller.regex)) {
            return Backend.answer("failed", "Invalid " + biller.displayname);
        }
        for (Bill bill : data.bills) {
            if (bill.operator.equals(operatorCode) && bill.number.equals(number) && (dob == null || dob.equals(bill.dob))) {
                if (paid.contains(operatorCode + "/" + number)) {
                    return Backend.answer("failed", "No bill due for " + number);
                }
                String token = "BF" + Backend.token();
                fetched.put(token, bill);
                Map<String, Object> m = Backend.answer("success", "Bill fetched");
                m.put("Amount", bill.amount);
                m.put("ConsumerName", bill.name);
                m.put("BillDate", bill.billDate);
                m.put("DueDate", bill.dueDate);
                m.put("billPaymentRequestxml", token);
                return m;
            }
        }
        return Backend.answer("failed", "No bill found for " + number);
    }

    /** Pays a fetched bill from the main wallet: electricity and FASTag as BBPS, LIC as LIC. */
    public static Object payBill(User user, String kind, String number, double amount, String token) {
        Bill bill = fetched.get(token);
        if (bill == null || !bill.number.equals(number)) {
            return Backend.answer("failed", "Please fetch the bill first");
        }
        if (amount <= 0) {
            return Backend.answer("failed", "Invalid amount");
        }
        if (!Backend.debit(user, "main", amount)) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        Biller biller = biller(bill.operator);
        Txn txn = Backend.record(user, kind, amount, "Success");
        txn.operator = biller.name;
        txn.number = number;
        txn.commission = amount * biller.commission / 100;
        txn.operatorRef = "BB" + Backend.token().toUpperCase();
        txn.extra.put("Customer Name", bill.name);
        fetched.remove(token);
        if (!"Fastag".equals(biller.category)) {
            paid.add(bill.operator + "/" + number);
        }
        return Backend.answer("success", "Payment of Rs " + Backend.money(amount) + " for " + number + " successful, ref " + txn.operatorRef);
    }

    static Biller biller(String operatorCode) {
        for (Biller biller : data.billers) {
            if (biller.operatorCode.equals(operatorCode)) {
                return biller;
            }
        }
        return null;
    }

    static Operator find(List<Operator> operators, String key, String code) {
        for (Operator operator : operators) {
            if (code.equals("ezytm".equals(key) ? operator.ezytm : operator.value)) {
                return operator;
            }
        }
        return null;
    }
}
