package com.jh.commercia.task.interfac;

/**
 * Result of a news task, on the main thread.
 */
public interface IAddResult {
	void success(Object result);

	/**
	 * The failure counterpart of success; the argument type is left open as Object.
	 */
	void fail(Object result);
}
