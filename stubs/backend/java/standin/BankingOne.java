// Stand-in for the app's backend servers (part of stubs/, see README): AEPS, Aadhaar Pay, micro ATM, cash deposit, service wallets routes.
package standin;

final class BankingOne {

    private BankingOne() {
    }

    static void register() {
    }
}
