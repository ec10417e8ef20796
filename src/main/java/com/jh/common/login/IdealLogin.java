package com.jh.common.login;

/**
 * A login flow that replaces the login screen when the application provides one
 * (PublicApplication.getIdealLogin()).
 */
public interface IdealLogin {
	void dealLogin();
}
