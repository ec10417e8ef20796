package com.jh.common.login.event;

/**
 * Posted when the organisation login that follows a sign-in fails.
 */
public class LoginFailNotifyCCPEvent {
	/**
	 * Null until setError is called.
	 */
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
