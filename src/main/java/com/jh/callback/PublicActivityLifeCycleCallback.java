/*
 * Tracks the resumed activity through a weak reference, set on resume and cleared on pause;
 * isRunningActivity returns null when none is resumed or the activity has been collected.
 */
package com.jh.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is in front (resumed), for code that has no activity of its own.
 */
public class PublicActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
	private static WeakReference<Activity> running;

	public static Activity isRunningActivity() {
		return running == null ? null : running.get();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		running = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Clears only when the paused activity is the one held, so a pause reported for another
		// activity does not drop the current one.
		if (isRunningActivity() == activity) {
			running = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
