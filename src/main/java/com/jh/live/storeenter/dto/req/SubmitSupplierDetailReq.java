package com.jh.live.storeenter.dto.req;

/**
 * Request body of the supplier submission call; Gson writes these fields as its JSON keys.
 */
public class SubmitSupplierDetailReq {
	/**
	 * Each field name is a JSON key; renaming storeId, supplierName or supplierType changes what
	 * the service receives.
	 */
	private String storeId;
	private String supplierName;
	private String supplierType;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}
}
