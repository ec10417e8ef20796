package com.jh.exception;

/**
 * The app's checked failure; its message is what a task's fail(String) receives.
 */
public class JHException extends Exception {

	public JHException() {
		super();
	}

	/**
	 * A null message is allowed; getMessage then returns null.
	 */
	public JHException(String message) {
		super(message);
	}
}
