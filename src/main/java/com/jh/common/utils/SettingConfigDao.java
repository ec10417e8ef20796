package com.jh.common.utils;

import android.content.Context;

/**
 * The user's settings; remembering the password is on unless the settings turned it off.
 */
public class SettingConfigDao {
	private static final String FILE = "setting_config";
	private Context context;

	public SettingConfigDao(Context context) {
		this.context = context;
	}

	public boolean getRememberPass() {
		// Defaults to true, so remembering stays on until remember_pass is stored as false.
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
				.getBoolean("remember_pass", true);
	}
}
