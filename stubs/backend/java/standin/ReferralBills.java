// Stand-in for the app's backend servers (part of stubs/, see README): the referral user's
// recharges and bills (mobile, DTH, Google Play, and the manual electricity, LPG, broadband and
// FASTag bills). The gateway steps (upi-pament, airpay-response) are those of Signups.
package standin;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class ReferralBills {

    /** The manual bill operators by the service the screens ask for, their bills, Google Play's commission. */
    static final class Data {
        Map<String, List<Recharges.Operator>> operators;
        List<Recharges.Bill> bills;
        double googlePlayCommission;
    }

    static Data data;
    /** Manual bills paid since the test began ("operator/number"). */
    static final Set<String> paid = new HashSet<>();

    private ReferralBills() {
    }

    static void register() {
        Backend.onReset(() -> {
            data = Backend.load("referralbills.json", Data.class);
            paid.clear();
        });
        Backend.on("manual-electric-bill-oparator", ReferralBills::operators);
        Backend.on("manual-lpg-bill-oparator", ReferralBills::operators);
        Backend.on("manual-electric-bill-check", ReferralBills::checkBill);
        Backend.on("manual-lpg-bill-check", ReferralBills::checkBill);
        Backend.on("recharge-payment", ReferralBills::pay);
    }

    static Object operators(Backend.Call call) {
        List<Recharges.Operator> found = data.operators.get(call.text("service"));
        if (call.user() == null || found == null) {
            return Backend.answer("failed", call.user() == null ? "Invalid session" : "No operators");
        }
        return Backend.list("main_array", found);
    }

    /** The due bill of that operator and number. */
    static Object checkBill(Backend.Call call) {
        if (call.user() == null) {
            return Backend.answer("Failed", "Invalid session");
        }
        Recharges.Bill bill = bill(call.text("operator"), call.text("billno"));
        if (bill == null) {
            return Backend.answer("Failed", "No bill due for " + call.text("billno"));
        }
        Map<String, Object> m = Backend.answer("Success", "Bill fetched");
        m.put("respBillNo", bill.number);
        m.put("respCustname", bill.name);
        m.put("respBillDueDate", bill.dueDate);
        m.put("respAmt", bill.amount);
        return m;
    }

    /**
     * A recharge or a fetched bill, paid from the wallet ("1"), the gateway ("2") or the wallet
     * and the gateway ("3": the wallet's part is taken once the gateway has collected the rest).
     */
    static Object pay(Backend.Call call) {
        User user = call.user();
        if (user == null) {
            return Backend.answer("Failed", "Invalid session");
        }
        String mode = call.text("ckPayMode");
        double amount = call.amount("Amount");
        if (!mode.matches("[123]") || amount <= 0) {
            return Backend.answer("Failed", amount <= 0 ? "Invalid amount" : "Please select valid payment method");
        }
        String code = call.text("operator");
        String number = call.text("Mobile");
        Recharges.Bill bill = null;
        String kind = Txn.RECHARGE;
        String name = "Google Play";
        double percent = data.googlePlayCommission;
        int digits = 10;
        if (!call.text("electricityBillNo").isEmpty()) {
            bill = bill(code, call.text("electricityBillNo"));
            if (bill == null) {
                return Backend.answer("Failed", "No bill due for " + call.text("electricityBillNo"));
            }
            Recharges.Operator operator = manualOperator(code);
            kind = Txn.BBPS;
            name = operator.name;
            percent = operator.commission;
            digits = 0;
        } else if (!code.equals(name)) {
            // mobile operators come by code, DTH operators by name (a DTH id has 6 digits or more)
            Recharges.Operator operator = Recharges.find(Recharges.data.mobileOperators, "value", code);
            if (operator == null) {
                digits = 6;
                for (Recharges.Operator dth : Recharges.data.dthOperators) {
                    operator = dth.name.equals(code) ? dth : operator;
                }
            }
            if (operator == null) {
                return Backend.answer("Failed", "Invalid operator");
            }
            name = operator.name;
            percent = operator.commission;
        }
        if (number.length() < digits) {
            return Backend.answer("Failed", "Invalid number");
        }
        Recharges.Bill paidBill = bill;
        String paidKind = kind;
        String paidName = name;
        double commission = Math.round(amount * percent) / 100.0;
        Function<User, Txn> settle = payer -> {
            Txn txn = Backend.record(payer, paidKind, amount, "Success");
            txn.operator = paidName;
            txn.number = number;
            txn.commission = commission;
            txn.operatorRef = "OP" + Backend.token().substring(0, 8).toUpperCase(Locale.ROOT);
            if (paidBill != null) {
                txn.extra.put("Customer Name", paidBill.name);
                paid.add(paidBill.operator + "/" + paidBill.number);
            }
            return txn;
        };
        String done = paidName + " payment of Rs " + Backend.money(amount) + " for " + number + " successful";
        double fromWallet = mode.equals("2") ? 0 : Math.min(user.wallet("main"), amount);
        if (mode.equals("1") || fromWallet == amount) {
            if (!Backend.debit(user, "main", amount)) {
                return Backend.answer("Failed", "Insufficient wallet balance");
            }
            settle.apply(user);
            Map<String, Object> m = Backend.answer("Success", done);
            m.put("HitCheck", "Wallet");
            m.put("userCommission", Backend.money(commission));
            m.put("txnAmount", Backend.money(amount));
            return m;
        }
        String orderId = Signups.awaitGateway(user, amount - fromWallet, payer -> {
            if (fromWallet > 0 && !Backend.debit(payer, "main", fromWallet)) {
                return Signups.gatewayAnswer("failed", "Insufficient wallet balance", "Failed", 0, amount);
            }
            settle.apply(payer);
            return Signups.gatewayAnswer("success", done, "Success", commission, amount);
        });
        Map<String, Object> m = Backend.answer("Success", "Proceed to payment");
        m.put("HitCheck", "Online");
        m.put("ORDERID", orderId);
        m.put("OnlineCutAmt", Backend.money(amount - fromWallet));
        return m;
    }

    /** The unpaid bill of that operator and number, or null. */
    static Recharges.Bill bill(String operator, String number) {
        for (Recharges.Bill bill : data.bills) {
            if (bill.operator.equals(operator) && bill.number.equalsIgnoreCase(number)
                    && !paid.contains(bill.operator + "/" + bill.number)) {
                return bill;
            }
        }
        return null;
    }

    static Recharges.Operator manualOperator(String code) {
        for (List<Recharges.Operator> operators : data.operators.values()) {
            Recharges.Operator operator = Recharges.find(operators, "value", code);
            if (operator != null) {
                return operator;
            }
        }
        return null;
    }
}
