package com.jh.cplusmessagecomponentinterface.event;

import android.content.Context;

/**
 * Asks the message component to open its socket for a message type.
 */
public class InitSocketEvent {
	private Context context;
	/**
	 * Null until setMsgType is called.
	 */
	private String msgType;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
