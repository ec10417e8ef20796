/*
 * Exposes the city list screen through the interface, with one entry point for picking a city for
 * a result and one for opening it from settings.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.app.Activity;

import com.jh.lbscomponentinterface.interfaces.IStartCitySelectActivity;
import com.pelmedor.lbscomponent.activity.CitiesActivity;

public class StartCitySelectActivity implements IStartCitySelectActivity {
	private static StartCitySelectActivity	instance;

	public static StartCitySelectActivity getInstance() {
		if (instance == null) {
			instance = new StartCitySelectActivity();
		}
		return instance;
	}

	@Override
	public void startCitiesActivityForResult(Activity context) {
		// Both methods pass straight through to CitiesActivity's static starters with the caller's
		// activity.
		CitiesActivity.startCitiesActivityForResult(context);
	}

	@Override
	public void startCitiesActivityFromSetting(Activity context) {
		CitiesActivity.startCitiesActivityFromSetting(context);
	}

}
