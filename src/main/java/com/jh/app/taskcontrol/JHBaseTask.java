package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

/**
 * A background job: a runner calls run(), which does doTask() on its worker thread; then
 * success(), or fail(message) when doTask() threw, runs once on the main thread.
 */
public abstract class JHBaseTask implements Runnable {

	/**
	 * Set once, under this task's lock, by endTask; any later end (timeout or result) is ignored.
	 */
	private boolean finished;

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	/**
	 * Tasks of higher priority leave the queue first.
	 */
	protected int getPriority() {
		// JHTaskExecutor reads this once, when the task is added.
		return 0;
	}

	@Override
	public void run() {
		String error = null;
		try {
			doTask();
		} catch (JHException e) {
			// An empty message still counts as an error, so fail() runs rather than success().
			error = e.getMessage() != null ? e.getMessage() : "";
		} catch (Exception e) {
			// Falls back to toString() so that an exception with no message still gives a non-null
			// error.
			error = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		final String result = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				endTask(result);
			}
		});
	}

	/**
	 * Ends the task on the main thread: success() when error is null, else fail(error). Only the
	 * first call counts.
	 */
	protected final void endTask(String error) {
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = true;
		}
		if (error == null) {
			success();
		} else {
			fail(error);
		}
	}
}
