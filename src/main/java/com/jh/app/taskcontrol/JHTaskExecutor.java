/*
 * Runs JHBaseTasks on four daemon worker threads of one shared executor; addTask wraps each task
 * in an Entry holding its getPriority() and arrival number, which the priority queue uses to order
 * the tasks that wait.
 */
package com.jh.app.taskcontrol;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs JHBaseTasks on a pool of worker threads, higher getPriority() first, in order of arrival
 * among equals.
 */
public class JHTaskExecutor {

	private static final int THREADS = 4;
	private static JHTaskExecutor instance;

	private final AtomicLong sequence = new AtomicLong();
	/**
	 * Core and maximum size are both four and the queue is unbounded, so the pool never grows;
	 * while fewer than four threads exist each new task gets a thread directly, so the ordering
	 * applies only to tasks that wait.
	 */
	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 0L, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "JHTaskExecutor");
					t.setDaemon(true);
					return t;
				}
			});

	public static synchronized JHTaskExecutor getInstance() {
		if (instance == null) {
			instance = new JHTaskExecutor();
		}
		return instance;
	}

	public void addTask(JHBaseTask task) {
		pool.execute(new Entry(task, task.getPriority(), sequence.getAndIncrement()));
	}

	private static class Entry implements Runnable, Comparable<Entry> {
		private final JHBaseTask task;
		private final int priority;
		private final long seq;

		Entry(JHBaseTask task, int priority, long seq) {
			this.task = task;
			this.priority = priority;
			this.seq = seq;
		}

		@Override
		public void run() {
			task.run();
		}

		@Override
		public int compareTo(Entry o) {
			if (priority != o.priority) {
				// A negative result means this entry leaves first: priority 5 against 0 gives -1.
				return priority > o.priority ? -1 : 1;
			}
			return seq < o.seq ? -1 : (seq == o.seq ? 0 : 1);
		}
	}
}
