package com.jh.common.regisiter.bean;

/**
 * Captcha result from the verification page, sent with the next login.
 */
public class AliyunAuthenDTO {
	/**
	 * Null until setAccount is called.
	 */
	private String Account;

	public void setAccount(String account) {
		Account = account;
	}
}
