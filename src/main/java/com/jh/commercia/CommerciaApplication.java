package com.jh.commercia;

import android.app.Application;

import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.commercia.bean.User;
import com.jh.component.AppInit;

/**
 * Start of the news component: follows which activity is in front (PublicActivityLifeCycleCallback).
 */
public class CommerciaApplication implements AppInit {
	private static final User USER = new User();

	public static User getUser() {
		return USER;
	}

	@Override
	public void initApp(Application application, String envString) {
		// Without this, PublicActivityLifeCycleCallback.isRunningActivity() never returns an
		// activity.
		application.registerActivityLifecycleCallbacks(new PublicActivityLifeCycleCallback());
	}
}
