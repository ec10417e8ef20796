package com.jh.live.storeenter.dto.req;

/**
 * Request body of the sign-up entrances call; Gson writes these fields as its JSON keys.
 */
public class GetStoreEnterEntrancesReq {
	/**
	 * The field name is the JSON key, so renaming it changes what the service receives.
	 */
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
