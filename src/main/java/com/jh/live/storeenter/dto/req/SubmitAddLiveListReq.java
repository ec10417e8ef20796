package com.jh.live.storeenter.dto.req;

/**
 * Request body of the live camera list submission call; Gson writes these fields as its JSON keys.
 */
public class SubmitAddLiveListReq {
	/**
	 * Each field name is a JSON key, so renaming one changes what the service receives.
	 */
	private String storeId;
	private String mac;
	private String liveTitle;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
}
