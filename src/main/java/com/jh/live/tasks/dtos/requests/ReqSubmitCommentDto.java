package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the comment submission call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitCommentDto {
	/**
	 * The field names are the JSON keys, so renaming one changes what the service receives.
	 */
	private String storeId;
	private String userId;
	private String content;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
