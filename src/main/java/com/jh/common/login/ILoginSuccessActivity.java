package com.jh.common.login;

import android.app.Activity;

import com.jh.common.dialog.ProgressDialog;

/**
 * Base of the login screens: init() finds the views, and a loading dialog shows while signing in.
 */
public abstract class ILoginSuccessActivity extends Activity {
	private ProgressDialog loading;

	public abstract void init();

	public void showLoading(String message) {
		showLoading(message, false);
	}

	public void showLoading(String message, boolean cancelable) {
		if (loading == null) {
			loading = new ProgressDialog(this, message, cancelable);
		} else {
			loading.setMessage(message);
		}
		if (!loading.isShowing()) {
			loading.show();
		}
	}

	public void hideLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
}
