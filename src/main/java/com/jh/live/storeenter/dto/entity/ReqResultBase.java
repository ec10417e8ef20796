package com.jh.live.storeenter.dto.entity;

/**
 * The success fields every store service reply carries.
 */
public class ReqResultBase {
	/**
	 * The capitalised names match the reply's JSON keys, which Gson maps by field name.
	 */
	private String Code;
	private boolean IsSuccess;
	private String Message;

	public String getCode() {
		return Code;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	/**
	 * Returns the same value as isIsSuccess().
	 */
	public boolean getIsSuccess() {
		return IsSuccess;
	}
}
