package com.jh.common.app.application;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide values: the Application context (set by PublicApplication) and the settings in
 * assets/appId.xml (appId, orgId, ...).
 */
public class AppSystem {

	private static final AppSystem INSTANCE = new AppSystem();

	private Context context;
	private final Map<String, Map<String, String>> xmlFiles = new HashMap<String, Map<String, String>>();

	public static AppSystem getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		// Keeps the Application context so no Activity is held. Falls back to the given context
		// when it has none.
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public String getAppId() {
		return readXMLFromAssets("appId.xml", "appId");
	}

	/**
	 * The app's name as the launcher shows it.
	 */
	public String getAPPName() {
		// setContext must have run first.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * The text of element key in the assets XML file; null when the file or the key is missing.
	 */
	public synchronized String readXMLFromAssets(String fileName, String key) {
		// Each file is parsed once and kept by name. A failed read is not kept, so a later call
		// reads it again.
		Map<String, String> values = xmlFiles.get(fileName);
		if (values == null) {
			values = new HashMap<String, String>();
			try {
				InputStream in = context.getAssets().open(fileName);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				String name = null;
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG) {
						name = parser.getName();
						// An element with no text maps to "". When a key appears twice in the
						// file, the last one wins.
						values.put(name, "");
					} else if (e == XmlPullParser.TEXT && name != null) {
						// Text is trimmed, so surrounding spaces and line breaks never reach the
						// value.
						values.put(name, parser.getText().trim());
					} else if (e == XmlPullParser.END_TAG) {
						// Text after a closing tag belongs to no element, so a parent's text after
						// a nested child is dropped.
						name = null;
					}
				}
				in.close();
			} catch (Exception e) {
				Log.e("AppSystem", "cannot read " + fileName, e);
				return null;
			}
			xmlFiles.put(fileName, values);
		}
		return values.get(key);
	}
}
