/*
 * Subscribes to personal-info events. When a user is logged in and the local completion flag is
 * not set, it starts the server check for the logged-in user.
 */
package com.jh.setingpersonalinfocomponent;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.templateinterface.event.SettingPerSonalEvent;

public class TemplateInterfaceControler {
	public void onEventMainThread(SettingPerSonalEvent event){
		if(ILoginService.getIntance().isUserLogin()){
			Context context = AppSystem.getInstance().getContext();
			String UserId = ILoginService.getIntance().getLoginUserId();
			if (!SetingPersonalInfoComponentInterface.getInstance().isSetPersonalInfo(context, UserId, true)) {
				SetingPersonalInfoComponentInterface.getInstance().initPersonalInfo(context, UserId);
			}
		}
	}
}
