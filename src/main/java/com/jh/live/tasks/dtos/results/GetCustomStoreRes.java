package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

/**
 * Reply of the store base info call: the common success fields and the store.
 */
public class GetCustomStoreRes extends ReqResultBase {
	/**
	 * Only getters exist, so these values come from the parsed reply alone and can be null.
	 */
	private String licenceCode;
	private String storeName;
	private String companyName;

	public String getLicenceCode() {
		return licenceCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getCompanyName() {
		return companyName;
	}
}
