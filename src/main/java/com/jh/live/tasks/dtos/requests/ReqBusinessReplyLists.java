package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the store application list call; Gson writes these fields as its JSON keys.
 */
public class ReqBusinessReplyLists {
	private String userId;
	private int isOneLevel;
	/**
	 * StoreJoinApplyPresenter never sets levelId, so here it always goes out unset.
	 */
	private String levelId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIsOneLevel(int isOneLevel) {
		this.isOneLevel = isOneLevel;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
}
