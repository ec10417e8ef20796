package com.jh.live.storeenter.dto.req;

/**
 * Request body of the qualifications submission call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitQualificationsDto {
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String storeId;
	private String securityImg;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSecurityImg(String securityImg) {
		this.securityImg = securityImg;
	}
}
