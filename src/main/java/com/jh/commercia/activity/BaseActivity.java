package com.jh.commercia.activity;

import com.jh.app.util.BaseToastV;

/**
 * Base of the news component's screens.
 */
public class BaseActivity extends com.jh.app.util.BaseActivity {
	public void showToastShort(String message) {
		// Callable from any thread, since BaseToastV posts to the main thread.
		BaseToastV.getInstance(this).showToastShort(message);
	}
}
