package com.jh.utils;

import com.jh.common.app.application.AppSystem;

/**
 * Product switches, set in assets/appId.xml (elements Tcontrol and isZSHPro, "true" or "false").
 */
public class BusinessUtil {

	public static boolean Tcontrol() {
		// Any value other than exactly "true", case included, means off.
		return "true".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", "Tcontrol"));
	}

	public static boolean isZSHPro() {
		return "true".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", "isZSHPro"));
	}
}
