/*
 * Runs app-start setup for the live module: resets a stored 4G flag to false, prepares the
 * database, and keeps user live authorization in step with login and logout events.
 */
package com.jh.live;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.live.auth.LiveAuthUtils;
import com.jh.live.db.DBHelper;

import java.io.IOException;

public class LiveAPPInit implements AppInit {

	@Override
	public void initApp(Application application, String testMode) {
		SharedPreferences isEnter = application.getSharedPreferences("storedetail", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = isEnter.edit();
		edit.putBoolean("isShut4g", false);
		edit.commit();
		DBHelper dbHelper = new DBHelper(application);
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			// A database creation failure is only printed; startup continues.
			e.printStackTrace();
		}
		LoginReceiver.registerCallBack(application, new LoginCallback() {

			@Override
			public void logout(String userId) {
				LiveAuthUtils.getInstance().clearUserAuth();
			}

			@Override
			public void login(String userId, boolean isAnon) {
				LiveAuthUtils.getInstance().getUserAuth();
			}

			@Override
			public void loginCancel() {

			}
		});

		// The callback covers later logins only, so an existing session is authorized here.
		if (ILoginService.getIntance().isUserLogin()) {
			LiveAuthUtils.getInstance().getUserAuth();
		}
	}

}
