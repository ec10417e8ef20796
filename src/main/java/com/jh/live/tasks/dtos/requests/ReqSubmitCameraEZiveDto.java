package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the Ezviz camera submission call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitCameraEZiveDto {
	/**
	 * The field names are the JSON keys, so renaming one changes what the service receives.
	 */
	private String storeId;
	private String accessToken;
	private String deviceSerial;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
}
