package com.solberia.APP123;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

public final class TestSupport {
    /** Polls cond for up to 10 s, running the main looper's due work between tries. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before every check lets main-thread callbacks, posted by background work, run
            // before the condition is read.
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            // The deadline is checked after the condition, so one last try always happens once
            // time is up.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The first TextView under v (depth first) that shows exactly text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the text's view, or its nearest ancestor that takes clicks; false where no view shows the text. */
    public static boolean clickText(View v, String text) {
        View t = findText(v, text);
        if (t == null) return false;
        while (!t.hasOnClickListeners() && t.getParent() instanceof View) t = (View) t.getParent();
        return t.performClick();
    }
}
