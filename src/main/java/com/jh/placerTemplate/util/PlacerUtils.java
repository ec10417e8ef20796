package com.jh.placerTemplate.util;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

public class PlacerUtils {
	/**
	 * The drawable resource of the given name, or 0 when there is none.
	 */
	public static int getResource(String name) {
		if (TextUtils.isEmpty(name)) {
			return 0;
		}
		Context context = AppSystem.getInstance().getContext();
		// Looked up by name in the app's own package; an unknown name also gives 0.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
