package com.jh.net;

import android.content.Context;
import android.net.Uri;

/**
 * Network helpers for the web view and the news favourites.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetStatus.hasNet(context);
	}

	/**
	 * Turns an http:// address into https:// so the web view loads it; addresses on this machine
	 * (loopback) stay as they are, since the local services answer plain http.
	 */
	public static String replaceHttpToHttps(String url) {
		// Null, https addresses and any other scheme are returned unchanged.
		if (url == null || !url.startsWith("http://")) {
			return url;
		}
		String host = Uri.parse(url).getHost();
		if ("localhost".equals(host) || (host != null && host.startsWith("127."))) {
			return url;
		}
		return "https://" + url.substring("http://".length());
	}
}
