// Stand-in for the app's backend servers (part of stubs/, see README): sign-up, BBPS category and
// wallet top-up routes.
package standin;

final class Signups {

    private Signups() {
    }

    static void register() {
    }
}
