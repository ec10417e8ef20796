package com.pelmedor.lbscomponent.domain;

/**
 * Request of the city services: the app id, and for the current city the user and the fix.
 */
public class CurrentCityReqDto {
	/**
	 * Capitalised because GsonUtil uses field names as JSON keys, so these go out as AppId,
	 * UserId, Lat and Lon.
	 */
	private String AppId;
	private String UserId;
	private String Lat;
	private String Lon;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLon(String lon) {
		Lon = lon;
	}
}
