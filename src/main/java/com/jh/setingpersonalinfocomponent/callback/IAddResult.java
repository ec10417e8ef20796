/*
 * Callback for a request task: success receives the reply and fail the error.
 */
package com.jh.setingpersonalinfocomponent.callback;

public interface IAddResult {
	void success(Object obj);

	void fail(Object obj);
}
