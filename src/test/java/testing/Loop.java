/*
 * Checks the condition repeatedly, idling Robolectric's main looper and then sleeping 5 ms between
 * checks, and throws AssertionError once about ten seconds pass without it holding.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper (where the app's Rx chains deliver) until a condition holds. */
public final class Loop {

    private Loop() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was posted to the main looper since the last pass before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
