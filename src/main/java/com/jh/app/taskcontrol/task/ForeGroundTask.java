package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A task with a target name. When isCanMulInvoked() is false, a task whose target already has
 * getmTaskTragetCount() tasks running is dropped; otherwise any number run.
 */
public abstract class ForeGroundTask extends JHBaseTask {

	/**
	 * Running count per target, shared by every subclass and guarded by its own lock.
	 */
	private static final Map<String, Integer> RUNNING = new HashMap<String, Integer>();

	protected boolean isCanMulInvoked() {
		return false;
	}

	protected int getmTaskTragetCount() {
		return 1;
	}

	protected String getmTaskTraget() {
		return getClass().getName();
	}

	@Override
	public void run() {
		String target = getmTaskTraget();
		synchronized (RUNNING) {
			Integer n = RUNNING.get(target);
			int running = n == null ? 0 : n;
			if (!isCanMulInvoked() && running >= getmTaskTragetCount()) {
				// A dropped task never reaches endTask, so neither success() nor fail() runs.
				return;
			}
			RUNNING.put(target, running + 1);
		}
		try {
			// The count drops when doTask() returns, before success() or fail() runs on the main
			// thread.
			super.run();
		} finally {
			synchronized (RUNNING) {
				RUNNING.put(target, RUNNING.get(target) - 1);
			}
		}
	}
}
