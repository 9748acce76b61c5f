// Stand-in for the app's backend servers (part of stubs/, see README): one account.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An account of the stand-in backend, as data.json seeds it. */
public final class User {
    public String userId;
    public String password;
    /** "5" retailer, "6" referral user. */
    public String uType;
    public String name;
    public String businessName;
    public String mobile;
    public String email;
    public String state;
    public String district;
    public String city;
    public String address;
    public String pin;
    public String pan;
    public String aadhar;
    public String fullKyc;
    public String verifyCheck;
    /** Whether the joining fee is paid: "1" paid, "0" not. */
    public String paymentStatus;
    public String charge;
    /** Balances by wallet: main, aeps, microatm, aadharpay, settlement, gift (a referral user's). */
    public Map<String, Double> wallets = new LinkedHashMap<>();
    /** The devices whose OTP this user has confirmed. */
    public List<String> devices = new ArrayList<>();
    /** The session code of the last login; null until the user logs in. */
    public String loginCode;
    /** The user id of the upline who referred or added this user; null at the top. */
    public String upline;
    /** Date of joining, "yyyy-MM-dd". */
    public String doj;

    public double wallet(String name) {
        Double balance = wallets.get(name);
        return balance == null ? 0 : balance;
    }
}
