/*
 * Shows a dialog about switching to the given city, and dismisses it.
 */
package com.jh.lbscomponentinterface.interfaces;

import android.content.Context;

import com.jh.lbscomponentinterface.CityInfoDto;

public interface ICityChangeConfirmDialog {
	void showCityChangeConfirmDialog(Context context, CityInfoDto cityInfoDto);

	void dismiss();
}
