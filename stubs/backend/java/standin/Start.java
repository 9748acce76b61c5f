// Stand-in for the app's backend servers (part of stubs/, see README): sign-ups, dashboards and the start routes.
package standin;

final class Start {

    private Start() {
    }

    static void register() {
    }
}
