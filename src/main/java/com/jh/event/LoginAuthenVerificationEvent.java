package com.jh.event;

import com.jh.common.regisiter.bean.AliyunAuthenDTO;

/**
 * Posted by the verification page when the captcha is passed.
 */
public class LoginAuthenVerificationEvent {
	/**
	 * Keeps the object it was given, not a copy.
	 */
	private AliyunAuthenDTO aliyunAuthenDTO;

	public LoginAuthenVerificationEvent(AliyunAuthenDTO aliyunAuthenDTO) {
		this.aliyunAuthenDTO = aliyunAuthenDTO;
	}

	public AliyunAuthenDTO getAliyunAuthenDTO() {
		return aliyunAuthenDTO;
	}
}
