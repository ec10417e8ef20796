package com.jh.component;

import android.app.Application;

/**
 * A component's start; PublicApplication calls it for each class listed in assets/appinit.properties.
 */
public interface AppInit {

	/**
	 * The class is listed in assets/appinit.properties and is given the Application, not an
	 * activity.
	 */
	void initApp(Application application, String envString);
}
