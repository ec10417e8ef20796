/*
 * Looks up the base addresses of the web services in a properties file in the app's assets. The
 * file is read on the first getAddress call, through the Application context that AppSystem holds,
 * and kept for later calls. Each named getter passes one fixed key.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Base addresses of the web services by key, from assets/address.properties; each ends in "/".
 */
public class AddressConfig {

	private static final String FILE = "address.properties";
	private static AddressConfig instance;

	private Properties addresses;

	public static synchronized AddressConfig getInstance() {
		if (instance == null) {
			instance = new AddressConfig();
		}
		return instance;
	}

	/**
	 * The base address under key, or null when the settings have no such key.
	 */
	public synchronized String getAddress(String key) {
		// A failed read leaves addresses null, so the next call tries the file again. AppSystem's
		// context must already be set, which PublicApplication.onCreate does first.
		if (addresses == null) {
			Properties p = new Properties();
			Context context = AppSystem.getInstance().getContext();
			try {
				InputStream in = context.getAssets().open(FILE);
				p.load(in);
				in.close();
				// Set only after load succeeds, so a half-read file is never cached.
				addresses = p;
			} catch (Exception e) {
				Log.e("AddressConfig", "cannot read " + FILE, e);
				return null;
			}
		}
		return addresses.getProperty(key);
	}

	public String getCBCAddress() {
		return getAddress("CBCAddress");
	}

	public String getBRCAddress() {
		return getAddress("BRCAddress");
	}

	public String getFeedBackAddress() {
		return getAddress("FeedBackAddress");
	}

	public String getFinanceAddress() {
		return getAddress("FinanceAddress");
	}

	public String getINFOAddress() {
		return getAddress("INFOAddress");
	}

	public String getAPPAddress() {
		return getAddress("APPAddress");
	}
}
