package com.jh.storeslivecomponent.dto;

/**
 * Request of the stores search: the stores near a point, one page at a time.
 */
public class GetLiveMapListReqNew {
	private String AppId;
	private double Latitude;
	private double Longitude;
	/**
	 * Pages count from 1. PageSize is the number of stores on a page (StoresLiveUtils.BASECOUNT).
	 */
	private int PageIndex;
	private int PageSize;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
}
