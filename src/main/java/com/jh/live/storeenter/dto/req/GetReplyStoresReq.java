package com.jh.live.storeenter.dto.req;

/**
 * Request body of the store application list call; Gson writes these fields as its JSON keys.
 */
public class GetReplyStoresReq {
	private String userId;
	/**
	 * An int is never null, so it is always written, as 0 when never set.
	 */
	private int isOneLevel;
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
