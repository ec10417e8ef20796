package com.solberia.APP123;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

public final class TestSupport {
    /** Polls cond for up to 10 s, running the main looper's due work between tries. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
