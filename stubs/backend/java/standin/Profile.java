// Stand-in for the app's backend servers (part of stubs/, see README): account tools and KYC: chat, notebook, complaints, downline users, fund requests, password, KYC routes.
package standin;

final class Profile {

    private Profile() {
    }

    static void register() {
    }
}
