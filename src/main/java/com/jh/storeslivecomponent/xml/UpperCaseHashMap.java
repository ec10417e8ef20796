package com.jh.storeslivecomponent.xml;

import java.util.HashMap;
import java.util.Locale;

/**
 * Map from codes to values whose keys ignore case (they are kept upper-cased).
 */
public class UpperCaseHashMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String put(String key, String value) {
		// Locale.ENGLISH keeps the upper-casing the same on every device, whatever its language,
		// for example with the Turkish dotless i.
		return super.put(key == null ? null : key.toUpperCase(Locale.ENGLISH), value);
	}

	@Override
	public String get(Object key) {
		// Accepts any key object and upper-cases its toString, so a lookup matches however its
		// case was written.
		return super.get(key == null ? null : key.toString().toUpperCase(Locale.ENGLISH));
	}
}
