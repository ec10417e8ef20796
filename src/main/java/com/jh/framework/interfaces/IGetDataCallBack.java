package com.jh.framework.interfaces;

/**
 * Result of a data request, on the main thread; flag tells the request apart.
 */
public interface IGetDataCallBack<T> {
	/**
	 * flag tells which request this answers when one callback serves several.
	 */
	void getDataSuccess(T result, String flag);

	void getDataFailed(String errmsg, String flag);
}
