package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;

/**
 * Request-body and view helpers of the live components.
 */
public class TextUtil {

	/**
	 * The request body for the services: a DTO becomes its JSON; a String is already the body
	 * and is kept as it is.
	 */
	public static String parseHttpVersionRequst(Object request) {
		// A String passes through unchanged, so a body already built is sent as it is.
		if (request instanceof String) {
			return (String) request;
		}
		return GsonUtil.format(request);
	}

	public static int dp2px(Context context, int dp) {
		// Converts density-independent pixels to pixels for this device's screen.
		return DensityUtil.dip2px(context, dp);
	}

	/**
	 * Shows value, or defaultValue when value is empty.
	 */
	public static void setTextViewValue(TextView textView, String value, String defaultValue) {
		// Null and the empty string both count as empty.
		textView.setText(TextUtils.isEmpty(value) ? defaultValue : value);
	}
}
