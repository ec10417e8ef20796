/*
 * Checks that a BaseTask's doTask runs off the main thread and that its success or fail callback
 * comes back on the main thread, both through the shared JHTaskExecutor and through a
 * ConcurrenceExcutor. Each log entry records whether it ran on the main looper.
 */
package com.jh.app.taskcontrol;

import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.jh.app.util.*;
import com.jh.exception.JHException;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Copy-on-write because worker threads and the main thread append while waitFor reads.
     */
    final List<String> log = new CopyOnWriteArrayList<>();

    BaseTask task(String error) {
        return new BaseTask() {
            public void doTask() throws JHException {
                log.add("do " + main());
                // An unchecked exception still reaches fail with its message, as the last expected
                // entry shows.
                if ("crash".equals(error)) throw new IllegalStateException(error);
                if (error != null) throw new JHException(error);
            }
            public void success() { log.add("ok " + main()); }
            public void fail(String msg) { log.add(msg + " " + main()); }
        };
    }

    static boolean main() { return Looper.myLooper() == Looper.getMainLooper(); }

    @Test
    public void successAndFailReachMainThread() {
        JHTaskExecutor.getInstance().addTask(task(null));
        waitFor(() -> log.size() == 2);
        JHTaskExecutor.getInstance().addTask(task("no data"));
        waitFor(() -> log.size() == 4);
        // A ConcurrenceExcutor built with 2; the crash task must still report through fail.
        new ConcurrenceExcutor(2).appendTask(task("crash"));
        waitFor(() -> log.size() == 6);
        assertEquals(List.of("do false", "ok true", "do false", "no data true", "do false", "crash true"), log);
    }
}
