package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the camera address update call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitStoreUrl {
	/**
	 * The field names are the JSON keys, so renaming one changes the request.
	 */
	private String storeId;
	private String mac;
	private String url;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
