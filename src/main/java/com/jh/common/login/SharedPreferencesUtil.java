/*
 * Keeps the last sign-in in the private preferences file "login_info", which is opened anew
 * through the application context on each call, so the singleton holds no state of its own. Writes
 * use apply(), which saves in the background, while a read right after already sees the new value.
 * Unset keys read as "" for the strings and false for the flag.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The last account and password that signed in, and whether that login was a third-party one.
 */
public class SharedPreferencesUtil {
	private static final String FILE = "login_info";
	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";
	private static final String THIRDPART = "lastest_login_thirdpart";
	private static SharedPreferencesUtil instance = new SharedPreferencesUtil();

	public static SharedPreferencesUtil getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return AppSystem.getInstance().getContext()
				.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public boolean isLastestLoginISThirdpart() {
		return prefs().getBoolean(THIRDPART, false);
	}

	public void setLastestLoginISThirdpart(boolean thirdpart) {
		prefs().edit().putBoolean(THIRDPART, thirdpart).apply();
	}

	public String getAccount() {
		return prefs().getString(ACCOUNT, "");
	}

	public String getPassword() {
		return prefs().getString(PASSWORD, "");
	}

	/**
	 * Account and password go into one edit, so they are stored together.
	 */
	public void saveAccount(String account, String password) {
		prefs().edit().putString(ACCOUNT, account).putString(PASSWORD, password).apply();
	}
}
