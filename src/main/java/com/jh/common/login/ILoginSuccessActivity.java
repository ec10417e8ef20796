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
		// The returned dialog is kept, so later calls reuse and hide the same one.
		loading = ProgressDialog.showLoading(this, loading, message, cancelable);
	}

	public void hideLoading() {
		// Does nothing before the first show.
		ProgressDialog.hideLoading(loading);
	}
}
