/*
 * Starts the current-city lookup; its outcome arrives later as a CurrentCityEvent carrying the
 * given tag.
 */
package com.pelmedor.lbscomponent.interfaces;

import com.jh.lbscomponentinterface.interfaces.IStartLocation;

public class StartLocation implements IStartLocation {
	private static StartLocation	instance;

	public static StartLocation getInstance() {
		if (instance == null) {
			instance = new StartLocation();
		}
		return instance;
	}

	@Override
	public void startLocation(int tag) {
		CityInfoObtain.getInstance().getCurrentCity(tag);
	}

}
