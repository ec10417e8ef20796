package com.jh.live.tasks.dtos.requests;

/**
 * Request body of the temporary store info call; Gson writes these fields as its JSON keys.
 */
public class ReqSubmitStoreTempInfoDto {
	/**
	 * The field names are the JSON keys, so renaming one changes what the service receives.
	 */
	private String userId;
	private String storeName;
	private String phone;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
