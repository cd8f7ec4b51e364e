package com.minelio.oasisdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Requests run on OkHttp threads: idles the main looper until the screen shows what a test waits for.
 */
public final class TestWait {
    private TestWait() {
    }

    public static void until(BooleanSupplier condition) {
        until(condition, Duration.ZERO);
    }

    /** As until, but each round also moves the main looper's clock on by step (for what is posted with a delay). */
    public static void until(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
