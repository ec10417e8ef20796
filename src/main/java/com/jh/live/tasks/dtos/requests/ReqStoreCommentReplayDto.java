package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the comment replies call; Gson writes these fields as its JSON keys.
 */
public class ReqStoreCommentReplayDto {
	/**
	 * The field name is the JSON key, so renaming it changes the request.
	 */
	private String commentId;

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
