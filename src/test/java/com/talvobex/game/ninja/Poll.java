package com.talvobex.game.ninja;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Waits for what the app's own threads and timers do, running the main looper meanwhile.
 */
public final class Poll {
    private Poll() {
    }

    /**
     * Polls for up to ten seconds, every 20 ms. It idles the main looper before each check so work
     * posted to it runs. The condition is checked once more after the deadline, then fail throws.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Reads a private static field, such as the state that the app keeps in a class. */
    public static Object staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver works only for a static field.
        return field.get(null);
    }
}
