// Stand-in for the app's backend servers (part of stubs/, see README): Robolectric hook
// (META-INF/services) run in the sandbox before each test's Application is created.
package standin;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in backend with fresh seed data, and makes Retrofit deliver its callbacks on
 * the main looper as it does on a device.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    private static boolean primed;

    @Override
    public void onSetupApplicationState() {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in failed to start", e);
        }
        Backend.reset();
        retrofitOnMainLooper();
        forgetAppSingletons();
    }

    /**
     * Two androidx singletons outlive the test's Application: FileProvider's cache of folders
     * (every test gets new ones: a file shared later would be "not in a configured root") and
     * LocalBroadcastManager with the receivers of earlier tests' screens. Forget both.
     */
    private static void forgetAppSingletons() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit picks its platform once, in retrofit2.Platform's static init, from
     * java.vm.name == "Dalvik"; Robolectric runs on HotSpot. Initialise that class with the name
     * flipped, then restore it.
     */
    private static synchronized void retrofitOnMainLooper() {
        if (primed) {
            return;
        }
        primed = true;
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandInPlugin.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // no Retrofit on the class path
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
