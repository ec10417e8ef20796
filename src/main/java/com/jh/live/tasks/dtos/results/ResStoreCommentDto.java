package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;
import java.util.List;

/**
 * Reply of the store comments call: the common success fields and the comments, pinned first.
 */
public class ResStoreCommentDto extends ReqResultBase {
	/**
	 * Kept in the order the reply gives. Can be null, since nothing here sets it, so check before
	 * iterating.
	 */
	private List<StoreComment> comments;

	public List<StoreComment> getComments() {
		return comments;
	}

	public static class StoreComment {
		private String commentId;
		private String content;

		public String getCommentId() {
			return commentId;
		}

		public String getContent() {
			return content;
		}
	}
}
