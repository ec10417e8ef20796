package com.jh.live.storeenter.dto.req;

/**
 * Request body of the suppliers of a store call; Gson writes these fields as its JSON keys.
 */
public class SupplierBusinessInfoReq {
	/**
	 * Both field names are JSON keys, so renaming either changes the body that is sent.
	 */
	private String storeId;
	private String supplierType;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}
}
