/*
 * Checks that EventControler delivers posts to onEventMainThread methods chosen by the parameter
 * type. Delivery runs on the main looper, happens once even after a second register, and stops
 * after unregister.
 */
package com.jh.eventControler;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventControlerTest {
    public final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Appends whether it ran on the main looper, so "atrue" shows that a post from another thread
     * was delivered on the main thread.
     */
    public void onEventMainThread(String s) { got.add(s + (Looper.myLooper() == Looper.getMainLooper())); }

    public void onEventMainThread(Integer i) { got.add("n" + i); }

    @Test
    public void deliversByTypeOnMainThreadOnce() throws Exception {
        EventControler bus = EventControler.getDefault();
        bus.register(this);
        bus.register(this);
        Thread poster = new Thread(() -> bus.post("a"));
        poster.start();
        poster.join();
        waitFor(() -> got.size() == 1);
        bus.post(7);
        // No handler takes a Double, so this post adds nothing.
        bus.post(2.5);
        bus.unregister(this);
        bus.post("b");
        assertEquals(List.of("atrue", "n7"), got);
    }
}
