package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the complaint records call; Gson writes these fields as its JSON keys.
 */
public class ReqComplaintRecordDto {
	/**
	 * Both field names are JSON keys; renaming either changes the body that is sent.
	 */
	private String storeId;
	private String userId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
