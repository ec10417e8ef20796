package com.jh.common.login.bean;

import java.io.Serializable;

/**
 * Account and password handed to the login screen so that it signs in by itself.
 */
public class Loginrequire implements Serializable {
	/**
	 * Kept fixed so that a serialized instance still reads back after a rebuild that leaves the
	 * fields as they are.
	 */
	private static final long serialVersionUID = 1L;
	private String login_account;
	private String login_pwd;

	public Loginrequire(String login_account, String login_pwd) {
		this.login_account = login_account;
		this.login_pwd = login_pwd;
	}

	public String getLogin_account() {
		return login_account;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}
}
