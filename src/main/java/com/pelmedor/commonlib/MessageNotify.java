/*
 * Builds and posts a status-bar notification from the application context, creating the channel
 * first on Android 8 and later.
 */
package com.pelmedor.commonlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.jh.common.app.application.AppSystem;

/**
 * IMessageNotify as a plain Android notification on the given channel and id.
 */
public class MessageNotify implements IMessageNotify {

	@Override
	public void messageNotify(String channelId, String ticker, int icon, String title, String text,
			Intent intent, int notifyId, Uri sound, int ledOnMs, int ledOffMs) {
		Context context = AppSystem.getInstance().getContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// The channel id also serves as its visible name.
			manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context);
		}
		// Needed because the activity is started from outside any activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is notifyId, so each notice id keeps its own pending intent, and
		// FLAG_UPDATE_CURRENT refreshes its extras when that id is reused. FLAG_IMMUTABLE is
		// required from Android 12 on.
		PendingIntent pending = PendingIntent.getActivity(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text)
				.setContentIntent(pending).setAutoCancel(true).setLights(Color.GREEN, ledOnMs, ledOffMs);
		// A null sound leaves the default in place.
		if (sound != null) {
			builder.setSound(sound);
		}
		// Posting with an id that is already shown replaces that notice.
		manager.notify(notifyId, builder.build());
	}
}
