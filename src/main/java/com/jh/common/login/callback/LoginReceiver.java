/*
 * Turns sign-in changes into local broadcasts and back into LoginCallback calls. send() packs
 * state, userId and isAnon into an ACTION intent, and each receiver made by registerCallBack
 * unpacks it in onReceive() and calls its own callback. RECEIVERS maps each callback to its
 * receiver so that unregisterCallBack can find and remove it, and both methods are synchronized on
 * the class.
 */
package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers the sign-in broadcasts (LocalBroadcastManager) to one registered LoginCallback.
 */
public class LoginReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.jh.common.login.LOGIN_STATE";
	public static final int LOGIN = 1;
	public static final int LOGOUT = 2;
	public static final int LOGIN_CANCEL = 3;

	private static final Map<LoginCallback, LoginReceiver> RECEIVERS = new HashMap<LoginCallback, LoginReceiver>();

	private final LoginCallback callback;

	public LoginReceiver(LoginCallback callback) {
		this.callback = callback;
	}

	public static synchronized void registerCallBack(Context context, LoginCallback callback) {
		// A null or already registered callback is ignored, so registering twice does not make one
		// callback hear each broadcast twice.
		if (callback == null || RECEIVERS.containsKey(callback)) {
			return;
		}
		LoginReceiver receiver = new LoginReceiver(callback);
		RECEIVERS.put(callback, receiver);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
	}

	public static synchronized void unregisterCallBack(Context context, LoginCallback callback) {
		// remove() returns null for a callback that was never registered, and the call then does
		// nothing.
		LoginReceiver receiver = RECEIVERS.remove(callback);
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
	}

	/**
	 * Broadcasts a sign-in change (LOGIN, LOGOUT or LOGIN_CANCEL) to every registered callback.
	 */
	public static void send(Context context, int state, String userId, boolean isAnon) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("state", state);
		intent.putExtra("userId", userId);
		intent.putExtra("isAnon", isAnon);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String userId = intent.getStringExtra("userId");
		// A missing state reads as 0, which matches no case and is dropped; isAnon is read only
		// for LOGIN.
		switch (intent.getIntExtra("state", 0)) {
		case LOGIN:
			callback.login(userId, intent.getBooleanExtra("isAnon", false));
			break;
		case LOGOUT:
			callback.logout(userId);
			break;
		case LOGIN_CANCEL:
			callback.loginCancel();
			break;
		default:
			break;
		}
	}
}
