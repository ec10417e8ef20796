/*
 * Wires this component into app start-up by registering an event handler for personal-info events
 * and a login callback. On each non-anonymous login it reads the locally stored completion flag.
 * If that flag is not set, it starts the server status check.
 */
package com.jh.setingpersonalinfocomponent;

import android.app.Application;
import android.content.Context;

import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;

public class SetingPersonalInfoComponentApp implements AppInit,LoginCallback{
	private Context mContext;

	@Override
	public void initApp(Application application, String config) {
		mContext = application;
		EventControler.getDefault().register(new TemplateInterfaceControler());
		LoginReceiver.registerCallBack(application, this);
	}

	@Override
	public void logout(String userId) {
		
	}

	@Override
	public void login(String userId, boolean isAnon) {
		if (!isAnon) {
			// The user comes from getLastUserId() rather than the userId parameter. Passing true
			// makes the check read only the stored iscomplete column.
			if (!SetingPersonalInfoComponentInterface.getInstance().isSetPersonalInfo(mContext, ILoginService.getIntance().getLastUserId(), true)) {
				SetingPersonalInfoComponentInterface.getInstance().initPersonalInfo(mContext, ILoginService.getIntance().getLastUserId());
			}
		}
	}

	@Override
	public void loginCancel() {
		
	}
}
