package com.service.supermitra.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the backend's answer has arrived. */
public final class Waits {

    private Waits() {
    }

    /**
     * Runs the main looper until the stand-in has had no request for half a second, so that no
     * answer of this test arrives in the next one (a home screen chains wallet, session and
     * profile calls).
     */
    public static void quiet() {
        // -1 matches no count, so the first check starts the half-second window.
        int[] seen = {-1};
        long[] since = {System.currentTimeMillis()};
        until(() -> {
            int now = standin.Backend.requests().size();
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Done once the request count has stayed the same for more than 500 ms.
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    public static void until(BooleanSupplier done) {
        // After ten seconds from now, the wait fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            // Runs callbacks that background calls have posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets network threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops waiting, even if done is still false.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more pass runs any work posted by the answer that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
