// Stand-in for the app's backend servers (part of stubs/, see README): reports and receipts routes.
package standin;

final class Reports {

    private Reports() {
    }

    static void register() {
    }
}
