package com.jh.live.storeenter.dto.req;

/**
 * Request body of the store base info call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitBusinessBaseInfo {
	private String storeId;
	private String userId;
	private String storeName;
	/**
	 * Being an int, isOneLevel is always written, as 0 when never set, while the String fields
	 * stay null until set.
	 */
	private int isOneLevel;
	private String levelId;
	private String streetCode;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setIsOneLevel(int isOneLevel) {
		this.isOneLevel = isOneLevel;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setStreetCode(String streetCode) {
		this.streetCode = streetCode;
	}
}
