package com.jh.live.personals.callbacks;

/**
 * Outcome of a praise toggle: isPraise is the store's praise state after it.
 */
public interface ILiveStorePraiseCallback {

	void praiseSuccessed(boolean isPraise);

	/**
	 * isNoNetWork is true when the failure came from having no network.
	 */
	void praiseFailed(String msg, boolean isNoNetWork);
}
