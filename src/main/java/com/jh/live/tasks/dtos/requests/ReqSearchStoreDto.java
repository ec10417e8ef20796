package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the store search call; Gson writes these fields as its JSON keys.
 */
public class ReqSearchStoreDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String appId;
	private String keyword;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
