/*
 * Applies a city chosen through a SelectCityEvent to a result handler, setting its displayed name
 * and refreshing it with the city's code.
 */
package com.pelmedor.lbscomponent.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.lbscomponentinterface.interfaces.IOnResult;

public class OnResult implements IOnResult {
	private static OnResult	instance;

	public static OnResult getInstance() {
		if (instance == null) {
			instance = new OnResult();
		}
		return instance;
	}

	@Override
	public void onResult(IResultDeal mResultDeal, SelectCityEvent obj) {
		CityInfoDto cityInfoDto = (CityInfoDto) obj.getObj();
		// An event without a city leaves the handler untouched.
		if (cityInfoDto != null) {
			mResultDeal.setName(cityInfoDto.getName());
			mResultDeal.refresh(cityInfoDto.getCode());
		}
	}

}
