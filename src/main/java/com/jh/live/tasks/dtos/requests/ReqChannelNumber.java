package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the live channel binding call; Gson writes these fields as its JSON keys.
 */
public class ReqChannelNumber {
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String storeId;
	private String channelNumber;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}
}
