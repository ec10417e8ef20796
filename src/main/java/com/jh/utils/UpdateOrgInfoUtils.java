package com.jh.utils;

import android.content.Context;

/**
 * Keeps each user's organisation status code (1 after the organisation login succeeded).
 */
public class UpdateOrgInfoUtils {
	private static UpdateOrgInfoUtils instance = new UpdateOrgInfoUtils();

	public static UpdateOrgInfoUtils getInstance() {
		return instance;
	}

	public void setUserStatusCode(Context context, String userId, int code) {
		// The key is "status_<userId>" in "org_info"; apply returns at once and writes to disk in
		// the background.
		context.getSharedPreferences("org_info", Context.MODE_PRIVATE).edit()
				.putInt("status_" + userId, code).apply();
	}
}
