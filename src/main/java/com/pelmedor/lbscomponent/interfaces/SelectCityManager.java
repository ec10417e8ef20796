/*
 * Stores the user's selected city as a name and code in shared preferences and reads them back as
 * a CityInfoDto.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.text.TextUtils;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ISelectCityManager;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;

public class SelectCityManager implements ISelectCityManager {

	public static SelectCityManager getInstance() {
		if (null == instance) {
			instance = new SelectCityManager();
		}
		return instance;
	}

	private static SelectCityManager	instance;

	@Override
	public CityInfoDto getSelectCity() {
		CityInfoDto ret = new CityInfoDto();
		ret.setName(SharedPreferenceUtil.getInstance().getLastCityName());
		ret.setCode(SharedPreferenceUtil.getInstance().getLastCityCode());
		// The code alone decides if a selection exists: a stored name with an empty code still
		// returns null.
		if(TextUtils.isEmpty(ret.getCode())){
			ret = null;
		}
		return ret;
	}

	@Override
	public void setSelectCity(CityInfoDto cityInfoDto) {
		// Writes over the previous selection; getSelectCity reads these same two values.
		SharedPreferenceUtil.getInstance().setLastCityName(cityInfoDto.getName());
		SharedPreferenceUtil.getInstance().setLastCityCode(cityInfoDto.getCode());
	}

}
