/*
 * Receives a location fix, an error code with its text, or word that the location component is
 * missing.
 */
package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

public interface JHLocationListener {
	void onLocationChanged(LocationInfo locationInfo, boolean isFullAddress);

	void onError(String errorCode, String errorContent);

	void onComponentNotExisted();
}
