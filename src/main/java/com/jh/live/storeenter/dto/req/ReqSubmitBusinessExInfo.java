package com.jh.live.storeenter.dto.req;

/**
 * Request body of the store category info call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitBusinessExInfo {
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String storeId;
	private String categoryId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
