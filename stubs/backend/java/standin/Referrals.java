// Stand-in for the app's backend servers (part of stubs/, see README): referral-user tools, team, UPI top-up routes.
package standin;

final class Referrals {

    private Referrals() {
    }

    static void register() {
    }
}
