package com.jh.net;

import com.jh.exception.JHException;

/**
 * Thrown by JHHttpClient when the device has no network.
 */
public class NoNetWorkException extends JHException {

	public NoNetWorkException() {
		// Fixed message; every instance carries the same text.
		super("网络连接不可用");
	}
}
