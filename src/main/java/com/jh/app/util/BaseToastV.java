/*
 * Shows toasts from any thread by running the request on the main looper.
 */
package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread, whichever thread asks.
 */
public class BaseToastV {

	private final Context context;

	private BaseToastV(Context context) {
		// Only the application context is kept, so an instance holds no activity.
		this.context = context.getApplicationContext();
	}

	public static BaseToastV getInstance(Context context) {
		return new BaseToastV(context);
	}

	public void showToastShort(String message) {
		show(message, Toast.LENGTH_SHORT);
	}

	public void showToastLong(String message) {
		show(message, Toast.LENGTH_LONG);
	}

	private void show(final String message, final int duration) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, duration).show();
			}
		};
		// The check skips the post when the caller is already on the main thread, so the toast
		// shows before show returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
