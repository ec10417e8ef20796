package com.jh.live.storeenter.dto.req;

/**
 * Request body of the business live list call; Gson writes these fields as its JSON keys.
 */
public class ReqBusniessBaseInfo {
	/**
	 * The field name is the JSON key, so renaming it changes what the service receives.
	 */
	private String storeId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
