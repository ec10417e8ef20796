/*
 * Request body for the personal-info check, serialized to JSON with the app and user ids.
 */
package com.jh.setingpersonalinfocomponent.bean;

public class CheckSetPersonInfoReqDTO {
	private String AppId;
	private String UserId;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
