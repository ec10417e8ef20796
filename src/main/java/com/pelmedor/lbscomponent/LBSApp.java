/*
 * Application init hook for this component; initApp does nothing.
 */
package com.pelmedor.lbscomponent;

import android.app.Application;

import com.jh.component.AppInit;

public class LBSApp implements AppInit {
	@Override
	public void initApp(Application application, String envString) {
	}
}
