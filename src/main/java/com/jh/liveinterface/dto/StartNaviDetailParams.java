package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * What the live detail screen is opened with.
 */
public class StartNaviDetailParams implements Serializable {
	private static final long serialVersionUID = 1L;

	private String liveId;
	private String appId;
	private String storeId;
	private String city;
	private String province;
	private double latitude;
	private double longitude;
	private int liveType;

	public String getLiveId() {
		return liveId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getLiveType() {
		return liveType;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}
}
