package com.jh.common.messagecenter;

import java.util.List;

/**
 * A push packet: the product type that says which handler takes it, and its messages.
 */
public class MessagePacket {

	private String productType;
	private List<JHMessage> messages;

	public MessagePacket(String productType, List<JHMessage> messages) {
		this.productType = productType;
		// The list is kept as passed, not copied; getMessages returns that same list.
		this.messages = messages;
	}

	public String getProductType() {
		return productType;
	}

	public List<JHMessage> getMessages() {
		return messages;
	}
}
