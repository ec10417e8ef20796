/*
 * Stores the last chosen city's name and code in the private "lbs_city" preferences file of the
 * app context, through a lazily created singleton. Each getter returns an empty string when
 * nothing has been saved yet.
 */
package com.pelmedor.lbscomponent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class SharedPreferenceUtil {
	private static SharedPreferenceUtil instance;
	private static final String LBS_CITY = "lbs_city";

	private SharedPreferenceUtil() {

	}

	/**
	 * Holds no state of its own; every method reopens the preferences from AppSystem's context.
	 */
	public static SharedPreferenceUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferenceUtil();
		}
		return instance;
	}

	public String getLastCityName() {
		return AppSystem.getInstance().getContext()
				.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE)
				.getString("cityName", "");
	}

	public void setLastCityName(String cityName) {
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("cityName", cityName);
		// commit writes synchronously before returning, so a following getter sees the new value.
		editor.commit();
	}

	public String getLastCityCode() {
		return AppSystem.getInstance().getContext()
				.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE)
				.getString("cityCode", "");
	}

	public void setLastCityCode(String cityCode) {
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("cityCode", cityCode);
		editor.commit();
	}
}
