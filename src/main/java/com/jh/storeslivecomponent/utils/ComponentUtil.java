package com.jh.storeslivecomponent.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.superviseinterface.ISuperviseInterface;

public class ComponentUtil {
	/** The supervise component, or null when the app has none. */
	public static ISuperviseInterface getSupervise() {
		// Looked up by name on every call. Callers must check for null before use.
		return ImplerControl.getInstance().getImpl("supervisecomponent", "ISuperviseInterface", null);
	}
}
