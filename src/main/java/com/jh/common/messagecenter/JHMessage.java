package com.jh.common.messagecenter;

/**
 * One pushed message: its id and its content (JSON text whose form the product type decides).
 */
public class JHMessage {

	private String id;
	private String content;

	public JHMessage(String id, String content) {
		// Both fields are set only here and never changed.
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
