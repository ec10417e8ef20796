package com.jh.common.login;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;

/**
 * The signed-in user's identity: an employee of the app's organisation (apptype 2, with the
 * organisation id of appId.xml) or a personal user (apptype 1).
 */
public class LoginAPPTypeManager {
	private static LoginAPPTypeManager instance = new LoginAPPTypeManager();

	public static LoginAPPTypeManager getInstance() {
		return instance;
	}

	public void getUserIdentity(LoginAppTypeCallBack callBack) {
		// A missing or empty employee id means a personal user; being signed out also gives 1.
		if (TextUtils.isEmpty(ContextDTO.getInstance().getEmployeeId())) {
			callBack.apptype(1, null, null);
		} else {
			// orgId is null when appId.xml has no orgId. The third argument is always null.
			callBack.apptype(2, AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"), null);
		}
	}
}
