package com.jh.component;

import com.jh.component.getImpl.ImplerControl;

/**
 * Which optional components the build holds, answered from the component registry.
 */
public class Components {

	/** Registry component name of the in-app web view. */
	public static final String JHWEB = "JHWeb";

	public static boolean hasJHWeb() {
		// True when any registry key starts with "JHWeb.".
		return ImplerControl.getInstance().hasComponent(JHWEB);
	}
}
