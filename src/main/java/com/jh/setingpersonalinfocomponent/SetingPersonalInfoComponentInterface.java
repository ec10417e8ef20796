/*
 * A singleton facade that routes status queries to the local DAO. Server checks and callback
 * registration go to the manager singleton, which holds the first Context it is given.
 */
package com.jh.setingpersonalinfocomponent;

import android.content.Context;

import com.jh.setingpersonalinfocomponent.db.SettingPersonalInfoDao;
import com.jh.setingpersonalinfocomponentinterface.interfacs.IGetInfoStatus;
import com.jh.setingpersonalinfocomponentinterface.interfacs.ISetingPersonalInfoComponentInterface;

public class SetingPersonalInfoComponentInterface implements ISetingPersonalInfoComponentInterface{
	private static SetingPersonalInfoComponentInterface instance = new SetingPersonalInfoComponentInterface();
	public static SetingPersonalInfoComponentInterface getInstance() {
		return instance;
	}
	@Override
	public boolean isSetPersonalInfo(Context context, String accoundId,boolean isLocal) {
		return SettingPersonalInfoDao.getInstance(context).getUserInfoData(accoundId, isLocal);
	}
	@Override
	public void initPersonalInfo(Context context, String accoundId) {
		// This returns at once, because the check runs as a queued task that writes the outcome to
		// the database later.
		SetingPersonalInfoManager.getInstance(context).getNetSetingPersonalInfoStatus(accoundId);
	}
	@Override
	public void setiGetInfoStatus(Context context,
			IGetInfoStatus iGetInfoStatus) {
		SetingPersonalInfoManager.getInstance(context).setiGetInfoStatus(iGetInfoStatus);
	}
}
