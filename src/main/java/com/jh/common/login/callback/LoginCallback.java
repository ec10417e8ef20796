package com.jh.common.login.callback;

/**
 * Told of sign-in changes once registered with LoginReceiver.registerCallBack.
 */
public interface LoginCallback {

	/**
	 * isAnon arrives false when the broadcast did not carry it.
	 */
	void login(String userId, boolean isAnon);

	void logout(String userId);

	void loginCancel();
}
