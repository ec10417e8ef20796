package com.jh.live.storeenter.dto.req;

/**
 * Request body of the claim identity check call; Gson writes these fields as its JSON keys.
 */
public class IdentitySureReq {
	/**
	 * The field names are the JSON keys, so renaming userName or idCard changes the keys sent.
	 */
	private String storeId;
	private String userName;
	private String idCard;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
