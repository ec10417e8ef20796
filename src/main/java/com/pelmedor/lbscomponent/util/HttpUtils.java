/*
 * Builds city-service URLs from the IuStoreAddress config, which is read on every call; the
 * address must end with a slash, because none is added.
 */
package com.pelmedor.lbscomponent.util;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the city services.
 */
public class HttpUtils {
	private static String base() {
		return AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.CitySV.svc/";
	}

	public static String getReqCitiesListURL() {
		return base() + "GetCityList";
	}

	public static String getReqCurrentCityURL() {
		return base() + "GetCurrentCity";
	}
}
