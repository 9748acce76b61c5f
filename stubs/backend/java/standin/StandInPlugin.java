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
        forgetFileProviderPaths();
    }

    /**
     * androidx FileProvider caches its folders in a static map, while every test gets new folders:
     * forget them, or a file shared in a later test is "not in a configured root".
     */
    private static void forgetFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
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
