package com.jh.common.scheme.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a scheme link that opened the app left for the next screen (the account to log in with).
 */
public class SharePreferenceScheme {
	private static SharePreferenceScheme instance;
	private SharedPreferences prefs;

	private SharePreferenceScheme(Context context) {
		// The application context, so the singleton keeps no activity alive.
		prefs = context.getApplicationContext().getSharedPreferences("scheme", Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferenceScheme getInstance(Context context) {
		if (instance == null) {
			instance = new SharePreferenceScheme(context);
		}
		return instance;
	}

	public String getAccount() {
		// Null when no scheme link left an account, and again after clear().
		return prefs.getString("account", null);
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
