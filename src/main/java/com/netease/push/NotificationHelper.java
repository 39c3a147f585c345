/*
 * Posts a status-bar notification from a title, a message and a URI, following the on/off settings
 * stored in the "client_preferences" SharedPreferences. If notifications are disabled, only a
 * warning is logged. Sound and vibration are on by default and the toast is off. Tapping the
 * notification opens XymMobile with the three values as extras.
 */
package com.netease.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.netease.xym.XymMobile;

import java.util.Random;

public class NotificationHelper {

	/**
	 * Each notification gets a random id, so a new post almost never replaces an earlier one.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private NotificationManager notificationManager;
	private SharedPreferences preferences;
	private Context context;

	public NotificationHelper(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE); 
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private int getNotificationIcon() {
		// Returns 0 when no icon has been saved.
		return preferences.getInt("NOTIFICATION_ICON", 0);
	}

	private boolean isNotificationEnabled() {
		return preferences.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	private boolean isSoundEnabled() {
		return preferences.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	private boolean isVibrateEnabled() {
		return preferences.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}

	private boolean isToastEnabled() {
		return preferences.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}

	public void showNotification(String title, String message, String uri) {

		// 通知是否开启
		if (isNotificationEnabled()) {

			if (isToastEnabled()) {

				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
			
			int iconId = getNotificationIcon();

			// 实例化一个通知
			Notification notification = new Notification();
			notification.icon = iconId;
			// Lights are always on; sound and vibration are OR'd in, so with both enabled defaults
			// becomes LIGHTS | SOUND | VIBRATE.
			notification.defaults =  Notification.DEFAULT_LIGHTS;

			if (isSoundEnabled()) {

				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			if (isVibrateEnabled()) {

				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			// FLAG_AUTO_CANCEL removes the notification when the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis(); 

			// 触摸信息显示在通知上
			notification.tickerText = message;

			// 设置事件事件信息
			Intent intent = new Intent(context, XymMobile.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("NOTIFICATION_TITLE", title);
			intent.putExtra("NOTIFICATION_MESSAGE", message);
			intent.putExtra("NOTIFICATION_URI", uri);
			// PendingIntent matching ignores extras, so each call reuses the same PendingIntent
			// (request code 0). FLAG_UPDATE_CURRENT overwrites its extras with this call's values.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// 通知栏的名称和事件信息
			notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(message).setContentIntent(contentIntent).build();

			// 激活通知，显示到通知栏
			notificationManager.notify(random.nextInt() , notification);
		}
		else
		{
			Log.w("PUSH", "Notificaitons disabled.");
		}
	}
}
