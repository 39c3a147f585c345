/*
 * Handles SHOW_NOTIFICATION broadcasts. It parses the RECEIVE_DATA extra as JSON, reads the title,
 * message and URI keys, and passes them to NotificationHelper.
 */
package com.netease.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if("com.netease.xym.SHOW_NOTIFICATION".equals(intent.getAction())) {
			String data = intent.getStringExtra("RECEIVE_DATA");
			// A missing extra, malformed JSON or an absent key throws. The exception is printed
			// and no notification is shown.
			try {
				JSONObject object = new JSONObject(data);
				String title = object.getString("NOTIFICATION_TITLE");
				String message = object.getString("NOTIFICATION_MESSAGE");
				String uri = object.getString("NOTIFICATION_URI");
				NotificationHelper helper = new NotificationHelper(context);
				helper.showNotification(title, message, uri);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
