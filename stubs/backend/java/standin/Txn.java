// Stand-in for the app's backend servers (part of stubs/, see README): one recorded transaction.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** A transaction the stand-in recorded; the reports list them by kind and date. */
public final class Txn {
    public static final String RECHARGE = "recharge";
    public static final String BBPS = "bbps";
    public static final String LIC = "lic";
    public static final String INSURANCE = "insurance";
    public static final String FUND_REQUEST = "fundRequest";
    public static final String ADD_BALANCE = "addBalance";
    public static final String REVERT_BALANCE = "revertBalance";
    public static final String TRANSFER = "transfer";
    public static final String SETTLEMENT = "settlement";
    public static final String DMT = "dmt";
    public static final String AEPS = "aeps";
    public static final String AADHAR_PAY = "aadharPay";
    public static final String MICROATM = "microatm";
    public static final String CASH_DEPOSIT = "cashDeposit";
    public static final String PAYOUT = "payout";
    public static final String PAN = "pan";
    public static final String UPI_ADD = "upiAdd";

    public String txnNo;
    public String kind;
    public String userId;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String dateTime;
    /** "Success", "On process" or "Failed". */
    public String status;
    public String source = "App";
    public double amount;
    public double charge;
    public double commission;
    /** The user's main wallet after the transaction. */
    public double balanceAfter;
    public String operator;
    /** The number served: mobile, DTH id, consumer number, account, card... */
    public String number;
    public String operatorRef;
    public String remarks;
    /** Fields of one kind only, by the name its report shows. */
    public Map<String, String> extra = new LinkedHashMap<>();

    public String date() {
        return dateTime.substring(0, 10);
    }
}
