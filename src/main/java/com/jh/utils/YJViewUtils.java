package com.jh.utils;

import android.content.Context;
import android.view.View;

import com.jh.jhwebview.view.JHWebView;

/**
 * The app's web view (JHWebView) for screens that show a page inside their own layout.
 */
public class YJViewUtils {
	public static View getJHWebView(Context context) {
		return new JHWebView(context);
	}

	/**
	 * view must come from getJHWebView; any other View throws ClassCastException.
	 */
	public static void loadUrl(View view, String url) {
		((JHWebView) view).loadUrl(url);
	}
}
