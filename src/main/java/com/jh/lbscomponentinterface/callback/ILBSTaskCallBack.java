/*
 * Result of an LBS task: the value on success or an error text.
 */
package com.jh.lbscomponentinterface.callback;

public interface ILBSTaskCallBack<T> {
	void success(T t);

	void fail(String error);
}
