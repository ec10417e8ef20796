package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the store detail page call; Gson writes these fields as its JSON keys.
 */
public class ReqLiveStoreDetailSubDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String storeId;
	private String appId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
