package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the managed stores call; Gson writes these fields as its JSON keys.
 */
public class ReqStoreListDto {
	/**
	 * The field name is the JSON key, so renaming it changes the request.
	 */
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
