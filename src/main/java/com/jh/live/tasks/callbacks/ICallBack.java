package com.jh.live.tasks.callbacks;

/**
 * Result of a live HTTP task, called on the main thread: the parsed reply (null when it could not
 * be parsed), or the failure text and whether it came from having no network.
 */
public interface ICallBack<T> {

	void success(T obj);

	/**
	 * errMsg may be empty; the callers here show their own default text then.
	 */
	void fail(String errMsg, boolean isNoNetWork);
}
