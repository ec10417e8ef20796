/*
 * Screen helpers: the display metrics of the context's resources, and dp turned into pixels by
 * DensityUtil.
 */
package com.jh.common.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jh.util.DensityUtil;

public class CommonUtils {

	public static DisplayMetrics getScreenPix(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dp2px(Context context, int dp) {
		return DensityUtil.dip2px(context, dp);
	}
}
