/*
 * The game's entry to local push: setIcon keeps the notification icon where NotificationHelper
 * reads it, and start launches PushService through a PushClient.
 */
package com.netease.push;

import android.content.Context;

public class PushHelper {
	private final Context context;

	public PushHelper(Context context) {
		this.context = context;
	}

	public void setIcon(int icon) {
		context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).edit()
				.putInt("NOTIFICATION_ICON", icon).commit();
	}

	public void start() {
		new PushClient(context).start();
	}
}
