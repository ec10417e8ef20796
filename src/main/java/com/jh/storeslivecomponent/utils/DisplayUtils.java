package com.jh.storeslivecomponent.utils;

import com.jh.common.app.application.AppSystem;

public class DisplayUtils {
	/** Width of a map marker in pixels: 40 dp at the screen's density. */
	public static int getWidthByDPI() {
		// For example, a density of 2.0 gives 80 px and 1.5 gives 60. Fractions are cut off, not
		// rounded.
		return (int) (40 * AppSystem.getInstance().getContext().getResources().getDisplayMetrics().density);
	}
}
