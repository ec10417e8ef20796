package com.pelmedor.commonlib;

import android.content.Intent;
import android.net.Uri;

/**
 * The "MessageRemind" component: shows a notice in the status bar that opens intent when tapped.
 * The light blinks ledOnMs on and ledOffMs off; a null sound is the default one.
 */
public interface IMessageNotify {

	/**
	 * In MessageNotify, notifyId also tells notices apart: a notice with the same id replaces the
	 * one shown.
	 */
	void messageNotify(String channelId, String ticker, int icon, String title, String text,
			Intent intent, int notifyId, Uri sound, int ledOnMs, int ledOffMs);
}
