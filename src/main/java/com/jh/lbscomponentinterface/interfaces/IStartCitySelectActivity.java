/*
 * Starts the city selection screen, either for a result or from settings.
 */
package com.jh.lbscomponentinterface.interfaces;

import android.app.Activity;

public interface IStartCitySelectActivity {
	void startCitiesActivityForResult(Activity context);

	void startCitiesActivityFromSetting(Activity context);
}
