/*
 * Reply of the personal-info check, read from JSON: whether it succeeded, and its message.
 */
package com.jh.setingpersonalinfocomponent.bean;

public class CheckSetPersonInfoResDTO {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
