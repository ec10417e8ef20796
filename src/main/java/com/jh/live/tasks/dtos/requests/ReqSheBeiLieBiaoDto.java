package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the live devices call; Gson writes these fields as its JSON keys.
 */
public class ReqSheBeiLieBiaoDto {
	/**
	 * The field name is the JSON key, so renaming it changes the request.
	 */
	private String storeId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
