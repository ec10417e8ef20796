package com.jh.live.storeenter.dto.req;

/**
 * Request body of the audit submission call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitAuditDto {
	/**
	 * Both fields go out as JSON keys of the same names, so renaming either changes them.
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
