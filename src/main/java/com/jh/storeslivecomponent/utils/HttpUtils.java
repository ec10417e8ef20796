/*
 * Builds the service addresses of the stores map by appending a method name to one base address.
 * The base is read from AddressConfig under the key IuStoreAddress on every call.
 */
package com.jh.storeslivecomponent.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the stores map services.
 */
public class HttpUtils {
	private static String base() {
		return AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.StoreMapSV.svc/";
	}

	public static String getStoreInfoBySeach() {
		return base() + "GetStoreInfoBySearch";
	}

	public static String getMapFilterUrl() {
		return base() + "GetMapFilter";
	}
}
