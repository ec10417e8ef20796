/*
 * Gives the cached city and handles a newly located city.
 */
package com.jh.lbscomponentinterface.interfaces;

import android.content.Context;

import com.jh.lbscomponentinterface.CityInfoDto;

public interface ILBSManager {
	CityInfoDto getCacheCity();

	void dealNewCity(Context context);
}
