package com.jh.locationcomponentinterface.dto;

/**
 * A location fix in degrees; a new one is 0/0 (no fix).
 */
public class LocationInfo {
	/**
	 * A new instance is 0/0, which is both "no fix" and a real position at 0 degrees.
	 */
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
