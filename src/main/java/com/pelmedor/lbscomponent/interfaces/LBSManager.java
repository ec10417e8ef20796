package com.pelmedor.lbscomponent.interfaces;

import android.content.Context;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSManager;

/**
 * Reports the cached selected city and decides when to offer switching to the newly located city.
 * When nothing is selected, a placeholder "全部" with an empty code stands in.
 */
public class LBSManager implements ILBSManager {
	private static LBSManager	instance;

	public static LBSManager getInstance() {
		if (instance == null) {
			instance = new LBSManager();
		}
		return instance;
	}

	@Override
	public CityInfoDto getCacheCity() {
		CityInfoDto selectCity = SelectCityManager.getInstance().getSelectCity();
		if (selectCity == null) {
				selectCity = new CityInfoDto();
				selectCity.setName("全部");
				selectCity.setCode("");
		}
		return selectCity;
	}

	@Override
	public synchronized void dealNewCity(Context context) {
		CityInfoDto currentCityInfoDto = CurLocationManager.getInstance().getCurrentCity();
		CityInfoDto selectCityInfoDto = SelectCityManager.getInstance().getSelectCity();
		if (selectCityInfoDto == null) {
				selectCityInfoDto = new CityInfoDto();
				selectCityInfoDto.setName("全部");
				selectCityInfoDto.setCode("");
		}
		// && binds tighter than ||: prompt if the located code differs from the selection and a
		// real fix was obtained, or if the selection is "全部", whatever the codes.
		if (currentCityInfoDto != null && currentCityInfoDto.getCode() != null
				&& (!currentCityInfoDto.getCode().equals(selectCityInfoDto.getCode()) && CurLocationManager.getInstance().isGetLocation()
						|| selectCityInfoDto.getName().equals("全部"))) {
			try {
				// A clone is shown because the current city is cleared next; clearing it also
				// keeps a later call from raising the same prompt.
				CityInfoDto cityInfoDto = (CityInfoDto) currentCityInfoDto.clone();
				// 清除定位
				CurLocationManager.getInstance().clearCurrentCity();
				CityChangeConfirmDialog.getInstance().showCityChangeConfirmDialog(context, cityInfoDto);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}

	}

}
