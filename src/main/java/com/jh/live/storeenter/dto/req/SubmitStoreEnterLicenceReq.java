package com.jh.live.storeenter.dto.req;

/**
 * Request body of the business licence submission call; Gson writes these fields as its JSON keys.
 */
public class SubmitStoreEnterLicenceReq {
	/**
	 * Each field name is a JSON key; renaming storeId, licenceCode or companyName changes what the
	 * service receives.
	 */
	private String storeId;
	private String licenceCode;
	private String companyName;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setLicenceCode(String licenceCode) {
		this.licenceCode = licenceCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
