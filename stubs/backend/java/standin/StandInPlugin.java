// Stand-in for the app's backend servers (part of stubs/, see README): Robolectric hook
// (META-INF/services) run in the sandbox before each test's Application is created.
package standin;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in backend with fresh seed data, makes Retrofit deliver its callbacks on the
 * main looper and gives Picasso the app, as on a device.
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
        picassoProvider();
    }

    /**
     * Picasso.get() builds its singleton on the context that PicassoProvider keeps: a device
     * creates that provider from the merged manifest, on the Application, before the app's
     * onCreate. Robolectric creates no manifest provider, and the test's Application only after
     * this hook; so give the provider, for each test, a context that answers with that
     * Application, as its onCreate would, and stop the last test's Picasso and its threads (the
     * unregistering of its receiver that shutdown() posts goes with the main looper's reset).
     */
    private static void picassoProvider() {
        try {
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso last = (Picasso) singleton.get(null);
            singleton.set(null, null);
            if (last != null) {
                last.shutdown();
            }
            java.lang.reflect.Field context = PicassoProvider.class.getDeclaredField("context");
            context.setAccessible(true);
            // Only getApplicationContext() is answered. Every other Context call on this wrapper
            // goes to its null base and throws NullPointerException, unlike the Application
            // context a device gives the provider.
            context.set(null, new ContextWrapper(null) {
                @Override
                public Context getApplicationContext() {
                    return RuntimeEnvironment.getApplication();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
