package com.jh.common.login;

/**
 * A sign-in that replaces the login screen; PublicApplication.getIdealLogin() hands it out.
 */
public interface IdealLogin {

	void dealLogin();
}
