package com.jh.storeslivecomponent.utils;

import android.text.TextUtils;

import com.pelmedor.commonlib.R;

public class IconResource {
	/**
	 * The marker icon of a store: its grade when that is shown, else whether its camera is on
	 * (equipment status 1-5), and a warning for states 4 and 5.
	 */
	public static int getMapIconResource(int equipmentStatus, int state, String govGrade, boolean showGrade) {
		// Order of checks: a shown grade wins over a warning, and a warning wins over open or
		// closed. For example, status 3 with state 4 and no grade gives the warning icon.
		if (showGrade && !TextUtils.isEmpty(govGrade)) {
			return R.drawable.store_map_icon_grade;
		}
		if (state == 4 || state == 5) {
			return R.drawable.store_map_icon_warn;
		}
		// Statuses 0, 6 and above give the closed icon.
		return equipmentStatus >= 1 && equipmentStatus <= 5 ? R.drawable.store_map_icon_open
				: R.drawable.store_map_icon_closed;
	}
}
