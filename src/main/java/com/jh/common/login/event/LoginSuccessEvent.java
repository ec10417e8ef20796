/*
 * Carries a sign-in result through the event bus: the request code, a message and a context, each
 * set through its setter before posting. Fields left unset stay 0 or null.
 */
package com.jh.common.login.event;

import android.content.Context;

/**
 * Posted by the login screen after a successful sign-in.
 */
public class LoginSuccessEvent {
	private int requestCode;
	private String businessMsg;
	private Context context;

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getBusinessMsg() {
		return businessMsg;
	}

	public void setBusinessMsg(String businessMsg) {
		this.businessMsg = businessMsg;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
