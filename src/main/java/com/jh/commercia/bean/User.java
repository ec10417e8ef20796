package com.jh.commercia.bean;

import android.content.Context;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;

/**
 * The news component's view of the signed-in user.
 */
public class User {
	/**
	 * Asks the login service on every call; nothing is cached here.
	 */
	public static boolean isLogined() {
		return ILoginService.getIntance().isUserLogin();
	}

	public static void login(Context context) {
		LoginActivity.startLogin(context);
	}
}
