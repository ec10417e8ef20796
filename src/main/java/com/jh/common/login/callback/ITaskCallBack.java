/*
 * Reports a task's outcome: success with its result, or failure with its error.
 */
package com.jh.common.login.callback;

public interface ITaskCallBack {
	void success(Object obj);

	void fail(Object obj);
}
