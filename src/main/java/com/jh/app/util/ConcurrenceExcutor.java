/*
 * A fixed pool of daemon workers, five for the shared instance, that take tasks straight from its
 * own deque, so appendTask runs them in arrival order and addTaskFirst ahead of all waiting ones.
 */
package com.jh.app.util;

import com.jh.app.taskcontrol.JHBaseTask;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of a fixed number of workers taking tasks from a queue; appendTask queues at the end,
 * addTaskFirst at the front.
 */
public class ConcurrenceExcutor {

	private static ConcurrenceExcutor instance;

	private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();
	private final ThreadPoolExecutor pool;

	public ConcurrenceExcutor(int threads) {
		pool = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ConcurrenceExcutor");
				t.setDaemon(true);
				return t;
			}
		});
		// Tasks are put into the deque directly, not through execute, so the workers must be
		// started here; without them no thread would ever take a task.
		pool.prestartAllCoreThreads();
	}

	public static synchronized ConcurrenceExcutor getInstance() {
		if (instance == null) {
			instance = new ConcurrenceExcutor(5);
		}
		return instance;
	}

	public void appendTask(JHBaseTask task) {
		queue.offerLast(task);
	}

	public void addTaskFirst(JHBaseTask task) {
		queue.offerFirst(task);
	}
}
