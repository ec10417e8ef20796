package com.jh.app.taskcontrol.task;

import android.os.Handler;
import android.os.Looper;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * A task with a time limit: if doTask() has not ended getTaskRunningTimeOut() ms after it
 * started, the task fails with a timeout and its late result is dropped.
 */
public abstract class DelayTask extends JHBaseTask {

	public static final String TIMEOUT_MESSAGE = "请求超时";

	protected long getTaskRunningTimeOut() {
		return 30000L;
	}

	@Override
	public void run() {
		// The clock starts when a worker picks the task up, not when it is queued. With the
		// default, fail() comes 30 s later unless doTask() has ended.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				endTask(TIMEOUT_MESSAGE);
			}
		}, getTaskRunningTimeOut());
		// After a timeout doTask() still runs to its end; endTask then drops its result.
		super.run();
	}
}
