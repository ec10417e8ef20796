package com.jh.jhpersonal.task.callback;

/**
 * Result of a personal-page request, on the main thread.
 */
public interface ICallBack<T> {
	void success(T obj);

	/**
	 * isNoNetWork is true when the device had no network at the moment of failure.
	 */
	void fail(String errMsg, boolean isNoNetWork);
}
