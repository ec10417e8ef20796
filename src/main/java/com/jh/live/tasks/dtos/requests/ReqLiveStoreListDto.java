package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the live store list call; Gson writes these fields as its JSON keys.
 */
public class ReqLiveStoreListDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String appId;
	private String categoryId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
