package com.jh.common.login;

/**
 * Told once when the login started by ZSHLoginActivity.startLoginForResult succeeds.
 */
public interface ILoginSuccess {
	/**
	 * Runs after the session has started and the login has been broadcast.
	 */
	void loginSuccess();
}
