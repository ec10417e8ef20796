package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the store list filters call; Gson writes these fields as its JSON keys.
 */
public class ReqLiveStoreFilterDto {
	/**
	 * The field name is the JSON key, so renaming it changes the request.
	 */
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
