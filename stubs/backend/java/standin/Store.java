// Stand-in for the app's backend servers (part of stubs/, see README): the data it keeps.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the stand-in knows: the seed data of data.json, and what the app has done since. */
public final class Store {
    public List<User> users = new ArrayList<>();
    /** The dashboard's banners: id, image file ("img") and the colour of that image. */
    public List<Map<String, String>> banners = new ArrayList<>();
    /** The last OTP sent to each user id or mobile number. */
    public final Map<String, String> otps = new HashMap<>();
    /** Every transaction recorded since the test began, oldest first. */
    public final List<Txn> txns = new ArrayList<>();

    public User user(String userId) {
        for (User user : users) {
            if (user.userId.equalsIgnoreCase(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The transaction of that number, or null. */
    public Txn txn(String txnNo) {
        for (Txn txn : txns) {
            if (txn.txnNo.equals(txnNo)) {
                return txn;
            }
        }
        return null;
    }
}
