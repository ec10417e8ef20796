/*
 * Logs to logcat under the tag JH, println at debug level and error at error level; a null message
 * prints as "null".
 */
package com.jh.util;

import android.content.Context;
import android.util.Log;

/**
 * Logging to logcat under one tag.
 */
public class LogUtil {

	private static final String TAG = "JH";

	public static void println(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static LogUtil newInstance(Context context) {
		return new LogUtil();
	}

	public void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
