package com.jh.jhpersonal.dto;

/**
 * A store of the signed-in user, as the store info request answers it.
 */
public class GetStoreInfoResDTO {
	/**
	 * Gson fills these by field name, so the reply keys must be StoreId and StoreName.
	 */
	private String StoreId;
	private String StoreName;

	public String getStoreName() {
		return StoreName;
	}
}
