package com.jh.live.storeenter.dto.req;

/**
 * Request body of the food business licence call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitBusinessLicenseDto {
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String storeId;
	private String licenceCode;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setLicenceCode(String licenceCode) {
		this.licenceCode = licenceCode;
	}
}
