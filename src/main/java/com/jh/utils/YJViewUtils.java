package com.jh.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * The web view for screens that show a page inside their own layout.
 */
public class YJViewUtils {
	public static View getJHWebView(Context context) {
		return new WebView(context);
	}

	public static void loadUrl(View view, String url) {
		((WebView) view).loadUrl(url);
	}
}
