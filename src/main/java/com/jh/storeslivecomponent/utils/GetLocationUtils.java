/*
 * Keeps one process-wide copy of the last latitude and longitude. StoresMapActivity writes it on
 * each fix, and callers read it with the getters; both values stay 0.0 until the first
 * setLastLocation.
 */
package com.jh.storeslivecomponent.utils;

import android.content.Context;

import com.jh.locationcomponentinterface.dto.LocationInfo;

/**
 * The last location fix of the stores map.
 */
public class GetLocationUtils {
	private static GetLocationUtils instance;
	private double lastLatitude;
	private double lastLongitude;

	/**
	 * A lazily created singleton; synchronized so that two first callers cannot create two
	 * instances.
	 */
	public static synchronized GetLocationUtils getInstance(Context context) {
		if (instance == null) {
			instance = new GetLocationUtils();
		}
		return instance;
	}

	/**
	 * Copies both coordinates out of info, so later changes to info do not reach the kept values;
	 * a null info throws.
	 */
	public void setLastLocation(LocationInfo info) {
		lastLatitude = info.getLatitude();
		lastLongitude = info.getLongitude();
	}

	public double getLastLatitude() {
		return lastLatitude;
	}

	public double getLastLongitude() {
		return lastLongitude;
	}
}
