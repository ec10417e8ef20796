package com.pelmedor.lbscomponent.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * Holds the city found from the device location, and whether the last location attempt got a fix.
 */
public class CurLocationManager {
	private static CurLocationManager instance;
	private CityInfoDto currentCity;
	/**
	 * False until a location attempt reports a fix; clearCurrentCity leaves it unchanged.
	 */
	private boolean getLocation;

	/**
	 * synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized CurLocationManager getInstance() {
		if (instance == null) {
			instance = new CurLocationManager();
		}
		return instance;
	}

	public CityInfoDto getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(CityInfoDto currentCity) {
		this.currentCity = currentCity;
	}

	public void clearCurrentCity() {
		currentCity = null;
	}

	public boolean isGetLocation() {
		return getLocation;
	}

	public void setGetLocation(boolean getLocation) {
		this.getLocation = getLocation;
	}
}
