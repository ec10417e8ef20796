package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the comment pin call; Gson writes these fields as its JSON keys.
 */
public class ReqLiveCommentTopDto {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String storeId;
	private String commentId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
