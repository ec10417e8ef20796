package com.jh.live.storeenter.dto.req;

/**
 * Request body of the sign-up steps call; Gson writes these fields as its JSON keys.
 */
public class GetStoreEnterStepReq {
	/**
	 * StoreEnterStepActivity fills both fields from intent extras, so either may be null.
	 */
	private String storeId;
	private String levelId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
}
