/*
 * STAND-IN for the platform's location component (device location), which is not part of this
 * program. It reports the fix that the setting gives: assets/location.properties (latitude,
 * longitude; empty = no fix), or the one set by setFix. A registered listener gets the fix once,
 * on the main thread, or onError when there is none.
 */
package com.jh.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationService {
	private static LocationService instance;
	private static String[] fix;
	private final List<JHLocationListener> listeners = new ArrayList<JHLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized LocationService getInstance() {
		if (instance == null) {
			instance = new LocationService();
		}
		return instance;
	}

	/** Replaces the setting: the fix reported from now on (a null value: no fix). */
	public static void setFix(String latitude, String longitude) {
		fix = new String[] { latitude, longitude };
	}

	public void registerListener(Context context, int interval, final JHLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		final LocationInfo info = readFix(context);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!listeners.contains(listener)) {
					return;
				}
				if (info == null) {
					listener.onError("-1", "定位失败");
				} else {
					listener.onLocationChanged(info, false);
				}
			}
		});
	}

	public void unregisterListener(JHLocationListener listener) {
		listeners.remove(listener);
	}

	private LocationInfo readFix(Context context) {
		String[] f = fix;
		if (f == null) {
			Properties p = new Properties();
			try (InputStream in = context.getAssets().open("location.properties")) {
				p.load(in);
			} catch (Exception e) {
				return null;
			}
			f = new String[] { p.getProperty("latitude"), p.getProperty("longitude") };
		}
		try {
			LocationInfo info = new LocationInfo();
			info.setLatitude(Double.parseDouble(f[0].trim()));
			info.setLongitude(Double.parseDouble(f[1].trim()));
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
