/*
 * Write-only holder: the setters fill the store id and name, and nothing in this class reads them
 * back.
 */
package com.jh.live.tasks.dtos.results;

/**
 * A store of the user.
 */
public class StoreListDto {
	private String storeId;
	private String storeName;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
