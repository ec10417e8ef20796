/*
 * Reads and stores the user's selected city.
 */
package com.jh.lbscomponentinterface.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;

public interface ISelectCityManager {
	CityInfoDto getSelectCity();

	void setSelectCity(CityInfoDto cityInfoDto);
}
