package com.jh.utils;

import android.content.Context;

import com.jh.net.NetStatus;

/**
 * Connectivity check used by the LBS component.
 */
public class NetUtils {

	public static boolean isNetworkConnected(Context context) {
		// Delegates entirely to NetStatus.hasNet, so the two always agree.
		return NetStatus.hasNet(context);
	}
}
