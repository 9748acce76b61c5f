// Stand-in for the app's backend servers (part of stubs/, see README): money transfer, settlement, account opening, payouts, PAN routes.
package standin;

final class BankingTwo {

    private BankingTwo() {
    }

    static void register() {
    }
}
