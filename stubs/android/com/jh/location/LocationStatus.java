/*
 * STAND-IN for the location component's error reporting (not part of this program): shows the
 * error text as a short toast.
 */
package com.jh.location;

import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;

public class LocationStatus {
	public static void showLocationErrorMsg(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(msg);
		}
	}
}
