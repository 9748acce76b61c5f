// Stand-in for the app's backend servers (part of stubs/, see README): recharges and bill payments routes.
package standin;

final class Recharges {

    private Recharges() {
    }

    static void register() {
    }
}
