package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the camera submission call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitCameraBaseDto {
	/**
	 * The field names are the JSON keys, so renaming one changes what the service receives.
	 */
	private String storeId;
	private String mac;
	private String no;
	private String liveTitle;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
}
