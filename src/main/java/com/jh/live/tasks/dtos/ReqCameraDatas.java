package com.jh.live.tasks.dtos;

/**
 * Request body of the camera list call; Gson writes these fields as its JSON keys.
 */
public class ReqCameraDatas {
	private String storeId;
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String account;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
